/*
 * Base ad listener that keeps the screen it was made for, so a subclass can act on that activity
 * when an ad event arrives.
 */
package com.meldarix.humananatomy.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener belonging to a screen; each screen overrides the events it handles.
 */
public class ActivityAdListener extends AdListener {
    protected final Activity activity;

    public ActivityAdListener(Activity activity) {
        this.activity = activity;
    }
}
