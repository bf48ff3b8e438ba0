/*
 * Describes one word placed in a round: its stored id, the word itself in wordId, and whether it
 * has been found. When it has, the line across the board where it lies is kept as well.
 */
package com.evtelin.asahotak.a.e.b;

/**
 * A word placed in a round. wordId holds the word itself; the answer line is set once the word is
 * found on the board.
 */
public class UsedWord {

	private int id;
	private String wordId;
	/**
	 * Set to true with the answer line, both by the logic when the word is found; a round loaded
	 * with this true comes back answered.
	 */
	private boolean hasAnswerLine;
	private WordAnswerLine answerLine;
	private boolean mystery;
	private int revealCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWordId() {
		return wordId;
	}

	public void setWordId(String wordId) {
		this.wordId = wordId;
	}

	public boolean hasAnswerLine() {
		return hasAnswerLine;
	}

	public void setHasAnswerLine(boolean hasAnswerLine) {
		this.hasAnswerLine = hasAnswerLine;
	}

	public WordAnswerLine getAnswerLine() {
		return answerLine;
	}

	public void setAnswerLine(WordAnswerLine answerLine) {
		this.answerLine = answerLine;
	}

	public boolean isMystery() {
		return mystery;
	}

	public void setMystery(boolean mystery) {
		this.mystery = mystery;
	}

	public int getRevealCount() {
		return revealCount;
	}

	public void setRevealCount(int revealCount) {
		this.revealCount = revealCount;
	}

	/**
	 * The cells a found word's line runs between, stored as "startRow,startCol,endRow,endCol".
	 */
	public static class WordAnswerLine {
		public int startRow;
		public int startCol;
		public int endRow;
		public int endCol;
		/**
		 * The colour is not part of toString or parse, so it is kept apart from that text.
		 */
		public int lineColor;

		@Override
		public String toString() {
			// For example, a line from (1,2) to (1,5) gives "1,2,1,5".
			return startRow + "," + startCol + "," + endRow + "," + endCol;
		}

		/**
		 * Needs at least four comma-separated integers. Fewer parts throw
		 * ArrayIndexOutOfBoundsException, text that is not a number throws NumberFormatException,
		 * and lineColor is left as it was.
		 */
		public void parse(String data) {
			String[] parts = data.split(",");
			startRow = Integer.parseInt(parts[0]);
			startCol = Integer.parseInt(parts[1]);
			endRow = Integer.parseInt(parts[2]);
			endCol = Integer.parseInt(parts[3]);
		}
	}

}
