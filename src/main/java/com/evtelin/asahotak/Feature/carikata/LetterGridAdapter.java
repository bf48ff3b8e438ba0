/*
 * Wraps a char grid indexed [row][col] as a LetterBoard.DataAdapter; every row must be as long as
 * the first.
 */
package com.evtelin.asahotak.Feature.carikata;

import com.evtelin.asahotak.Lib.presentation.custom.LetterBoard;

/**
 * Feeds a letter grid, indexed [row][col], to the LetterBoard.
 */
public class LetterGridAdapter extends LetterBoard.DataAdapter {
    private char[][] grid;

    public LetterGridAdapter(char[][] grid) {
        this.grid = grid;
    }

    public void setGrid(char[][] grid) {
        this.grid = grid;
        // The board lays itself out again only after setDataAdapter has linked this adapter to a
        // board.
        notifyDataSetChanged();
    }

    @Override
    public int getRowCount() {
        return grid.length;
    }

    @Override
    public int getColCount() {
        // A grid with no rows reports 0 columns instead of reading grid[0].
        return grid.length == 0 ? 0 : grid[0].length;
    }

    @Override
    public char getLetter(int row, int col) {
        // There is no bounds check: a row or column outside the grid throws.
        return grid[row][col];
    }
}
