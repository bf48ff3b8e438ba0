/*
 * Test helpers for building screens under Robolectric. hostMedia registers media info so media
 * players can be created, and game calls it before building a game activity through its lifecycle
 * with the round-index extra. After a screen has asked for permissions, allowRequestedPermissions
 * answers that request as fully granted.
 */
package com.evtelin.asahotak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

/**
 * What the tests need from Robolectric's host: the media info a device's player would read, a
 * screen started the way the app starts it, and the user's answer to a permission request.
 */
public final class Screens {
    private Screens() {
    }

    /** MediaPlayer.create returns null under Robolectric unless the host says what the media is. */
    public static void hostMedia() {
        // Every data source gets the same MediaInfo (100 and 0 are its duration and preparation
        // delay). The provider is static shadow state, so it must be in place before any screen
        // builds a player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Starts a game as Kategori does: its activity with the "indexTebak" extra. */
    public static <T extends Activity> ActivityController<T> game(Class<T> screen, int indexTebak) {
        // setup() below runs create, start and resume in one go, so the media info has to be
        // registered before the activity is built.
        hostMedia();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("indexTebak", indexTebak);
        // The activity is already resumed and visible when the controller comes back; callers use
        // get() for the activity itself.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The user allows all that the screen last asked for, and the screen gets that result. */
    public static void allowRequestedPermissions(Activity screen) {
        // The screen must already have requested permissions; this reads only the most recent
        // request, not earlier ones.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Calls the activity's own callback directly, with one PERMISSION_GRANTED per requested
        // permission in the same order and the request code the screen used.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
