/*
 * Plays the word-search screen GameCariKataActivity, started with index 7. It acts on the
 * LetterBoard through synthetic touch events and checks the word list, the streak lines drawn and
 * the round stored in SQLite. find() locates each listed word on the grid, and drag() turns its
 * start and end cells into a down, move and up at the cell centres. storedRound() reads the first
 * saved round back through its own GameDatabaseHelper and SqliteGameRepository. Level and coins
 * are read from PreferenceStore, as in the other game tests.
 */
package com.evtelin.asahotak.Feature.carikata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evtelin.asahotak.Lib.presentation.custom.LetterBoard;
import com.evtelin.asahotak.R;
import com.evtelin.asahotak.Screens;
import com.evtelin.asahotak.a.c.a.GameDatabaseHelper;
import com.evtelin.asahotak.a.c.a.SqliteGameRepository;
import com.evtelin.asahotak.a.c.b.AssetWordSource;
import com.evtelin.asahotak.a.e.a.a.GameRound;
import com.evtelin.asahotak.a.e.b.UsedWord;
import com.evtelin.asahotak.a.e.b.Word;
import com.evtelin.asahotak.core.word.model.LetterTile;
import com.evtelin.asahotak.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCariKataActivityTest {
    private ActivityController<GameCariKataActivity> controller;
    private GameCariKataActivity activity;
    private LetterBoard board;

    @Before
    public void start() {
        controller = Screens.game(GameCariKataActivity.class, 7);
        activity = controller.get();
        board = activity.mLetterBoard;
        // If no layout pass has given the board a size, it is measured and laid out at its
        // measured size, because touch() divides the board's width and height by the grid size to
        // find cells.
        if (board.getWidth() == 0) {
            board.measure(0, 0);
            board.layout(0, 0, board.getMeasuredWidth(), board.getMeasuredHeight());
        }
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
    }

    private LetterBoard.DataAdapter grid() {
        return board.getStreakView().getGrid();
    }

    private List<LetterTile> tiles() {
        List<LetterTile> tiles = new ArrayList<>();
        for (int i = 0; i < activity.mFlowLayout.getChildCount(); i++) {
            tiles.add((LetterTile) activity.mFlowLayout.getChildAt(i).getTag());
        }
        return tiles;
    }

    /** Start and end cell of the word on the grid, in any of the eight directions, or null. */
    private int[] find(String word) {
        String w = word.toUpperCase();
        int rows = grid().getRowCount(), cols = grid().getColCount(), n = w.length() - 1;
        for (int r = 0; r < rows; r++) for (int c = 0; c < cols; c++) for (int dr = -1; dr <= 1; dr++) for (int dc = -1; dc <= 1; dc++) {
            // Skips the zero direction and any direction whose last cell falls off the grid. For
            // example, a 3-letter word (n = 2) starting at column 4 of a 5-column grid and going
            // right would end at column 6.
            if ((dr == 0 && dc == 0) || r + dr * n < 0 || r + dr * n >= rows || c + dc * n < 0 || c + dc * n >= cols) continue;
            int i = 0;
            while (i <= n && grid().getLetter(r + dr * i, c + dc * i) == w.charAt(i)) i++;
            if (i > n) return new int[]{r, c, r + dr * n, c + dc * n};
        }
        return null;
    }

    private void touch(int action, int row, int col) {
        // Aims at the cell's centre: on a 500 px wide board with 5 columns, column 2 gives x = 2.5
        // * 500 / 5 = 250.
        float x = (col + 0.5f) * board.getWidth() / grid().getColCount();
        float y = (row + 0.5f) * board.getHeight() / grid().getRowCount();
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void drag(int r1, int c1, int r2, int c2) {
        touch(MotionEvent.ACTION_DOWN, r1, c1);
        touch(MotionEvent.ACTION_MOVE, r2, c2);
        touch(MotionEvent.ACTION_UP, r2, c2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int linesDrawn() {
        // Draws the streak view onto a new bitmap and counts the lines through the shadow canvas,
        // one per word found.
        Canvas canvas = new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888));
        board.getStreakView().draw(canvas);
        return shadowOf(canvas).getLinePaintHistoryCount();
    }

    private GameRound storedRound() {
        GameDatabaseHelper helper = new GameDatabaseHelper(activity);
        SqliteGameRepository repository = new SqliteGameRepository(helper);
        GameRound[] round = new GameRound[1];
        // round[0] is read right after this call, so it holds a value only if both callbacks run
        // before loadRoundList returns. The one-element array lets the lambda assign it.
        repository.loadRoundList(list -> repository.loadRound(list.get(0).getId(), r -> round[0] = r));
        helper.close();
        return round[0];
    }

    private UsedWord storedWord(LetterTile tile) {
        // Matches by id, returning the stored entry for that tile, or null when none has that id.
        for (UsedWord w : storedRound().getUsedWords()) if (w.getId() == tile.getId()) return w;
        return null;
    }

    private boolean struck(int index) {
        TextView tv = (TextView) activity.mFlowLayout.getChildAt(index);
        return (tv.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    @Test
    public void showsTheCategoryGridHoldingEveryListedWordAndStoresTheRound() {
        // The board is 5 by 5, so the stored grid data has 25 letters, compared in order with
        // getValueAt.
        assertEquals(5, grid().getRowCount());
        assertEquals(5, grid().getColCount());
        assertTrue(activity.tvTitle.getText().toString().endsWith("\nAstronomi"));
        List<String> astronomi = new ArrayList<>();
        // Every tile's word must come from the asset word list and must be found on the grid.
        new AssetWordSource(activity).loadWords(words -> { for (Word w : words) astronomi.add(w.getString()); });
        List<LetterTile> tiles = tiles();
        assertFalse(tiles.isEmpty());
        for (LetterTile t : tiles) {
            assertTrue(t.getWord(), astronomi.contains(t.getWord()));
            assertNotNull(t.getWord(), find(t.getWord()));
        }
        GameRound round = storedRound();
        assertEquals(tiles.size(), round.getUsedWords().size());
        for (int i = 0; i < 25; i++) assertEquals(round.getGridData().charAt(i), grid().getValueAt(i));
    }

    @Test
    public void listedWordsForwardAndBackwardAreStruckAndStoredOtherLettersTakenOffLastCompletes() {
        List<LetterTile> tiles = tiles();
        assertTrue(tiles.size() >= 2);
        int[] a = find(tiles.get(0).getWord());
        drag(a[0], a[1], a[2], a[3]);
        int[] b = find(tiles.get(1).getWord());
        // The second word is dragged from end to start, and the stored answer line keeps the drag
        // order.
        drag(b[2], b[3], b[0], b[1]);
        assertTrue(struck(0) && struck(1));
        assertEquals(a[0] + "," + a[1] + "," + a[2] + "," + a[3], storedWord(tiles.get(0)).getAnswerLine().toString());
        assertEquals(b[2] + "," + b[3] + "," + b[0] + "," + b[1], storedWord(tiles.get(1)).getAnswerLine().toString());
        // Two words answered give two streak lines.
        assertEquals(2, linesDrawn());

        // A two-cell drag along the bottom row is expected to match no listed word, so no line is
        // added and the third word's answer line stays null.
        drag(4, 0, 4, 1);
        assertEquals(2, linesDrawn());
        if (tiles.size() > 2) assertNull(storedWord(tiles.get(2)).getAnswerLine());

        for (int i = 2; i < tiles.size(); i++) {
            int[] c = find(tiles.get(i).getWord());
            drag(c[0], c[1], c[2], c[3]);
        }
        // After the last word the round is won: level 1 is saved under "7_level" and the balance
        // becomes 12.
        assertEquals(1, PreferenceStore.getInt(activity, "7_level", 0));
        assertEquals(12, PreferenceStore.getInt(activity, "jumlah_koin", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Berhasil", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void backwardsWordIsTakenOffWhenReverseMatchingIsOff() {
        // Turned off before any drag, so a backward selection is not accepted.
        PreferenceStore.putBoolean(activity, "isReverseMatching", false);
        LetterTile tile = tiles().get(0);
        int[] a = find(tile.getWord());
        drag(a[2], a[3], a[0], a[1]);
        assertFalse(tile.isAnswered() || struck(0));
        assertEquals(0, linesDrawn());
    }

    @Test
    public void helpSaysComingSoonAndBtClickedShowsTheFirstLetter() {
        activity.findViewById(R.id.llHelp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView subtitle = ShadowDialog.getLatestDialog().findViewById(R.id.tvSubtitle);
        assertEquals("COMING SOON!", subtitle.getText().toString());

        activity.findViewById(R.id.btClicked).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // btClicked shows the stored grid's first letter as a toast.
        assertEquals(String.valueOf(storedRound().getGridData().charAt(0)), ShadowToast.getTextOfLatestToast());
    }
}
