/*
 * Opens the store page that lists the maker's apps, through a plain view intent.
 */
package com.evtelin.asahotak.Feature;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the maker's other apps: the store's developer page, as Main's rating button opens the
 * app's own page.
 */
public class Other {

    public static void start(Context context) {
        // If no app on the device handles the view intent, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=evtelin")));
    }
}
