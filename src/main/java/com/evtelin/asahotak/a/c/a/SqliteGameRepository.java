/*
 * Stores and reads game rounds in the helper's database for the RoundRepository interface.
 * insertRound writes a game_round row and then one used_words row per word, writing the generated
 * ids back into the header and into each word. loadRound reads that row and, if it exists, its
 * words through loadUsedWords, then hands the round to the callback before returning. A word's
 * answer line is kept as the text from WordAnswerLine.toString plus a separate colour column, and
 * is rebuilt with parse on load. deleteRound and deleteAll clear both tables, because the rows are
 * linked only by game_round_id.
 */
package com.evtelin.asahotak.a.c.a;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtelin.asahotak.a.e.a.a.GameRound;
import com.evtelin.asahotak.a.e.a.c.RoundRepository;
import com.evtelin.asahotak.a.e.b.LevelState.RoundHeader;
import com.evtelin.asahotak.a.e.b.UsedWord;
import com.evtelin.asahotak.a.e.b.UsedWord.WordAnswerLine;

import java.util.ArrayList;
import java.util.List;

public class SqliteGameRepository implements RoundRepository {

	private GameDatabaseHelper dbHelper;
	
	public SqliteGameRepository(GameDatabaseHelper helper) {
		this.dbHelper = helper;
	}

	/**
	 * Returns the words of one round in cursor order, or an empty list if it has none. A NULL
	 * answer_line_data marks a word without an answer line: hasAnswerLine becomes false,
	 * answerLine stays null and line_color is not used.
	 */
	private List<UsedWord> loadUsedWords(int roundId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("used_words", new String[] { 
				"_id", "word_id", "answer_line_data", "line_color", 
				"mystery", "reveal_count" },
				"game_round_id=?", new String[]{ String.valueOf(roundId) }, null, null, null);
		List<UsedWord> dataList = new ArrayList<UsedWord>();
		if (cursor.moveToFirst()) {
			while(cursor.isAfterLast() == false) {
				int id = cursor.getInt(0);
				String wordId = cursor.getString(1);
				String answerLineData = cursor.getString(2);
				int lineColor = cursor.getInt(3);
				
				WordAnswerLine answerLine = null;
				if (answerLineData != null) { 
					answerLine = new WordAnswerLine();
					answerLine.parse(answerLineData);
					// The colour has its own column and is applied after parse, so the text from
					// toString does not have to carry it.
					answerLine.lineColor = lineColor;
				}
				
				UsedWord data = new UsedWord();
				data.setId(id);
				data.setWordId(wordId);
				data.setHasAnswerLine(answerLineData != null);
				data.setAnswerLine(answerLine);
				// mystery is stored as the text "true" or "false". Boolean.valueOf gives true only
				// for "true", ignoring case, so NULL or any other text reads as false.
				data.setMystery(Boolean.valueOf(cursor.getString(4)));
				data.setRevealCount(cursor.getInt(5));
				
				dataList.add(data);
				
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
		
	}

	@Override
	public void updateUsedWord(UsedWord usedWord) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// getAnswerLine() is used without a null check, so the word must already have an answer
		// line. Only the answer text and its colour are rewritten, and the word is matched by the
		// id set in insertRound.
		values.put("answer_line_data", usedWord.getAnswerLine().toString());
		values.put("line_color", usedWord.getAnswerLine().lineColor);
		db.update("used_words", values, "_id=?", new String[] { String.valueOf(usedWord.getId()) });
	}
	
	@Override
	public void insertRound(GameRound round) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// insert round
		values.put("name", round.getHeader().getName());
		values.put("duration", round.getHeader().getDuration());
		values.put("grid_row_count", round.getGridRowCount());
		values.put("grid_col_count", round.getGridColCount());
		values.put("grid_data", round.getGridData());
		// insert returns the new row id, or -1 if it fails, and that value, cast to int, becomes
		// the header id.
		long roundId = db.insert("game_round", "null", values);
		round.getHeader().setId((int)roundId);
		// insert used words
		for (UsedWord usedWord : round.getUsedWords()) {
			// values is reused. Clearing it drops the round's columns and the previous word's
			// answer-line columns, so a word without an answer line is stored with NULL there,
			// which loadUsedWords reads as having no line.
			values.clear();
			values.put("game_round_id", roundId);
			values.put("word_id", usedWord.getWordId());
			values.put("mystery", usedWord.isMystery() ? "true" : "false");
			values.put("reveal_count", usedWord.getRevealCount());
			if (usedWord.getAnswerLine() != null) {
				values.put("answer_line_data", usedWord.getAnswerLine().toString());
				values.put("line_color", usedWord.getAnswerLine().lineColor);
			}
			long entryId = db.insert("used_words", "null", values);
			usedWord.setId((int)entryId);
		}
		 
	}

	@Override
	public void loadRound(int id, RoundCallback roundCallback) {
		GameRound round = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// _id is the primary key, so at most one row matches. If none does, round stays null and
		// the callback receives null.
		Cursor cursor = db.query("game_round", new String[]{ "_id", "name", "duration", "grid_row_count", "grid_col_count", "grid_data" }, "_id=?", new String[]{ String.valueOf(id) }, null, null, null);
		if (cursor.moveToFirst()) {
			RoundHeader header = new RoundHeader();
			header.setId(cursor.getInt(0));
			header.setName(cursor.getString(1));
			header.setDuration(cursor.getInt(2));
			round = new GameRound();
			round.setHeader(header);
			round.setGridRowCount(cursor.getInt(3));
			round.setGridColCount(cursor.getInt(4));
			round.setGridData(cursor.getString(5));
			round.setUsedWords(loadUsedWords(id));
		}
		cursor.close();
		// The callback runs on the caller's thread before loadRound returns.
		roundCallback.onResult(round);
	}

	@Override
	public void updateRoundDuration(int id, int duration) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("duration", duration);
		db.update("game_round", values, "_id=?", new String[] { String.valueOf(id) });
	}

	@Override
	public void deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("game_round", null, null);
		db.delete("used_words", null, null);
	}

	@Override
	public void deleteRound(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("game_round", "_id=?", new String[] { String.valueOf(id) });
		db.delete("used_words", "game_round_id=?", new String[] { String.valueOf(id) });
	}

	@Override
	public void loadRoundList(RoundListCallback roundListCallback) {
		List<RoundHeader> roundList = new ArrayList<RoundHeader>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Only header columns are read; the grid and the words come from loadRound. Ordering by
		// _id DESC puts the most recently inserted round first, since AUTOINCREMENT ids only grow.
		Cursor cursor = db.query("game_round", new String[]{ "_id", "name", "duration" }, null, null, null, null, "_id DESC");
		if (cursor.moveToFirst()) {
			while(cursor.isAfterLast() == false) {
				RoundHeader header = new RoundHeader();
				header.setId(cursor.getInt(0));
				header.setName(cursor.getString(1));
				header.setDuration(cursor.getInt(2));
				
				roundList.add(header);
				
				cursor.moveToNext();
			}
		}
		cursor.close();
		roundListCallback.onResult(roundList);
	}
}
