/*
 * Turns numbered game events into calls on the owning screen's sound player.
 */
package com.evtelin.asahotak.core.settings;

import com.evtelin.asahotak.Feature.ThemedActivity;

/**
 * Word-search feedback through the screen's own sounds: event 0 (a word found) plays the hit
 * sound, 1 (a wrong selection) the error sound, 2 (level complete) nothing, as the screen plays
 * its own. "isSound" turns them off, as for every screen.
 */
public class GameFlowController {
    private final ThemedActivity activity;

    public GameFlowController(ThemedActivity activity) {
        this.activity = activity;
    }

    /**
     * Any code other than 0 or 1 falls through both branches and plays nothing.
     */
    public void onGameEvent(int event) {
        if (event == 0) {
            activity.playSound(3);
        } else if (event == 1) {
            activity.playSound(2);
        }
    }
}
