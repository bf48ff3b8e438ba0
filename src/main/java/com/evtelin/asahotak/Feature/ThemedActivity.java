/*
 * Base activity that themes, sounds and exits the game's screens. setContentView picks a style
 * from the saved theme name before inflating, then tints the status bar from the saved color,
 * while attachBaseContext routes inflation through ViewPump. Leaving runs back press, then
 * showExitDialog, exitWithOptionalAd and finishWithInterstitial. When the interstitial loaded in
 * onCreate is shown, its close callback does the finish, so subclasses must call super.onCreate
 * before any exit path runs. The "showads" and "isSound" preferences switch ads and sounds on or
 * off.
 */
package com.evtelin.asahotak.Feature;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evtelin.asahotak.R;
import com.evtelin.asahotak.utils.AndroidVersion;
import com.evtelin.asahotak.utils.PreferenceStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ThemedActivity extends Activity
{
    private InterstitialAd interstitialAd;
    /**
     * When false, showExitDialog finishes at once with no dialog and no interstitial; subclasses
     * change it through setConfirmExit.
     */
    private boolean confirmExit = true;

    private boolean exitPressed = false;
    /**
     * A second call within 2000 ms of the first finishes the activity. The first call only sets
     * exitPressed and shows a toast, and the posted Runnable clears the flag when the window runs
     * out. The no-argument Handler binds to the calling thread's looper, so call this on the main
     * thread.
     */
    protected void exitOnDoubleBack()
    {
        if (exitPressed){
            finish();
        }
        else {
            exitPressed = true;
            Toast.makeText(this, "Tekan sekali lagi untuk keluar", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context lets ViewPump intercept every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    protected Boolean getBooleanSetting(Context context, String key, Boolean defaultValue)
    {
        return PreferenceStore.getBoolean(context, key, defaultValue);
    }

    protected String getThemeColor() {
        String colorString = PreferenceStore.getString(this, "themeColor", null);
        if (colorString != null)
            return colorString;
        else
            return "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.teal));
    }

    protected String getThemeName() {
        String colorString = PreferenceStore.getString(this, "themeNames", null);
        if (colorString != null)
            return colorString;
        else
            return "teal";
    }

    /**
     * Needs a content view that already holds an AdView with id adView. Visibility is decided only
     * on a load result: a loaded banner shows unless the "showads" setting is off, and a failed
     * load hides it.
     */
    protected void setupBannerAd()
    {
        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(getBooleanSetting(ThemedActivity.this, "showads", true) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The click sound plays even when the dialog is skipped and the activity finishes at once.
        playSound(0);
        showExitDialog();
    }

    protected void exitWithOptionalAd() {
        // With ads enabled the finish may wait until the interstitial is closed.
        if (getBooleanSetting(this, "showads", true)) {
            finishWithInterstitial();
        } else {
            finish();

            // Called right after finish, this swaps in the slide_out animation for the closing
            // transition.
            overridePendingTransition(R.anim.none, R.anim.slide_out);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each creation of the activity requests a fresh interstitial, which
        // finishWithInterstitial can show later.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId( "YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // Closing a shown interstitial is what ends the activity on the ad path, so finish
                // and the exit animation live here rather than after show().
                finish();
                overridePendingTransition(R.anim.none, R.anim.slide_out);
            }

        });
    }

    /**
     * Shows the interstitial if it has loaded and leaves the finish to onAdClosed; otherwise it
     * finishes right away with the same exit animation.
     */
    public void finishWithInterstitial()
    {
        if (interstitialAd.isLoaded() && interstitialAd != null)
            interstitialAd.show();
        else {
            finish();
            overridePendingTransition(R.anim.none, R.anim.slide_out);
        }
    }

    /**
     * Types 0 to 3 play click, yay, error and hit. Any other value plays nothing, and
     * "isSound" (default true) turns all of them off.
     */
    public void playSound(int soundType) {

        // The setting is read on every call, so toggling it takes effect on the next sound.
        if (PreferenceStore.getBoolean(getApplicationContext(), "isSound", true)) {
            if (soundType == 0) {
                // Each call creates its own MediaPlayer, and the completion listener releases that
                // player when its clip ends, so repeated calls do not pile up players.
                MediaPlayer mp = MediaPlayer.create(ThemedActivity.this, R.raw.click);
                mp.setVolume(90, 90);
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } else if (soundType == 1) {
                MediaPlayer mp = MediaPlayer.create(ThemedActivity.this, R.raw.yay);
                mp.setVolume(90, 90);
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } else if (soundType == 2) {
                MediaPlayer mp = MediaPlayer.create(ThemedActivity.this, R.raw.error);
                mp.setVolume(90, 90);
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } else if (soundType == 3) {
                MediaPlayer mp = MediaPlayer.create(ThemedActivity.this, R.raw.hit);
                mp.setVolume(90, 90);
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        }
    }

    protected void setConfirmExit(boolean confirm) {
        confirmExit = confirm;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The theme must be set before super.setContentView inflates the layout, or the inflated
        // views would not take its attributes.
        applyTheme();
        super.setContentView(layoutResID);
        // Status bar colors exist from API 21 on. Color.parseColor throws IllegalArgumentException
        // on a saved string it cannot read.
        if (AndroidVersion.getSdkInt() >= 21)
            setStatusBarColor(getWindow(), Color.parseColor(getThemeColor()));
    }

    @TargetApi(21)
    public void setStatusBarColor(Window window, int statusBarColor)
    {
        if (AndroidVersion.getSdkInt() >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
    }

    protected void applyTheme()
    {
        // Names and styles pair by index. The saved name is compared case-insensitively and the
        // first match wins, so "Teal" selects themeTeal. A name with no match leaves the
        // activity's current theme in place.
        String[] arrayString = {"red","blue","green","yellow","pink","orange","brown","violet","purple","teal"};
        int[] arrayStyle = {R.style.themeRed,R.style.themeBlue,R.style.themeGreen,R.style.themeYellow,R.style.themePink,R.style.themeOrange,R.style.themeBrown,R.style.themeViolet,R.style.themePurple,R.style.themeTeal};
        for (int i=0;i<10;i++)
        {
            if (getThemeName().equalsIgnoreCase(arrayString[i]))
            {
                setTheme(arrayStyle[i]);
                return;
            }
        }

    }

    protected void showExitDialog() {
        // The dialog path can show an interstitial through exitWithOptionalAd; the direct path
        // below never does.
        if (confirmExit) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ThemedActivity.this);

            builder.setMessage("Apakah anda ingin kembali?");
            builder.setPositiveButton("Ya", (dialog, id) -> {
                dialog.dismiss();
                exitWithOptionalAd();
            });
            builder.setNegativeButton("Tidak", (dialog, id) -> {
                dialog.cancel();
            });
            Dialog dialog = builder.create();
            // Only taps outside are ignored; the back key can still cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            finish();

            overridePendingTransition(R.anim.none, R.anim.slide_out);

        }
    }
}
