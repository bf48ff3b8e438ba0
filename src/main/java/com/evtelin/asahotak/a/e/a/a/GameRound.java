/*
 * Holds one stored word-search round as plain fields. Its header names it, its row and column
 * counts size the grid, and its grid string holds the letters. Its used words list the placed
 * words and any lines already found.
 */
package com.evtelin.asahotak.a.e.a.a;

import com.evtelin.asahotak.a.e.b.LevelState.RoundHeader;
import com.evtelin.asahotak.a.e.b.UsedWord;

import java.util.List;

/**
 * A stored round: its header, the letter grid (gridData holds the letters row by row) and the
 * words placed in it.
 */
public class GameRound {

	private RoundHeader header;
	private int gridRowCount;
	private int gridColCount;
	/**
	 * Letters row by row, rows*cols long. For example, a 2x3 grid "ABCDEF" has "DEF" as its second
	 * row.
	 */
	private String gridData;
	/**
	 * In the order the presenter placed them; the logic makes one tile per entry.
	 */
	private List<UsedWord> usedWords;

	public RoundHeader getHeader() {
		return header;
	}

	public void setHeader(RoundHeader header) {
		this.header = header;
	}

	public int getGridRowCount() {
		return gridRowCount;
	}

	public void setGridRowCount(int gridRowCount) {
		this.gridRowCount = gridRowCount;
	}

	public int getGridColCount() {
		return gridColCount;
	}

	public void setGridColCount(int gridColCount) {
		this.gridColCount = gridColCount;
	}

	public String getGridData() {
		return gridData;
	}

	public void setGridData(String gridData) {
		this.gridData = gridData;
	}

	public List<UsedWord> getUsedWords() {
		return usedWords;
	}

	public void setUsedWords(List<UsedWord> usedWords) {
		this.usedWords = usedWords;
	}

}
