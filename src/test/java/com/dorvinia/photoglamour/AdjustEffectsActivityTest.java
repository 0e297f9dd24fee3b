/*
 * Robolectric tests that drive AdjustEffectsActivity through its fields and views and check pixels
 * of the overlay it draws. Each test calls open first, which plants a uniform photo and starts the
 * activity with the two extras MainActivity sends. The helpers then read alpha and colour from the
 * overlay view's bitmap. A see-through spot is asserted as alpha below 30 and an opaque one as
 * alpha above 200, which leaves a margin between the two.
 */
package com.dorvinia.photoglamour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The adjust screen as MainActivity starts it: a 100x200 photo in CropActivity.finalBitmap, fitted
 * to Robolectric's 320x470 screen as 235x470, with the circle's centre at (117, 235).
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustEffectsActivityTest {
	static final int PHOTO = Color.rgb(250, 250, 250);

	AdjustEffectsActivity activity;

	/**
	 * The photo must be in place before buildActivity, because setup already shows it. The built
	 * activity is also kept in the field for the helpers.
	 */
	AdjustEffectsActivity open(String category, int number) {
		Bitmap photo = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		CropActivity.finalBitmap = photo;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdjustEffectsActivity.class)
				.putExtra("categoryname", category).putExtra("selectedOverlayNumber", number);
		return activity = Robolectric.buildActivity(AdjustEffectsActivity.class, intent).setup().get();
	}

	int overlayPixel(int x, int y) {
		return ((BitmapDrawable) activity.overlay_image.getDrawable()).getBitmap().getPixel(x, y);
	}

	int overlayAlpha(int x, int y) {
		return Color.alpha(overlayPixel(x, y));
	}

	/**
	 * Colour of a resource's top-left pixel, compared with the overlay view's corner to tell which
	 * drawable was chosen.
	 */
	int colourOf(int drawable) {
		return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
	}

	@Test
	public void opensWithPhotoFittedAndSeeThroughCircleAtCentre() {
		open("season", 3);
		Bitmap shown = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
		// Scaling 200 to 470 is a factor of 2.35, so the width becomes 100 x 2.35 = 235. Half of
		// 235 truncates to 117, which is also where the radius slider starts.
		assertEquals(235, shown.getWidth());
		assertEquals(470, shown.getHeight());
		assertEquals(117, activity.seekbar.getProgress());
		assertTrue(overlayAlpha(117, 235) < 30);
		assertEquals(colourOf(R.drawable.season3), overlayPixel(0, 0));
		assertEquals(171, activity.overlay_image.getImageAlpha());
		assertEquals(View.VISIBLE, activity.tap_to_touch.getVisibility());
		assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
	}

	@Test
	public void colourNineShowsItsOwnOverlay() {
		open("color", 9);
		int corner = overlayPixel(0, 0);
		assertEquals(colourOf(R.drawable.m9), corner);
		assertNotEquals(colourOf(R.drawable.m8), corner);
	}

	@Test
	public void offlineHidesTheBanner() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the banner is removed from layout entirely, not just made
		// invisible.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		open("out", 1);
		assertEquals(View.GONE, activity.mAdView.getVisibility());
	}

	@Test
	public void touchMovesTheCircleAndHidesTheHint() {
		open("magic", 15);
		activity.overlay_image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
		assertTrue(overlayAlpha(50, 100) < 30);
		// The old centre turning opaque shows that the circle moved rather than a second one being
		// added.
		assertTrue(overlayAlpha(117, 235) > 200);
		assertEquals(View.INVISIBLE, activity.tap_to_touch.getVisibility());
	}

	@Test
	public void radiusSliderResizesTheCircle() {
		open("shiny", 1);
		// (117, 315) lies 80 px below the centre: inside the starting radius of 117 but outside a
		// radius of 50, while the centre itself stays clear.
		assertTrue(overlayAlpha(117, 315) < 30);
		activity.seekbar.setProgress(50);
		assertTrue(overlayAlpha(117, 315) > 200);
		assertTrue(overlayAlpha(117, 235) < 30);
	}

	@Test
	public void opacitySliderSetsAlphaToProgressPlusOne() {
		open("season", 1);
		activity.overlay_transparency.setProgress(50);
		assertEquals(51, activity.overlay_image.getImageAlpha());
	}

	@Test
	public void doneSavesTheCompositeAndOpensShare() throws InterruptedException {
		open("out", 7);
		activity.done.performClick();
		// The composite is stored at the fitted size as soon as the click returns, while the wait
		// dialog is still showing.
		assertEquals(235, MainActivity.bitmap.getWidth());
		assertEquals(470, MainActivity.bitmap.getHeight());
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog && wait.isShowing());

		waitForShare();
		assertEquals(ShareActivityNew.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(wait.isShowing());

		File[] saved = new File(Environment.getExternalStorageDirectory(), "PhotoGlamour").listFiles();
		assertEquals(1, saved.length);
		String path = saved[0].getAbsolutePath();
		assertTrue(saved[0].getName().matches("Image_\\d+\\.png"));
		Bitmap png = BitmapFactory.decodeFile(path);
		assertEquals(235, png.getWidth());
		assertEquals(470, png.getHeight());
		// The centre keeps the plain photo colour, while the corner differs from both the photo
		// and the raw overlay, so the overlay was blended in at partial opacity.
		assertEquals(PHOTO, png.getPixel(117, 235));
		assertNotEquals(PHOTO, png.getPixel(0, 0));
		assertNotEquals(colourOf(R.drawable.out7), png.getPixel(0, 0));
		assertEquals("Saved to " + path, ShadowToast.getTextOfLatestToast());

		ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(path, insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
	}

	@Test
	public void doneTellsWhenTheFileCannotBeWritten() throws Exception {
		open("out", 7);
		// A plain file where the PhotoGlamour directory should be stops the image from being
		// written. That must end in the notsaved toast and no media-store insert.
		new File(Environment.getExternalStorageDirectory(), "PhotoGlamour").createNewFile();
		activity.done.performClick();
		waitForShare();
		assertEquals(activity.getString(R.string.notsaved), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
	}

	void waitForShare() throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, which is about 5 seconds, idling the main looper
		// each time so work posted to it runs. It returns early once any activity has started;
		// otherwise the assertions that follow fail.
		for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void backButtonAndSystemBackCloseTheScreen() {
		open("season", 2).back.performClick();
		assertTrue(activity.isFinishing());

		open("season", 2);
		// Both static flags are set so that the test can check onBackPressed resets them to false.
		AdjustEffectsActivity.bool = true;
		AdjustEffectsActivity.boolToast = true;
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertFalse(AdjustEffectsActivity.bool);
		assertFalse(AdjustEffectsActivity.boolToast);
	}

	@Test
	public void publicCallsDrawWhatTheySay() {
		open("color", 4);
		Bitmap original = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		original.eraseColor(Color.RED);
		Bitmap overlay = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		// The left pixel of this 2x1 overlay stays transparent and the right one is blue. Once it
		// is stretched to 40x20, the left part shows red and the right part blue, and points near
		// each end are checked.
		overlay.setPixel(1, 0, Color.BLUE);
		Bitmap stacked = activity.applySelectedOverlay(original, overlay, 255);
		assertEquals(40, stacked.getWidth());
		assertEquals(20, stacked.getHeight());
		assertEquals(Color.RED, stacked.getPixel(2, 10));
		assertEquals(Color.BLUE, stacked.getPixel(37, 10));

		// Setting the touch point directly and calling with 60 redraws the circle at (50, 100) and
		// returns the value it was given.
		activity.finalX = 50;
		activity.finalY = 100;
		assertEquals(60, activity.defaultAppliedFocusEffect(60));
		assertTrue(overlayAlpha(50, 100) < 30);
		assertTrue(overlayAlpha(117, 235) > 200);
	}
}
