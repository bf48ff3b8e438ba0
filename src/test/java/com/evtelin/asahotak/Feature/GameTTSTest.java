/*
 * Drives the crossword screen under Robolectric, opened through Screens.game with index 5. The
 * tests seed or read PreferenceStore directly: "5_level" holds the saved level, "jumlah_koin" the
 * coins, and keys starting "0_cell_letter" the letter typed into each cell. Every helper that
 * clicks then runs the main looper's pending tasks, so views, dialogs and stored values are
 * settled before each assertion. type enters a word through whichever letter keys show its
 * letters, and cell reads the board by child index of the frame.
 */
package com.evtelin.asahotak.Feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtelin.asahotak.R;
import com.evtelin.asahotak.Screens;
import com.evtelin.asahotak.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 19 and 20: the crossword, started as Kategori starts it (indexTebak 5). */
@RunWith(RobolectricTestRunner.class)
public class GameTTSTest {
    /**
     * The ten letter buttons; type searches them for a letter, and the letter test checks each
     * one.
     */
    private static final int[] LETTER_KEYS = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5,
            R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10};
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<GameTTS> controller;
    private GameTTS tts;

    private void open() {
        controller = Screens.game(GameTTS.class, 5);
        tts = controller.get();
        // idle runs the tasks due now without moving the clock forward, which is enough for this
        // screen's startup.
        idle();
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        tts.findViewById(id).performClick();
        idle();
    }

    private TextView cell(int index) {
        // Cell indices follow the frame's child order, so cell(0) is the first child on the board.
        return (TextView) ((ViewGroup) tts.findViewById(R.id.frame)).getChildAt(index);
    }

    private String text(int id) {
        return ((TextView) tts.findViewById(id)).getText().toString();
    }

    /** Taps, for each letter, a letter button that holds it. */
    private void type(String word) {
        for (char letter : word.toCharArray()) {
            View key = null;
            for (int id : LETTER_KEYS) {
                // When several keys show the letter, the last one in LETTER_KEYS is the one
                // clicked.
                if (text(id).equals(String.valueOf(letter))) key = tts.findViewById(id);
            }
            // Fails with the missing letter in the message when no key shows it.
            assertNotNull("no key " + letter, key);
            key.performClick();
            idle();
        }
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String dialogTitle() {
        return ((TextView) dialog().findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void okOnAnUnfinishedBoardThenSolvingLevelOneSavesAndAddsCoins() {
        open();
        assertEquals("Level 1", text(R.id.tvTitle));
        assertEquals("Kumpulan kertas bertulisan yang dijilid", text(R.id.tvQuestion));
        // OK on a board with empty cells opens the "Belum selesai" dialog rather than a win.
        click(R.id.ibOk);
        assertEquals("Belum selesai", dialogTitle());

        type("BUKU");
        // The percentage rises as words are entered and reaches 100% only after all six answers
        // are in.
        assertEquals("16%", text(R.id.tvPercent));
        cell(0).performClick(); // a crossing cell switches to its other word
        idle();
        assertEquals("Benda bulat yang ditendang dalam sepak bola", text(R.id.tvQuestion));
        type("BOLA");
        // ibNext moves to the next word before each answer is typed; with BUKU and BOLA these four
        // fill the board.
        for (String answer : new String[]{"UDANG", "LAMA", "NASI", "IKAN"}) {
            click(R.id.ibNext);
            type(answer);
        }

        assertEquals("100%", text(R.id.tvPercent));
        assertEquals(1, PreferenceStore.getInt(app, "5_level", 0));
        // The coins start at 10, as the hint test shows (one hint leaves 9), so the win adds 2: 10
        // + 2 = 12. The level index stored rises from 0 to 1.
        assertEquals(12, PreferenceStore.getInt(app, "jumlah_koin", 0));
        assertEquals("Berhasil", dialogTitle());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button starts a new GameTTS with indexTebak 5 instead of reloading in
        // place.
        Intent next = shadowOf(tts).getNextStartedActivity();
        assertEquals(GameTTS.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("indexTebak", -1));
    }

    @Test
    public void lettersStayPerCellAcrossARestart() {
        open();
        type("BUK");
        click(R.id.ibBackspace);
        click(R.id.ibBackspace);
        // After two backspaces cell 2 is empty, while B and U stay, as the reopened board shows.
        assertEquals("", cell(2).getText().toString());
        // The first screen is destroyed here; open builds a second one that reads the stored
        // letters, and end destroys that one.
        controller.pause().stop().destroy();

        open();
        assertEquals("B", cell(0).getText().toString());
        assertEquals("U", cell(1).getText().toString());
        assertEquals("", cell(2).getText().toString());
        click(R.id.ibPrev); // wraps from the first word to the last
        // The last word's clue, reached by wrapping backwards.
        assertEquals("Hewan air yang bernapas dengan insang", text(R.id.tvQuestion));
    }

    @Test
    public void theLastLevelEndsWithSelesai() {
        // Index 419 shows as "Level 420", the last level; solving it stores 420 and the button
        // reads "Selesai".
        PreferenceStore.putInt(app, "5_level", 419);
        open();
        assertEquals("Level 420", text(R.id.tvTitle));
        assertEquals("Kalian melihat orang china makan mie dengan apa", text(R.id.tvQuestion));
        type("MATA");
        for (String answer : new String[]{"KARCIS", "REMOTE", "LEBAH"}) {
            click(R.id.ibNext);
            type(answer);
        }
        assertEquals("Berhasil", dialogTitle());
        assertEquals("Selesai", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(420, PreferenceStore.getInt(app, "5_level", 0));
    }

    @Test
    public void aLevelPastTheLastShowsError() {
        // One past the last level shows "Level 421" with no puzzle, and an "Error" toast.
        PreferenceStore.putInt(app, "5_level", 420);
        open();
        assertEquals("Level 421", text(R.id.tvTitle));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyLetterButtonHoldsALetterThatItEnters() {
        open();
        TextView other = null;
        for (int id : LETTER_KEYS) {
            // Each key shows exactly one uppercase letter.
            assertTrue(text(id), text(id).matches("[A-Z]"));
            // Keeps the last key whose letter is not in BUKU, the first answer, so entering it can
            // be told apart from a right letter.
            if (!"BUKU".contains(text(id))) other = tts.findViewById(id);
        }
        other.performClick(); // a letter not in the answer, at the word's first cell
        idle();
        assertEquals(other.getText().toString(), cell(0).getText().toString());
    }

    @Test
    public void hintPutsTheRightLetterAtTheCursorForOneCoin() {
        open();
        click(R.id.llHelp);
        // The first hint asks for confirmation in a "Petunjuk" dialog; confirming puts the right
        // letter at the cursor and costs one coin, 10 → 9.
        assertEquals("Petunjuk", dialogTitle());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("B", cell(0).getText().toString());
        assertEquals(9, PreferenceStore.getInt(app, "jumlah_koin", 0));

        click(R.id.llHelp); // asks only once
        // The second hint skips the dialog: the cursor has moved to cell 1, which gets U, and the
        // coin label shows 8.
        assertEquals("U", cell(1).getText().toString());
        assertEquals("8", text(R.id.tvHelpCount));

        cell(0).performClick(); // cursor on a right letter: no coin spent
        idle();
        click(R.id.llHelp);
        // The coins stay at 8 because the cursor sat on a cell that already held the right letter.
        assertEquals(8, PreferenceStore.getInt(app, "jumlah_koin", 0));
    }

    @Test
    public void aHintThatEndsTheLevelKeepsTheWinBonus() throws Exception {
        // Reads level 1's crossword asset, whose "cells" array holds the answer letter of each
        // cell in board order.
        JSONArray cells = new JSONObject(new String(app.getAssets().open("tts/1.txt").readAllBytes())).getJSONArray("cells");
        // Stores every letter but the last, so the board opens one letter short of solved.
        for (int i = 0; i < cells.length() - 1; i++) PreferenceStore.putString(app, "0_cell_letter" + i, cells.getString(i));
        open();
        cell(cells.length() - 1).performClick(); // the last letter of IKAN is the only one missing
        idle();
        click(R.id.llHelp);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Berhasil", dialogTitle());
        // The hint's coin is spent and the win bonus still added: 10 − 1 + 2 = 11.
        assertEquals(11, PreferenceStore.getInt(app, "jumlah_koin", 0));
    }

    @Test
    public void hintWithoutCoinsOffersAVideo() {
        // With no coins, the hint offers a video through the watch-ad button instead of a letter,
        // and cell 0 stays empty.
        PreferenceStore.putInt(app, "jumlah_koin", 0);
        open();
        click(R.id.llHelp);
        assertEquals("Petunjuk Habis", dialogTitle());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.btnWatchAd).getVisibility());
        assertEquals("", cell(0).getText().toString());
    }
}
