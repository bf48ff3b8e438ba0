/*
 * Wraps a UsedWord so the word list can read its id, text and mystery flag, and records the answer
 * once the word is found on the board.
 */
package com.evtelin.asahotak.core.word.model;

import com.evtelin.asahotak.Lib.presentation.custom.BoardElement;
import com.evtelin.asahotak.a.e.b.UsedWord;

/**
 * A word of the round as the word list shows it. Its answer holds the text and the board line it
 * was found with; an unanswered tile's answer has neither.
 */
public class LetterTile {
    private final UsedWord usedWord;
    /**
     * Created once per tile and never replaced, so an Answer taken from getAnswer earlier still
     * sees every later setAnswer call.
     */
    private final Answer answer = new Answer();

    public LetterTile(UsedWord usedWord) {
        this.usedWord = usedWord;
    }

    public int getId() {
        return usedWord.getId();
    }

    public String getWord() {
        return usedWord.getWordId();
    }

    /**
     * Answered depends only on the line: setAnswer with a text but a null line leaves the tile
     * unanswered.
     */
    public boolean isAnswered() {
        return answer.line != null;
    }

    public boolean isHidden() {
        return usedWord.isMystery();
    }

    public Answer getAnswer() {
        return answer;
    }

    public BoardElement.ElementView getLine() {
        return answer.line;
    }

    public void setAnswer(String text, BoardElement.ElementView line) {
        answer.text = text;
        answer.line = line;
    }

    public UsedWord getUsedWord() {
        return usedWord;
    }

    /**
     * Has no setters of its own; only LetterTile.setAnswer fills its fields.
     */
    public static class Answer {
        private String text;
        private BoardElement.ElementView line;

        public String getText() {
            return text;
        }

        public BoardElement.ElementView getLine() {
            return line;
        }
    }
}
