/*
 * Runs one level of a picture-guessing word game. onCreate reads the level saved for the riddle
 * set passed as indexTebak, shows that level's picture, and builds one slot per answer letter plus
 * a 12-key keypad that holds the answer's letters among random filler letters. Each slot's tag
 * holds the index of the key its letter came from, so pickLetter, removeLetter and getBantuan can
 * hide and restore keys in step. When the last slot is filled, checkAnswer compares the slots with
 * the answer, and a match opens the win dialog, which saves the hint count and the next level and
 * then relaunches the activity. Hints are stored under jumlah_koin, spent one per hint and topped
 * up by a rewarded video.
 */
package com.evtelin.asahotak.Feature;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtelin.asahotak.Application;
import com.evtelin.asahotak.R;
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
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class GameTebakBenda extends ThemedActivity implements RewardedVideoAdListener {

    /**
     * Answer slots, one per letter of jawaban. An empty text marks a free slot, and the tag, when
     * set, is the index of the key placed there, stored as a string.
     */
    private TextView[] kolom;
    /**
     * The 12 keypad keys. A key is INVISIBLE while its letter sits in a slot.
     */
    private TextView[] pilihan;
    /**
     * Base cell size in pixels, a seventh of the screen width. It is set in onCreate before any
     * slot or key is sized.
     */
    private int ukuranKotak = 0;
    /**
     * Set to 0 when the last level closes the game and to 1 when the next level is opened.
     */
    private int nextAction;
    /**
     * Held per activity instance, and each level runs in a fresh instance, so the confirmation
     * before spending a hint appears once per level.
     */
    private boolean firstHelp=true;
    /**
     * Riddle set taken from the launching intent, default 0. It prefixes the preference key that
     * stores the level.
     */
    private int indexTebak = 0;
    /**
     * Zero-based index into soal of the puzzle being played.
     */
    private int level;
    /**
     * Hint count, shown in tvBantuan and saved under jumlah_koin after each change.
     */
    private int jumlahKoin;
    /**
     * Hints credited for each solved level.
     */
    private int bonusKoin = 2;
    private String jawaban;
    private TextView tvBantuan;
    /**
     * Answer words from RiddleData.objectWords. A word also names its picture asset.
     */
    private String[] soal;
    private RewardedVideoAd ad;

    // Fills in the first wrong slot with the correct letter taken from the keypad
    private void getBantuan() {
        // Scans the slots from left to right. The first slot whose text differs from the answer
        // letter is the one fixed, whether it is empty or wrong, and the outer break ensures one
        // hint changes at most one slot. Example: answer BOLA with slots B, A, empty, empty picks
        // slot 1, makes the key behind A visible again, and puts O there.
        for (int i = 0; i < kolom.length; i++) {
            if (!kolom[i].getText().toString().equalsIgnoreCase(""+jawaban.charAt(i))){
                // A visible key is taken first. A hidden key already fills another slot, and is
                // taken only when no visible key carries the letter.
                boolean freeKey = false;
                for (TextView key : pilihan)
                    freeKey |= key.getVisibility() == View.VISIBLE && key.getText().toString().equalsIgnoreCase(""+jawaban.charAt(i));
                for (int j = 0; j < pilihan.length; j++) {
                    if ((!freeKey || pilihan[j].getVisibility() == View.VISIBLE) && pilihan[j].getText().toString().equalsIgnoreCase(""+jawaban.charAt(i))){
                        // The key that held the slot's wrong letter goes back on the keypad before
                        // the slot is overwritten.
                        if (kolom[i].getTag()!=null){
                            pilihan[Integer.parseInt(kolom[i].getTag().toString())].setVisibility(View.VISIBLE);
                        }
                        kolom[i].setText(String.valueOf(jawaban.charAt(i)).toUpperCase());
                        // The tag now names key j, so removing this letter later restores that
                        // key.
                        kolom[i].setTag(""+j);
                        pilihan[j].setVisibility(View.INVISIBLE);
                        break;
                    }
                }
                break;
            }
        }
        // A hint that fills the last slot triggers the same check as a tap.
        if (!kolom[kolom.length-1].getText().toString().equalsIgnoreCase(""))
            checkAnswer();
    }

    private void loadRewardedVideoAd() {
        // Requests a fresh rewarded video. The watch-ad button in onClick shows it only while
        // ad.isLoaded() is true.
        ad.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    private void shareScreenshot() {
        Date now = new Date();
        CharSequence stamp = DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
        try {
            // The file name is the formatted date.
            String path = Environment.getExternalStorageDirectory().toString() + "/" + stamp + ".jpg";
            // The decor view holds the activity's whole window content, so the capture includes
            // the title and keypad.
            View rootView = getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            // The cache bitmap is copied before the cache is turned off, because disabling the
            // cache releases that bitmap.
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            File imageFile = new File(path);
            // The stream is closed even when compress or flush fails.
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                // Quality 100 is the highest JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The receiving app reads the image from the file Uri, and EXTRA_TEXT carries the
            // question and the store link.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
            intent.putExtra(Intent.EXTRA_TEXT, "Game " + getString(R.string.app_name)
                    + "\nBenda apakah ini? mungkin kamu tahu...\nhttps://play.google.com/store/apps/details?id=com.evtelin.asahotak&hl=id");
            intent.setType("image/jpeg");
            startActivity(Intent.createChooser(intent, "Tanya teman lewat"));
        } catch (Throwable e) {
            // Any failure in the capture, the write or the chooser is only logged, and no chooser
            // appears.
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A shown video is used up, so the next one is loaded for the next time hints run out.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewarded(final RewardItem reward) {
        // Resets the win counter kept in Application, which showWinDialog raises by one per solved
        // level.
        Application.winsSinceReward=0;
        // The grant is a fixed 10, and the amount in reward is not read.
        jumlahKoin+=10;
        // Same key that onCreate reads, so the new count survives the relaunch for the next level.
        PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", jumlahKoin);
        tvBantuan.setText(""+jumlahKoin);
        Toast.makeText(getApplicationContext(),"Berhasil menambah 10 petunjuk",Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from each key's click listener with that key's index. The first empty slot from the
     * left takes the letter, so after removeLetter empties a middle slot, the next tap fills that
     * gap. If every slot is filled, nothing moves and only the check below runs again.
     */
    void pickLetter(int position) {
        playSound(0);
        for (int i = 0; i < kolom.length; i++) {
            if (kolom[i].getText().toString().equalsIgnoreCase("")) {
                kolom[i].setText(pilihan[position].getText().toString().toUpperCase());
                // The key index is saved as a string tag for removeLetter and getBantuan.
                kolom[i].setTag(""+position);
                pilihan[position].setVisibility(View.INVISIBLE);
                break;
            }
        }
        // The check runs whenever the last slot holds a letter, even if a removal left an earlier
        // gap. An empty slot adds nothing to the guess, so the guess cannot match then.
        if (!kolom[kolom.length-1].getText().toString().equalsIgnoreCase(""))
            checkAnswer();
    }

    /**
     * Called from a slot's click listener with that slot's index. Tapping an empty slot only
     * clears it again, since its tag is null.
     */
    void removeLetter(int position) {
        kolom[position].setText("");
        if (kolom[position].getTag()!=null){
            pilihan[Integer.parseInt(kolom[position].getTag().toString())].setVisibility(View.VISIBLE);
        }
        // The key is back on the keypad, so the empty slot no longer names it.
        kolom[position].setTag(null);
    }

    /**
     * Request to access files and media
     */
    @TargetApi(23)
    protected void requestStoragePermission() {
        // Request code 200 is the one onRequestPermissionsResult waits for. This is reached only
        // when needsStoragePermission is true, which matches the API 23 target.
        requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Index 1 is WRITE_EXTERNAL_STORAGE, as requestStoragePermission asks.
        if (requestCode == 200 && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            shareScreenshot();
    }

    /**
     * Joins all slot texts and compares them, ignoring case, once the last slot's text is added. A
     * wrong full guess changes nothing, so the player can edit the slots. Example: answer meja
     * with slots M, E, J, A gives MEJA, which matches.
     */
    void checkAnswer() {
        String guess = "";
        for (int j = 0; j < kolom.length; j++) {
            guess += kolom[j].getText().toString();
            if (j == kolom.length-1 && jawaban.equalsIgnoreCase(guess))
                showWinDialog(0);
        }
    }

    protected boolean needsStoragePermission() {
        // Runtime permissions start at API 23, so the check applies above 22.
        return Build.VERSION.SDK_INT > 22;
    }

    /**
     * Plays the win sound, credits bonusKoin hints, and advances and saves the level. It then
     * shows a result dialog whose one button either finishes the activity after the last puzzle or
     * relaunches it for the next one.
     */
    void showWinDialog(int winCondition) {
        playSound(1);
        Application.winsSinceReward+=1;
        jumlahKoin+=bonusKoin;
        // level is raised before saving, so the stored value is the zero-based index of the next
        // puzzle and soal[level - 1] below is the one just solved: solving index 0 stores 1 and
        // reports "level 1".
        level+=1;
        PreferenceStore.putInt(getApplicationContext(),"jumlah_koin",jumlahKoin);

        // The level key is per riddle set, so set 0 stores under 0_level, which onCreate reads on
        // the relaunch.
        PreferenceStore.putInt(getApplicationContext(), indexTebak+"_level", level);
        final View view = getLayoutInflater().inflate(R.layout.view_info_new,null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // Back and outside taps cannot dismiss the dialog, so leaving goes through its button.
        builder.setCancelable(false);
        builder.setView(view);

        // There is no next puzzle, and relaunching would make onCreate read soal[level] past the
        // end of the array.
        if (level >= soal.length) {
            // Last level reached: close the game
            builder.setPositiveButton("Selesai", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    playSound(0);
                    nextAction = 0;
                    finish();
                    overridePendingTransition(R.anim.none, R.anim.slide_out);
                }
            });
        } else {
            builder.setPositiveButton("Lanjut", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    playSound(0);
                    nextAction = 1;
                    // The same activity starts again with the same riddle set, so its onCreate
                    // loads the level just saved, and finish removes this instance.
                    Intent i = new Intent(GameTebakBenda.this, GameTebakBenda.class);
                    i.putExtra("indexTebak", indexTebak);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.none);
                    finish();
                }
            });
        }

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The view is filled after show. It is the same inflated view passed to setView, so the
        // changes appear in the open dialog.
        ImageView ivInfo = (ImageView)view.findViewById(R.id.ivIcon);
        ivInfo.setImageResource(R.drawable.img_win);

        final TextView tvInfo = (TextView)view.findViewById(R.id.tvTitle);
        tvInfo.setText("Berhasil");

        final TextView tvSubTitle = (TextView)view.findViewById(R.id.tvSubtitle);
        // With level 3 after the increment, this shows soal[2] and says level 3, matching the
        // title "Level 3" shown while that puzzle was played.
        tvSubTitle.setText("Jawabannya : " + soal[level - 1].toUpperCase() + "\n\nKamu berhasil menyelesaikan level " + (level) + ".\nBonus " + bonusKoin + " petunjuk");

        TextView btnTambahKoin = (TextView)view.findViewById(R.id.btnWatchAd);
        btnTambahKoin.setVisibility(View.GONE);


    }



    /**
     * Dispatches on the tapped view's id: the share button or the help area. Other ids do nothing.
     */
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ibShareWithFriends) {
            playSound(0);
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake2));
            // The screenshot is written once storage may be written: at once when that is granted
            // already, else when the permission result arrives.
            if (needsStoragePermission() && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                requestStoragePermission();
            else
                shareScreenshot();

        } else if (i == R.id.llHelp) {
            playSound(0);
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake2));
            // Hints are spent only while the count is positive. Otherwise a dialog offers a
            // rewarded video.
            if (jumlahKoin > 0) {
                // firstHelp is cleared before the player answers, so pressing Tidak still skips
                // this dialog on later taps in this level.
                if(firstHelp){
                    firstHelp = false;
                    final View view = getLayoutInflater().inflate(R.layout.view_info_new, null);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setView(view);

                    builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same steps as the direct path below: deduct, display, save, then
                            // reveal one letter.
                            jumlahKoin-=1;
                            tvBantuan.setText(""+jumlahKoin);
                            PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", jumlahKoin);
                            getBantuan();
                        }
                    });
                    builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    androidx.appcompat.app.AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    ImageView ivInfo = (ImageView) view.findViewById(R.id.ivIcon);
                    ivInfo.setImageResource(R.drawable.img_info);
                    TextView tvInfo = (TextView) view.findViewById(R.id.tvTitle);
                    tvInfo.setText("Petunjuk");
                    TextView tvSubTitle = (TextView) view.findViewById(R.id.tvSubtitle);
                    // The message shows the count before this hint is spent, and level+1 as the
                    // one-based level.
                    tvSubTitle.setText("Setiap kamu meminta petunjuk, 1 huruf yang benar akan terbuka." +
                            " Kamu hanya bisa meminta " + jumlahKoin + " petunjuk di level "+(level+1)+". Mau minta petunjuk?");
                    TextView btnWatchAd = (TextView) view.findViewById(R.id.btnWatchAd);
                    btnWatchAd.setVisibility(View.GONE);
                } else {
                    jumlahKoin-=1;
                    tvBantuan.setText(""+jumlahKoin);
                    PreferenceStore.putInt(getApplicationContext(), "jumlah_koin", jumlahKoin);
                    getBantuan();
                }
            } else {
                final View view = getLayoutInflater().inflate(R.layout.view_info_new, null);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setView(view);
                builder.setPositiveButton("Tutup", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                final androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                ImageView ivInfo = (ImageView) view.findViewById(R.id.ivIcon);
                ivInfo.setImageResource(R.drawable.img_info);
                TextView tvInfo = (TextView) view.findViewById(R.id.tvTitle);
                tvInfo.setText("Petunjuk Habis");
                TextView tvSubTitle = (TextView) view.findViewById(R.id.tvSubtitle);
                tvSubTitle.setText("Dapatkan petunjuk dengan menonton iklan");
                TextView btnWatchAd = (TextView) view.findViewById(R.id.btnWatchAd);
                btnWatchAd.setVisibility(View.VISIBLE);
                btnWatchAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap while no video is loaded does nothing and keeps the dialog open.
                        // The hints arrive later through onRewarded.
                        if (ad.isLoaded()) {
                            dialog.dismiss();
                            ad.show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets up the ads, reads the level and hint count from preferences, then builds the picture,
     * the slot row and the keypad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_tebak_benda);
        // This activity receives the rewarded video's callbacks, and loading starts at once so a
        // video may be ready when hints run out.
        ad = MobileAds.getRewardedVideoAdInstance(this);
        ad.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // A missing extra falls back to riddle set 0, and a missing level falls back to 0, the
        // first puzzle.
        indexTebak = getIntent().getIntExtra("indexTebak", 0);
        level = PreferenceStore.getInt(getApplicationContext(),indexTebak+ "_level", 0);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For a screen 1080 pixels wide this gives 154, the base for the slot and key sizes below.
        ukuranKotak = dm.widthPixels / 7;

        soal = RiddleData.objectWords;

        // 10 is the starting hint count before any count has been saved.
        jumlahKoin = PreferenceStore.getInt(getApplicationContext(), "jumlah_koin", 10);
        int jumlahKarakter = RiddleData.alphabet.length();
        // soal[level] needs level below soal.length. showWinDialog finishes instead of relaunching
        // after the last puzzle.
        jawaban = soal[level];

        TextView tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvTitle.setText("Level "+(level+1));

        tvBantuan = (TextView) this.findViewById(R.id.tvHelpCount);
        tvBantuan.setText(""+jumlahKoin);

        ImageView ivSoal = (ImageView)findViewById(R.id.ivSoal);
        AssetManager assets = getAssets();
        InputStream ims;
        try {
            // The picture file is named after the answer word inside the tebakbenda folder. If it
            // cannot be opened, the error is logged and the image stays empty.
            ims = assets.open("tebakbenda/"+RiddleData.objectWords[level]+".jpg");

            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            ivSoal.setImageBitmap(bitmap);
            ims.close();
        } catch (IOException e) {
                e.printStackTrace();
            }


        Random random = new Random();
        LinearLayout layoutKolom = (LinearLayout) findViewById(R.id.layout_kolom);
        int ketAcak = 0;
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/font_sniglet.ttf");
        // Twelve keys, laid out six per row below.
        pilihan = new TextView[12];
        kolom = new TextView[jawaban.length()];

        TypedValue typedValue = new TypedValue();
        // Passing true for resolveRefs makes data the colour value, which is used for slot text
        // and as the key background fallback.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);

        // Answer slots shrink as the answer gets longer
        for (int j = 0; j < kolom.length; j++) {
            LinearLayout.LayoutParams params;
            // With ukuranKotak 154, more than 9 letters gives slots 98 by 146 with 3-pixel
            // margins, and 9 letters gives 98 by 146 with 5-pixel margins. 7 or 8 letters gives
            // 103 by 146, and up to 6 letters gives 154 by 146.
            if (jawaban.length() > 9) {
                params = new LinearLayout.LayoutParams(ukuranKotak - ukuranKotak / 3 - 5, ukuranKotak - 8);
                params.leftMargin = 3;
                params.rightMargin = 3;
                params.bottomMargin = 3;
                params.topMargin = 3;
            } else if (jawaban.length() > 8) {
                params = new LinearLayout.LayoutParams(ukuranKotak - ukuranKotak / 3 - 5, ukuranKotak - 8);
                params.leftMargin = 5;
                params.rightMargin = 5;
                params.bottomMargin = 5;
                params.topMargin = 5;
            } else if (jawaban.length() > 6) {
                params = new LinearLayout.LayoutParams(ukuranKotak - ukuranKotak / 3, ukuranKotak - 8);
                params.leftMargin = 5;
                params.rightMargin = 5;
                params.bottomMargin = 5;
                params.topMargin = 5;
            } else {
                params = new LinearLayout.LayoutParams(ukuranKotak, ukuranKotak - 8);
                params.leftMargin = 5;
                params.rightMargin = 5;
                params.bottomMargin = 5;
                params.topMargin = 5;
            }

            TextView tv = (kolom[j] = new TextView(this));
            tv.setTextColor(typedValue.data);
            tv.setTextSize(23);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(getResources().getColor(R.color.dc_lightgray));
            tv.setTypeface(customFont);
            // index is copied into a final local, so each listener keeps its own slot number.
            final int index = j;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(0);
                    v.startAnimation(AnimationUtils.loadAnimation(GameTebakBenda.this, R.anim.shake2));
                    removeLetter(index);
                }
            });
            tv.setLayoutParams(params);
            layoutKolom.addView(kolom[j]);
        }

        LinearLayout keypadTop = (LinearLayout) findViewById(R.id.layout_keypad_top);
        LinearLayout keypadBottom = (LinearLayout) findViewById(R.id.layout_keypad_bottom);

        for (int j = 0; j < pilihan.length; j++) {
            LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ukuranKotak, ukuranKotak - 8);
            buttonsParams.leftMargin = 5;
            buttonsParams.rightMargin = 5;
            buttonsParams.bottomMargin = 5;
            buttonsParams.topMargin = 5;
            pilihan[j] = new TextView(this);
            pilihan[j].setTextColor(Color.parseColor("#ffffff"));
            pilihan[j].setTextSize(23);
            pilihan[j].setGravity(Gravity.CENTER);
            // Each key starts with a random alphabet letter. Filler letters may repeat answer
            // letters, which is why getBantuan prefers visible keys.
            pilihan[j].setText("" + String.valueOf(RiddleData.alphabet.charAt(random.nextInt(jumlahKarakter))).toUpperCase());
            pilihan[j].setLayoutParams(buttonsParams);
            pilihan[j].setTypeface(customFont);
            final int index = j;
            pilihan[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickLetter(index);
                }
            });
            // When colorPrimary resolves to a resource, that resource is the background. Otherwise
            // the raw colour is used.
            ketAcak = typedValue.resourceId;
            if (ketAcak != 0) {
                pilihan[j].setBackgroundResource(ketAcak);
            } else {
                pilihan[j].setBackgroundColor(typedValue.data);
            }


            // Keys 0 to 5 form the top row, and keys 6 to 11 the bottom row.
            if (j <= 5)
                keypadTop.addView(pilihan[j]);
            else
                keypadBottom.addView(pilihan[j]);

            // Once all keys exist, place the answer's letters on random distinct keys
            if (j == pilihan.length - 1) {
                // Positions are drawn until each answer letter has its own key, and repeated draws
                // are skipped, so the loop ends only if the answer has at most 12 letters.
                // Example: for BOLA, draws 7, 2, 7, 11, 0 put B on key 7, O on 2, L on 11 and A on
                // 0, and the second 7 is skipped.
                ArrayList<Integer> acakKata = new ArrayList<Integer>();
                ketAcak = 0;
                while (acakKata.size() < jawaban.length()) {
                    int m = random.nextInt(12);
                    if (!acakKata.contains(m)) {
                        acakKata.add(m);
                        pilihan[m].setText("" + String.valueOf(jawaban.charAt(ketAcak)).toUpperCase());
                        ketAcak++;
                    }
                }
            }
        }
    }
}
