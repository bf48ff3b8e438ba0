/*
 * Makes random colours from one Random shared by every call.
 */
package com.evtelin.asahotak.core.util;

import android.graphics.Color;

import java.util.Random;

/**
 * Colours for the word-search selection lines.
 */
public class ColorUtil {
    private static final Random random = new Random();

    /** A random colour with the given alpha (0 to 255). */
    public static int getColor(int alpha) {
        // nextInt(256) picks each channel from 0 to 255 inclusive.
        return Color.argb(alpha, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }
}
