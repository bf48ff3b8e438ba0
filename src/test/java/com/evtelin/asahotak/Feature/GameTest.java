/*
 * Exercises the word-game screen Game in its indexTebak modes 0 to 4 with Robolectric, each test
 * opening one mode through Screens.game and acting through its views. A level shows a question in
 * lblsoal, twelve keys in two rows and one slot per answer letter. keys() joins the two rows,
 * slots() reads layout_kolom, and text() joins only the visible views. Coins are read from
 * "jumlah_koin" and progress from "<index>_level" in PreferenceStore, so tests preset them before
 * open(). Dialogs are taken as the latest one shown, and the help popup as the latest popup
 * window.
 */
package com.evtelin.asahotak.Feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtelin.asahotak.R;
import com.evtelin.asahotak.Screens;
import com.evtelin.asahotak.utils.PreferenceStore;
import com.evtelin.asahotak.utils.RiddleData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 13 to 18 of the word games, each started as Kategori starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<Game> controller;
    private Game game;

    /**
     * Does not idle the looper. Tests that need posted setup work call idle() themselves or go
     * through type(), press() or popup(), which do.
     */
    private void open(int indexTebak) {
        controller = Screens.game(Game.class, indexTebak);
        game = controller.get();
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<TextView> children(int id) {
        ViewGroup group = game.findViewById(id);
        List<TextView> views = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) views.add((TextView) group.getChildAt(i));
        return views;
    }

    private List<TextView> keys() {
        List<TextView> keys = children(R.id.layout_keypad_top);
        keys.addAll(children(R.id.layout_keypad_bottom));
        return keys;
    }

    private List<TextView> slots() {
        return children(R.id.layout_kolom);
    }

    private String text(List<TextView> views) {
        StringBuilder s = new StringBuilder();
        // Used keys are hidden, so the length of text(keys()) is the number of free keys: 12
        // before typing, 11 after one letter.
        for (TextView v : views) if (v.getVisibility() == View.VISIBLE) s.append(v.getText());
        return s.toString();
    }

    /** Taps, for each letter of the word, a visible key holding it. */
    private void type(String word) {
        // Takes the first visible key holding each letter and moves on. A letter with no visible
        // key is skipped without failing, and the looper is idled only once, after all letters are
        // typed.
        for (char c : word.toUpperCase().toCharArray()) {
            for (TextView key : keys()) {
                if (key.getVisibility() == View.VISIBLE && key.getText().toString().equals("" + c)) {
                    key.performClick();
                    break;
                }
            }
        }
        idle();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String dialogTitle() {
        return ((TextView) dialog().findViewById(R.id.tvTitle)).getText().toString();
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private View popup(int id) {
        // Opens the help popup from btHelp on every call, so each returned view belongs to a fresh
        // popup.
        game.findViewById(R.id.btHelp).performClick();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private int coins() {
        // The default of -1 tells an unset balance apart from an empty one.
        return PreferenceStore.getInt(app, "jumlah_koin", -1);
    }

    /** Every answer letter of the word has its own key among the twelve. */
    private void assertKeypadHolds(String word) {
        assertEquals(12, keys().size());
        assertEquals(word.length(), slots().size());
        // Starts with the visible key letters and deletes each answer letter as it is found. A
        // word with a repeated letter therefore needs one key per occurrence; for example, "bapak"
        // needs two A keys.
        StringBuilder left = new StringBuilder(text(keys()));
        for (char c : word.toUpperCase().toCharArray()) {
            int at = left.indexOf("" + c);
            assertTrue(word + " lacks " + c, at >= 0);
            left.deleteCharAt(at);
        }
    }

    @Test
    public void levelShowsClueKeysFillSlotsAndWinSavesNextLevel() {
        open(0);
        String answer = RiddleData.riddleAnswers[0];
        // Mode 0 shows riddles[i] followed by " ?" and expects riddleAnswers[i], where i is the
        // level saved under "0_level", which is 0 here.
        assertEquals(RiddleData.riddles[0] + " ?", ((TextView) game.findViewById(R.id.lblsoal)).getText().toString());
        assertKeypadHolds(answer);

        type(answer.substring(0, 1));
        assertEquals(answer.substring(0, 1).toUpperCase(), slots().get(0).getText().toString());
        assertEquals(11, text(keys()).length());
        // Tapping a filled slot empties it and gives its key back, taking the free keys from 11 to
        // 12.
        slots().get(0).performClick();
        idle();
        assertEquals("", slots().get(0).getText().toString());
        assertEquals(12, text(keys()).length());

        // Typing the whole answer into the empty row wins: level 1 is saved and the balance
        // becomes 12.
        type(answer);
        assertEquals(1, PreferenceStore.getInt(app, "0_level", 0));
        assertEquals(12, coins());
        assertEquals("Berhasil", dialogTitle());
        assertEquals("Lanjut", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button reopens Game with the same indexTebak for the next level.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(Game.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("indexTebak", -1));
    }

    @Test
    public void lastLevelOffersSelesai() {
        // Starts mode 2 on its last level, keywordHints.length - 1, so the win pushes the saved
        // level up to the total.
        int last = RiddleData.keywordHints.length - 1;
        PreferenceStore.putInt(app, "2_level", last);
        open(2);
        type(RiddleData.keywordAnswers[last]);
        assertEquals(last + 1, PreferenceStore.getInt(app, "2_level", 0));
        assertEquals("Selesai", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // On the last level, the button finishes the screen and starts nothing.
        assertTrue(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void susunKataAndAsahOtakReadTheirOwnPairs() {
        open(3);
        // Mode 3 shows definitionAnswers in capitals and builds its keys from scrambledClues. Mode
        // 4 shows clueAnswers with " ?" and builds its keys from clueWords.
        assertEquals(RiddleData.definitionAnswers[0].toUpperCase(), ((TextView) game.findViewById(R.id.lblsoal)).getText().toString());
        assertKeypadHolds(RiddleData.scrambledClues[0]);
        // The first controller is torn down here because open() replaces it and end() only tears
        // down the last one.
        controller.pause().stop().destroy();

        open(4);
        assertEquals(RiddleData.clueAnswers[0] + " ?", ((TextView) game.findViewById(R.id.lblsoal)).getText().toString());
        assertKeypadHolds(RiddleData.clueWords[0]);
    }

    @Test
    public void helpPopupRevealsRemovesAndSkipsForCoins() {
        open(1);
        String answer = RiddleData.definitions[0];
        // Revealing the first letter costs 1 coin, taking the balance from 10 to 9.
        popup(R.id.btBukaHurufAwal).performClick();
        idle();
        assertEquals(answer.substring(0, 1).toUpperCase(), slots().get(0).getText().toString());
        assertEquals(9, coins());

        // Removing letters costs 2 coins and hides every key whose letter is not in the answer.
        popup(R.id.btHapusHuruf).performClick();
        idle();
        assertEquals(7, coins());
        for (TextView key : keys()) {
            if (key.getVisibility() == View.VISIBLE) assertTrue(answer.toUpperCase().contains(key.getText()));
        }
        // A second removal leaves the balance at 7.
        popup(R.id.btHapusHuruf).performClick();
        idle();
        assertEquals(7, coins());

        // Skipping costs 3 coins, taking the balance from 7 to 4. It counts as a win, saving level
        // 1 and showing the success dialog, while the balance stays at 4.
        popup(R.id.btLompatiLevel).performClick();
        idle();
        assertEquals(4, coins());
        assertEquals(1, PreferenceStore.getInt(app, "1_level", 0));
        assertEquals("Berhasil", dialogTitle());
    }

    @Test
    public void helpWithTooFewCoinsSaysSo() {
        // Two coins are fewer than the three a skip costs, so only a toast shows, and neither the
        // balance nor the level changes.
        PreferenceStore.putInt(app, "jumlah_koin", 2);
        open(0);
        popup(R.id.btLompatiLevel).performClick();
        idle();
        assertEquals("Jumlah koin tidak cukup", ShadowToast.getTextOfLatestToast());
        assertEquals(2, coins());
        assertEquals(0, PreferenceStore.getInt(app, "0_level", 0));
    }

    @Test
    public void quickHintAsksOnceThenCostsACoinALetter() {
        // With 2 coins, the first hint asks and costs 1, the second goes straight in and costs 1,
        // and the third finds 0 and offers the video.
        PreferenceStore.putInt(app, "jumlah_koin", 2);
        open(0);
        String answer = RiddleData.riddleAnswers[0].toUpperCase();
        View hint = game.findViewById(R.id.llHelp);
        hint.performClick();
        idle();
        assertEquals("Petunjuk", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, coins());
        assertEquals(answer.substring(0, 1), slots().get(0).getText().toString());

        hint.performClick();
        idle();
        assertEquals(0, coins());
        assertEquals(answer.substring(1, 2), slots().get(1).getText().toString());

        hint.performClick();
        idle();
        assertEquals("Petunjuk Habis", dialogTitle());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.btnWatchAd).getVisibility());
        assertEquals("", slots().get(2).getText().toString());
    }

    @Test
    public void revealTakesAFreeKeyWhenItsLetterIsAlreadyPlaced() {
        PreferenceStore.putInt(app, "0_level", 1); // "bapak": the first A's key is placed when the second is revealed
        open(0);
        // Places B, A and P, so the hint must reveal the A at slot 3 while one A key is already in
        // use.
        type("BAP");
        game.findViewById(R.id.llHelp).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("BAPA", text(slots()));
        // Four letters placed leave 8 of the 12 keys free.
        assertEquals(8, text(keys()).length());

        // Emptying slot 3 and revealing again through the popup must end with the same row and the
        // same 8 free keys.
        slots().get(3).performClick();
        popup(R.id.btBukaHurufAwal).performClick();
        idle();
        assertEquals("BAPA", text(slots()));
        assertEquals(8, text(keys()).length());
    }

    @Test
    public void rewardedVideoAddsTenCoins() {
        // Starts at 0 coins, the case in which the popup's watch button is expected to be visible.
        PreferenceStore.putInt(app, "jumlah_koin", 0);
        open(0);
        idle();
        View watch = popup(R.id.btWatchAd);
        assertEquals(View.VISIBLE, watch.getVisibility());
        watch.performClick();
        idle();
        assertEquals(10, coins());
        assertEquals("10", ((TextView) game.findViewById(R.id.tvHelpCount)).getText().toString());
    }

    @Test
    public void shareAsksFriendsAboutTheQuestion() {
        open(0);
        // This mode shares text, so no permission is requested first and the chooser is the next
        // started activity.
        game.findViewById(R.id.ibShareWithFriends).performClick();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(RiddleData.riddles[0]));
    }

    @Test
    public void backAsksThenLeavesThroughTheInterstitial() {
        open(0);
        idle();
        // Back only shows a question, and the screen finishes only after the positive answer.
        game.onBackPressed();
        idle();
        assertEquals("Apakah anda ingin kembali?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!game.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }
}
