/*
 * Stores and loads word-search rounds, their headers and their used words. Loads answer through
 * callbacks instead of return values.
 */
package com.evtelin.asahotak.a.e.a.c;

import com.evtelin.asahotak.a.e.a.a.GameRound;
import com.evtelin.asahotak.a.e.b.LevelState.RoundHeader;
import com.evtelin.asahotak.a.e.b.UsedWord;

import java.util.List;

/**
 * Storage of word-search rounds and their used words.
 */
public interface RoundRepository {

	interface RoundCallback {
		void onResult(GameRound round);
	}

	interface RoundListCallback {
		void onResult(List<RoundHeader> roundList);
	}

	/**
	 * The logic calls this each time a word is found, to save its answer line.
	 */
	void updateUsedWord(UsedWord usedWord);

	void insertRound(GameRound round);

	/**
	 * The round comes through the callback; the logic builds its board only from there.
	 */
	void loadRound(int id, RoundCallback roundCallback);

	void updateRoundDuration(int id, int duration);

	void deleteAll();

	void deleteRound(int id);

	void loadRoundList(RoundListCallback roundListCallback);

}
