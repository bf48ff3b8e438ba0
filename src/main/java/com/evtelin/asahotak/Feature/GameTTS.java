/*
 * Runs one crossword level as an Android screen. onCreate reads this puzzle's level and the hint
 * balance from PreferenceStore, then posts setupBoard so it runs after layout, when the board's
 * size is known. setupBoard calls loadPuzzle to fill the shared lists from a JSON asset and adds
 * one TextView per grid cell to the frame, so child i of the frame is cell i for every later
 * lookup. Taps go through onClick and the cell listeners into selectWord and enterLetter, which
 * move the cursor (selectedWord, selectedCell), save each letter and call checkAnswers.
 * checkAnswers scores the words and, on a full solve, saves progress and coins and opens the next
 * level, while the rewarded video callbacks refill hints.
 */
package com.evtelin.asahotak.Feature;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evtelin.asahotak.R;
import com.evtelin.asahotak.utils.PreferenceStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RewardedVideoAdListener so the rewarded video object created in onCreate reports back
 * here; only onRewarded and onRewardedVideoAdClosed do any work.
 */
public class GameTTS extends ThemedActivity implements RewardedVideoAdListener {

    /**
     * Puzzle letters by cell index, row-major, rows * columns long; an empty string marks a
     * blocked cell that gets no background or click listener. checkAnswers compares typed letters
     * against these.
     */
    private final List<String> cells = new ArrayList<>();
    /**
     * For each word, the cell indices it covers in reading order; a cell shared by two words
     * appears in both lists. Word i pairs with questions[i] and answers[i].
     */
    private final List<List<Integer>> wordCells = new ArrayList<>();
    /**
     * Clue text per word, in the same order as wordCells, shown by selectWord and put into the
     * share text.
     */
    private final List<String> questions = new ArrayList<>();
    /**
     * Answer per word, same order as wordCells; it feeds the letter keys in selectWord and the
     * letter a hint reveals.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Index of the highlighted word, or -1 until setupBoard selects word 0; enterLetter ignores
     * input while it is -1.
     */
    private int selectedWord = -1;
    private TextView percentView;
    private TextView questionView;
    private TextView hintCountView;
    /**
     * Frame child index of the cursor cell; callers set it to a cell of the word they are about to
     * select, because selectWord paints it as the current cell.
     */
    private int selectedCell;
    private int rows;
    private int columns;
    /**
     * Which puzzle set this screen plays, from the indexTebak extra; the saved level is stored
     * under puzzleIndex + "_level".
     */
    private int puzzleIndex = 0;
    /**
     * Zero-based level; the asset file name, title and score key use level + 1, while saved
     * letters and the word count are keyed by level itself.
     */
    private int level;

    /**
     * Ten letter keys; selectWord writes each answer letter into a different, randomly chosen one
     * of them.
     */
    private TextView letterView0;
    private TextView letterView1;
    private TextView letterView2;
    private TextView letterView3;
    private TextView letterView4;
    private TextView letterView5;
    private TextView letterView6;
    private TextView letterView7;
    private TextView letterView8;
    private TextView letterView9;

    /**
     * Pixel size of the game view, read in setupBoard after layout so it is not 0.
     */
    private int gameWidth;
    private int gameHeight;
    private RewardedVideoAd rewardedAd;
    private int nextStep;
    /**
     * Hints added to the saved balance when a level is solved.
     */
    private int hintBonus = 2;
    /**
     * Current hint balance, loaded from and written back to the jumlah_koin preference.
     */
    private int hintCoins;
    /**
     * Only the first hint asked for on this screen shows a confirmation dialog; later ones spend a
     * coin straight away.
     */
    private boolean firstHintPending = true;
    /**
     * Per cell, the comma-joined indices of the words that use it, built in setupBoard and copied
     * into each cell's tag.
     */
    private String[] cellOwners;

    /**
     * A word counts as right only when every one of its cells matches cells case-insensitively, so
     * a shared cell counts toward both of its words. fromAutoFill is true only from the OK button,
     * and only then does an unfinished grid show the not-finished dialog; typing and backspace
     * pass false and stay silent unless the level is solved.
     */
    private void checkAnswers(final boolean fromAutoFill) {

        int countTrue = 0;
        for (int i = 0; i < wordCells.size(); i++) {
            boolean isUserWrong = false;
            for (int j = 0; j < wordCells.get(i).size(); j++) {
                // Reads the shown letter from the frame child at the cell index, relying on
                // setupBoard adding children in cell order.
                TextView view = (TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(i).get(j)));
                if (!view.getText().toString().equalsIgnoreCase(cells.get(wordCells.get(i).get(j)))) {

                    isUserWrong = true;
                    break;
                }
            }
            if (!isUserWrong) {
                countTrue = countTrue + 1;
            }
        }
        // Integer division rounds down: 3 of 7 words gives 300 / 7 = 42, and only a full solve
        // reaches 100.
        int percent = (countTrue * 100 / wordCells.size());
        percentView.setText(percent + "%");
        // Stored under the one-based level so onCreate shows it again when this level is reopened.
        PreferenceStore.putInt(getApplicationContext(), (level + 1) + "_score_percent", percent);

        // The target is the word count that loadPuzzle saved, so every word must be right.
        if (countTrue == PreferenceStore.getInt(this, "words_all" + level, 0)) {
            playSound(1);
            // Advancing the saved level makes the next onCreate for this puzzle load the following
            // asset.
            PreferenceStore.putInt(getApplicationContext(), puzzleIndex + "_level", level + 1);
            // Writes the bonus to the preference only; the next screen reads its balance from
            // there.
            PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", hintCoins + hintBonus);

            // Clears this level's saved letters so a later replay of the same level starts empty.
            for (int i = 0; i < wordCells.size(); i++) {
                for (int j = 0; j < wordCells.get(i).size(); j++) {
                    PreferenceStore.putString(GameTTS.this, level + "_cell_letter" + wordCells.get(i).get(j), "");
                }
            }

            View alertLayout = getLayoutInflater().inflate(R.layout.view_info_new, null);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(false);
            alert.setView(alertLayout);
            // From level 420 on, the button just closes the screen; below it, Lanjut starts a
            // fresh GameTTS with the same puzzle index, which reads the advanced level.
            if (level + 1 >= 420) {
                alert.setPositiveButton("Selesai", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playSound(0);
                        nextStep = 0;
                        finish();
                        overridePendingTransition(R.anim.none, R.anim.slide_out);
                    }
                });
            } else {
                alert.setPositiveButton("Lanjut", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playSound(0);
                        nextStep = 1;
                        // A new instance begins with empty lists and an empty frame; this one is
                        // finished right after it is started.
                        Intent intent = new Intent(GameTTS.this, GameTTS.class);
                        intent.putExtra("indexTebak", puzzleIndex);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.none);
                        finish();
                    }
                });
            }
            AlertDialog dialog = alert.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            ImageView ivIcon = alertLayout.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(R.drawable.img_win);
            TextView tvTitle = alertLayout.findViewById(R.id.tvTitle);
            tvTitle.setText("Berhasil");
            TextView tvSubtitle = alertLayout.findViewById(R.id.tvSubtitle);
            tvSubtitle.setText("Kamu berhasil menyelesaikan level " + (level + 1) + "\nBonus " + 2 + " petunjuk");
            TextView btnWatchAd = alertLayout.findViewById(R.id.btnWatchAd);
            // The watch-ad button in the shared dialog layout is used only when hints have run
            // out.
            btnWatchAd.setVisibility(View.GONE);

        } else {
            if (fromAutoFill) {
                View alertLayout = getLayoutInflater().inflate(R.layout.view_info_new, null);
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setCancelable(false);
                alert.setView(alertLayout);
                alert.setPositiveButton("OKE", (dialog, which) -> {

                });
                AlertDialog dialog = alert.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                ImageView ivIcon = alertLayout.findViewById(R.id.ivIcon);
                ivIcon.setImageResource(R.drawable.img_info);
                TextView tvTitle = alertLayout.findViewById(R.id.tvTitle);
                tvTitle.setText("Belum selesai");
                TextView tvSubtitle = alertLayout.findViewById(R.id.tvSubtitle);
                tvSubtitle.setText("Kamu belum berhasil, masih ada jawaban yang salah/kosong");
                TextView btnWatchAd = alertLayout.findViewById(R.id.btnWatchAd);
                btnWatchAd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches by view id for every view wired to this handler; any id not matched below is
     * treated as a letter key and its text is entered.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.ibShareWithFriends) {
            playSound(0);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake2));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The shared text gives the current clue and the answer's length, not the answer
            // itself.
            share.putExtra(Intent.EXTRA_TEXT, "Game " + getString(R.string.app_name) + "" +
                    "\nPertanyaan : " + questions.get(selectedWord) + ". " +
                    "Jawabannya " + answers.get(selectedWord).length() + " huruf. " +
                    "Kira-kira apa ya? mungkin kamu tahu...\n" +
                    "https://play.google.com/store/apps/details?id=com.evtelin.asahotak&hl=id");
            startActivityForResult(Intent.createChooser(share, "Tanya teman lewat"), 1);
        } else if (view.getId() == R.id.ibPrev) {
            playSound(0);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            // Steps back one word, wrapping from the first to the last; answers.size() serves as
            // the word count, so answers and wordCells must be the same length. With 5 words,
            // index 0 goes to 4.
            int index = selectedWord - 1;
            if (index <= -1) {
                index = answers.size() - 1;
            }
            // The cursor is set before selectWord because selectWord paints selectedCell as the
            // current cell.
            selectedCell = wordCells.get(index).get(0);
            selectWord(index);
        } else if (view.getId() == R.id.ibNext) {
            playSound(0);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            // Steps forward one word, wrapping from the last back to 0.
            int index = selectedWord + 1;
            if (index >= answers.size()) {
                index = 0;
            }
            selectedCell = wordCells.get(index).get(0);
            selectWord(index);
        } else if (view.getId() == R.id.ibBackspace) {
            try {
                playSound(0);
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake2));
                // Clears the cursor cell in storage and on screen first, then moves the cursor one
                // cell back within the word.
                PreferenceStore.putString(GameTTS.this, level + "_cell_letter" + selectedCell, "");
                ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))).setText("");
                // On the word's first cell this index is -1, so get throws and the catch below
                // ends the step with the cell already cleared and the cursor left where it was.
                int index = wordCells.get(selectedWord).indexOf(selectedCell) - 1;
                selectedCell = wordCells.get(selectedWord).get(index);
                // reset
                for (int i = 0; i < wordCells.get(selectedWord).size(); i++) {
                    ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(selectedWord).get(i)))).setBackgroundResource(R.drawable.cell_selected);
                }
                ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))).setTextColor(getResources().getColor(R.color.dc_white));
                ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))).setBackgroundResource(R.drawable.cell_current);
                // Refreshes the percent after the letter is removed.
                checkAnswers(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.ibOk) {
            playSound(0);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake2));
            checkAnswers(true);
        } else if (view.getId() == R.id.llHelp) {
            playSound(0);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake2));
            // Position of the cursor inside the word; the hint letter is the answer character at
            // that position, so the cursor on the third cell of KUDA gives D.
            int index = wordCells.get(selectedWord).indexOf(selectedCell);
            String trueLetter = answers.get(selectedWord).charAt(index) + "";
            String userLetter = ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))).getText() + "";
            // A cell that already holds the right letter only shakes and costs nothing.
            if (trueLetter.equalsIgnoreCase(userLetter)) {
                Animation shake = AnimationUtils.loadAnimation(GameTTS.this, R.anim.shake);
                ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))).startAnimation(shake);
            } else {
                // With no coins left, the else branch offers a rewarded video instead of a letter.
                if (hintCoins > 0) {

                    if (firstHintPending) {
                        firstHintPending = false;

                        View alertLayout = getLayoutInflater().inflate(R.layout.view_info_new, null);
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setCancelable(false);
                        alert.setView(alertLayout);
                        alert.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The hint letter comes from answers, while checkAnswers compares
                                // against cells, so both must spell the same word in the same
                                // cells. The coin is spent first, because a letter that ends the
                                // level saves the balance with the win bonus.
                                hintCoins = hintCoins - 1;
                                hintCountView.setText(hintCoins + "");
                                PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", hintCoins);
                                enterLetter(trueLetter);
                            }
                        });
                        alert.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog dialog = alert.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        ImageView ivIcon = alertLayout.findViewById(R.id.ivIcon);
                        ivIcon.setImageResource(R.drawable.img_info);
                        TextView tvTitle = alertLayout.findViewById(R.id.tvTitle);
                        tvTitle.setText("Petunjuk");
                        TextView tvSubtitle = alertLayout.findViewById(R.id.tvSubtitle);
                        // The message shows the balance before this hint is spent.
                        tvSubtitle.setText("Setiap kamu meminta petunjuk, 1 huruf yang benar akan terbuka. Kamu hanya bisa meminta " + hintCoins + " petunjuk di TTS " + (level + 1) + ". Mau minta petunjuk?");
                        TextView btnWatchAd = alertLayout.findViewById(R.id.btnWatchAd);
                        btnWatchAd.setVisibility(View.GONE);

                    } else {
                        // Same spend-then-enter order as the dialog's Ya button.
                        hintCoins = hintCoins - 1;
                        hintCountView.setText(hintCoins + "");
                        PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", hintCoins);
                        enterLetter(trueLetter);
                    }
                } else {

                    View alertLayout = getLayoutInflater().inflate(R.layout.view_info_new, null);
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setCancelable(false);
                    alert.setView(alertLayout);
                    alert.setPositiveButton("Tutup", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = alert.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    ImageView ivIcon = alertLayout.findViewById(R.id.ivIcon);
                    ivIcon.setImageResource(R.drawable.img_info);
                    TextView tvTitle = alertLayout.findViewById(R.id.tvTitle);
                    tvTitle.setText("Petunjuk Habis");
                    TextView tvSubtitle = alertLayout.findViewById(R.id.tvSubtitle);
                    tvSubtitle.setText("Dapatkan petunjuk dengan menonton iklan");
                    TextView btnWatchAd = alertLayout.findViewById(R.id.btnWatchAd);
                    btnWatchAd.setVisibility(View.VISIBLE);
                    btnWatchAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Does nothing until a video has loaded; loadAd in onCreate and after
                            // each close keeps one requested.
                            if (rewardedAd.isLoaded()) {
                                dialog.dismiss();
                                rewardedAd.show();
                            }
                        }
                    });
                }
            }
        } else {
            playSound(0);
            view.startAnimation(AnimationUtils.loadAnimation(GameTTS.this, R.anim.shake2));
            // Letter keys carry their letter as text, set by selectWord.
            enterLetter(((TextView) view).getText().toString());
        }
    }

    /**
     * Saves the letter under level + "_cell_letter" + cell so setupBoard restores it when the
     * level is reopened, shows it, then moves the cursor one cell on within the selected word; on
     * the word's last cell the cursor stays put. Each call ends with checkAnswers(false), so any
     * typed or hinted letter can win the level.
     */
    private void enterLetter(String letter) {
        if (selectedWord != -1) {
            PreferenceStore.putString(GameTTS.this, level + "_cell_letter" + selectedCell, letter);
            ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))).setText(letter);
            // An empty letter moves back two here and forward one below, a net step back: from
            // position 3 of the word the cursor ends at position 2.
            if (letter.equalsIgnoreCase("")) {
                int index = wordCells.get(selectedWord).indexOf(selectedCell) - 2;
                selectedCell = wordCells.get(selectedWord).get(index);
            }
            // pindah otomatis ke kotak selanjutnya
            int index = wordCells.get(selectedWord).indexOf(selectedCell) + 1;
            // The old cursor cell drops back to the word highlight before the next cell becomes
            // current.
            if (index < wordCells.get(selectedWord).size()) {
                ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))).setBackgroundResource(R.drawable.cell_selected);
                ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))).setTextColor(getResources().getColor(R.color.dc_black));
                selectedCell = wordCells.get(selectedWord).get(wordCells.get(selectedWord).indexOf(selectedCell) + 1);
                ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))).setBackgroundResource(R.drawable.cell_current);
                ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))).setTextColor(getResources().getColor(R.color.dc_white));
            }
            // checking word true
            checkAnswers(false);
        }
    }

    /**
     * Each completed reward adds 10 hints whatever the reward item holds, and saves the balance at
     * once.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        hintCoins = hintCoins + 10;
        PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", hintCoins);
        hintCountView.setText(hintCoins + "");
        Toast.makeText(getApplicationContext(), "Berhasil menambah 10 petunjuk", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A shown video is used up, so the next one is loaded for the next time hints run out.
        loadAd();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_tts);

        setConfirmExit(false);

        // Puzzle set to play, 0 when the extra is absent.
        puzzleIndex = getIntent().getIntExtra("indexTebak", 0);

        // A puzzle never played starts at level 0, so its first visit loads tts/1.txt.
        level = PreferenceStore.getInt(getApplicationContext(), puzzleIndex + "_level", 0);
        // An unset balance starts at 10 hints.
        hintCoins = PreferenceStore.getInt(getApplicationContext(), "jumlah_koin", 10);

        questionView = (TextView) findViewById(R.id.tvQuestion);

        letterView0 = (TextView) findViewById(R.id.tv1);
        letterView1 = (TextView) findViewById(R.id.tv2);
        letterView2 = (TextView) findViewById(R.id.tv3);
        letterView3 = (TextView) findViewById(R.id.tv4);
        letterView4 = (TextView) findViewById(R.id.tv5);
        letterView5 = (TextView) findViewById(R.id.tv6);
        letterView6 = (TextView) findViewById(R.id.tv7);
        letterView7 = (TextView) findViewById(R.id.tv8);
        letterView8 = (TextView) findViewById(R.id.tv9);
        letterView9 = (TextView) findViewById(R.id.tv10);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Level " + (level + 1));
        percentView = (TextView) findViewById(R.id.tvPercent);
        // Shows the score that checkAnswers saved for this level, or 0% if there is none.
        percentView.setText(PreferenceStore.getInt(getApplicationContext(), (level + 1) + "_score_percent", 0) + "%");
        hintCountView = (TextView) findViewById(R.id.tvHelpCount);
        hintCountView.setText(hintCoins + "");
        // Posting to the root view runs setupBoard after the first layout pass, when the game
        // view's width and height are no longer 0.
        findViewById(R.id.rlRoot).post(new Runnable() {
            @Override
            public void run() {

                setupBoard();
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdView mBannerView = (AdView) findViewById(R.id.adView);
        mBannerView.loadAd(adRequest);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        // Screen height in dp picks the banner height: a 1920 px screen at density 3 is 640 dp and
        // gets banner_height_2.
        float dpHeight = outMetrics.heightPixels / density;

        int bannerHeightRes = R.dimen.banner_height_1;
        if (dpHeight <= 400) {
            bannerHeightRes = R.dimen.banner_height_1;
        } else if (dpHeight <= 720) {
            bannerHeightRes = R.dimen.banner_height_2;
        } else if (dpHeight > 720) {
            bannerHeightRes = R.dimen.banner_height_3;
        }
        ViewGroup.LayoutParams params = mBannerView.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(bannerHeightRes);

        // One rewarded video object for this screen, reporting to the listener methods above.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        loadAd();
    }

    /**
     * Requests a rewarded video; it is shown only from the out-of-hints dialog, and only once
     * loaded.
     */
    private void loadAd() {
        rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    /**
     * Reads the whole asset into one string, joining lines without separators, and parses it as
     * JSON with keys cols, rows, cells, questions, answers and words. Each words entry is a
     * comma-separated list of cell indices, so "0,1,2" is a word over the first three cells of the
     * top row. Results are appended to the shared lists, which start empty, and the word count is
     * saved as words_all + level for the win test in checkAnswers.
     */
    void loadPuzzle(String fileName) throws IOException, JSONException {
        StringBuilder text = new StringBuilder();

        InputStream is = getAssets().open(fileName);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line;
        while ((line = br.readLine()) != null) {
            text.append(line);
        }
        br.close();
        JSONObject json = new JSONObject(text.toString());
        columns = json.getInt("cols");
        rows = json.getInt("rows");
        for (int i = 0; i < json.getJSONArray("cells").length(); i++) {
            cells.add(json.getJSONArray("cells").getString(i));
        }

        for (int i = 0; i < json.getJSONArray("questions").length(); i++) {
            questions.add(json.getJSONArray("questions").getString(i));
        }

        for (int i = 0; i < json.getJSONArray("answers").length(); i++) {
            answers.add(json.getJSONArray("answers").getString(i));
        }

        for (int i = 0; i < json.getJSONArray("words").length(); i++) {
            String[] split = json.getJSONArray("words").getString(i).split(",");
            List<Integer> w = new ArrayList<>();
            for (int j = 0; j < split.length; j++) {
                w.add(Integer.parseInt(split[j]));
            }
            wordCells.add(w);

        }
        PreferenceStore.putInt(this, "words_all" + level, wordCells.size());
    }

    /**
     * Loads the puzzle for level + 1 (level 0 reads tts/1.txt) and builds the board; a missing
     * file or bad JSON shows a toast and returns before any cell is added.
     */
    void setupBoard() {
        try {
            loadPuzzle("tts/" + (level + 1) + ".txt");
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
            return;
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), e.getMessage() + "", Toast.LENGTH_LONG).show();
            return;
        }

        gameWidth = findViewById(R.id.game).getWidth();
        gameHeight = findViewById(R.id.game).getHeight();

        // Integer cell size: a 1000 px wide game with 15 columns gives 66 px cells, and the frame
        // shrinks to 990 px so the grid fits exactly.
        int width = gameWidth / columns;
        int height = gameHeight / rows;

        findViewById(R.id.frame).getLayoutParams().width = columns * width;
        findViewById(R.id.frame).getLayoutParams().height = rows * height;

        // Lists the owners of each cell: a cell in words 3 and 7 ends up as "3,7", and blocked
        // cells stay null.
        cellOwners = new String[columns * rows];
        for (int i = 0; i < wordCells.size(); i++) {
            for (int j = 0; j < wordCells.get(i).size(); j++) {
                if (cellOwners[wordCells.get(i).get(j)] == null) {
                    cellOwners[wordCells.get(i).get(j)] = String.valueOf(i);
                } else {
                    cellOwners[wordCells.get(i).get(j)] = cellOwners[wordCells.get(i).get(j)] + "," + String.valueOf(i);
                }
            }
        }

        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/font_sniglet.ttf");
        int x = 0;
        int y = 0;
        // Adds every cell, blocked ones too, in row-major order so frame child i is cell i; x and
        // y track the column and row.
        for (int i = 0; i < rows * columns; i++) {
            TextView editText = new TextView(this);
            editText.setTextColor(getResources().getColor(R.color.dc_black));
            editText.setTypeface(type);
            editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            editText.setGravity(Gravity.CENTER);
            editText.setLayoutParams(new ViewGroup.LayoutParams(width, height));

            // Only letter cells get a saved letter, a background, an owner tag and a click
            // listener.
            if (!cells.get(i).equals("")) {
                editText.setText(PreferenceStore.getString(GameTTS.this, level + "_cell_letter" + i, ""));
                editText.setBackgroundResource(R.drawable.cell_default);
                // The tag is the owners followed by the cell index, e.g. "3,7,15" for cell 15
                // shared by words 3 and 7.
                editText.setTag(cellOwners[i] + "," + i);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last tag part is the cell; with more than two parts the cell is
                        // shared, and tapping it while its first word is selected switches to the
                        // second word, otherwise to the first.
                        String[] strings = v.getTag().toString().split(",");
                        selectedCell = Integer.parseInt(strings[strings.length - 1]);
                        if (strings.length > 2) {
                            if (selectedWord == Integer.valueOf(strings[0])) {
                                selectWord(Integer.valueOf(strings[1]));
                            } else {
                                selectWord(Integer.valueOf(strings[0]));
                            }
                        } else {
                            selectWord(Integer.valueOf(strings[0]));
                        }
                    }
                });
            }
            // Text size is 65% of the larger cell side, in pixels: 66 by 80 px cells get 52 px
            // text.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(width, height) * 0.65f);
            editText.setX(x * width);
            editText.setY(y * height);
            ((ViewGroup) findViewById(R.id.frame)).addView(editText);
            x = x + 1;
            if (x == columns) {
                y = y + 1;
                x = 0;
            }
        }

        // Starts on the first cell of word 0; selectedWord is still -1, so selectWord has no
        // previous word to repaint.
        selectedCell = wordCells.get(0).get(0);
        selectWord(0);

    }

    /**
     * Repaints the previous word in the default style, highlights the new word with selectedCell
     * as the current cell, shows its clue and refills the letter keys; callers set selectedCell
     * first.
     */
    void selectWord(int index) {
        if (selectedWord != -1) {
            for (int j = 0; j < wordCells.get(selectedWord).size(); j++) {
                ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(selectedWord).get(j)))).setTextColor(getResources().getColor(R.color.dc_black));
                ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(selectedWord).get(j)))).setBackgroundResource(R.drawable.cell_default);
            }
        }
        selectedWord = index;
        for (int j = 0; j < wordCells.get(selectedWord).size(); j++) {
            ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(wordCells.get(selectedWord).get(j)))).setBackgroundResource(R.drawable.cell_selected);
        }
        ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))).setTextColor(getResources().getColor(R.color.dc_white));
        ((TextView) (((ViewGroup) findViewById(R.id.frame)).getChildAt(selectedCell))).setBackgroundResource(R.drawable.cell_current);
        questionView.setText(questions.get(selectedWord) + "");
        // Draws slots 0 to 9 until every answer letter has its own, writing letter i into the
        // drawn slot and skipping slots already used, so a four-letter answer lands on four of the
        // ten keys in random places. Answers must be at most ten letters, since only ten distinct
        // slots exist.
        Random rand = new Random();
        List<Integer> generatedNumbers = new ArrayList<>();
        int i = 0;
        while (generatedNumbers.size() < answers.get(selectedWord).length()) {
            int number = rand.nextInt(10);
            if (!generatedNumbers.contains(number)) {
                generatedNumbers.add(number);
                if (number == 0) {
                    letterView0.setText("" + String.valueOf(answers.get(selectedWord).charAt(i)).toUpperCase());
                } else if (number == 1) {
                    letterView1.setText("" + String.valueOf(answers.get(selectedWord).charAt(i)).toUpperCase());
                } else if (number == 2) {
                    letterView2.setText("" + String.valueOf(answers.get(selectedWord).charAt(i)).toUpperCase());
                } else if (number == 3) {
                    letterView3.setText("" + String.valueOf(answers.get(selectedWord).charAt(i)).toUpperCase());
                } else if (number == 4) {
                    letterView4.setText("" + String.valueOf(answers.get(selectedWord).charAt(i)).toUpperCase());
                } else if (number == 5) {
                    letterView5.setText("" + String.valueOf(answers.get(selectedWord).charAt(i)).toUpperCase());
                } else if (number == 6) {
                    letterView6.setText("" + String.valueOf(answers.get(selectedWord).charAt(i)).toUpperCase());
                } else if (number == 7) {
                    letterView7.setText("" + String.valueOf(answers.get(selectedWord).charAt(i)).toUpperCase());
                } else if (number == 8) {
                    letterView8.setText("" + String.valueOf(answers.get(selectedWord).charAt(i)).toUpperCase());
                } else {
                    letterView9.setText("" + String.valueOf(answers.get(selectedWord).charAt(i)).toUpperCase());
                }

                i = i + 1;
            }
        }
    }
}
