/*
 * Reads Build.VERSION.SDK_INT on each call, so callers can compare it with platform levels.
 */
package com.evtelin.asahotak.utils;

import android.os.Build;

/**
 * The SDK level of the platform the app runs on.
 */
public class AndroidVersion {

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
