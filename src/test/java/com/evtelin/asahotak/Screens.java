package com.evtelin.asahotak;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the tests need from Robolectric's host: the media info a device's player would read, and a
 * screen started the way the app starts it.
 */
public final class Screens {
    private Screens() {
    }

    /** MediaPlayer.create returns null under Robolectric unless the host says what the media is. */
    public static void hostMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Starts a game as Kategori does: its activity with the "indexTebak" extra. */
    public static <T extends Activity> ActivityController<T> game(Class<T> screen, int indexTebak) {
        hostMedia();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("indexTebak", indexTebak);
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
