/*
 * Drives the guess-the-object screen through Robolectric. open() builds it with Screens.game at
 * index 6 and idles the main looper so posted setup work has run. Each test then taps keys, slots,
 * the hint button or the share button, and reads back the views, the latest dialog and the values
 * in PreferenceStore. Coins and progress live under "jumlah_koin" and "6_level", so the assertions
 * check both what is shown and what is stored. Every test must call open() first, because end()
 * tears down the controller it built.
 */
package com.evtelin.asahotak.Feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtelin.asahotak.R;
import com.evtelin.asahotak.Screens;
import com.evtelin.asahotak.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: guess the object, started as Kategori starts it (indexTebak 6); level 1 is "sepeda". */
@RunWith(RobolectricTestRunner.class)
public class GameTebakBendaTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<GameTebakBenda> controller;
    private GameTebakBenda game;

    private void open() {
        controller = Screens.game(GameTebakBenda.class, 6);
        game = controller.get();
        idle();
    }

    @After
    public void end() {
        // This needs a controller, so it relies on every test having called open().
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so effects that a click posts rather than
        // applies at once are in place before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Casts the child to TextView, on the basis that the slot row and both keypad rows hold only
     * TextViews.
     */
    private TextView child(int group, int index) {
        return (TextView) ((ViewGroup) game.findViewById(group)).getChildAt(index);
    }

    private String slots() {
        StringBuilder s = new StringBuilder();
        ViewGroup kolom = game.findViewById(R.id.layout_kolom);
        // Empty slots add nothing, so with three of six slots cleared the result is just the three
        // letters left, for example "EDA".
        for (int i = 0; i < kolom.getChildCount(); i++) s.append(((TextView) kolom.getChildAt(i)).getText());
        return s.toString();
    }

    /** Taps, for each letter, a visible key holding it. */
    private void type(String word) {
        for (char letter : word.toCharArray()) {
            TextView key = null;
            // The twelve keys are six in the top row and six in the bottom row, so i = 7 maps to
            // bottom child 1. The loop does not break, so when a letter sits on two visible keys
            // the later one is tapped.
            for (int i = 0; i < 12; i++) {
                TextView k = i < 6 ? child(R.id.layout_keypad_top, i) : child(R.id.layout_keypad_bottom, i - 6);
                if (k.getVisibility() == View.VISIBLE && k.getText().toString().equals(String.valueOf(letter))) key = k;
            }
            // A letter with no visible key stops the test here instead of being skipped.
            assertNotNull("no key " + letter, key);
            click(key);
        }
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String dialogTitle() {
        return ((TextView) dialog().findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void aLevelShowsItsPictureAndTheRightAnswerWins() {
        open();
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) game.findViewById(R.id.ivSoal)).getDrawable();
        // Checks the loaded picture by its bitmap width, and checks that there is one slot per
        // letter of "sepeda", which is six.
        assertEquals(96, picture.getBitmap().getWidth());
        assertEquals(6, ((ViewGroup) game.findViewById(R.id.layout_kolom)).getChildCount());

        // All six slots filled with the right letters in the wrong order leave the level at 0, so
        // only the exact word is saved.
        type("EPSEDA");
        assertEquals("EPSEDA", slots());
        assertEquals(0, PreferenceStore.getInt(app, "6_level", 0));
        for (int i = 0; i < 3; i++) click(child(R.id.layout_kolom, i)); // tapped slots give keys back
        assertEquals("EDA", slots());
        // New letters go into the emptied slots from the left, so "SEP" turns the three blanks
        // plus "EDA" into "SEPEDA", which wins.
        type("SEP");
        assertEquals("SEPEDA", slots());
        assertEquals(1, PreferenceStore.getInt(app, "6_level", 0));
        // 12 coins after one win fits the 8 left after two one-coin hints below: a start of 10
        // plus a reward of 2.
        assertEquals(12, PreferenceStore.getInt(app, "jumlah_koin", 0));
        assertEquals("Berhasil", dialogTitle());
    }

    @Test
    public void hintRevealsTheNextRightLetterForOneCoin() {
        open();
        click(game.findViewById(R.id.llHelp));
        assertEquals("Petunjuk", dialogTitle());
        // Confirming the first hint's dialog spends a coin and places the first right letter, "S".
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("S", slots());
        click(game.findViewById(R.id.llHelp)); // asks only once
        assertEquals("SE", slots());
        // Two hints at one coin each leave 8, shown on the counter and stored.
        assertEquals("8", ((TextView) game.findViewById(R.id.tvHelpCount)).getText().toString());
        assertEquals(8, PreferenceStore.getInt(app, "jumlah_koin", 0));
    }

    @Test
    public void hintWithoutCoinsOffersAVideo() {
        // With no coins, the hint reveals nothing and offers the video instead, so the slots stay
        // empty.
        PreferenceStore.putInt(app, "jumlah_koin", 0);
        open();
        click(game.findViewById(R.id.llHelp));
        assertEquals("Petunjuk Habis", dialogTitle());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.btnWatchAd).getVisibility());
        assertEquals("", slots());
    }

    @Test
    public void shareSendsAScreenshotOnceStorageIsGranted() {
        open();
        click(game.findViewById(R.id.ibShareWithFriends));
        // The first tap only asks for the storage permission, and nothing is shared until it is
        // granted.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(game).getNextStartedActivity().getAction());
        Screens.allowRequestedPermissions(game);
        // After the grant, the next started activity is a chooser wrapping an ACTION_SEND of a
        // JPEG image stream.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
