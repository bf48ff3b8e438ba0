/*
 * Opens an asset as a stream and decodes it into a Bitmap in one call.
 */
package com.evtelin.asahotak.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures from the app's assets, such as the two pictures of a spot-the-differences
 * level.
 */
public class ImageLoader {
    /** The picture at that asset path, or null, with the error logged, when it cannot be read. */
    public static Bitmap loadBitmap(Context context, String path) {
        try {
            InputStream is = context.getAssets().open(path);
            // decodeStream returns null rather than throwing when the bytes are not a picture it
            // can decode, so null can come back with no error logged.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (IOException e) {
            // Only an IOException from opening or closing the asset reaches here.
            e.printStackTrace();
            return null;
        }
    }
}
