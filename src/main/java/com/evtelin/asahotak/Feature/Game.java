/*
 * Runs one level of a letter-guessing puzzle: the level's clue is shown, the player fills one slot
 * per answer letter by tapping twelve letter keys, and a full, matching row wins. onCreate picks
 * the clue and answer arrays for the category passed in the intent, reads the saved level and coin
 * count from PreferenceStore, builds the slots and keys, and scatters the answer's letters over
 * distinct keys among random filler letters. Slots and keys stay linked through each slot's tag,
 * which holds the index of the key that filled it, so placing a letter hides its key and clearing
 * the slot shows that key again. Each paid help spends the coins field and writes it back under
 * "jumlah_koin" at once, and a rewarded video adds coins when they run out. A win stores the next
 * level and the coins, then a dialog either starts a fresh Game for the same category or closes it
 * after the last clue.
 */
package com.evtelin.asahotak.Feature;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtelin.asahotak.Application;
import com.evtelin.asahotak.R;
import com.evtelin.asahotak.utils.PreferenceStore;
import com.evtelin.asahotak.utils.RiddleData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Random;

public class Game extends ThemedActivity implements RewardedVideoAdListener {

    /**
     * Shows the coin count; every change to the coins field is mirrored here and in the
     * "jumlah_koin" preference.
     */
    private TextView coinsLabel;
    private TextView questionLabel;
    /**
     * Twelve keys, 0 to 5 in the top keypad row and 6 to 11 in the bottom; a key placed in a slot
     * is made INVISIBLE rather than removed, so its index stays valid.
     */
    private TextView[] keyButtons;
    /**
     * One slot per letter of targetWord, so slot i is compared with targetWord.charAt(i); each
     * slot's tag is a key index as a string, or null when no key fills it.
     */
    private TextView[] answerSlots;
    /**
     * Parallel arrays indexed by level: clues[level] is shown and answers[level] becomes
     * targetWord.
     */
    private String[] clues, answers;
    private String targetWord, clue;
    /**
     * level is zero-based and shown as level + 1; coins is the working copy of the saved coin
     * count.
     */
    private int level, coins;
    private RewardedVideoAd rewardedAd;
    private PopupWindow helpPopup;
    /**
     * Coins added on a win; skipLevel sets it to 0, so a skipped level earns nothing.
     */
    private int winBonus = 2;
    /**
     * Coin prices of skipLevel, removeWrongLetters and revealFirstLetter; the llHelp button spends
     * a fixed 1 instead of hintCost.
     */
    private int skipCost = 3;
    private int revealCost = 2;
    private int hintCost = 1;
    /**
     * Picks the clue set and prefixes the "_level" preference key, so each category keeps its own
     * progress.
     */
    private int category = 0;
    private boolean letterRemovalAvailable = true;
    private int nextAction;
    /**
     * One seventh of the screen width in pixels, set in onCreate and used to size slots and keys.
     */
    private int slotWidth = 0;
    /**
     * Makes the first llHelp tap ask for confirmation; later taps reveal at once.
     */
    private boolean firstHelpPending = true;

    /**
     * Puts the correct letter into the first slot that does not yet hold it, taking a key that
     * carries that letter. It costs nothing itself; the llHelp handler deducts the coin before
     * calling it.
     */
    private void revealNextLetter() {
        for (int i = 0; i < answerSlots.length; i++) {
            // Slots are compared ignoring case, so an empty slot and a wrong letter both count as
            // not yet right.
            if (!answerSlots[i].getText().toString().equalsIgnoreCase(String.valueOf(targetWord.charAt(i)))) {
                // A key still on the keypad is taken first. A hidden key already fills another
                // slot, and is taken only when no free key carries the letter.
                boolean freeKey = false;
                for (TextView key : keyButtons)
                    freeKey |= key.getVisibility() == View.VISIBLE && key.getText().toString().equalsIgnoreCase(String.valueOf(targetWord.charAt(i)));
                for (int j = 0; j < keyButtons.length; j++) {
                    if ((!freeKey || keyButtons[j].getVisibility() == View.VISIBLE) && keyButtons[j].getText().toString().equalsIgnoreCase(String.valueOf(targetWord.charAt(i)))) {

                        // A wrong letter in slot i came from a key, so that key is shown again
                        // before the slot is overwritten.
                        if (answerSlots[i].getTag() != null) {
                            keyButtons[Integer.parseInt(answerSlots[i].getTag().toString())].setVisibility(View.VISIBLE);
                        }

                        answerSlots[i].setText(String.valueOf(targetWord.charAt(i)).toUpperCase());
                        answerSlots[i].setTag("" + j);
                        keyButtons[j].setVisibility(View.INVISIBLE);
                        break;
                    }
                }
                // Stops after the first mismatched slot even when no key carried its letter, so
                // each call changes at most one slot.
                break;
            }
        }

        // Only the last slot is tested here; checkAnswer then compares the whole row, which does
        // not match if an earlier slot is still empty.
        if (!answerSlots[answerSlots.length - 1].getText().toString().equalsIgnoreCase(""))
            checkAnswer();
    }

    /**
     * Starts loading a rewarded video; the result arrives through this class's listener callbacks,
     * and rewardedAd.isLoaded() gates every show.
     */
    private void loadRewardedAd() {
        rewardedAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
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
        // A shown video is used up, so the next one is loaded for the next time coins run out.
        loadRewardedAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Adds 10 coins, saves them under "jumlah_koin" and resets Application.winsSinceReward. For
        // example, 0 coins become 10.
        Application.winsSinceReward = 0;
        coins += 10;

        PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", coins);

        coinsLabel.setText("" + coins);

        Toast.makeText(getApplicationContext(), "Berhasil menambah 10 petunjuk", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from a key tap: copies the key's letter into the first empty slot from the left and
     * hides the key. With no empty slot the key stays visible and the row is unchanged.
     */
    void placeKeyLetter(int keyIndex) {
        playSound(0);
        for (int i = 0; i < answerSlots.length; i++) {
            if (answerSlots[i].getText().toString().equalsIgnoreCase("")) {
                answerSlots[i].setText(keyButtons[keyIndex].getText().toString().toUpperCase());
                // the slot remembers which key filled it, so clearing it can show that key again
                answerSlots[i].setTag("" + keyIndex);

                keyButtons[keyIndex].setVisibility(View.INVISIBLE);
                break;
            }
        }
        // clearSlot can empty slots out of order, so a filled last slot can still leave gaps;
        // checkAnswer then simply finds no match.
        if (!answerSlots[answerSlots.length - 1].getText().toString().equalsIgnoreCase(""))
            checkAnswer();
    }

    /**
     * Empties one tapped slot and gives its letter back to the keypad.
     */
    void clearSlot(int slotIndex) {
        answerSlots[slotIndex].setText("");

        // The tag is set only when a key filled the slot. A slot that was never filled, or was
        // cleared since, has a null tag and no key to restore.
        if (answerSlots[slotIndex].getTag() != null)
            keyButtons[Integer.parseInt(answerSlots[slotIndex].getTag().toString())].setVisibility(View.VISIBLE);
        answerSlots[slotIndex].setTag(null);
    }

    /**
     * Fills every slot with the answer and counts the use under "jumlah_bantuan". Coins are spent
     * and the win is run only when the last slot ends up filled, which holds for any non-empty
     * answer. With fewer than skipCost coins only a toast is shown.
     */
    void skipLevel() {
        if (coins >= skipCost) {
            int hints = PreferenceStore.getInt(getApplicationContext(), "jumlah_bantuan", 0) + 1;

            PreferenceStore.putInt(getApplicationContext(), "jumlah_bantuan", hints);

            for (int i = 0; i < answerSlots.length; i++) {
                answerSlots[i].setText(String.valueOf(targetWord.charAt(i)).toUpperCase());
                answerSlots[i].setTag("" + i);
            }

            if (!answerSlots[answerSlots.length - 1].getText().toString().equalsIgnoreCase("")) {
                // winBonus is zeroed before checkAnswer reaches onLevelWon, so a skip with 5 coins
                // saves 2 rather than 4.
                winBonus = 0;
                coins -= skipCost;

                PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", coins);

                coinsLabel.setText("" + coins);

                checkAnswer();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Jumlah koin tidak cukup", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Paid form of revealNextLetter, costing hintCost: corrects the first slot whose letter is
     * wrong or missing. With too few coins only a toast is shown.
     */
    void revealFirstLetter() {
        if (coins >= hintCost) {
            // The use is counted before any key is found, so a call that places nothing still
            // raises "jumlah_bantuan" but spends no coins.
            int hints = PreferenceStore.getInt(getApplicationContext(), "jumlah_bantuan", 0) + 1;

            PreferenceStore.putInt(getApplicationContext(), "jumlah_bantuan", hints);

            for (int i = 0; i < answerSlots.length; i++) {
                if (!answerSlots[i].getText().toString().equalsIgnoreCase(String.valueOf(targetWord.charAt(i)))) {
                    boolean freeKey = false;
                    for (TextView key : keyButtons)
                        freeKey |= key.getVisibility() == View.VISIBLE && key.getText().toString().equalsIgnoreCase(String.valueOf(targetWord.charAt(i)));
                    for (int j = 0; j < keyButtons.length; j++) {
                        if ((!freeKey || keyButtons[j].getVisibility() == View.VISIBLE) && keyButtons[j].getText().toString().equalsIgnoreCase(String.valueOf(targetWord.charAt(i)))) {

                            if (answerSlots[i].getTag() != null) {
                                keyButtons[Integer.parseInt(answerSlots[i].getTag().toString())].setVisibility(View.VISIBLE);
                            }

                            answerSlots[i].setText(String.valueOf(targetWord.charAt(i)).toUpperCase());
                            answerSlots[i].setTag("" + j);
                            keyButtons[j].setVisibility(View.INVISIBLE);

                            // Coins are taken only inside the branch that placed a letter.
                            coins -= hintCost;

                            PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", coins);

                            coinsLabel.setText("" + coins);

                            break;
                        }
                    }
                    break;
                }
            }

            if (!answerSlots[answerSlots.length - 1].getText().toString().equalsIgnoreCase(""))
                checkAnswer();
        } else {
            Toast.makeText(getApplicationContext(), "Jumlah koin tidak cukup", Toast.LENGTH_SHORT).show();
        }
    }

    void checkAnswer() {
        String answer = "";
        for (int i = 0; i < answerSlots.length; i++) {
            answer += answerSlots[i].getText().toString();
            if (i == answerSlots.length - 1)
                if (targetWord.equalsIgnoreCase(answer)) {
                    onLevelWon(0);
                }
        }
    }

    /**
     * Pays revealCost, then hides every key whose letter occurs nowhere in targetWord; keys with
     * answer letters stay, spare duplicates included.
     */
    void removeWrongLetters() {
        if (coins < revealCost) {
            Toast.makeText(getApplicationContext(), "Jumlah koin tidak cukup", Toast.LENGTH_SHORT).show();
        } else {
            int hints = PreferenceStore.getInt(getApplicationContext(), "jumlah_bantuan", 0) + 1;

            PreferenceStore.putInt(getApplicationContext(), "jumlah_bantuan", hints);

            coins -= revealCost;

            PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", coins);

            coinsLabel.setText("" + coins);

            // hide every key whose letter does not occur in the answer
            for (int i = 0; i < keyButtons.length; i++) {
                // For targetWord "KAYU", key B is compared with K, A, Y and U, reaches j = 3
                // without a match and is hidden; key A breaks at j = 1 and stays.
                for (int j = 0; j < targetWord.length(); j++) {
                    if (keyButtons[i].getText().toString().equalsIgnoreCase(String.valueOf(targetWord.charAt(j)))) {
                        break;
                    } else if (j == targetWord.length() - 1) {
                        keyButtons[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Records the win (win counter, next level for this category, coins plus winBonus) and shows a
     * non-cancelable dialog to go on. The coins field itself is not raised; the next Game reads
     * the saved value.
     */
    void onLevelWon(int unused) {
        playSound(1);
        Application.winsSinceReward += 1;

        int passed = PreferenceStore.getInt(getApplicationContext(), "jumlah_benar", 0);

        PreferenceStore.putInt(getApplicationContext(), "jumlah_benar", passed + 1);

        // The saved level is level + 1, so reopening this category starts at the next clue.
        int currentLevel = level + 1;

        PreferenceStore.putInt(getApplicationContext(), category + "_level", currentLevel);

        // For example, 7 coins and winBonus 2 save 9; after skipLevel winBonus is 0 and the count
        // is saved unchanged.
        int newCoins = coins + winBonus;

        PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", newCoins);

        final View infoView = getLayoutInflater().inflate(R.layout.view_info_new, null);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setView(infoView);

        String positiveText;
        DialogInterface.OnClickListener positiveListener;

        // currentLevel equal to clues.length means the last clue was just solved: with 5 clues,
        // winning level index 4 gives 5 and shows the finishing button.
        if (currentLevel >= clues.length) {
            positiveText = "Selesai";
            positiveListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    playSound(0);
                    nextAction = 0;
                    finish();
                    overridePendingTransition(R.anim.none, R.anim.slide_out);
                }
            };
        } else {
            positiveText = "Lanjut";
            positiveListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    playSound(0);
                    nextAction = 1;
                    // A new Game for the same category reads the level just saved, then this one
                    // finishes.
                    Intent intent = new Intent(Game.this, Game.class);
                    intent.putExtra("indexTebak", category);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.none);
                    finish();
                }
            };
        }

        builder.setPositiveButton(positiveText, positiveListener);

        Dialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its views are filled in; they belong to infoView, so the
        // texts set below still appear.
        dialog.show();

        ImageView imageView = infoView.findViewById(R.id.ivIcon);
        imageView.setImageResource(R.drawable.img_win);

        TextView title = infoView.findViewById(R.id.tvTitle);
        title.setText("Berhasil");

        TextView subtitle = infoView.findViewById(R.id.tvSubtitle);
        String answer = answers[level].toUpperCase();
        subtitle.setText("Jawabannya : " + answer + "\n\nKamu berhasil menyelesaikan level " + (level + 1) + "\nBonus 2 petunjuk");

        TextView watchAdBtn = infoView.findViewById(R.id.btnWatchAd);
        watchAdBtn.setVisibility(View.GONE);
    }

    /**
     * Handles taps on the share button and on llHelp, matched by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibShareWithFriends:
                playSound(0);
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake2));

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Game " + getString(R.string.app_name) +
                        "\nPertanyaan : " + questionLabel.getText().toString()
                        + ". Kira-kira apa ya? mungkin kamu tahu...\nhttps://play.google.com/store/apps/details?id=com.evtelin.asahotak&hl=id");

                // The chooser is started for a result with request code 1.
                startActivityForResult(Intent.createChooser(shareIntent, "Tanya teman lewat"), 1);
                break;

            case R.id.llHelp:
                playSound(0);
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake2));

                // With coins left, the first tap asks for confirmation and each later tap spends 1
                // coin and reveals at once; at 0 coins a dialog offers a rewarded video instead.
                if (coins > 0) {
                    if (firstHelpPending) {
                        // Cleared before the dialog shows, so answering Tidak still uses up the
                        // confirmation.
                        firstHelpPending = false;
                        final View infoView = getLayoutInflater().inflate(R.layout.view_info_new, null);
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

                        builder.setCancelable(false);
                        builder.setView(infoView);

                        builder.setPositiveButton("Ya", (dialog, which) -> {
                            // The coin is spent before revealNextLetter runs, so it is taken even
                            // when no slot changes.
                            coins -= 1;
                            coinsLabel.setText("" + coins);
                            PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", coins);

                            revealNextLetter();
                        });
                        builder.setNegativeButton("Tidak", (dialog, which) -> {
                        });

                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                        ImageView imageView = infoView.findViewById(R.id.ivIcon);
                        imageView.setImageResource(R.drawable.img_info);

                        TextView title = infoView.findViewById(R.id.tvTitle);
                        title.setText("Petunjuk");

                        TextView subtitle = infoView.findViewById(R.id.tvSubtitle);
                        subtitle.setText("Setiap kamu meminta petunjuk, 1 huruf yang benar akan terbuka. Kamu hanya bisa meminta " + coins + " petunjuk di level " + (level + 1) + ". Mau minta petunjuk?");

                        TextView watchAdBtn = infoView.findViewById(R.id.btnWatchAd);
                        watchAdBtn.setVisibility(View.GONE);
                    } else {
                        coins -= 1;
                        coinsLabel.setText("" + coins);
                        PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", coins);

                        revealNextLetter();
                    }
                } else {
                    final View infoView = getLayoutInflater().inflate(R.layout.view_info_new, null);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

                    builder.setCancelable(false);
                    builder.setView(infoView);
                    builder.setPositiveButton("Tutup", (dialog, which) -> {

                    });
                    androidx.appcompat.app.AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    ImageView imageView = infoView.findViewById(R.id.ivIcon);
                    imageView.setImageResource(R.drawable.img_info);

                    TextView title = infoView.findViewById(R.id.tvTitle);
                    title.setText("Petunjuk Habis");

                    TextView subtitle = infoView.findViewById(R.id.tvSubtitle);
                    subtitle.setText("Dapatkan petunjuk dengan menonton iklan");

                    TextView watchAdBtn = infoView.findViewById(R.id.btnWatchAd);
                    watchAdBtn.setVisibility(View.VISIBLE);

                    // While no video has loaded, a tap does nothing and the dialog stays open.
                    watchAdBtn.setOnClickListener(v -> {
                        if (rewardedAd.isLoaded()) {
                            dialog.dismiss();
                            rewardedAd.show();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Builds the level screen: reads the intent category and saved progress, creates the slots and
     * keys, and wires the help popup. The level and coins are read only here, once per Game
     * instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);


        setupBannerAd();

        // The rewarded video is set up and loaded at start so it can be ready when coins run out.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);

        loadRewardedAd();

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a 1080 px wide screen gives a slotWidth of 154.
        slotWidth = displayMetrics.widthPixels / 7;

        category = getIntent().getIntExtra("indexTebak", 0);

        // Any category other than 0 to 3 falls back to the clueAnswers set.
        if (category == 0) {
            clues = RiddleData.riddles;
            answers = RiddleData.riddleAnswers;
        } else if (category == 1) {
            clues = RiddleData.descriptiveRiddles;
            answers = RiddleData.definitions;
        } else if (category == 2) {
            clues = RiddleData.keywordHints;
            answers = RiddleData.keywordAnswers;
        } else if (category == 3) {
            clues = RiddleData.definitionAnswers;
            answers = RiddleData.scrambledClues;
        } else {
            clues = RiddleData.clueAnswers;
            answers = RiddleData.clueWords;
        }

        // Progress is stored per category under keys such as "2_level"; with nothing saved the
        // player starts at index 0.
        level = PreferenceStore.getInt(getApplicationContext(), category + "_level", 0);


        // A player with no saved count starts with 10 coins.
        coins = PreferenceStore.getInt(getApplicationContext(), "jumlah_koin", 10);

        final String letters = RiddleData.alphabet;
        final int totalLetters = letters.length();

        targetWord = answers[level].toString();
        clue = clues[level].toString();

        TextView title = findViewById(R.id.tvTitle);
        title.setText("Level " + (level + 1));

        questionLabel = findViewById(R.id.lblsoal);
        // Category 4 shares the " ?" format with category 0, while its data comes from the
        // fallback set.
        if (category == 0 || category == 4) {
            questionLabel.setText(clue.toString() + " ?");
        } else if (category == 1) {
            questionLabel.setText("Siapakah Aku? " + clue.toString());
        } else {
            questionLabel.setText(clue.toString().toUpperCase());
        }

        coinsLabel = findViewById(R.id.tvHelpCount);
        coinsLabel.setText("" + coins);

        Random random = new Random();

        LinearLayout slotLayout = findViewById(R.id.layout_kolom);


        Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/font_sniglet.ttf");

        keyButtons = new TextView[12];
        answerSlots = new TextView[targetWord.length()];

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);

        for (int i = 0; i < answerSlots.length; i++) {
            LinearLayout.LayoutParams teksLayout;

            // long answers get narrower slots so they fit on one row
            if (targetWord.length() > 6) {
                // With slotWidth 154, an answer of 7 or more letters gets slots 103 px wide
                // instead of 154, all 146 px tall.
                teksLayout = new LinearLayout.LayoutParams(slotWidth - (slotWidth / 3), slotWidth - 8);
            } else {
                teksLayout = new LinearLayout.LayoutParams(slotWidth, slotWidth - 8);
            }

            teksLayout.leftMargin = 5;
            teksLayout.rightMargin = 5;
            teksLayout.bottomMargin = 5;
            teksLayout.topMargin = 5;

            answerSlots[i] = new TextView(this);
            answerSlots[i].setTextColor(typedValue.data);
            answerSlots[i].setTextSize(23);
            answerSlots[i].setGravity(Gravity.CENTER);
            answerSlots[i].setBackgroundColor(getResources().getColor(R.color.dc_lightgray));
            answerSlots[i].setTypeface(tfBold);

            final int index = i;
            answerSlots[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    playSound(0);
                    v.startAnimation(AnimationUtils.loadAnimation(Game.this, R.anim.shake2));
                    clearSlot(index);
                }
            });
            answerSlots[i].setLayoutParams(teksLayout);
            slotLayout.addView(answerSlots[i]);
        }

        LinearLayout keypadTop = findViewById(R.id.layout_keypad_top);
        LinearLayout keypadBottom = findViewById(R.id.layout_keypad_bottom);

        for (int i = 0; i < keyButtons.length; i++) {
            LinearLayout.LayoutParams teksLayout = new LinearLayout.LayoutParams(slotWidth, slotWidth - 8);
            teksLayout.leftMargin = 5;
            teksLayout.rightMargin = 5;
            teksLayout.bottomMargin = 5;
            teksLayout.topMargin = 5;

            keyButtons[i] = new TextView(this);
            keyButtons[i].setTextColor(Color.parseColor("#ffffff"));
            keyButtons[i].setTextSize(23);
            keyButtons[i].setGravity(Gravity.CENTER);
            // Every key first gets a random letter from RiddleData.alphabet, so filler letters may
            // repeat or match answer letters.
            keyButtons[i].setText("" + String.valueOf(letters.charAt(random.nextInt(totalLetters))).toUpperCase());
            keyButtons[i].setLayoutParams(teksLayout);
            keyButtons[i].setTypeface(tfBold);

            final int index = i;
            keyButtons[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    placeKeyLetter(index);
                }
            });
            // colorPrimary may resolve to a resource or to a plain colour value; a resource id is
            // used as the background when present.
            if (typedValue.resourceId != 0) {
                keyButtons[i].setBackgroundResource(typedValue.resourceId);
            } else {
                keyButtons[i].setBackgroundColor(typedValue.data);
            }
            // Keys 0 to 5 go in the top row and 6 to 11 in the bottom.
            if (i <= 5) {
                keypadTop.addView(keyButtons[i]);
            } else {
                keypadBottom.addView(keyButtons[i]);
            }

            // once all keys exist, put the answer's letters on distinct random keys
            if (i == keyButtons.length - 1) {
                ArrayList<Integer> numbers = new ArrayList<Integer>();
                int nomor = 0;
                while (numbers.size() < targetWord.length()) {
                    int random1 = random.nextInt(12);
                    if (!numbers.contains(random1)) {
                        numbers.add(random1);
                        keyButtons[random1].setText("" + String.valueOf(targetWord.charAt(nomor)).toUpperCase());
                        nomor++;
                    }
                }
            }
        }

        LinearLayout helpBtn = findViewById(R.id.btHelp);
        helpBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(0);

                View layout = findViewById(R.id.rootView);

                final LayoutInflater inflater = (LayoutInflater) Game.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupLayout = inflater.inflate(R.layout.view_help, null);

                // A new full-screen popup is built on each tap, and helpPopup points to the latest
                // one for the handlers below.
                helpPopup = new PopupWindow(popupLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                helpPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
                helpPopup.setAnimationStyle(R.style.anim_fade_in);
                helpPopup.update();

                LinearLayout revealLetterButton = popupLayout.findViewById(R.id.btBukaHurufAwal);
                LinearLayout removeLettersButton = popupLayout.findViewById(R.id.btHapusHuruf);
                LinearLayout skipLevelButton = popupLayout.findViewById(R.id.btLompatiLevel);
                LinearLayout watchAdButton = popupLayout.findViewById(R.id.btWatchAd);

                revealLetterButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(0);
                        revealFirstLetter();
                        helpPopup.dismiss();
                    }
                });
                removeLettersButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(0);
                        // Letter removal can be chosen once per Game instance, which means once
                        // per level; a try without enough coins does not use it up.
                        if (letterRemovalAvailable) {
                            letterRemovalAvailable = coins < revealCost;
                            removeWrongLetters();
                            helpPopup.dismiss();
                        }
                    }
                });
                skipLevelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(0);
                        skipLevel();
                        helpPopup.dismiss();
                    }
                });
                watchAdButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(0);

                        // The popup closes even when no video is loaded yet.
                        helpPopup.dismiss();

                        if (rewardedAd.isLoaded())
                            rewardedAd.show();
                    }
                });

                // The watch-ad choice is offered only when coins are 0.
                watchAdButton.setVisibility(coins > 0 ? View.GONE : View.VISIBLE);

                Button closeBtn = popupLayout.findViewById(R.id.btBack);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(0);
                        helpPopup.dismiss();
                    }
                });
            }
        });
    }

    /**
     * A failed load is ignored; loadRewardedAd runs again only from onCreate and
     * onRewardedVideoAdClosed.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }
}
