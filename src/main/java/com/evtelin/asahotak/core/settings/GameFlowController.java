package com.evtelin.asahotak.core.settings;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.evtelin.asahotak.R;
import com.evtelin.asahotak.utils.PreferenceStore;

/**
 * Word-search feedback: event 0 (a word found) plays the hit sound, 1 (a wrong selection) the
 * error sound, 2 (level complete) nothing, as the screen plays its own. "isSound" turns them off.
 */
public class GameFlowController {
    private final Context context;

    public GameFlowController(Context context) {
        this.context = context;
    }

    public void onGameEvent(int event) {
        if (!PreferenceStore.getBoolean(context.getApplicationContext(), "isSound", true)) return;
        if (event == 0) {
            play(R.raw.hit);
        } else if (event == 1) {
            play(R.raw.error);
        }
    }

    private void play(int rawId) {
        MediaPlayer mp = MediaPlayer.create(context, rawId);
        mp.setVolume(90, 90);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }
}
