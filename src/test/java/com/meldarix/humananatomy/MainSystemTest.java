/*
 * Robolectric tests for MainSystem, which shows one tab and page per body system and opens on the
 * system passed in key_system. Reading the page idles the main looper and then finds the fragment
 * the pager marks as visible. Leaving from the screen opened on system 3 or 8 shows the
 * interstitial and waits for it to close before finishing; leaving from other screens finishes at
 * once with a slide-out animation.
 */
package com.meldarix.humananatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.meldarix.humananatomy.activities.MainSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainSystemTest {
    /** Starts MainSystem as MainActivity does. */
    private static MainSystem open(int system) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSystem.class);
        // The key_system extra carries the same zero-based index that MainActivity sends for each
        // entry.
        return Robolectric.buildActivity(MainSystem.class, intent.putExtra("key_system", system)).setup().get();
    }

    private static TabLayout.Tab tab(MainSystem activity, int index) {
        return ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index);
    }

    /** The text of the page the pager shows: its fragment is the one visible to the user. */
    private static String page(MainSystem activity) {
        // Idling lets the pager attach its fragments before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The pager sets the user-visible hint only on the current page's fragment, so the
            // first match is the page on screen; null means no page is attached.
            if (fragment.getUserVisibleHint()) {
                return ((TextView) fragment.getView()).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void opensOnItsSystemAndTabsSwitchPages() {
        MainSystem activity = open(3);
        assertEquals(12, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        for (int i = 0; i < 12; i++) {
            assertEquals(MainActivityTest.SYSTEMS[i], tab(activity, i).getText().toString());
            // Of the twelve tabs, only tab 3, the one passed in, starts selected.
            assertEquals(i == 3, tab(activity, i).isSelected());
        }
        assertEquals("Cardiovasc", page(activity));
        tab(activity, 0).select();
        assertEquals("Skeletal", page(activity));
        assertTrue(tab(activity, 0).isSelected());
        assertFalse(tab(activity, 3).isSelected());
    }

    @Test
    public void opensOnFirstSystemWithoutExtras() {
        // With no extras the screen falls back to system 0.
        MainSystem activity = Robolectric.buildActivity(MainSystem.class).setup().get();
        assertEquals("Skeletal", page(activity));
        assertTrue(tab(activity, 0).isSelected());
    }

    @Test
    public void leavingFromTabsThreeAndEightWaitsForTheInterstitial() {
        MainSystem activity = open(3);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Dialog ad = ShadowDialog.getLatestDialog();
        // Dismissing the stub interstitial reports onAdClosed, and the activity must finish only
        // then, entering with anim_slide_in_right.
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.anim_slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        activity = open(8);
        // The toolbar's home button must behave as back: it shows the interstitial and does not
        // finish.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingFromOtherTabsFinishesAtOnce() {
        MainSystem activity = open(0);
        // The screen opened on system 0 and then switched to tab 3 finishes at once. The
        // interstitial therefore follows the system the screen was opened with, not the tab
        // selected on leaving.
        tab(activity, 3).select();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.anim_slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
