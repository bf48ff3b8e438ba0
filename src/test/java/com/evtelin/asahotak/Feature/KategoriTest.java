/*
 * Checks the category screen Kategori, built with Robolectric after Screens.hostMedia and with
 * levels 12 and 3 preset for modes 0 and 8. Each label shows the saved level over the mode's total
 * and is read again on resume. Each button starts its game with its position as indexTebak. When a
 * game's saved level has reached its total, the button instead shows a "Selesai" dialog whose
 * confirm resets that level to 0.
 */
package com.evtelin.asahotak.Feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evtelin.asahotak.Feature.carikata.GameCariKataActivity;
import com.evtelin.asahotak.R;
import com.evtelin.asahotak.Screens;
import com.evtelin.asahotak.utils.PreferenceStore;
import com.evtelin.asahotak.utils.RiddleData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 11 and 12: the category screen as Main's Play button opens it. */
@RunWith(RobolectricTestRunner.class)
public class KategoriTest {
    /**
     * BUTTONS and SCREENS run in parallel: the button at position i must start SCREENS[i] with
     * indexTebak i, so the two arrays must be reordered together.
     */
    private static final int[] BUTTONS = {R.id.btTebakan, R.id.btTebakSiapaAku, R.id.btTebakKata, R.id.btSusunKata,
            R.id.btAsahOtak, R.id.btTts, R.id.btTebakBenda, R.id.btCariKata, R.id.btCariPerbedaan};
    private static final Class<?>[] SCREENS = {Game.class, Game.class, Game.class, Game.class, Game.class,
            GameTTS.class, GameTebakBenda.class, GameCariKataActivity.class, GameCariPerbedaan.class};

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<Kategori> controller;

    @Before
    public void start() {
        Screens.hostMedia();
        // Preset before setup(), so the first labels already read 12 and 3.
        PreferenceStore.putInt(app, "0_level", 12);
        PreferenceStore.putInt(app, "8_level", 3);
        controller = Robolectric.buildActivity(Kategori.class).setup();
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
    }

    private String label(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void labelsShowLevelOfTotalAndFollowResume() {
        assertEquals("12/" + RiddleData.riddles.length, label(R.id.tvLevelTebakan));
        assertEquals("0/" + RiddleData.descriptiveRiddles.length, label(R.id.tvLevelTebakSiapaAku));
        assertEquals("0/" + RiddleData.keywordHints.length, label(R.id.tvLevelTebakKata));
        assertEquals("0/" + RiddleData.scrambledClues.length, label(R.id.tvLevelSusunKata));
        // The totals for modes 4, 5 and 8 are written here as literal numbers rather than read
        // from RiddleData.
        assertEquals("0/260", label(R.id.tvLevelAsahOtak));
        assertEquals("0/420", label(R.id.tvLevelTTS));
        assertEquals("0/" + RiddleData.objectWords.length, label(R.id.tvLevelTebakBenda));
        assertEquals("0/" + RiddleData.categories.length, label(R.id.tvLevelCariKata));
        assertEquals("3/100", label(R.id.tvLevelCariPerbedaan));

        PreferenceStore.putInt(app, "4_level", 7);
        // Levels are read again on resume, so a changed preference shows up after pause and
        // resume.
        controller.pause().resume();
        assertEquals("7/260", label(R.id.tvLevelAsahOtak));
    }

    @Test
    public void eachButtonStartsItsGameWithItsIndex() {
        for (int i = 0; i < BUTTONS.length; i++) {
            controller.get().findViewById(BUTTONS[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent from its own click.
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(SCREENS[i].getName(), started.getComponent().getClassName());
            assertEquals(i, started.getIntExtra("indexTebak", -1));
        }
    }

    @Test
    public void finishedGameOffersRestartThatResetsItsLevel() {
        PreferenceStore.putInt(app, "5_level", 380); // 40 of the crossword's 420 levels are left
        // 380 is below the total of 420, so the crossword still opens its game.
        controller.pause().resume();
        controller.get().findViewById(R.id.btTts).performClick();
        assertEquals(GameTTS.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // A saved level equal to clueAnswers.length marks mode 4 as finished, so the click shows a
        // dialog and starts nothing.
        PreferenceStore.putInt(app, "4_level", RiddleData.clueAnswers.length);
        controller.pause().resume();
        controller.get().findViewById(R.id.btAsahOtak).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Selesai", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // Confirming resets "4_level" to 0 and refreshes the label at once, without a resume.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PreferenceStore.getInt(app, "4_level", -1));
        assertEquals("0/260", label(R.id.tvLevelAsahOtak));
    }
}
