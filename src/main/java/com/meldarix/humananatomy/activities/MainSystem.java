/*
 * Shows twelve tabs, one per entry in tabTitles, backed by a ViewPager whose SectionPagerAdapter
 * is given the tab count, and opens on the tab index passed as "key_system". The pager and tab
 * strip are linked both ways: swipes update the selected tab through
 * TabLayoutOnPageChangeListener, and tab taps move the pager. The banner is set up the same way as
 * on the tile grid, and an interstitial may be shown on leaving if the screen was opened on index
 * 3 or 8. The toolbar Up button and the system back button both go through onBackPressed, which
 * adds a slide-right exit transition.
 */
package com.meldarix.humananatomy.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meldarix.humananatomy.R;
import com.meldarix.humananatomy.adapter.SectionPagerAdapter;
import com.meldarix.humananatomy.utils.ActivityAdListener;
import com.meldarix.humananatomy.utils.AnatomyUtils;

public class MainSystem extends AppCompatActivity {
    /**
     * Set once in onCreate from the intent and not updated by tab changes, so onBackPressed tests
     * the tab the screen opened on, not the one being viewed.
     */
    private int initialTab = 0;
    /**
     * Order matches the key_system index sent by the tile grid: index 0 is "Skeletal", 3 is
     * "Cardiovasc" and 8 is "Reproductive".
     */
    private String[] tabTitles = new String[]{"Skeletal","Muscular","Nervous","Cardiovasc","Respiratory","Digestive","Endocrine","Urinary","Reproductive","Lymphatic","Integument","Sensory"};
    private AdView adView;
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;

    /**
     * Binds the banner and requests it with the test device id; each failure reloads, and the
     * frame is revealed with a bottom slide-in once an ad loads. It must run after setContentView.
     */
    public void setupAds() {
        adView = (AdView) findViewById(R.id.adView_mainActivity);
        adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.id_device_test))
                .build();
        adView.setAdListener(new ActivityAdListener(this) {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Retry loading the banner after a failure
                adView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {
                final FrameLayout adFrame = (FrameLayout) findViewById(R.id.frame_adview);
                adFrame.setVisibility(View.VISIBLE);
                adFrame.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
            }
        });
        if(adView != null) {
            // Lets load our first ad!
            adView.loadAd(adRequest);
        }
    }

    /**
     * If the start index is 3 or 8 and an interstitial is loaded, the ad is shown and the screen
     * finishes only when the ad closes. Otherwise, and for every other index, default back
     * handling runs with the slide-right transition.
     */
    @Override
    public void onBackPressed() {
        // when leaving from tab 3 or 8, show an interstitial first if one is ready
        if((initialTab == 3) || (initialTab == 8)){
            if(interstitialAd != null && interstitialAd.isLoaded()){
                interstitialAd.show();
                // finish runs inside onAdClosed, so the screen stays open behind the ad until it
                // is dismissed.
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    }
                });
            } else{
                super.onBackPressed();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        }else {

            super.onBackPressed();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Add one tab per body system
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[3]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[4]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[5]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[6]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[7]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[8]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[9]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[10]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[11]));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Created before setupAds and before reading the intent; onBackPressed is the only place
        // it is shown.
        interstitialAd = AnatomyUtils.createInterstitialAd(MainSystem.this);
        setupAds();

        // scroll to correct tab based on the input key
        Bundle bundle = getIntent().getExtras();
        // Without extras initialTab stays 0, the first tab, and getInt also returns 0 when the key
        // is absent.
        if (bundle != null) {
            initialTab = bundle.getInt("key_system", 0);
        }

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The page count comes from the tab count, 12 here, so the adapter gets one page per tab
        // added above.
        final SectionPagerAdapter adapter = new SectionPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Runs after setAdapter and jumps to the requested system; for example, key_system 5 opens
        // "Digestive".
        viewPager.setCurrentItem(initialTab);
        // Tab taps move the pager; unselecting and reselecting need no action.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(adView!=null)
            adView.destroy();
    }

    /**
     * The toolbar Up arrow enabled in onCreate calls onBackPressed, so the interstitial rule and
     * the exit transition apply to it too.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the banner while the activity is not in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(adView!=null)
            adView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Resumes the banner paused in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(adView!=null)
            adView.resume();
    }

}
