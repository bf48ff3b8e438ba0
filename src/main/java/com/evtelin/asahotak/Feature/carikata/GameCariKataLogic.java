/*
 * Turns a stored round into a letter grid and a list of tiles, then matches each finished
 * selection against the words not yet found. setLevelIndex must run first: answerWord only checks
 * the tiles it builds. A match marks the tile answered and copies the selection into the word's
 * answer line. The word is then saved through the repository and reported to the view, and the
 * view is also told when no word is left. Everything the view learns comes through the listener,
 * which must be set before either method reports back.
 */
package com.evtelin.asahotak.Feature.carikata;

import com.evtelin.asahotak.Lib.presentation.custom.BoardElement;
import com.evtelin.asahotak.a.e.a.a.GameRound;
import com.evtelin.asahotak.a.e.a.c.RoundRepository;
import com.evtelin.asahotak.a.e.b.UsedWord;
import com.evtelin.asahotak.core.word.model.LetterTile;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the round being played and checks selections against its words. A found word keeps its
 * line, on its tile and in the repository.
 */
public class GameCariKataLogic {
    private final RoundRepository repository;
    private GameCariKataView listener;
    private GameRound round;
    /**
     * One tile per used word, in the round's order; whether each word has been found is read from
     * these tiles.
     */
    private final List<LetterTile> tiles = new ArrayList<>();

    public GameCariKataLogic(RoundRepository repository) {
        this.repository = repository;
    }

    /**
     * The callbacks call the listener without a null check, so set it before loading a round or
     * answering.
     */
    public void setListener(GameCariKataView listener) {
        this.listener = listener;
    }

    /** Loads the stored round with this id and shows its grid and its words. */
    public void setLevelIndex(int id) {
        repository.loadRound(id, new RoundRepository.RoundCallback() {
            @Override
            public void onResult(GameRound loaded) {
                round = loaded;
                // Cleared so that loading a second round does not keep the first round's tiles.
                tiles.clear();
                for (UsedWord usedWord : loaded.getUsedWords()) {
                    LetterTile tile = new LetterTile(usedWord);
                    UsedWord.WordAnswerLine line = usedWord.getAnswerLine();
                    // A word found in an earlier session comes back answered, with its stored line
                    // and colour, so it is drawn again and cannot be matched twice.
                    if (usedWord.hasAnswerLine()) {
                        BoardElement.ElementView view = new BoardElement.ElementView(
                                line.startRow, line.startCol, line.endRow, line.endCol);
                        view.setColor(line.lineColor);
                        tile.setAnswer(usedWord.getWordId(), view);
                    }
                    tiles.add(tile);
                }
                // gridData is read row by row. With 5 columns, index 7 goes to row 7/5 = 1 and
                // column 7%5 = 2. The string must hold at least rows*cols letters.
                int rows = loaded.getGridRowCount();
                int cols = loaded.getGridColCount();
                char[][] grid = new char[rows][cols];
                for (int i = 0; i < rows * cols; i++) {
                    grid[i / cols][i % cols] = loaded.getGridData().charAt(i);
                }
                listener.setBoardLetters(grid);
                listener.showLetters(tiles);
            }
        });
    }

    /**
     * Checks a finished selection against the round loaded by setLevelIndex (its one caller passes
     * null for level); with reverseMatching a word selected from its last letter to its first
     * counts too.
     */
    public void answerWord(String word, BoardElement.ElementView line, GameRound level,
                           boolean reverseMatching) {
        // The reverse is built once and compared against every tile. For example, a selection
        // reading "ATAK" matches the word "KATA".
        String reversed = new StringBuilder(word).reverse().toString();
        for (LetterTile tile : tiles) {
            // Words already found are skipped, so selecting a found word again counts as wrong
            // unless another unfound tile has the same text.
            if (tile.isAnswered()) continue;
            String text = tile.getWord();
            if (text.equalsIgnoreCase(word) || (reverseMatching && text.equalsIgnoreCase(reversed))) {
                // The tile gets the text as it was selected, which is the reversed spelling when
                // the match came through reverseMatching.
                tile.setAnswer(word, line);
                // The line's cells and colour are copied into the storable form, so a reload can
                // redraw it.
                UsedWord.WordAnswerLine answerLine = new UsedWord.WordAnswerLine();
                answerLine.startRow = line.startRow;
                answerLine.startCol = line.startCol;
                answerLine.endRow = line.endRow;
                answerLine.endCol = line.endCol;
                answerLine.lineColor = line.getColor();
                UsedWord usedWord = tile.getUsedWord();
                usedWord.setAnswerLine(answerLine);
                usedWord.setHasAnswerLine(true);
                // Saved at once, so a found word survives leaving the round.
                repository.updateUsedWord(usedWord);
                listener.onWordChecked(true, tile.getId());
                // When the last word is found, selection is turned off before the view hears that
                // the level is complete.
                if (!hasUnansweredWord()) {
                    listener.disableSelection();
                    listener.onLevelComplete();
                }
                // Only the first matching tile takes the selection, even when two tiles hold the
                // same word.
                return;
            }
        }
        // No match reports false with tile id -1.
        listener.onWordChecked(false, -1);
    }

    private boolean hasUnansweredWord() {
        for (LetterTile tile : tiles) {
            if (!tile.isAnswered()) return true;
        }
        return false;
    }
}
