/*
 * Builds and stores a new round whenever loadGame runs. The word list arrives by callback.
 * Shuffled words are placed into an empty grid, each in a random spot where it fits, possibly
 * crossing earlier words. Empty cells are then filled with random letters. The result is written
 * through the repository before the view gets its header and is told the board is ready.
 * attachView must come before loadGame.
 */
package com.evtelin.asahotak.Feature.carikata.presenter;

import com.evtelin.asahotak.Feature.carikata.GameCariKataView;
import com.evtelin.asahotak.a.e.a.a.GameRound;
import com.evtelin.asahotak.a.e.a.c.RoundRepository;
import com.evtelin.asahotak.a.e.a.c.WordSource;
import com.evtelin.asahotak.a.e.b.LevelState;
import com.evtelin.asahotak.a.e.b.UsedWord;
import com.evtelin.asahotak.a.e.b.Word;
import com.evtelin.asahotak.core.settings.AppConfig;
import com.evtelin.asahotak.utils.RiddleData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Makes a new round of the selected category: places its words on the grid, fills the other
 * cells with random letters and stores the round before handing it to the view.
 */
public class GameCariKataPresenter {
    /** The eight straight directions, as row and column steps. */
    private static final int[][] DIRECTIONS = {
            {0, 1}, {1, 0}, {1, 1}, {-1, 1}, {0, -1}, {-1, 0}, {-1, -1}, {1, -1}};

    private final WordSource wordSource;
    private final RoundRepository repository;
    /**
     * One generator drives the shuffle, the choice of placement and the filler letters.
     */
    private final Random random = new Random();
    /**
     * Called without a null check, so it must be attached before loadGame.
     */
    private GameCariKataView view;

    public GameCariKataPresenter(WordSource wordSource, RoundRepository repository) {
        this.wordSource = wordSource;
        this.repository = repository;
    }

    public void attachView(GameCariKataView view) {
        this.view = view;
    }

    public void loadGame(final int rows, final int cols) {
        // The loading state stays on until the word callback has built and stored the round.
        view.showLoading(true);
        wordSource.loadWords(new WordSource.WordCallback() {
            @Override
            public void onResult(List<Word> words) {
                GameRound round = createRound(words, rows, cols);
                // The round is stored before the view hears of it, so the logic can load it
                // through the same repository afterwards.
                repository.insertRound(round);
                view.onLevelLoaded(new LevelState(round.getHeader()));
                view.showLoading(false);
                view.onBoardReady();
            }
        });
    }

    /** Words that are not all letters or that fit in no direction are left out. */
    private GameRound createRound(List<Word> words, int rows, int cols) {
        char[][] grid = new char[rows][cols];
        // A copy is shuffled so the source's list keeps its order. Words placed earlier have more
        // free room, so the shuffle changes which words make it in.
        List<Word> shuffled = new ArrayList<>(words);
        Collections.shuffle(shuffled, random);
        List<UsedWord> usedWords = new ArrayList<>();
        for (Word word : shuffled) {
            String text = word.getString().toUpperCase();
            // Only words made wholly of A–Z after uppercasing are placed. A word with a space,
            // hyphen or accented letter is skipped.
            if (!text.matches("[A-Z]+")) continue;
            if (place(grid, text)) {
                UsedWord usedWord = new UsedWord();
                // The word is stored as given, not uppercased, so the logic compares without
                // regard to case.
                usedWord.setWordId(word.getString());
                usedWords.add(usedWord);
            }
        }
        StringBuilder gridData = new StringBuilder();
        for (char[] row : grid) {
            for (int c = 0; c < cols; c++) {
                // A char of 0 marks a cell no word took. nextInt(26) gives 0 to 25, so the filler
                // lies between 'A' and 'Z'.
                if (row[c] == 0) row[c] = (char) ('A' + random.nextInt(26));
                gridData.append(row[c]);
            }
        }
        LevelState.RoundHeader header = new LevelState.RoundHeader();
        // The round's name is the third ':'-separated field of the category entry at
        // AppConfig.selectedLevel.
        header.setName(RiddleData.categories[AppConfig.selectedLevel].split(":")[2]);
        GameRound round = new GameRound();
        round.setHeader(header);
        round.setGridRowCount(rows);
        round.setGridColCount(cols);
        round.setGridData(gridData.toString());
        round.setUsedWords(usedWords);
        return round;
    }

    /**
     * Puts the word at a random one of the places and directions where each of its cells is free
     * or already holds its letter; false when there is none.
     */
    private boolean place(char[][] grid, String text) {
        int rows = grid.length;
        // grid[0] needs at least one row; a grid with no rows throws here.
        int cols = grid[0].length;
        int len = text.length();
        List<int[]> fits = new ArrayList<>();
        // Every start cell is tried in all eight directions, and each start and direction where
        // the word fits is collected.
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                for (int[] d : DIRECTIONS) {
                    // The last letter lands len-1 steps from the start. For example, a 4-letter
                    // word starting at (2,5) in direction {-1,1} would end at (-1,8), which is
                    // outside the grid, so it is skipped.
                    int endRow = row + d[0] * (len - 1);
                    int endCol = col + d[1] * (len - 1);
                    if (endRow < 0 || endRow >= rows || endCol < 0 || endCol >= cols) continue;
                    boolean free = true;
                    for (int i = 0; i < len && free; i++) {
                        char cell = grid[row + d[0] * i][col + d[1] * i];
                        // A cell fits when it is empty or already holds this letter, so words may
                        // cross where their letters agree.
                        free = cell == 0 || cell == text.charAt(i);
                    }
                    // Each fit is stored as {startRow, startCol, rowStep, colStep}.
                    if (free) fits.add(new int[]{row, col, d[0], d[1]});
                }
            }
        }
        if (fits.isEmpty()) return false;
        // Every fit has the same chance of being chosen.
        int[] fit = fits.get(random.nextInt(fits.size()));
        for (int i = 0; i < len; i++) {
            grid[fit[0] + fit[2] * i][fit[1] + fit[3] * i] = text.charAt(i);
        }
        return true;
    }
}
