/*
 * Runs a spot-the-difference level. It reads level definitions from an XML asset, loads the
 * current level's two images into touchable views, and redraws spots already found from saved
 * progress. A touch on either photo is scaled from view pixels to bitmap pixels and looked up in
 * the level. A hit records the spot's id and draws a marker at that spot in both play layouts,
 * while a miss flashes the rotating error images. When the found count reaches the level total,
 * the completing marker's shared scale-down animation ends, all markers are removed, and a win
 * dialog advances and stores the level index.
 */
package com.evtelin.asahotak.Feature;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evtelin.asahotak.R;
import com.evtelin.asahotak.utils.DiffSpot;
import com.evtelin.asahotak.utils.GameProgress;
import com.evtelin.asahotak.utils.ImageLoader;
import com.evtelin.asahotak.utils.LevelData;
import com.evtelin.asahotak.utils.LevelXmlHandler;
import com.evtelin.asahotak.utils.PreferenceStore;
import com.evtelin.asahotak.utils.TouchImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GameCariPerbedaan extends ThemedActivity {
	/**
	 * Ids of the spots found in the current level, first restored from GameProgress. Its size is
	 * the found count shown in the HUD and compared with totalDiffs to detect completion.
	 */
	private ArrayList<Integer> foundDiffs;
	private ArrayList<LevelData> levels;
	private RelativeLayout playLayout1, playLayout2;

	private Animation scaleDownAnim;
	private ImageButton shareButton;
	private TouchImage photo1, photo2, photo3;
	private TextView hitText, helpText, titleText;

	/**
	 * imageWidth and imageHeight hold the drawn size of the photo in view pixels. They come from
	 * saved progress and are then overwritten by setPhotoBitmap's pre-draw listener, and they
	 * scale positions between touch space and bitmap space.
	 */
	private int hitWidth, hitHeight, imageWidth, imageHeight;
	/**
	 * levelIndex is zero-based and shown plus one. gameIndex builds the preference key
	 * "<gameIndex>_level" that stores the level reached.
	 */
	private int totalDiffs = 1, chancesLeft = 0, helpsLeft = 0, levelIndex = 0, gameIndex = 0;
	private RotateAnimation rotateAnim;
	/**
	 * rotateTo is the configured number of full turns times 360 degrees.
	 */
	private float rotateTo, rotateFrom;
	private RelativeLayout.LayoutParams errorParams;
	private ImageView errorImage1, errorImage2;
	private Bitmap bitmap1, bitmap2;
	private DiffSpot currentDiff;
	private LevelData currentLevel;
	private LinearLayout helpLayout;

	/**
	 * Must run before showLevel, which walks foundDiffs to redraw saved hits.
	 */
	private void loadProgress() {
		foundDiffs = GameProgress.getFoundDiffs(this.getApplicationContext());
		helpsLeft = GameProgress.getHelpsLeft(this.getApplicationContext());
		chancesLeft = GameProgress.getChancesLeft(this.getApplicationContext());
		imageHeight = GameProgress.getImageHeight(this.getApplicationContext());
		imageWidth = GameProgress.getImageWidth(this.getApplicationContext());
	}

	/**
	 * Parses the named asset with a SAX reader that feeds a LevelXmlHandler, then takes the
	 * handler's collected levels. If any step throws, the exception is swallowed and levels keeps
	 * its earlier value.
	 */
	private void loadLevels(String xmlFileName) {
		try {
			InputStream is = this.getBaseContext().getAssets().open(xmlFileName);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			LevelXmlHandler myXmlHandler = new LevelXmlHandler();
			xr.setContentHandler(myXmlHandler);
			xr.parse(new InputSource(is));
			levels = myXmlHandler.getLevels();
			is.close();
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/**
	 * Also sets totalDiffs for the chosen level. photo3 gets the first image, like photo1.
	 */
	private void showLevel(int levelIndex) {
		currentLevel = levels.get(levelIndex);
		totalDiffs = currentLevel.getDiffCount();
		bitmap1 = ImageLoader.loadBitmap(this, currentLevel.getImage1());
		bitmap2 = ImageLoader.loadBitmap(this, currentLevel.getImage2());
		setPhotoBitmap(photo1, bitmap1);
		setPhotoBitmap(photo2, bitmap2);
		setPhotoBitmap(photo3, bitmap1);
		// For each saved id, the spot is flagged found on the level object and its markers are
		// drawn without animation, so a resumed level shows earlier hits.
		for (int i = 0; i < foundDiffs.size(); i++) {
			currentDiff = currentLevel.getDiff(foundDiffs.get(i));
			currentLevel.getDiff(foundDiffs.get(i)).setFound(true);
			markDiff(currentDiff, false);
		}
		updateHud();
	}

	/**
	 * Registers a one-shot pre-draw listener. On the next draw pass it copies the drawable's
	 * bounds into imageWidth and imageHeight, then removes itself. All three photos write the same
	 * fields, so the last listener to fire sets them. Returning true lets that draw proceed.
	 */
	private void setPhotoBitmap(final TouchImage imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				Drawable drawable = imageView.getDrawable();
				Rect drawableBounds = drawable.getBounds();
				imageHeight = drawableBounds.height();
				imageWidth = drawableBounds.width();

				imageView.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		};
		imageView.getViewTreeObserver().addOnPreDrawListener(listener);
	}

	private void shareScreenshot() {
		Date now = new Date();
		CharSequence stamp = DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
		try {
			// image naming and path to include sd card appending name you
			// choose for file
			String mPath = Environment.getExternalStorageDirectory().toString() + "/" + stamp + ".jpg";

			// create bitmap screen capture
			View rootView = getWindow().getDecorView().getRootView();
			rootView.setDrawingCacheEnabled(true);
			// createBitmap copies the cache, so the capture survives disabling the drawing cache
			// on the next line.
			Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
			rootView.setDrawingCacheEnabled(false);

			File imageFile = new File(mPath);

			// The stream is closed even when compress or flush fails.
			try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.flush();
			}

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
			shareIntent.putExtra(Intent.EXTRA_TEXT, "Game " + getString(R.string.app_name) + "\nCarilah perbedaan diantara dua gambar ini? mungkin kamu tahu...\nhttps://play.google.com/store/apps/details?id=com.evtelin.asahotak&hl=id");
			shareIntent.setType("image/jpeg");
			startActivity(Intent.createChooser(shareIntent, "Tanya teman lewat"));

		} catch (Throwable e) {
			// file handling may fail in several ways
			e.printStackTrace();
		}
	}

	/**
	 * Plays sound 1 and shows a dialog that neither back nor an outside touch can dismiss. Only
	 * levels 0 to 98 get a "Lanjut" button that loads the next level. At index 99, the hundredth
	 * level, the "Selesai" button closes the activity instead.
	 */
	private void showWinDialog() {
		playSound(1);
		View diffsFoundView = getLayoutInflater().inflate(R.layout.view_info_new, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setView(diffsFoundView);

		DialogInterface.OnClickListener listener;
		String text;

		if (levelIndex < 99) {
			listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Found ids and stored progress are cleared before loadProgress runs, so the
					// next level starts from the reset values. The incremented index is stored, so
					// reopening resumes at that level.
					foundDiffs.clear();
					GameProgress.resetProgress(getApplicationContext());
					GameProgress.setLevelDone(getApplicationContext(), levelIndex + "", true);
					levelIndex += 1;
					PreferenceStore.putInt(getApplicationContext(), gameIndex + "_level", levelIndex);
					loadProgress();
					showLevel(levelIndex);
				}
			};
			text = "Lanjut";
		} else {
			listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					foundDiffs.clear();
					GameProgress.resetProgress(getApplicationContext());
					GameProgress.setLevelDone(getApplicationContext(), levelIndex + "", true);
					levelIndex += 1;
					PreferenceStore.putInt(getApplicationContext(), gameIndex + "_level", levelIndex);
					loadProgress();
					finish();
				}
			};
			text = "Selesai";
		}

		builder.setPositiveButton(text, listener);
		Dialog fullDialog = builder.create();
		fullDialog.setCanceledOnTouchOutside(false);
		fullDialog.show();

		// The views are filled after show(). The subtitle uses the index as it is before the
		// button is pressed, so index 4 reads "level 5".
		ImageView ivIcon = diffsFoundView.findViewById(R.id.ivIcon);
		ivIcon.setImageResource(R.drawable.img_win);
		TextView tvTitle = diffsFoundView.findViewById(R.id.tvTitle);
		tvTitle.setText("Berhasil");
		TextView tvSubtitle = diffsFoundView.findViewById(R.id.tvSubtitle);
		tvSubtitle.setText("Anda berhasil menyelesaikan level " + (levelIndex + 1));
		TextView btnWatchAd = diffsFoundView.findViewById(R.id.btnWatchAd);
		btnWatchAd.setVisibility(View.GONE);
	}

	/**
	 * Centres the error image on the touch point by subtracting half its size. For example, a
	 * touch at (200, 300) with a 48×48 image gives margins 176 and 276. Both error images share
	 * one params object, so they take the same spot in their layouts.
	 */
	private void showErrorAt(int xPos, int yPos) {
		errorParams.leftMargin = xPos - errorImage1.getWidth() / 2;
		errorParams.topMargin = yPos - errorImage1.getHeight() / 2;
		errorImage1.setLayoutParams(errorParams);
		errorImage1.startAnimation(rotateAnim);
		errorImage2.setLayoutParams(errorParams);
		errorImage2.startAnimation(rotateAnim);

		updateHud();
	}

	/**
	 * Scales a bitmap position to view pixels by the ratio of drawn size to bitmap size. For
	 * example, an 800-wide bitmap drawn 400 wide gives a ratio of 0.5, so a spot at x 300 lands at
	 * 150. With a 40-pixel marker, the left margin is 130 and the right margin is 400 − 170 = 230.
	 */
	private void addHitMarker(RelativeLayout playLayout, Bitmap bitmap, int xPos, int yPos, boolean animate) {
		float widthRatio = (float)imageWidth / bitmap.getWidth();
		float heightRatio = (float)imageHeight / bitmap.getHeight();

		int scaledX = (int)(xPos * widthRatio);
		int scaledY = (int)(yPos * heightRatio);

		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.hit);

		RelativeLayout.LayoutParams marginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which turns the rule on.
		marginParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

		int left = scaledX - hitWidth / 2;
		int top = scaledY - hitHeight / 2;
		// The right and bottom margins measure from the marker's far edge to the edge of the
		// scaled bitmap.
		int right = (int) (bitmap.getWidth()*widthRatio) - (scaledX + hitWidth / 2);
		int bottom = (int) (bitmap.getHeight()*heightRatio) - (scaledY + hitHeight / 2);

		marginParams.setMargins(left, top, right, bottom);

		imageView.setLayoutParams(marginParams);
		// The completing hit gets the shared scaleDownAnim, whose listener opens the win dialog.
		// Earlier hits get a fresh copy with no listener, so they never trigger it.
		if (animate) {
			Animation anim;
			if (foundDiffs.size() >= totalDiffs) {
				anim = scaleDownAnim;
			} else {
				anim = AnimationUtils.loadAnimation(this, R.anim.scale_down);
			}
			imageView.startAnimation(anim);
		}
		playLayout.addView(imageView);
	}

	/**
	 * Plays sound 3, refreshes the HUD, and draws the spot in both layouts, scaling with each
	 * layout's own bitmap.
	 */
	private void markDiff(DiffSpot diff, boolean animate) {
		playSound(3);
		updateHud();
		addHitMarker(playLayout1, bitmap1, diff.getX(), diff.getY(), animate);
		addHitMarker(playLayout2, bitmap2, diff.getX(), diff.getY(), animate);
	}

	/**
	 * The inverse of addHitMarker's scaling, from view pixels to bitmap pixels. For example, an
	 * 800-pixel bitmap drawn 400 wide gives a ratio of 2, so a touch at 150 becomes 300. A null
	 * result means no spot matched.
	 */
	private DiffSpot findDiffAt(Bitmap bitmap, Bitmap bitmap2, int xPos, int yPos) {
		float widthRatio = (float)bitmap.getWidth() / imageWidth;
		float heightRatio = (float)bitmap.getHeight() / imageHeight;

		int scaledX = (int)(xPos * widthRatio);
		int scaledY = (int)(yPos * heightRatio);
		return currentLevel.findDiff(scaledX, scaledY, true);
	}

	/**
	 * Shows, for example, "3/5" found and "Level 1" for index 0.
	 */
	private void updateHud() {
		helpText.setText(Integer.toString(helpsLeft));
		hitText.setText(foundDiffs.size() + "/" + totalDiffs);
		titleText.setText("Level " + (levelIndex + 1));
	}

	/**
	 * True from API 23 on, where storage access needs a runtime grant.
	 */
	protected boolean needsStoragePermission() {
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	@TargetApi(Build.VERSION_CODES.M)
	protected void requestStoragePermission() {
		// Request code 200 is the value onRequestPermissionsResult checks for.
		requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 200);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Index 1 is WRITE_EXTERNAL_STORAGE, as requestStoragePermission asks.
		if (requestCode == 200 && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
			shareScreenshot();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_cari_perbedaan);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		Resources res;
		int id;

		float density = getResources().getDisplayMetrics().density;
		float dpHeight = outMetrics.heightPixels / density;

		if (dpHeight <= 400) {
			res = getResources();
			id = R.dimen.banner_height_1;
		}
		else if (dpHeight <= 720) {
			res = getResources();
			id = R.dimen.banner_height_2;
		}
		else if (dpHeight > 720) {
			res = getResources();
			id = R.dimen.banner_height_3;
		}
		else {
			res =  getResources();
			id = R.dimen.banner_height_1;
		}

		int height = res.getDimensionPixelSize(id);
		mAdView.getLayoutParams().height = height;

		// Without the "indexTebak" extra, game 0 is used, and a game with no stored level starts
		// at index 0.
		gameIndex = getIntent().getIntExtra("indexTebak", 0);
		levelIndex = PreferenceStore.getInt(getApplicationContext(), gameIndex + "_level", 0);

		initViews();
		setupListeners();
	}

	/**
	 * Converts the hitCircle integer from dp to pixels for the marker size. Views are looked up
	 * before loadProgress, loadLevels and showLevel, because showLevel draws into them.
	 */
	public void initViews() {
		rotateTo = getResources().getInteger(R.integer.errorNumRotations) * 360.0f;
		rotateFrom = 0.0f;
		hitHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.hitCircle), getResources().getDisplayMetrics());
		hitWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.hitCircle), getResources().getDisplayMetrics());

		shareButton = (ImageButton) findViewById(R.id.ibShareWithFriends);
		hitText = (TextView) findViewById(R.id.tvHit);
		helpLayout = (LinearLayout) findViewById(R.id.llHelp);
		helpText = (TextView) findViewById(R.id.tvHelp);
		titleText = (TextView) findViewById(R.id.tvTitle);
		playLayout1 = (RelativeLayout) findViewById(R.id.layMainPlay1);
		playLayout2 = (RelativeLayout) findViewById(R.id.layMainPlay2);
		photo1 = (TouchImage) findViewById(R.id.imgGamePhoto1);
		photo2 = (TouchImage) findViewById(R.id.imgGamePhoto2);
		photo3 = (TouchImage) findViewById(R.id.imgGamePhoto3);
		errorImage1 = (ImageView) findViewById(R.id.imgError1);
		errorImage2 = (ImageView) findViewById(R.id.imgError2);
		// errorParams is the first error image's own params object, which showErrorAt edits and
		// applies to both images.
		errorParams = (RelativeLayout.LayoutParams) errorImage1.getLayoutParams();

		loadProgress();
		loadLevels(getResources().getString(R.string.imageLocation));
		showLevel(levelIndex);
	}

	/**
	 * Must follow initViews, because it uses the views and the rotation bounds set there.
	 */
	public void setupListeners() {
		// Pivots at the image's centre (0.5 of its own size on each axis) and runs once.
		rotateAnim = new RotateAnimation(rotateFrom, rotateTo, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(getResources().getInteger(R.integer.errorDuration));
		rotateAnim.setRepeatCount(0);
		rotateAnim.setAnimationListener(new ErrorFlashListener());
		scaleDownAnim = AnimationUtils.loadAnimation(this, R.anim.scale_down);
		scaleDownAnim.setAnimationListener(new LevelCompleteListener());

		// Only ACTION_DOWN is judged. A hit records the id and marks it, while a miss decrements
		// chancesLeft and flashes the error at the touch point. Returning true for every action
		// keeps dispatch from calling the view's own onTouchEvent, so only the ACTION_DOWN
		// forwarded by hand reaches it.
		photo1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					currentDiff = findDiffAt(bitmap1, bitmap2, (int) event.getX(), (int) event.getY());
					if (currentDiff != null) {
						foundDiffs.add(currentDiff.getId());
						markDiff(currentDiff, true);
					} else {
						chancesLeft--;
						showErrorAt((int) event.getX(), (int) event.getY());
					}
					v.onTouchEvent(event);
				}
				return true;
			}
		});

		// Handled the same way as photo1, with the same shared image size and bitmaps used for
		// scaling.
		photo2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					currentDiff = findDiffAt(bitmap1, bitmap2, (int) event.getX(), (int) event.getY());
					if (currentDiff != null) {
						foundDiffs.add(currentDiff.getId());
						markDiff(currentDiff, true);
					} else {
						chancesLeft--;
						showErrorAt((int) event.getX(), (int) event.getY());
					}
					v.onTouchEvent(event);
				}
				return true;
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(0);
				v.startAnimation(AnimationUtils.loadAnimation(GameCariPerbedaan.this, R.anim.shake2));
				// The screenshot is written once storage may be written: at once when that is
				// granted already, else when the permission result arrives.
				if (needsStoragePermission() && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					requestStoragePermission();
				} else {
					shareScreenshot();
				}
			}
		});

		helpLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Only a help left reveals a spot. helpsLeft drops once a spot is found, so when
					// none is left the empty catch ignores the null spot and no help is spent.
					if (helpsLeft > 0) {
						currentDiff = currentLevel.getNextDiff(true);
						foundDiffs.add(currentDiff.getId());
						helpsLeft--;
						markDiff(currentDiff, true);
						updateHud();
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Shows both error images and plays sound 2 when the rotation starts, then hides them when it
	 * ends, so they are visible only during the flash.
	 */
	class ErrorFlashListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation anim) {
			playSound(2);
			errorImage1.setVisibility(View.VISIBLE);
			errorImage2.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation anim) {
			// stub to comply with interface
		}

		@Override
		public void onAnimationEnd(Animation anim) {
			errorImage1.setVisibility(View.INVISIBLE);
			errorImage2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Attached only to scaleDownAnim, which addHitMarker starts only for the hit that completes
	 * the level.
	 */
	class LevelCompleteListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation anim) {
			// stub to comply with interface
		}

		@Override
		public void onAnimationRepeat(Animation anim) {
			// stub to comply with interface
		}

		@Override
		public void onAnimationEnd(Animation anim) {
			if (foundDiffs.size() >= totalDiffs) {
				// Markers are the last children added, so the last foundDiffs.size() views are
				// removed. For example, 8 children with 5 found removes the views at indices 3 to
				// 7.
				playLayout1.removeViewsInLayout(playLayout1.getChildCount() - foundDiffs.size(), foundDiffs.size());
				playLayout2.removeViewsInLayout(playLayout2.getChildCount() - foundDiffs.size(), foundDiffs.size());
				showWinDialog();
			}
		}
	}
}
