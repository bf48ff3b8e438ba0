/*
 * Draws a board's letters and its lines, and turns touches into selections. A drag starts a
 * one-cell line, moves its end along one of the eight directions while keeping it inside the grid,
 * and reports the letters under the line at start, end and cancel. The grid adapter and the
 * listener are set by LetterBoard, and cell sizes come from the view's size divided by the
 * adapter's counts. A finished selection stays drawn, while a cancelled one is taken off.
 */
package com.evtelin.asahotak.Lib.presentation.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The streak view of a LetterBoard: draws the letters and the selection lines over them, and turns
 * a drag from one cell to another in a straight line into a selection.
 */
public class BoardElement extends View {

    /** A line on the board from one cell to another. */
    public static class ElementView {
        /**
         * Cell indices, not pixels; start and end are equal for a single-cell line.
         */
        public int startRow;
        public int startCol;
        public int endRow;
        public int endCol;
        /**
         * An ARGB colour, used as given by the paint.
         */
        public int color;

        public ElementView(int startRow, int startCol, int endRow, int endCol) {
            this.startRow = startRow;
            this.startCol = startCol;
            this.endRow = endRow;
            this.endCol = endCol;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Every line drawn, in the order added. The line being dragged is in here too while the drag
     * lasts.
     */
    private final List<ElementView> lines = new ArrayList<>();
    private LetterBoard.DataAdapter grid;
    private LetterBoard.OnLetterSelectionListener listener;
    /**
     * The line being dragged, or null between drags.
     */
    private ElementView selection;
    private boolean interactive = true;
    private boolean snapToGrid = true;
    /**
     * When on, every line is drawn in overrideColor instead of its own colour.
     */
    private boolean overrideLineColor;
    private int overrideColor;

    public BoardElement(Context context) {
        super(context);
        letterPaint.setColor(Color.BLACK);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public LetterBoard.DataAdapter getGrid() {
        return grid;
    }

    void setGrid(LetterBoard.DataAdapter grid) {
        this.grid = grid;
    }

    void setOnLetterSelectionListener(LetterBoard.OnLetterSelectionListener listener) {
        this.listener = listener;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setEnableOverrideStreakLineColor(boolean enable) {
        overrideLineColor = enable;
        invalidate();
    }

    public void setOverrideStreakLineColor(int color) {
        overrideColor = color;
        invalidate();
    }

    public void setSnapToGrid(boolean snapToGrid) {
        this.snapToGrid = snapToGrid;
    }

    void addLine(ElementView line) {
        lines.add(line);
        invalidate();
    }

    void popLine() {
        if (!lines.isEmpty()) lines.remove(lines.size() - 1);
        invalidate();
    }

    /**
     * Width is split evenly across the columns. For example, a 360px view with 10 columns gives
     * cells 36px wide.
     */
    private float cellWidth() {
        return (float) getWidth() / grid.getColCount();
    }

    private float cellHeight() {
        return (float) getHeight() / grid.getRowCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without an adapter with columns, which also avoids dividing by zero
        // columns.
        if (grid == null || grid.getColCount() == 0) return;
        float cw = cellWidth();
        float ch = cellHeight();
        // The stroke is 80% of the smaller cell side. With round caps it covers the first and last
        // letters' cells.
        linePaint.setStrokeWidth(Math.min(cw, ch) * 0.8f);
        // Lines are drawn before letters, so the letters stay on top of them.
        for (ElementView line : lines) {
            linePaint.setColor(overrideLineColor ? overrideColor : line.color);
            canvas.drawLine((line.startCol + 0.5f) * cw, (line.startRow + 0.5f) * ch,
                    (line.endCol + 0.5f) * cw, (line.endRow + 0.5f) * ch, linePaint);
        }
        letterPaint.setTextSize(ch * 0.6f);
        for (int row = 0; row < grid.getRowCount(); row++) {
            for (int col = 0; col < grid.getColCount(); col++) {
                // Centred across the cell; the baseline at 0.7 of the cell height, with text 0.6
                // cells tall, sets the letter near the cell's middle.
                canvas.drawText(String.valueOf(grid.getLetter(row, col)), (col + 0.5f) * cw,
                        (row + 0.7f) * ch, letterPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused while not interactive, with no adapter, or before layout, when a
        // width of 0 would make the cell size unusable.
        if (!interactive || grid == null || getWidth() == 0) return false;
        // Pixels become cell units: 1.5 means halfway across the second column.
        float x = event.getX() / cellWidth();
        float y = event.getY() / cellHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int row = (int) y;
                int col = (int) x;
                // A press outside the grid is refused. Returning false on ACTION_DOWN means the
                // view gets no more events of that gesture.
                if (x < 0 || y < 0 || row >= grid.getRowCount() || col >= grid.getColCount()) return false;
                selection = new ElementView(row, col, row, col);
                lines.add(selection);
                // The listener is called without a null check and must be set before the first
                // touch. At this point the selection reads a single letter.
                listener.onSelectionStarted(selection, lettersOf(selection));
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (selection == null) return false;
                moveEnd(selection, x, y);
                invalidate();
                // On release the line is left in lines, so it stays drawn. Only a cancel removes
                // it here.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    ElementView ended = selection;
                    selection = null;
                    listener.onSelectionEnded(ended, lettersOf(ended));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (selection == null) return false;
                lines.remove(selection);
                ElementView cleared = selection;
                selection = null;
                listener.onSelectionCleared(cleared, lettersOf(cleared));
                invalidate();
                return true;
        }
        return false;
    }

    /**
     * Moves the line's end towards the point (in cells). Snapped, the end follows the nearest of
     * the eight directions; otherwise only a cell in a straight line from the start is taken.
     */
    private void moveEnd(ElementView line, float x, float y) {
        // The offset from the centre of the start cell, in cells.
        float dx = x - (line.startCol + 0.5f);
        float dy = y - (line.startRow + 0.5f);
        int stepRow;
        int stepCol;
        int length;
        if (snapToGrid) {
            // atan2 gives an angle from -π to π. Divided by a quarter of π and rounded, it gives a
            // direction from -4 to 4. For example, dx=2 and dy=2 gives π/4, so direction 1.
            int direction = (int) Math.round(Math.atan2(dy, dx) / (Math.PI / 4));
            // Directions -1 to 1 step right, ±2 step neither way, and ±3 or ±4 step left.
            stepCol = Math.abs(direction) == 2 ? 0 : (Math.abs(direction) < 2 ? 1 : -1);
            // Directions 0 and ±4 stay on the row. Otherwise a positive direction steps down,
            // since y grows downwards, and a negative one steps up.
            stepRow = direction == 0 || Math.abs(direction) == 4 ? 0 : Integer.signum(direction);
            // The length is the larger of the offset's projections onto the steps. For example,
            // dx=2.6 and dy=0.2 gives direction 0 and length round(2.6) = 3.
            length = Math.round(Math.max(Math.abs(dx * stepCol), Math.abs(dy * stepRow)));
        } else {
            // Unsnapped, the cell under the point is used as it is.
            int dr = (int) Math.floor(y) - line.startRow;
            int dc = (int) Math.floor(x) - line.startCol;
            // A cell that is not on the start's row, column or diagonal leaves the end where it
            // was. For example, dr=2 and dc=1 returns here.
            if (dr != 0 && dc != 0 && Math.abs(dr) != Math.abs(dc)) return;
            stepRow = Integer.signum(dr);
            stepCol = Integer.signum(dc);
            length = Math.max(Math.abs(dr), Math.abs(dc));
        }
        // The line is shortened one cell at a time until its end lies inside the grid.
        while (length > 0 && !inGrid(line.startRow + stepRow * length, line.startCol + stepCol * length)) {
            length--;
        }
        line.endRow = line.startRow + stepRow * length;
        line.endCol = line.startCol + stepCol * length;
    }

    private boolean inGrid(int row, int col) {
        return row >= 0 && col >= 0 && row < grid.getRowCount() && col < grid.getColCount();
    }

    /**
     * Reads the letters from start to end along the straight line moveEnd keeps. For example,
     * (0,0) to (2,2) reads three letters, and a single cell reads one.
     */
    private String lettersOf(ElementView line) {
        int stepRow = Integer.signum(line.endRow - line.startRow);
        int stepCol = Integer.signum(line.endCol - line.startCol);
        int length = Math.max(Math.abs(line.endRow - line.startRow), Math.abs(line.endCol - line.startCol));
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i <= length; i++) {
            letters.append(grid.getLetter(line.startRow + stepRow * i, line.startCol + stepCol * i));
        }
        return letters.toString();
    }
}
