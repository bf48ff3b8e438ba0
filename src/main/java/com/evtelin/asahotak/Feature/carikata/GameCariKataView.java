/*
 * The calls the word-search screen receives: grid letters and tiles from the logic, loading state
 * and level data from the presenter, and the results of selections.
 */
package com.evtelin.asahotak.Feature.carikata;

import com.evtelin.asahotak.a.e.b.LevelState;
import com.evtelin.asahotak.core.word.model.LetterTile;

import java.util.List;

/**
 * What the presenter and the logic tell the word-search screen.
 */
public interface GameCariKataView {
    void showLetters(List<LetterTile> letters);

    void setBoardLetters(char[][] letterGrid);

    void disableSelection();

    void showLoading(boolean show);

    void onHintCountChanged(int hintCount);

    void onSelectionChanged(int charCount);

    void onWordChanged(int index);

    /**
     * The logic passes false with -1 when a selection matches no unfound word.
     */
    void onWordChecked(boolean isValid, int tileId);

    void onLevelLoaded(LevelState levelState);

    void onLevelComplete();

    void onBoardReady();
}
