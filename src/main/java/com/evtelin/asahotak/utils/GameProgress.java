/*
 * Every method is static and goes to PreferenceStore on each call, so there is no in-memory copy
 * to keep in step; whatever one call writes is what the next getter reads.
 */
package com.evtelin.asahotak.utils;

import android.content.Context;

import java.util.ArrayList;

/**
 * The spot-the-differences game's state for the level being played, kept in PreferenceStore: the
 * ids of the differences found (stored comma-joined), the helps and chances left, and the size the
 * pictures are shown at. Each getter gives the starting value when nothing is stored: no
 * difference found, START_HELPS helps, START_CHANCES chances, and the pictures' own size of
 * IMAGE_WIDTH x IMAGE_HEIGHT pixels until the game measures the shown one.
 */
public class GameProgress {
    private static final int START_HELPS = 3;
    private static final int START_CHANCES = 5;
    private static final int IMAGE_WIDTH = 320;
    private static final int IMAGE_HEIGHT = 240;

    private static final String FOUND_DIFFS = "perbedaan_found_diffs";
    private static final String HELPS_LEFT = "perbedaan_helps_left";
    private static final String CHANCES_LEFT = "perbedaan_chances_left";
    private static final String IMAGE_WIDTH_KEY = "perbedaan_image_width";
    private static final String IMAGE_HEIGHT_KEY = "perbedaan_image_height";
    /**
     * A prefix only: setLevelDone appends the level text, so level "0" is stored under
     * perbedaan_level_done_0.
     */
    private static final String LEVEL_DONE = "perbedaan_level_done_";

    public static ArrayList<Integer> getFoundDiffs(Context context) {
        ArrayList<Integer> foundDiffs = new ArrayList<Integer>();
        // With nothing stored, "".split(",") gives one empty string, which the check below skips,
        // so the list is empty; "0,2" gives [0, 2].
        for (String id : PreferenceStore.getString(context, FOUND_DIFFS, "").split(",")) {
            if (!id.isEmpty()) {
                // An entry that is not a whole number makes parseInt throw NumberFormatException.
                foundDiffs.add(Integer.parseInt(id));
            }
        }
        return foundDiffs;
    }

    public static int getHelpsLeft(Context context) {
        return PreferenceStore.getInt(context, HELPS_LEFT, START_HELPS);
    }

    public static int getChancesLeft(Context context) {
        return PreferenceStore.getInt(context, CHANCES_LEFT, START_CHANCES);
    }

    public static int getImageWidth(Context context) {
        return PreferenceStore.getInt(context, IMAGE_WIDTH_KEY, IMAGE_WIDTH);
    }

    public static int getImageHeight(Context context) {
        return PreferenceStore.getInt(context, IMAGE_HEIGHT_KEY, IMAGE_HEIGHT);
    }

    /** Back to the starting values for a new level: nothing found, all helps and chances left. */
    public static void resetProgress(Context context) {
        // Only these three values change; the stored picture size and the level-done flags keep
        // their values.
        PreferenceStore.putString(context, FOUND_DIFFS, "");
        PreferenceStore.putInt(context, HELPS_LEFT, START_HELPS);
        PreferenceStore.putInt(context, CHANCES_LEFT, START_CHANCES);
    }

    /** Stores whether the level with that index (as text, "0" for the first) has been finished. */
    public static void setLevelDone(Context context, String level, boolean done) {
        PreferenceStore.putBoolean(context, LEVEL_DONE + level, done);
    }
}
