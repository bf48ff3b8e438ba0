/*
 * Adds no behaviour to ImageView; it exists as a named view type for the layout.
 */
package com.evtelin.asahotak.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture a player taps in the spot-the-differences game, inflated from its layout. The game
 * listens to its touches and calls only ImageView's own members on it.
 */
public class TouchImage extends ImageView {
    public TouchImage(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor, so the view could not be created from
     * XML without it.
     */
    public TouchImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
