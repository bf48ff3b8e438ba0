/*
 * Tests the home screen Main, launched from the package's launcher intent after Screens.hostMedia,
 * with AsyncTasks run inline. Tests preset theme, sound and levels in PreferenceStore, launch,
 * then click buttons and check started intents, dialogs, toasts, button drawables and saved
 * preferences. Sign-in goes through an activity-for-result request with code 9001, which
 * signInResult() answers. Once signed in, the ranking button starts a request with code 9004, and
 * resume submits the level sum to LeaderboardsClient.
 */
package com.evtelin.asahotak.Feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageButton;

import com.evtelin.asahotak.Application;
import com.evtelin.asahotak.R;
import com.evtelin.asahotak.Screens;
import com.evtelin.asahotak.utils.PreferenceStore;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home screen's jobs (1-10 of jobs.md), with Main started from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Main> controller;
    private Main main;

    /** Sign-in and leaderboard stand-ins keep their state for the process: each test starts clean. */
    @Before
    @After
    public void signedOut() {
        GoogleSignIn.signOut();
        LeaderboardsClient.clear();
    }

    @After
    public void tearDown() {
        // The null check covers a test that fails before launch() has assigned the controller.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void launch() {
        Screens.hostMedia();
        // Runnable::run executes each AsyncTask at once on the calling thread, so its work is done
        // when setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The intent comes from the package manager, so Main is built with the same intent the
        // launcher would send.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(Main.class, launcher).setup();
        main = controller.get();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest activity the screen started (Robolectric hands them out newest first). */
    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    private ShadowActivity.IntentForResult startedForResult() {
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private int imageOf(int id) {
        // Compares icons by the resource id the drawable was created from, not by pixels.
        return shadowOf(((ImageButton) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void signInResult(Intent result) {
        // Takes the pending for-result request and checks it has the sign-in code before answering
        // it.
        ShadowActivity.IntentForResult request = startedForResult();
        assertEquals(9001, request.requestCode);
        // A null result is delivered as RESULT_CANCELED, and anything else as RESULT_OK carrying
        // that intent.
        shadowOf(main).receiveResult(request.intent,
                result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsSavedThemeAndSoundAndAsksSignIn() {
        PreferenceStore.putString(app, "themeNames", "green");
        PreferenceStore.putBoolean(app, "isSound", false);
        launch();

        assertTrue(app instanceof Application);
        assertEquals(R.drawable.done, imageOf(R.id.ibGreen));
        assertNotEquals(R.drawable.done, imageOf(R.id.ibTeal));
        assertEquals(R.drawable.ic_nosound, imageOf(R.id.ibSound));
        // Signed out at launch, Main asks for sign-in straight away.
        assertEquals(9001, startedForResult().requestCode);
    }

    @Test
    public void playOpensKategori() {
        launch();
        click(R.id.btPlay);
        assertEquals(Kategori.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void otherOpensTheMakersPage() {
        launch();
        click(R.id.btOther);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().contains("developer?id=evtelin"));
    }

    @Test
    public void shareAndRateUseTheStoreLink() {
        launch();
        click(R.id.btShare);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.evtelin.asahotak"));

        click(R.id.btRating);
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().contains("details?id=com.evtelin.asahotak"));
    }

    @Test
    public void infoShowsTheVersion() {
        launch();
        click(R.id.btInfo);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The info dialog's message carries the version name.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("v1.1.3"));
    }

    @Test
    public void soundToggleIsSavedAndSilencesClicks() {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created, so the count shows whether a click played a sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        launch();

        click(R.id.btPlay);
        assertEquals(1, players.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the 100 ms tone plays to its end
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState()); // and is released

        click(R.id.ibSound);
        assertFalse(PreferenceStore.getBoolean(app, "isSound", true));
        assertEquals(R.drawable.ic_nosound, imageOf(R.id.ibSound));
        click(R.id.btPlay);
        // With sound off, a second Play click creates no new player, so the count stays at 1.
        assertEquals(1, players.size());
    }

    @Test
    public void themeIsSavedMarkedAndUsedByLaterScreens() {
        launch();
        click(R.id.ibGreen);

        assertEquals("green", PreferenceStore.getString(app, "themeNames", null));
        // The stored colour is "#" plus the hex of the colour int, alpha included. An opaque
        // colour gives eight digits starting with "ff", which Color.parseColor reads back to the
        // same int.
        String color = "#" + Integer.toHexString(app.getColor(R.color.dc_green));
        assertEquals(color, PreferenceStore.getString(app, "themeColor", null));
        assertEquals(R.drawable.done, imageOf(R.id.ibGreen));
        assertNotEquals(R.drawable.done, imageOf(R.id.ibTeal));
        assertEquals(Color.parseColor(color), main.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor(color),
                ((ColorDrawable) main.findViewById(R.id.llBottomLayout).getBackground()).getColor());

        ActivityController<Kategori> kategori = Robolectric.buildActivity(Kategori.class).setup();
        // A screen opened later picks up the saved choice as its theme style.
        assertEquals(R.style.themeGreen, (int) shadowOf(kategori.get()).callGetThemeResId());
        kategori.pause().stop().destroy();
    }

    @Test
    public void rankingSignsInThenShowsTheLeaderboard() {
        launch();
        click(R.id.btRanking);
        // The first ranking click, while signed out, starts sign-in. Answering it with an account
        // signs in, so the second click starts the request with code 9004.
        signInResult(new Intent().putExtra("account", "pemain"));

        click(R.id.btRanking);
        assertEquals(9004, startedForResult().requestCode);
    }

    @Test
    public void cancelledSignInLeavesTheAppSignedOut() {
        PreferenceStore.putInt(app, "3_level", 4);
        launch();
        // Pausing before the result and resuming after it makes the resume work run with the new
        // sign-in state.
        controller.pause();
        signInResult(null);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        // A cancelled sign-in submits nothing, even with a level saved, and the next ranking click
        // asks again.
        assertEquals(0, LeaderboardsClient.best(main.getString(R.string.leaderboard_id)));
        click(R.id.btRanking);
        assertEquals(9001, startedForResult().requestCode);
    }

    @Test
    public void resumeSubmitsTheSumOfAllLevels() {
        PreferenceStore.putInt(app, "0_level", 10);
        PreferenceStore.putInt(app, "5_level", 5);
        PreferenceStore.putInt(app, "8_level", 3);
        launch();
        controller.pause();
        signInResult(new Intent().putExtra("account", "pemain"));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        // Resume submits the sum of the saved levels: 10 + 5 + 3 = 18.
        assertEquals(18, LeaderboardsClient.best(main.getString(R.string.leaderboard_id)));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        launch();
        main.onBackPressed();
        assertEquals("Tekan sekali lagi untuk keluar", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // 2001 ms is past the two-second window, so the next press only shows the toast again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // This press comes within two seconds of the last one, so the screen finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
