/*
 * Main menu screen that handles play, other games, share, rating, info, sound, colour theme and
 * ranking through one click handler. onCreate binds the views, ticks the swatch for the saved
 * theme, restores the sound setting and starts Play Games sign-in. A successful sign-in stores a
 * LeaderboardsClient in gamesClient, whether it happens silently or through the sign-in screen
 * returning to onActivityResult. On each resume while gamesClient is set, SubmitScoreTask adds up
 * the nine per-game level counters and submits the total to the leaderboard. A theme choice is
 * saved as "themeColor" and "themeNames", then drawn by applyThemeColors.
 */
package com.evtelin.asahotak.Feature;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtelin.asahotak.R;
import com.evtelin.asahotak.utils.AndroidVersion;
import com.evtelin.asahotak.utils.PreferenceStore;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class Main extends ThemedActivity implements View.OnClickListener {
    /**
     * The Play and Other buttons, whose backgrounds follow the chosen theme.
     */
    private TextView btPlayButton;
    private TextView otherButton;
    private ImageButton soundButton;
    /**
     * The ten theme swatches. resetThemeButtons blanks all of them and the caller then ticks one.
     */
    private ImageButton redButton;
    private ImageButton blueButton;
    private ImageButton greenButton;
    private ImageButton yellowButton;
    private ImageButton pinkButton;
    private ImageButton orangeButton;
    private ImageButton brownButton;
    private ImageButton violetButton;
    private ImageButton purpleButton;
    private ImageButton tealButton;
    /**
     * Bottom bar whose background is repainted with the theme colour.
     */
    private LinearLayout bottomLayout;

    /**
     * Set only after a successful sign-in and cleared when sign-in fails. onResume submits scores
     * only while it is non-null.
     */
    private LeaderboardsClient gamesClient;
    /**
     * Built in onCreate. signIn and the Ranking button both call it, so they depend on onCreate
     * having set it first.
     */
    private GoogleSignInClient signInClient;

    /**
     * Called from both the silent sign-in callback and onActivityResult, so either path enables
     * score submission.
     */
    private void onSignedIn(GoogleSignInAccount googleSignInAccount) {
        // Mendapatkan klien games dari GoogleSignInAccount
        gamesClient = Games.getLeaderboardsClient(this, googleSignInAccount);
    }

    // Metode untuk menangani pengguna yang keluar
    private void onSignedOut() {
        // With no client, onResume skips score submission.
        gamesClient = null;
    }

    // Metode untuk memeriksa status masuk pengguna saat aplikasi dimulai
    private void signIn() {
        // Get last signed in account
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

        // No cached account means the interactive sign-in screen is needed. Its result comes back
        // to onActivityResult under request code 9001.
        if (account == null) {
            // Start the sign-in intent
            Intent signInIntent = signInClient.getSignInIntent();
            startActivityForResult(signInIntent, 9001);
        } else {
            // Signed in before: refresh the account silently
            signInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    // A failed silent sign-in clears gamesClient and does not fall back to the
                    // sign-in screen. The Ranking button can start that screen later.
                    if (task.isSuccessful()) {
                        onSignedIn(task.getResult());
                    } else {
                        onSignedOut();
                    }
                }
            });
        }
    }

    /**
     * Maps a swatch index from 0 to 9 to a colour resource and saves it as a hex string under
     * "themeColor" and a name under "themeNames", then repaints. An opaque colour such as
     * 0xFF2196F3 becomes "#ff2196f3", which Color.parseColor reads as alpha, red, green and blue.
     * Any other index returns right after resetThemeButtons, leaving no swatch ticked and nothing
     * saved.
     */
    private void applyTheme(int indexTheme) {
        resetThemeButtons();

        String themeColorHex = "";
        String themeName = "";

        switch (indexTheme) {
            case 0:
                themeColorHex = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.dc_red));
                PreferenceStore.putString(this, "themeColor", themeColorHex);
                themeName = "red";
                break;
            case 1:
                themeColorHex = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.dc_blue));
                PreferenceStore.putString(this, "themeColor", themeColorHex);
                themeName = "blue";
                break;
            case 2:
                themeColorHex = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.dc_green));
                PreferenceStore.putString(this, "themeColor", themeColorHex);
                themeName = "green";
                break;
            case 3:
                themeColorHex = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.dc_yellow));
                PreferenceStore.putString(this, "themeColor", themeColorHex);
                themeName = "yellow";
                break;
            case 4:
                themeColorHex = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.dc_pink));
                PreferenceStore.putString(this, "themeColor", themeColorHex);
                themeName = "pink";
                break;
            case 5:
                themeColorHex = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.orange));
                PreferenceStore.putString(this, "themeColor", themeColorHex);
                themeName = "orange";
                break;
            case 6:
                themeColorHex = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorDarkBrown));
                PreferenceStore.putString(this, "themeColor", themeColorHex);
                themeName = "brown";
                break;
            case 7:
                themeColorHex = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.violet));
                PreferenceStore.putString(this, "themeColor", themeColorHex);
                themeName = "violet";
                break;
            case 8:
                themeColorHex = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.purple));
                PreferenceStore.putString(this, "themeColor", themeColorHex);
                themeName = "purple";
                break;
            case 9:
                themeColorHex = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.teal));
                PreferenceStore.putString(this, "themeColor", themeColorHex);
                themeName = "teal";
                break;
            default:
                return;
        }

        // Written after the switch, so the saved name and saved colour come from the same choice.
        PreferenceStore.putString(this, "themeNames", themeName);
        applyThemeColors(themeName, themeColorHex);
    }

    /**
     * Builds a new leaderboard client from the last signed-in account instead of using
     * gamesClient, and asks for the screen of the configured leaderboard id. The screen opens only
     * on success, since no failure listener is attached. Request code 9004 is not handled in
     * onActivityResult.
     */
    private void showLeaderboard() {
        // Mendapatkan referensi ke Leaderboards client
        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .getLeaderboardIntent(getString(R.string.leaderboard_id))
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, 9004);
                    }
                });
    }


    /**
     * Mirrors the "isSound" preference. It is loaded in onCreate and flipped by the sound button.
     */
    private boolean soundOn = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the sign-in request code is handled; the results of the share chooser (1) and the
        // leaderboard (9004) are ignored. getResult throws ApiException when sign-in failed or was
        // cancelled, and that path clears gamesClient.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                onSignedIn(task.getResult(ApiException.class));
            } catch (ApiException e) {
                onSignedOut();
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btShare) {
            // Sends the store link as plain text through a chooser titled "Share via".
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
            shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.evtelin.asahotak&hl=id");
            startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 1);
        } else if (v.getId() == R.id.btRating) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.evtelin.asahotak&hl=id")));
        } else if (v.getId() == R.id.ibSound) {
            // Flips the flag and its icon, then saves the new value so onCreate restores it on the
            // next launch.
            if (soundOn) {
                soundOn = false;
                soundButton.setImageResource(R.drawable.ic_nosound);
            } else {
                soundOn = true;
                soundButton.setImageResource(R.drawable.ic_sound);
            }
            PreferenceStore.putBoolean(Main.this, "isSound", soundOn);
        } else if (v.getId() == R.id.btInfo) {
            // A dismissible dialog with the app name and version text; its OK button does nothing
            // beyond closing it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            String message = "Version Name : v1.1.3" + "\nVersion Code : " + "22";
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alert11 = builder.create();
            alert11.show();
        } else if (v.getId() == R.id.btOther) {
            // Of all the buttons, only Other and Play play the click sound and shake before moving
            // on.
            playSound(0);
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            Other.start(this);
        } else if (v.getId() == R.id.btPlay) {
            playSound(0);
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            Kategori.start(this);
        } else if (v.getId() == R.id.btRanking) {
            // Check if user is signed in
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            if (account == null) {
                // If not signed in, start sign-in flow
                Intent signInIntent = signInClient.getSignInIntent();
                startActivityForResult(signInIntent, 9001);
            } else {
                // If signed in, show leaderboard
                showLeaderboard();
            }
        } else if (v.getId() == R.id.ibRed) {
            // Each swatch passes its index from 0 to 9, and this order must match the switch in
            // applyTheme.
            applyTheme(0);
        } else if (v.getId() == R.id.ibBlue) {
            applyTheme(1);
        } else if (v.getId() == R.id.ibGreen) {
            applyTheme(2);
        } else if (v.getId() == R.id.ibYellow) {
            applyTheme(3);
        } else if (v.getId() == R.id.ibPink) {
            applyTheme(4);
        } else if (v.getId() == R.id.ibOrange) {
            applyTheme(5);
        } else if (v.getId() == R.id.ibBrown) {
            applyTheme(6);
        } else if (v.getId() == R.id.ibViolet) {
            applyTheme(7);
        } else if (v.getId() == R.id.ibPurple) {
            applyTheme(8);
        } else if (v.getId() == R.id.ibTeal) {
            applyTheme(9);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main);
        // Starts the ads SDK on this first screen with an empty completion callback. The category
        // screen loads its banner later.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        this.bottomLayout = findViewById(R.id.llBottomLayout);
        this.soundButton = findViewById(R.id.ibSound);
        this.btPlayButton = findViewById(R.id.btPlay);
        this.otherButton = findViewById(R.id.btOther);
        this.redButton = findViewById(R.id.ibRed);
        this.blueButton = findViewById(R.id.ibBlue);
        this.brownButton = findViewById(R.id.ibBrown);
        this.greenButton = findViewById(R.id.ibGreen);
        this.orangeButton = findViewById(R.id.ibOrange);
        this.pinkButton = findViewById(R.id.ibPink);
        this.purpleButton = findViewById(R.id.ibPurple);
        this.tealButton = findViewById(R.id.ibTeal);
        this.yellowButton = findViewById(R.id.ibYellow);
        this.violetButton = findViewById(R.id.ibViolet);

        // Blanks every swatch, then the chained conditional picks the one whose colour matches the
        // saved theme name, ignoring case, and ticks it. A name that matches none ticks red.
        this.resetThemeButtons();

        (getThemeName().equalsIgnoreCase("red") ? this.redButton :
                getThemeName().equalsIgnoreCase("blue") ? this.blueButton :
                        getThemeName().equalsIgnoreCase("green") ? this.greenButton :
                                getThemeName().equalsIgnoreCase("yellow") ? this.yellowButton :
                                        getThemeName().equalsIgnoreCase("pink") ? this.pinkButton :
                                                getThemeName().equalsIgnoreCase("orange") ? this.orangeButton :
                                                        getThemeName().equalsIgnoreCase("brown") ? this.brownButton :
                                                                getThemeName().equalsIgnoreCase("violet") ? this.violetButton :
                                                                        getThemeName().equalsIgnoreCase("purple") ? this.purpleButton :
                                                                                getThemeName().equalsIgnoreCase("teal") ? this.tealButton : this.redButton)
                .setImageResource(R.drawable.done);

        // Sound defaults to on when the preference was never written.
        this.soundOn = PreferenceStore.getBoolean(this, "isSound", true);
        this.soundButton.setImageResource(this.soundOn ? R.drawable.ic_sound : R.drawable.ic_nosound);

        // Inisialisasi signInClient
        signInClient = GoogleSignIn.getClient(
                this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build()
        );

        // Sign-in is attempted every time this screen is created.
        signIn();
    }

    /**
     * Blanks all ten swatches so that only the one ticked afterwards stays marked.
     */
    private void resetThemeButtons() {
        this.violetButton.setImageResource(android.R.color.transparent);
        this.yellowButton.setImageResource(android.R.color.transparent);
        this.tealButton.setImageResource(android.R.color.transparent);
        this.purpleButton.setImageResource(android.R.color.transparent);
        this.pinkButton.setImageResource(android.R.color.transparent);
        this.orangeButton.setImageResource(android.R.color.transparent);
        this.greenButton.setImageResource(android.R.color.transparent);
        this.brownButton.setImageResource(android.R.color.transparent);
        this.blueButton.setImageResource(android.R.color.transparent);
        this.redButton.setImageResource(android.R.color.transparent);
    }

    /**
     * The status bar takes the color argument, while the bottom bar uses getThemeColor(). The
     * swatch for themeName gets the tick, and Play and Other get that colour's rounded background;
     * an unknown name is drawn as red. It does not clear other ticks itself, so callers run
     * resetThemeButtons first.
     */
    public void applyThemeColors(String themeName, String color) {
        // The status bar colour is only set on API level 21 and above.
        if (AndroidVersion.getSdkInt() >= 21) {
            setStatusBarColor(getWindow(), Color.parseColor(color));
        }
        this.bottomLayout.setBackgroundColor(Color.parseColor(this.getThemeColor()));
        if (themeName.equalsIgnoreCase("red")) {
            this.redButton.setImageResource(R.drawable.done);
            this.btPlayButton.setBackgroundResource(R.drawable.round_red);
            this.otherButton.setBackgroundResource(R.drawable.round_red);
        } else if (themeName.equalsIgnoreCase("blue")) {
            this.blueButton.setImageResource(R.drawable.done);
            this.btPlayButton.setBackgroundResource(R.drawable.round_blue);
            this.otherButton.setBackgroundResource(R.drawable.round_blue);
        } else if (themeName.equalsIgnoreCase("green")) {
            this.greenButton.setImageResource(R.drawable.done);
            this.btPlayButton.setBackgroundResource(R.drawable.round_green);
            this.otherButton.setBackgroundResource(R.drawable.round_green);
        } else if (themeName.equalsIgnoreCase("yellow")) {
            this.yellowButton.setImageResource(R.drawable.done);
            this.btPlayButton.setBackgroundResource(R.drawable.round_yellow);
            this.otherButton.setBackgroundResource(R.drawable.round_yellow);
        } else if (themeName.equalsIgnoreCase("pink")) {
            this.pinkButton.setImageResource(R.drawable.done);
            this.btPlayButton.setBackgroundResource(R.drawable.round_pink);
            this.otherButton.setBackgroundResource(R.drawable.round_pink);
        } else if (themeName.equalsIgnoreCase("orange")) {
            this.orangeButton.setImageResource(R.drawable.done);
            this.btPlayButton.setBackgroundResource(R.drawable.round_orange);
            this.otherButton.setBackgroundResource(R.drawable.round_orange);
        } else if (themeName.equalsIgnoreCase("brown")) {
            this.brownButton.setImageResource(R.drawable.done);
            this.btPlayButton.setBackgroundResource(R.drawable.round_brown);
            this.otherButton.setBackgroundResource(R.drawable.round_brown);
        } else if (themeName.equalsIgnoreCase("violet")) {
            this.violetButton.setImageResource(R.drawable.done);
            this.btPlayButton.setBackgroundResource(R.drawable.round_violet);
            this.otherButton.setBackgroundResource(R.drawable.round_violet);
        } else if (themeName.equalsIgnoreCase("purple")) {
            this.purpleButton.setImageResource(R.drawable.done);
            this.btPlayButton.setBackgroundResource(R.drawable.round_purple);
            this.otherButton.setBackgroundResource(R.drawable.round_purple);
        } else if (themeName.equalsIgnoreCase("teal")) {
            this.tealButton.setImageResource(R.drawable.done);
            this.btPlayButton.setBackgroundResource(R.drawable.round_teal);
            this.otherButton.setBackgroundResource(R.drawable.round_teal);
        } else {
            this.redButton.setImageResource(R.drawable.done);
            this.btPlayButton.setBackgroundResource(R.drawable.round_red);
            this.otherButton.setBackgroundResource(R.drawable.round_red);
        }
    }

    @Override
    protected void onResume() {
        // Mendapatkan skor akhir dari gim
        super.onResume();

        try {
            // Submission is skipped until a sign-in has set gamesClient. Because sign-in completes
            // asynchronously, after a fresh launch the first submission may come only on a later
            // resume.
            if(gamesClient != null) {
                new SubmitScoreTask().execute();
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Adds up the nine level counters off the main thread and submits the total on the main
     * thread. Each execute() call needs a new instance, because an AsyncTask can run only once.
     */
    private class SubmitScoreTask extends AsyncTask<String, Void, Integer> {
        public SubmitScoreTask() {}

        @Override
        protected Integer doInBackground(String... params) {
            int totalScore = 0;

            try {
                // Indexes 0 to 8 are the nine game keys used by the category screen. For example,
                // levels of 3 and 5 with zeros elsewhere give a score of 8.
                for (int i = 0; i <= 8; i++) {
                    // Mendapatkan nilai dari PreferenceStore dan menambahkannya ke total skor
                    totalScore += PreferenceStore.getInt(getApplicationContext(), i + "_level", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On an exception the sum collected so far is returned.
                return totalScore;
            }

            return totalScore;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Memperbarui papan peringkat dengan skor pengguna
            if (result > 0) {
                Games.getLeaderboardsClient(Main.this, GoogleSignIn.getLastSignedInAccount(Main.this))
                        .submitScore(getString(R.string.leaderboard_id), result);
            }
        }
    }
}
