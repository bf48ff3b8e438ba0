/*
 * A FrameLayout that stacks a grid-line view under the streak view, both filling it, and sizes
 * itself from the adapter's counts and a cell size. The cell size starts at 36dp and is multiplied
 * by scale. The adapter links back to the board, so a change in its data relays out and redraws
 * both layers. Selection listening and line adding are passed on to the streak view, which does
 * the drawing and touch work.
 */
package com.evtelin.asahotak.Lib.presentation.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A word-search board: a grid of letters from its DataAdapter, with the grid lines behind and the
 * streak view (letters, selection lines and touch) in front. Each cell starts 36dp square; scale
 * changes that size, and a board wider than its parent allows is shrunk to fit.
 */
public class LetterBoard extends FrameLayout {

    public interface OnLetterSelectionListener {
        void onSelectionStarted(BoardElement.ElementView elementView, String data);

        void onSelectionEnded(BoardElement.ElementView elementView, String data);

        void onSelectionCleared(BoardElement.ElementView elementView, String data);
    }

    /** The letters a board shows; getValueAt takes a row-major index. */
    public abstract static class DataAdapter {
        /**
         * Set by setDataAdapter. Until then notifyDataSetChanged does nothing, and an adapter set
         * on two boards notifies only the last.
         */
        private LetterBoard board;

        public abstract int getRowCount();

        public abstract int getColCount();

        public abstract char getLetter(int row, int col);

        public char getValueAt(int index) {
            // Row-major. With 5 columns, index 7 is row 1, column 2.
            return getLetter(index / getColCount(), index % getColCount());
        }

        protected void notifyDataSetChanged() {
            if (board != null) {
                // The board's size depends on the row and column counts, so a new grid needs a new
                // measure as well as a redraw.
                board.requestLayout();
                board.invalidateBoard();
            }
        }
    }

    private BoardElement streakView;
    private GridLineView gridLineBackground;
    /**
     * The cell size in pixels. onMeasure scales it to fit but never stores that change, so a wider
     * parent restores the full size.
     */
    private float cellWidth;
    private float cellHeight;

    public LetterBoard(Context context) {
        super(context);
        init(context);
    }

    public LetterBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 36dp in pixels. For example, a density of 2 gives 72px cells.
        cellWidth = cellHeight = 36 * context.getResources().getDisplayMetrics().density;
        gridLineBackground = new GridLineView(context);
        streakView = new BoardElement(context);
        // Added first, so the grid lines are drawn under the streak view.
        addView(gridLineBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(streakView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DataAdapter grid = streakView.getGrid();
        if (grid == null) {
            // Without an adapter the board measures as a plain FrameLayout.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // A board wider than the room its parent gives is shrunk to that width.
        float fit = 1;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // For example, 8 columns of 72px make 576px. If the parent allows 480px, fit is 0.833,
            // and the height shrinks by the same factor so the cells keep their shape.
            fit = Math.min(1, MeasureSpec.getSize(widthMeasureSpec) / (grid.getColCount() * cellWidth));
        }
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(Math.round(grid.getColCount() * cellWidth * fit), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round(grid.getRowCount() * cellHeight * fit), MeasureSpec.EXACTLY));
    }

    public void setDataAdapter(DataAdapter adapter) {
        // Linked before the streak view gets the adapter, so later data changes reach this board.
        adapter.board = this;
        streakView.setGrid(adapter);
        requestLayout();
        invalidateBoard();
    }

    public void setOnLetterSelectionListener(OnLetterSelectionListener listener) {
        streakView.setOnLetterSelectionListener(listener);
    }

    public BoardElement getStreakView() {
        return streakView;
    }

    public android.view.View getGridLineBackground() {
        return gridLineBackground;
    }

    public void addStreakLine(BoardElement.ElementView line) {
        streakView.addLine(line);
    }

    /** Takes off the line added last. */
    public void popStreakLine() {
        streakView.popLine();
    }

    /**
     * Multiplies the cell size. An infinite factor (the caller divides by the width of a board not
     * laid out yet) leaves the size as it is.
     */
    public void scale(float scaleX, float scaleY) {
        // An infinite factor changes nothing. Otherwise the factors multiply the current size, so
        // scale(2,2) twice gives cells four times the size.
        if (Float.isInfinite(scaleX) || Float.isInfinite(scaleY)) return;
        cellWidth *= scaleX;
        cellHeight *= scaleY;
        requestLayout();
        invalidateBoard();
    }

    private void invalidateBoard() {
        gridLineBackground.invalidate();
        streakView.invalidate();
    }

    /** Draws the lines between the cells. */
    private class GridLineView extends android.view.View {
        private final Paint paint = new Paint();

        GridLineView(Context context) {
            super(context);
            paint.setColor(Color.GRAY);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            DataAdapter grid = streakView.getGrid();
            if (grid == null) return;
            // Cell sizes come from this view's own size. That matches the streak view, since both
            // fill the board.
            float ch = (float) getHeight() / grid.getRowCount();
            float cw = (float) getWidth() / grid.getColCount();
            // The <= draws count+1 lines, including both outer edges.
            for (int row = 0; row <= grid.getRowCount(); row++) {
                canvas.drawLine(0, row * ch, getWidth(), row * ch, paint);
            }
            for (int col = 0; col <= grid.getColCount(); col++) {
                canvas.drawLine(col * cw, 0, col * cw, getHeight(), paint);
            }
        }
    }
}
