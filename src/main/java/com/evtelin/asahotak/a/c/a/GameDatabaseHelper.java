/*
 * Creates the SQLite file data.db at schema version 1 with two tables: game_round holds a round's
 * name, duration and grid, and used_words holds one row per word placed in a round, linked back to
 * it by game_round_id.
 */
package com.evtelin.asahotak.a.c.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GameDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "data.db";
	private static final int DATABASE_VERSION = 1;
	
	public GameDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// game_round_id has no foreign-key constraint, so removing a round leaves its used_words
		// rows unless callers also delete them, as the repository does.
		db.execSQL("CREATE TABLE used_words (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"game_round_id INTEGER," +
				"word_id TEXT," +
				"answer_line_data TEXT," +
				"line_color INTEGER," +
				"mystery TEXT," +
				"reveal_count INTEGER" +
				")");

		db.execSQL("CREATE TABLE game_round (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"name TEXT," +
				"duration INTEGER," +
				"grid_row_count INTEGER," +
				"grid_col_count INTEGER," +
				"grid_data TEXT" +
				")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
	}

}
