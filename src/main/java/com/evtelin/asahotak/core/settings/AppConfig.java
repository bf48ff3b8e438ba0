/*
 * Reads the word-search board options from PreferenceStore on every call, so a stored change shows
 * at the next read and nothing is cached here.
 */
package com.evtelin.asahotak.core.settings;

import android.content.Context;

import com.evtelin.asahotak.utils.PreferenceStore;

/**
 * Word-search settings. selectedLevel is the index into RiddleData.categories of the level being
 * played; the board options are stored booleans.
 */
public class AppConfig {
    /**
     * Static, so one value is shared by every AppConfig and by code that reads it before any
     * instance exists; it is not kept in preferences.
     */
    public static int selectedLevel;

    private final Context context;

    public AppConfig(Context context) {
        this.context = context;
    }

    /**
     * Defaults when nothing is stored: reverse matching, snapping and auto scaling on; grid lines
     * and the line colour override off.
     */
    public boolean isOverrideStreakLineColor() {
        return PreferenceStore.getBoolean(context, "isOverrideStreakLineColor", false);
    }

    public boolean isReverseMatching() {
        return PreferenceStore.getBoolean(context, "isReverseMatching", true);
    }

    public boolean isShowGridLine() {
        return PreferenceStore.getBoolean(context, "isShowGridLine", false);
    }

    public boolean isSnapToGrid() {
        return PreferenceStore.getBoolean(context, "isSnapToGrid", true);
    }

    public boolean isAutoScaleBoard() {
        return PreferenceStore.getBoolean(context, "isAutoScaleBoard", true);
    }
}
