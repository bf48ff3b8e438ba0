/*
 * Runs one level of a word-search game: letters are picked on a LetterBoard, and found words are
 * struck through in a FlowLayout list. onCreate reads the saved level for the game index passed as
 * "indexTebak". It splits that level's RiddleData.categories entry on ':' into two ints for
 * presenter.loadGame plus a title, and hands itself to the presenter, which drives the screen
 * through the GameCariKataView callbacks. A finished selection goes to logic.answerWord, and
 * results arrive in onWordChecked. onLevelComplete saves progress and bonus hints, then relaunches
 * this activity for the next level, and a rewarded video adds ten hints.
 */
package com.evtelin.asahotak.Feature.carikata;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtelin.asahotak.Application;
import com.evtelin.asahotak.Feature.ThemedActivity;
import com.evtelin.asahotak.Feature.carikata.presenter.GameCariKataPresenter;
import com.evtelin.asahotak.Lib.presentation.custom.BoardElement;
import com.evtelin.asahotak.Lib.presentation.custom.LetterBoard;
import com.evtelin.asahotak.Lib.presentation.custom.layout.FlowLayout;
import com.evtelin.asahotak.R;
import com.evtelin.asahotak.a.e.b.LevelState;
import com.evtelin.asahotak.core.settings.AppConfig;
import com.evtelin.asahotak.core.settings.GameFlowController;
import com.evtelin.asahotak.core.word.model.LetterTile;
import com.evtelin.asahotak.utils.PreferenceStore;
import com.evtelin.asahotak.utils.RiddleData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GameCariKataActivity extends ThemedActivity implements GameCariKataView , RewardedVideoAdListener {
    public GameCariKataPresenter presenter;

    /**
     * Filled by the injection call in onCreate, together with flowController, settings and
     * presenter; every use of them comes after that call.
     */
    GameCariKataLogic logic;
    GameFlowController flowController;
    AppConfig settings;

    @BindView(R.id.letter_board) LetterBoard mLetterBoard;
    private LetterGridAdapter letterAdapter;

    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @BindView(R.id.loading) View mLoading;
    @BindView(R.id.content_layout) View mContentLayout;

    private int nextAction;
    private int levelIndex;
    /**
     * Stays 0 when the intent carries no "indexTebak". It prefixes the preference key of the saved
     * level, so each game index keeps its own progress.
     */
    private int gameIndex = 0;
    /**
     * Mirrors the saved "jumlah_koin" count, which is 10 when nothing has been saved.
     */
    private int hintCount;
    /**
     * Added to the saved hint count each time a level is completed.
     */
    private int bonusHints = 2;

    private RewardedVideoAd rewardedAd;
    @BindView(R.id.tvHelpCount) TextView tvHelpCount;
    @BindView(R.id.tvTitle) TextView tvTitle;

    private int currentLevel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes first because it applies the theme before inflation, and
        // ButterKnife.bind below needs the inflated views.
        setContentView(R.layout.game_cari_kata);

        ButterKnife.bind(this);
        Application application = (Application) getApplication();
        // Injection must happen before the presenter, settings and logic fields are touched here
        // and in the view callbacks.
        application.getAppComponent().inject(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        loadRewardedAd();

        gameIndex = getIntent().getIntExtra("indexTebak",0);
        // Example: gameIndex 1 reads key "1_level", and with nothing saved the game starts at
        // level 0.
        currentLevel = PreferenceStore.getInt(getApplicationContext(), gameIndex+ "_level", 0 );
        hintCount = PreferenceStore.getInt(getApplicationContext(), "jumlah_koin", 10 );

        AppConfig.selectedLevel = currentLevel;
        // The code reads three ':'-separated parts from the entry: two integers passed to loadGame
        // and a display title.
        String[] arr = RiddleData.categories[AppConfig.selectedLevel].split(":");

        // Levels are stored zero-based, so with currentLevel 2 and 20 entries the title reads
        // "3/20" above the entry's title.
        tvTitle.setText((currentLevel+1) + "/"+ RiddleData.categories.length+"\n" + arr[2]);
        tvHelpCount.setText(""+hintCount);

        presenter.attachView(this);
        presenter.loadGame(
                Integer.parseInt(arr[0]),
                Integer.parseInt(arr[1]));
    }

    /**
     * Builds the label for one word of the list and tags it with its LetterTile, which
     * findTileView later matches by id. An answered tile is drawn as found, with its line color as
     * background, struck-through text, and its streak line put back on the board. When the
     * override setting is on, the answer's line color is set to white first. Other tiles show
     * their word in upper case.
     */
    private TextView createLetterView(LetterTile t) {
        TextView letterView = new TextView(this);
        letterView.setPadding(10,5,10,5);
        letterView.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font_sniglet.ttf"));
        letterView.setTextColor(getResources().getColor(R.color.dc_white));

        if (t.isAnswered()) {
            if(settings.isOverrideStreakLineColor()) {
                t.getAnswer().getLine().color = Color.parseColor("#ffffff");
            }

            letterView.setBackgroundColor(t.getLine().getColor());
            letterView.setText(t.getWord());
            letterView.setPaintFlags(letterView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mLetterBoard.addStreakLine(t.getLine());

        } else {
            String str = t.getWord();
            if (t.isHidden()) {
                t.getAnswer().getText();
                String word = t.getWord();
                // rebuilds the word character by character
                str = "";
                for (int i = 0; i < word.length(); i++) {
                    str = str + word.charAt(i);
                }
            }
            letterView.setText(str.toUpperCase());
        }
        letterView.setTag(t);
        return letterView;
    }

    /**
     * Scans the list labels in order and returns the one whose tag is the tile with this id, or
     * null if none matches. Every child checked up to the match has its text color and font reset.
     * All children must be TextViews, as showLetters adds them, or the cast throws.
     */
    private TextView findTileView(int tileId){

        for(int i = 0; i < mFlowLayout.getChildCount(); i++){
            TextView tv = (TextView) mFlowLayout.getChildAt(i);
            tv.setTextColor(getResources().getColor(R.color.dc_white));
            tv.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font_sniglet.ttf"));
            LetterTile letterTile = (LetterTile) tv.getTag();
            if (letterTile != null && letterTile.getId() == tileId){
                return tv;
            }
        }

        return null;
    }

    @Override
    public void showLetters(List<LetterTile> letters){
        // Appends to whatever labels the list already holds; nothing is cleared first.
        for(LetterTile t: letters) {
            TextView tv = createLetterView(t);
            mFlowLayout.addView(tv);
        }
    }

    @Override
    public void setBoardLetters(char[][] letterGrid){
        // The adapter is made once and handed to the board; later grids reuse it through setGrid.
        if(letterAdapter == null){
            letterAdapter = new LetterGridAdapter(letterGrid);
            mLetterBoard.setDataAdapter(letterAdapter);
        } else {
            letterAdapter.setGrid(letterGrid);
        }
    }

    @Override
    public void disableSelection(){
        // Turns off touch selection on the streak view; this class never turns it back on.
        mLetterBoard.getStreakView().setInteractive(false);
    }

    @Override
    public void showLoading(boolean show){
        if(show){
            mLoading.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);

        } else {
            mLoading.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
        };
    }

    @Override
    public void onHintCountChanged(int hintCount) {}

    @Override
    public void onSelectionChanged(int charCount) {}

    @Override
    public void onWordChanged(int index) {}

    /**
     * On a valid word the matching label is restyled as found and zoomed, and flow event 0 is
     * sent. On a miss, the last streak line drawn on the board is removed and event 1 is sent. If
     * no label carries tileId, only the event is sent.
     */
    @Override
    public void onWordChecked(boolean isValid, int tileId) {
        if (isValid){
            TextView tv = findTileView(tileId);
            if(tv != null) {
                LetterTile letterTile = (LetterTile) tv.getTag();

                if(settings.isOverrideStreakLineColor()) {
                    letterTile.getAnswer().getLine().color = Color.parseColor("#ffffff");
                }

                tv.setBackgroundColor(letterTile.getLine().getColor());
                tv.setText(letterTile.getWord().toUpperCase());
                tv.setTextColor(Color.WHITE);
                tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                Animator zoomAnimation= AnimatorInflater.loadAnimator(this, R.animator.zoom_in_out);
                zoomAnimation.setTarget(tv);
                zoomAnimation.start();
            }

            flowController.onGameEvent(0);
        } else {
            mLetterBoard.popStreakLine();

            flowController.onGameEvent(1);
        }
    }

    @Override
    public void onLevelLoaded(LevelState levelState) {
        // The streak view gets the override setting and a white override color, the same white
        // that found labels receive in createLetterView and onWordChecked.
        mLetterBoard.getStreakView().setEnableOverrideStreakLineColor(settings.isOverrideStreakLineColor());
        mLetterBoard.getStreakView().setOverrideStreakLineColor(Color.parseColor("#ffffff"));

        mLetterBoard.setOnLetterSelectionListener(new LetterBoard.OnLetterSelectionListener() {
            @Override
            public void onSelectionStarted(BoardElement.ElementView elementView, String data) {
                elementView.setColor(com.evtelin.asahotak.core.util.ColorUtil.getColor(170));
            }

            @Override
            public void onSelectionEnded(BoardElement.ElementView elementView, String data) {
                // The selected string and its element are passed to the logic together with the
                // reverse-matching setting.
                logic.answerWord(
                        data, elementView, null,
                        settings.isReverseMatching()
                );
            }

            @Override
            public void onSelectionCleared(BoardElement.ElementView elementView, String data) {
            }
        });

        logic.setListener(this);

        // The logic is given the loaded level's own id, not currentLevel.
        levelIndex = levelState.getLevelData().getId();
        logic.setLevelIndex(levelIndex);

        if (settings.isShowGridLine()) {
            mLetterBoard.getGridLineBackground().setVisibility(View.VISIBLE);
        } else {
            mLetterBoard.getGridLineBackground().setVisibility(View.INVISIBLE);
        }
        mLetterBoard.getGridLineBackground().setVisibility(View.INVISIBLE);

        mLetterBoard.getStreakView().setSnapToGrid(settings.isSnapToGrid());

        // Runs with whatever width the board has now; onBoardReady runs it again after layout.
        fitBoardToScreen();

    }

    @Override
    public void onLevelComplete(){
        // The progress and hint count are saved before the dialog is built, so they persist even
        // if the activity is closed without pressing its button.
        playSound(1);
        Application.winsSinceReward++;
        flowController.onGameEvent(2);
        PreferenceStore.putInt(getApplicationContext(), gameIndex+"_level", currentLevel+1 );
        // Example: at level 4 with 12 hints this stores level 5 and 14 hints. The hintCount field
        // and its label keep the old value, and the next instance reads the new one.
        PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", hintCount+bonusHints);

        View viewInfo = getLayoutInflater().inflate(R.layout.view_info_new, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(GameCariKataActivity.this);
        builder.setCancelable(false);
        builder.setView(viewInfo);

        DialogInterface.OnClickListener listener;
        String caption;
        // With 20 entries, level 19 is the last, so the button only closes the screen. Otherwise
        // it starts a fresh instance with the same game index, which reads the level just saved,
        // and finishes this one.
        if(currentLevel+1>= RiddleData.categories.length) {
            caption = "Selesai";
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int index) {
                    playSound(0);
                    nextAction = 0;
                    finish();
                    overridePendingTransition(R.anim.none, R.anim.slide_out);

                }
            };
        } else {
            caption = "Lanjut";
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int index) {
                    playSound(0);
                    nextAction = 1;
                    Intent intent = new Intent(GameCariKataActivity.this, GameCariKataActivity.class);
                    intent.putExtra("indexTebak", gameIndex);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.none);

                    finish();
                }
            };
        }
        builder.setPositiveButton(caption, listener);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // These views belong to the dialog's layout; this local tvTitle shadows the activity field
        // of the same name.
        ImageView ivIcon = viewInfo.findViewById(R.id.ivIcon);
        ivIcon.setImageResource(R.drawable.img_win);
        TextView tvTitle = viewInfo.findViewById(R.id.tvTitle);
        tvTitle.setText("Berhasil");
        TextView tvSubtitle = viewInfo.findViewById(R.id.tvSubtitle);
        tvSubtitle.setText("Kamu berhasil menyelesaikan level "+(currentLevel+1)+"\n Bonus 2 petunjuk");
        TextView btnWatchAd = viewInfo.findViewById(R.id.btnWatchAd);
        btnWatchAd.setVisibility(View.GONE);

    }

    @Override
    public void onBoardReady(){
        // need to wait until the layout has finished to resize the board
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                fitBoardToScreen();
            }
        });
    }

    /**
     * Scales the board by screen width over board width, so a 1440 px board on a 1080 px screen
     * gets 0.75. Wider boards are always shrunk. With auto-scale on, narrower boards are also
     * enlarged, so a 720 px board gets 1.5.
     */
    private void fitBoardToScreen(){
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);

        int boardWidth = mLetterBoard.getWidth();
        int screenWidth = display.widthPixels;

        if (settings.isAutoScaleBoard() || boardWidth > screenWidth) {
            float scale = (float)screenWidth / boardWidth;
            mLetterBoard.scale(scale, scale);
        }


    }
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // A rewarded view resets the win counter and adds ten hints, saved at once and shown on
        // the label, so 12 hints become 22.
        Application.winsSinceReward =0;
        hintCount+=10;
        PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", hintCount);
        tvHelpCount.setText(""+hintCount);
        Toast.makeText(getApplicationContext(),"Berhasil menambah 10 petunjuk", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Dispatches by view id. The help button shows an info dialog with a coming-soon text, the
     * share button captures the window to a JPEG and offers it through a share chooser, and
     * btClicked toasts the board grid's value at index 0.
     */
    public void onClick(View v) {
        if (v.getId()==R.id.llHelp){
            playSound(0);

            Animation animationshake = AnimationUtils.loadAnimation(this, R.anim.shake2);
            v.startAnimation(animationshake);

            View viewInfo = getLayoutInflater().inflate(R.layout.view_info_new, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(GameCariKataActivity.this);
            builder.setCancelable(false);
            builder.setView(viewInfo);
            builder.setPositiveButton("OKE", (dialog, id) -> {
            });
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            ImageView ivIcon = viewInfo.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(R.drawable.img_info);
            TextView tvTitle = viewInfo.findViewById(R.id.tvTitle);
            tvTitle.setText("Petunjuk");
            TextView tvSubtitle = viewInfo.findViewById(R.id.tvSubtitle);
            tvSubtitle.setText("COMING SOON!");
            TextView btnWatchAd = viewInfo.findViewById(R.id.btnWatchAd);
            btnWatchAd.setVisibility(View.GONE);

        }else if (v.getId()==R.id.ibShareWithFriends){
            if (needsStoragePermission())
                requestStoragePermission();

            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, 0);

            Date currentLocalTime = cal.getTime();
            DateFormat date = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String currentTime = sdf.format(currentLocalTime);
            String nowtime = date.format(currentLocalTime);

            try {
                File mainDir = Environment.getExternalStorageDirectory();

                // The external storage root is used when it is writable; otherwise the app's own
                // external files directory is used.
                if (!mainDir.canWrite())
                    mainDir = getExternalFilesDir(null);

                // The file name is the local date and time as yyyyMMddHHmmss plus ".jpg", so two
                // shares within the same second write the same file.
                String mPath = mainDir.toString() + "/" + nowtime.replaceAll("-", "") + currentTime.replaceAll(":", "") + ".jpg";

                View view = getWindow().getDecorView().getRootView();
                // The root view's drawing cache is copied into a new bitmap before the cache is
                // turned off, capturing the whole window.
                view.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                view.setDrawingCacheEnabled(false);
                File imageFile = new File(mPath);
                // The stream is closed even when compress or flush fails.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                intent.setType("image/jpeg");
                startActivity(Intent.createChooser(intent, "Tanya teman lewat"));

            } catch (Throwable e) {
                // Several errors may come out with file handling
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
            }


        }else if (v.getId()==R.id.btClicked){
            Toast.makeText(getApplicationContext(),mLetterBoard.getStreakView().getGrid().getValueAt(0)+"",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called once from onCreate; the loaded video is used by the rewarded callbacks above.
     */
    private void loadRewardedAd() {
        rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void requestStoragePermission() {
        // Request code 200 identifies this request in the permission result callback.
        requestPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 200);
    }

    protected boolean needsStoragePermission() {
        // True from API 23 on, where storage permissions are granted at run time.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
