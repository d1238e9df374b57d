/*
 * Stand-in for the ads SDK's banner: serves no real ad. loadAd shows a plain placeholder bar and
 * reports onAdLoaded, posted to the main looper as the real banner reports from its own thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    /**
     * Only the XML constructor exists, unlike the SDK's AdView, which can also be built from a
     * Context alone.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setMinHeight(120);
            placeholder.setBackgroundColor(Color.DKGRAY);
            placeholder.setTextColor(Color.WHITE);
            addView(placeholder);
            if (listener != null) listener.onAdLoaded();
        });
    }

    /** The placeholder has nothing running to pause. */
    public void pause() {
    }

    public void resume() {
    }

    /** Drops a pending load and the placeholder. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
