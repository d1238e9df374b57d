/*
 * Static helpers that build an intent from the package name or string resources and start it from
 * the given activity. A factory also makes the interstitial that both screens share.
 */
package com.meldarix.humananatomy.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldarix.humananatomy.R;

/**
 * Menu actions and the interstitial shared by both screens.
 */
public class AnatomyUtils {
    /** Opens this app's page in the store. */
    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /** Shares the app's name and store link as plain text. */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // Wrapping the send intent in a chooser means the started intent's action is
        // ACTION_CHOOSER, and the send intent rides in its EXTRA_INTENT.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    /** Writes a mail to the feedback address, with the app's name as the subject. */
    public static void sendFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }

    /** Opens the store's list of the publisher's apps. */
    public static void openMoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + activity.getString(R.string.publisher))));
    }

    /** An interstitial that starts loading at once. */
    public static InterstitialAd createInterstitialAd(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        // The device named by id_device_test is marked as a test device. Loading starts before any
        // listener can be set, so callers check isLoaded rather than wait for a load event.
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice(activity.getString(R.string.id_device_test))
                .build());
        return interstitialAd;
    }
}
