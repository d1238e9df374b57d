/*
 * Robolectric tests that drive MainActivity from its launcher intent and check what it starts or
 * shows. Each of the twelve entries opens MainSystem with its index, and an interstitial follows
 * certain entries. The back key walks a rating-then-exit dialog flow, and the toolbar items fire
 * the AnatomyUtils intents. The banner frame appears only after the stub AdView's posted load
 * runs. Most tests launch a fresh activity, and they read ShadowDialog and the started-activity
 * queue straight after each action, because later actions add to both.
 */
package com.meldarix.humananatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.meldarix.humananatomy.activities.MainActivity;
import com.meldarix.humananatomy.activities.MainSystem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The display order of the main screen's entries, shared with MainSystemTest as the expected
     * tab titles; index i is also the key_system extra that entry i sends.
     */
    static final String[] SYSTEMS = {"Skeletal", "Muscular", "Nervous", "Cardiovasc", "Respiratory",
            "Digestive", "Endocrine", "Urinary", "Reproductive", "Lymphatic", "Integument", "Sensory"};

    /** Starts MainActivity as Android does, from the launcher intent. */
    private static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Asserting the launcher component checks that the manifest makes MainActivity the entry
        // point; setup then runs the activity through create, start and resume.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static View entry(MainActivity activity, int index) {
        // Entry views have ids anato1 to anato12, so zero-based index 3 finds anato4, the
        // Cardiovasc entry.
        return activity.findViewById(activity.getResources()
                .getIdentifier("anato" + (index + 1), "id", activity.getPackageName()));
    }

    @Test
    public void eachEntryOpensItsSystem() {
        MainActivity activity = launch().get();
        for (int i = 0; i < 12; i++) {
            View entry = entry(activity, i);
            // The label is each entry's first child, so the layout order inside an entry matters
            // to this test.
            assertEquals(SYSTEMS[i], ((TextView) ((ViewGroup) entry).getChildAt(0)).getText());
            entry.performClick();
            // getNextStartedActivity takes the intent off the queue, so each loop pass sees only
            // its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainSystem.class.getName(), started.getComponent().getClassName());
            // The default of -1 makes a missing extra fail rather than pass as 0.
            assertEquals(i, started.getIntExtra("key_system", -1));
        }
    }

    @Test
    public void interstitialFollowsEntriesOneFiveAndTen() {
        for (int i = 0; i < 12; i++) {
            int before = ShadowDialog.getShownDialogs().size();
            // Every click is made on a newly launched activity, and the dialog count is compared
            // with the count taken before it. Shown interstitials are expected for zero-based
            // entries 1, 5 and 10, the second, sixth and eleventh.
            entry(launch().get(), i).performClick();
            boolean shown = ShadowDialog.getShownDialogs().size() > before;
            assertEquals("entry " + i, i == 1 || i == 5 || i == 10, shown);
        }
    }

    @Test
    public void backKeyAsksForRatingUntilRatedThenAsksToExit() {
        MainActivity activity = launch().get();
        activity.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rating_confirmation),
                ((TextView) rating.findViewById(R.id.tvDescription)).getText().toString());
        rating.findViewById(R.id.bt_rate).performClick();
        assertFalse(rating.isShowing());
        assertEquals("market://details?id=com.meldarix.humananatomy",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_confirmation),
                ((TextView) exit.findViewById(R.id.tvDescription)).getText().toString());
        exit.findViewById(R.id.bt_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFromRatingDialogFinishesAndAsksAgainNextTime() {
        MainActivity activity = launch().get();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit).performClick();
        assertTrue(activity.isFinishing());
        activity = launch().get();
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.bt_rate) != null);
    }

    /**
     * The item is looked up through the toolbar's own menu. onOptionsItemSelected must return true
     * for it, and the intent it started is returned for checking.
     */
    private static Intent menu(int id) {
        MainActivity activity = launch().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(activity.onOptionsItemSelected(toolbar.getMenu().findItem(id)));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuRateOpensStorePage() {
        Intent intent = menu(R.id.action_rate);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.meldarix.humananatomy", intent.getDataString());
    }

    @Test
    public void menuShareSendsNameAndLinkThroughChooser() {
        Intent chooser = menu(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Human Anatomy") && text.endsWith("?id=com.meldarix.humananatomy"));
    }

    @Test
    public void menuFeedbackMailsTheFeedbackAddress() {
        Intent intent = menu(R.id.action_feedback);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:feedback@example.com", intent.getDataString());
        assertEquals("Human Anatomy", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void menuMoreAppsSearchesThePublisher() {
        Intent intent = menu(R.id.action_moreapp);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:Meldarix", intent.getDataString());
    }

    @Test
    public void bannerShowsOnceLoadedOnBothScreensAndGoesWithTheActivity() {
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, MainSystem.class)) {
            // Only create runs, so the banner load must be requested in onCreate. The frame stays
            // GONE until idling the main looper runs the stub's posted onAdLoaded. Destroying the
            // activity must destroy the AdView, which removes its single placeholder child.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).create();
            View frame = controller.get().findViewById(R.id.frame_adview);
            assertEquals(View.GONE, frame.getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, frame.getVisibility());
            ViewGroup banner = controller.get().findViewById(R.id.adView_mainActivity);
            assertEquals(1, banner.getChildCount());
            controller.destroy();
            assertEquals(0, banner.getChildCount());
        }
    }
}
