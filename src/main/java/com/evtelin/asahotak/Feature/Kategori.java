/*
 * Shows the game-category menu with each game's saved progress and launches the chosen game.
 * onResume reads nine progress counters from PreferenceStore into the level fields and writes each
 * one as a "level/total" label. The counters are stored under the keys "0_level" to "8_level".
 * onClick turns the tapped view into a game index. startSelectedGame then compares that game's
 * cached level with its total and either starts the game's activity or offers to reset it. One
 * game index serves as the preference key prefix, as the dialog argument and as the "indexTebak"
 * extra.
 */
package com.evtelin.asahotak.Feature;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtelin.asahotak.Feature.carikata.GameCariKataActivity;
import com.evtelin.asahotak.R;
import com.evtelin.asahotak.utils.PreferenceStore;
import com.evtelin.asahotak.utils.RiddleData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Kategori extends ThemedActivity {

    /**
     * Progress labels, one per game. They are bound in onCreate and rewritten on every onResume.
     */
    TextView tebakKataLevelText;
    TextView susunKataLevelText;
    TextView asahOtakLevelText;
    TextView ttsLevelText;
    TextView tebakBendaLevelText;
    TextView cariKataLevelText;
    TextView cariPerbedaanLevelText;
    TextView tebakanLevelText;
    TextView tebakSiapaAkuLevelText;

    /**
     * Cached progress per game, copied from PreferenceStore in onResume. startSelectedGame reads
     * these copies, so they are only as fresh as the last resume.
     */
    int tebakanLevel = 0;
    int tebakSiapaAkuLevel = 0;
    int tebakKataLevel = 0;
    int susunKataLevel = 0;
    int asahOtakLevel = 0;
    int ttsLevel = 0;
    int tebakBendaLevel = 0;
    int cariKataLevel = 0;
    int cariPerbedaanLevel = 0;

    /**
     * Index of the last tapped game. It chooses the branch in startSelectedGame and is sent to the
     * game as the "indexTebak" extra.
     */
    private int selectedGame = 0; //0 = Tebakan, 1 = Tebak Siapa Aku, 2 = Tebak Kata, 3 = Susun Kata, 4 = Asah Otak, 5 = TTS, 6 = Tebak Benda, 7 = Cari Kata, 8 = Cari Perbedaan

    /**
     * Starts the game for selectedGame unless its level has reached that game's total. In that
     * case it shows the finish dialog and returns without launching. For example, if
     * RiddleData.riddles held 50 entries and tebakanLevel were 50, index 0 shows the dialog; at 49
     * it opens Game. Indexes 0 to 4 all open the same Game activity, and an index outside 0 to 8
     * does nothing.
     */
    private void startSelectedGame() {
        Intent i;
        if (selectedGame == 0) {
            if (tebakanLevel >= RiddleData.riddles.length) {
                showFinishDialog("Tebak Tebakan", 0);
                return;
            }
            i = new Intent(this, Game.class);

        } else if (selectedGame == 1) {
            if (tebakSiapaAkuLevel >= RiddleData.descriptiveRiddles.length) {
                showFinishDialog("Tebak Siapa Aku", 1);
                return;
            }
            i = new Intent(this, Game.class);

        } else if (selectedGame == 2) {

            if (tebakKataLevel >= RiddleData.keywordHints.length) {
                showFinishDialog("Tebak Kata", 2);
                return;
            }
            i = new Intent(this, Game.class);

        } else if (selectedGame == 3) {

            if (susunKataLevel >= RiddleData.scrambledClues.length) {
                showFinishDialog("Susun Kata", 3);
                return;
            }
            i = new Intent(this, Game.class);

        } else if (selectedGame == 4) {

            if (asahOtakLevel >= RiddleData.clueAnswers.length) {
                showFinishDialog("Asah Otak", 4);
                return;
            }
            i = new Intent(this, Game.class);

        } else if (selectedGame == 5) {

            // Like the label's "/420", GameTTS counts 420 levels.
            if (ttsLevel >= 420) {
                showFinishDialog("Teka Teki Silang", 5);
                return;
            }
            i = new Intent(this, GameTTS.class);

        } else if (selectedGame == 6) {

            if (tebakBendaLevel >= RiddleData.objectWords.length) {
                showFinishDialog("Tebak Nama Benda", 6);
                return;
            }
            i = new Intent(this, GameTebakBenda.class);

        } else if (selectedGame == 7) {
            if (cariKataLevel >= RiddleData.categories.length) {
                showFinishDialog("Cari Kata", 7);
                return;
            }
            i = new Intent(this, GameCariKataActivity.class);

        } else if (selectedGame == 8) {

            // Cari Perbedaan is capped at 100, the same total its label shows in onResume.
            if (cariPerbedaanLevel >= 100) {
                showFinishDialog("Cari Perbedaan", 8);
                return;
            }
            i = new Intent(this, GameCariPerbedaan.class);

        } else {
            return;
        }

        // The game index travels as "indexTebak". For indexes 0 to 4 this extra is the only thing
        // in the intent that tells the five games apart, since they share the Game class.
        i.putExtra("indexTebak", selectedGame);
        startActivity(i);
        // Plays slide_in for the incoming screen and the none animation for this one.
        overridePendingTransition(R.anim.slide_in, R.anim.none);
    }

    /**
     * Builds a win dialog that asks whether to replay. indexTebak is the game index and forms the
     * preference key that "Ya" clears.
     */
    private void showFinishDialog(String namaGame, final int indexTebak) {
        View dialogView = getLayoutInflater().inflate(R.layout.view_info_new, null);

        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        mBuilder.setCancelable(false);
        mBuilder.setView(dialogView);
        mBuilder.setPositiveButton("Ya", (dialog, which) -> {
            playSound(0);
            // Setting "<index>_level" back to 0 restarts that game from its first level. Calling
            // onResume then re-reads every counter and redraws the labels, so the menu shows 0 at
            // once.
            PreferenceStore.putInt(getApplicationContext(), indexTebak + "_level", 0);
            onResume();
        });
        mBuilder.setNegativeButton("Tidak", (dialog, which) -> {
            playSound(0);
        });

        // With both setCancelable(false) and setCanceledOnTouchOutside(false), the two buttons are
        // the only way to close the dialog.
        Dialog dialog = mBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Set the icon
        ImageView ivIcon = dialogView.findViewById(R.id.ivIcon);
        ivIcon.setImageResource(R.drawable.img_win);

        // Set the text
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        tvTitle.setText("Selesai");

        TextView tvSubtitle = dialogView.findViewById(R.id.tvSubtitle);
        tvSubtitle.setText("Kamu telah berhasil menyelesaikan semua level permaianan " + namaGame + "\n Apakah kamu ingin bermain ulang?");

        // Hide the button
        TextView btnWatchAd = dialogView.findViewById(R.id.btnWatchAd);
        // The shared layout contains a watch-ad button, which this dialog hides.
        btnWatchAd.setVisibility(View.GONE);
    }

    /**
     * Lets other screens open this menu with just a Context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, Kategori.class));
    }

    /**
     * Plays the click sound and the shake animation, then maps the view id to a game index. Any id
     * not matched in the first eight branches falls through to index 8.
     */
    public void onClick(View v) {
        playSound(0);
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));

        if (v.getId() == R.id.btTebakan) {
            selectedGame = 0;
        } else if (v.getId() == R.id.btTebakSiapaAku) {
            selectedGame = 1;
        } else if (v.getId() == R.id.btTebakKata) {
            selectedGame = 2;
        } else if (v.getId() == R.id.btSusunKata) {
            selectedGame = 3;
        } else if (v.getId() == R.id.btAsahOtak) {
            selectedGame = 4;
        } else if (v.getId() == R.id.btTts) {
            selectedGame = 5;
        } else if (v.getId() == R.id.btTebakBenda) {
            selectedGame = 6;
        } else if (v.getId() == R.id.btCariKata) {
            selectedGame = 7;
        } else {
            selectedGame = 8;
        }
        startSelectedGame();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kategori);

        setConfirmExit(false);

        tebakanLevelText = findViewById(R.id.tvLevelTebakan);
        tebakSiapaAkuLevelText = findViewById(R.id.tvLevelTebakSiapaAku);
        tebakKataLevelText = findViewById(R.id.tvLevelTebakKata);
        susunKataLevelText = findViewById(R.id.tvLevelSusunKata);
        asahOtakLevelText = findViewById(R.id.tvLevelAsahOtak);
        ttsLevelText = findViewById(R.id.tvLevelTTS);
        tebakBendaLevelText = findViewById(R.id.tvLevelTebakBenda);
        cariKataLevelText = findViewById(R.id.tvLevelCariKata);
        cariPerbedaanLevelText = findViewById(R.id.tvLevelCariPerbedaan);

        // Loads a banner with a default request. The ads SDK itself is initialized in the main
        // screen's onCreate.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each counter is an int under "<index>_level" and defaults to 0 if it was never saved.
        // Because these reads run on every resume, returning from a game shows its new progress.
        tebakanLevel = PreferenceStore.getInt(getApplicationContext(), 0 + "_level", 0);

        tebakSiapaAkuLevel = PreferenceStore.getInt(getApplicationContext(), 1 + "_level", 0);

        tebakKataLevel = PreferenceStore.getInt(getApplicationContext(), 2 + "_level", 0);

        susunKataLevel = PreferenceStore.getInt(getApplicationContext(), 3 + "_level", 0);

        asahOtakLevel = PreferenceStore.getInt(getApplicationContext(), 4 + "_level", 0);

        ttsLevel = PreferenceStore.getInt(getApplicationContext(), 5 + "_level", 0);

        tebakBendaLevel = PreferenceStore.getInt(getApplicationContext(), 6 + "_level", 0);

        cariKataLevel = PreferenceStore.getInt(getApplicationContext(), 7 + "_level", 0);

        cariPerbedaanLevel = PreferenceStore.getInt(getApplicationContext(), 8 + "_level", 0);

        // A label reads as progress over total, for instance 12/50 when 12 of 50 riddles are done.
        // Totals come from the RiddleData array lengths, except the fixed 420 and 100.
        tebakanLevelText.setText(tebakanLevel + "/" + RiddleData.riddles.length);

        tebakSiapaAkuLevelText.setText(tebakSiapaAkuLevel + "/" + RiddleData.descriptiveRiddles.length);

        tebakKataLevelText.setText(tebakKataLevel + "/" + RiddleData.keywordHints.length);

        susunKataLevelText.setText(susunKataLevel + "/" + RiddleData.scrambledClues.length);

        asahOtakLevelText.setText(asahOtakLevel + "/" + RiddleData.clueAnswers.length);

        ttsLevelText.setText(ttsLevel + "/420");

        tebakBendaLevelText.setText(tebakBendaLevel + "/" + RiddleData.objectWords.length);

        cariKataLevelText.setText(cariKataLevel + "/" + RiddleData.categories.length);

        cariPerbedaanLevelText.setText(cariPerbedaanLevel + "/100");
    }
}
