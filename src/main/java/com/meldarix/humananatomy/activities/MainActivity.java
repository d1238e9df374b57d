/*
 * Shows a grid of twelve tappable tiles, each opening MainSystem with a "key_system" index from 0
 * to 11, and hosts a banner ad plus an interstitial that three of those tiles show once it has
 * loaded. onCreate binds the tiles, builds the interstitial through AnatomyUtils and starts the
 * banner through setupAds; the banner is then paused, resumed and destroyed along with the
 * activity lifecycle. Back presses read a private preference flag to choose between a rating
 * dialog and an exit dialog, and only the rating dialog's Rate button clears that flag. The
 * options menu passes rate, share, feedback and more-apps actions to AnatomyUtils.
 */
package com.meldarix.humananatomy.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meldarix.humananatomy.R;
import com.meldarix.humananatomy.utils.ActivityAdListener;
import com.meldarix.humananatomy.utils.AnatomyUtils;

public class MainActivity extends AppCompatActivity {
    /**
     * Tile containers bound in onCreate from R.id.anato1 through R.id.anato12; tile N sends
     * key_system N-1 to MainSystem.
     */
    private LinearLayout systemLayout1,systemLayout2,systemLayout3,systemLayout4,systemLayout5,systemLayout6,systemLayout7,systemLayout8,systemLayout9,systemLayout10,systemLayout11,systemLayout12;
    private AdView adView;
    /**
     * Kept as a field so the failure callback can resend the same request.
     */
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;

    /**
     * Binds the banner, builds a request tagged with the test device id from resources, attaches a
     * listener and then issues the first load. It must run after setContentView, because the view
     * lookups here and in the callbacks need the inflated layout.
     */
    public void setupAds() {
        adView = (AdView) findViewById(R.id.adView_mainActivity);
        adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.id_device_test))
                .build();
        adView.setAdListener(new ActivityAdListener(this) {
            // Each failure reloads right away with the same request, and nothing counts attempts,
            // so reloading repeats until a load succeeds.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Retry loading the banner after a failure
                adView.loadAd(adRequest);
            }

            // The ad frame stays hidden until a banner has actually arrived; it is then made
            // visible and slid in from the bottom.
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
     * Rating prompt shown on back press while the first-run flag is still true. Rate stores false
     * under "isFirstRunExitAnato" before opening the rating flow, so every later back press goes
     * to showExitDialog instead. Exit finishes the activity without touching the flag, so the
     * rating prompt comes back the next time back is pressed on this screen.
     */
    public void showRatingDialog(){
        String notice = getResources().getString(R.string.rating_confirmation);

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.tvDescription);
        text.setText(notice);
        // Set Dialog Button
        TextView btnRate =  (TextView) dialog.findViewById(R.id.bt_rate);
        TextView btnExit = (TextView) dialog.findViewById(R.id.bt_exit);

        btnRate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the next onBackPressed read already sees false.
                getSharedPreferences("PREFERENCE_EXIT_ANATO", MODE_PRIVATE)
                        .edit()
                        .putBoolean("isFirstRunExitAnato", false)
                        .apply();

                // Rate the app
                AnatomyUtils.rateApp(MainActivity.this);
            }
        });
        // Finishing here leaves the flag at true.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // exit the app
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Confirmation shown once the rating prompt has been answered with Rate. Yes finishes the
     * activity; No only closes the dialog and keeps the user on the tile grid.
     */
    public void showExitDialog(){
        String notice = getResources().getString(R.string.exit_confirmation);

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.tvDescription);
        text.setText(notice);

        // Set Dialog Button
        TextView btnYes =  (TextView) dialog.findViewById(R.id.bt_yes);
        TextView btnNo = (TextView) dialog.findViewById(R.id.bt_no);

        btnYes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // exit the app
                finish();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // close the dialog
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * A missing preference defaults to true, so a fresh install sees the rating dialog first. The
     * superclass handler is not called, so a back press only leaves the screen through a dialog
     * button.
     */
    @Override
    public void onBackPressed() {
        // rate the app onBackpressed
        boolean isFirstRun = getSharedPreferences("PREFERENCE_EXIT_ANATO", MODE_PRIVATE)
                .getBoolean("isFirstRunExitAnato", true);

        if (isFirstRun) {
            showRatingDialog();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_system);

        final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        systemLayout1 = (LinearLayout) findViewById(R.id.anato1);
        systemLayout2 = (LinearLayout) findViewById(R.id.anato2);
        systemLayout3 = (LinearLayout) findViewById(R.id.anato3);
        systemLayout4 = (LinearLayout) findViewById(R.id.anato4);
        systemLayout5 = (LinearLayout) findViewById(R.id.anato5);
        systemLayout6 = (LinearLayout) findViewById(R.id.anato6);
        systemLayout7 = (LinearLayout) findViewById(R.id.anato7);
        systemLayout8 = (LinearLayout) findViewById(R.id.anato8);
        systemLayout9 = (LinearLayout) findViewById(R.id.anato9);
        systemLayout10 = (LinearLayout) findViewById(R.id.anato10);
        systemLayout11 = (LinearLayout) findViewById(R.id.anato11);
        systemLayout12 = (LinearLayout) findViewById(R.id.anato12);

        // Created before the tile listeners so they can use it; each listener that shows it first
        // checks for null and that loading has finished.
        interstitialAd = AnatomyUtils.createInterstitialAd(MainActivity.this);
        setupAds();
        // One Intent is shared by all twelve listeners. putExtra overwrites "key_system" on each
        // click, so the value sent is always that of the tile just tapped; for example, tile 7
        // sends 6.
        final Intent intent = new Intent(MainActivity.this, MainSystem.class);

        // open the main system activity
        systemLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("key_system",0);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        // Tiles 2, 6 and 11 (key_system 1, 5 and 10) also show the interstitial if it is loaded.
        // The ad is shown right after startActivity and the transition override, not before them.
        systemLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("key_system",1);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                // show ads here
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
            }
        });

        systemLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("key_system",2);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        systemLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("key_system",3);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        systemLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("key_system",4);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        systemLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("key_system",5);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                if(interstitialAd != null && interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
            }
        });

        systemLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("key_system",6);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        systemLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("key_system",7);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        systemLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("key_system",8);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        systemLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("key_system",9);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        systemLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("key_system",10);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
            }
        });

        systemLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("key_system",11);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

    }

    /**
     * menu_main supplies the action_* items handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Releases the banner after the superclass teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(adView!=null)
            adView.destroy();
    }

    /**
     * Each recognised item returns true to consume the event, and any other id falls back to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_rate) {
            AnatomyUtils.rateApp(MainActivity.this);
            return true;
        }else if(id == R.id.action_share) {
            AnatomyUtils.shareApp(MainActivity.this);
            return true;
        } else if (id == R.id.action_feedback) {
            AnatomyUtils.sendFeedback(MainActivity.this);
            return true;
        } else if (id == R.id.action_moreapp) {
            AnatomyUtils.openMoreApps(MainActivity.this);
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
        if (adView != null) {
            adView.pause();
        }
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
        if (adView != null) {
            adView.resume();
        }
    }
}
