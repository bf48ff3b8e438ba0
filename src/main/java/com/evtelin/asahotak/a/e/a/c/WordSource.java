/*
 * Supplies the words a new round is built from, through a callback.
 */
package com.evtelin.asahotak.a.e.a.c;

import com.evtelin.asahotak.a.e.b.Word;

import java.util.List;

/**
 * A list of words to place on the board.
 */
public interface WordSource {

	interface WordCallback {
		void onResult(List<Word> words);
	}

	void loadWords(WordCallback callback);

}
