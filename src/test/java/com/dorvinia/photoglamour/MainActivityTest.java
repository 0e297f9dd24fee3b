/*
 * Robolectric tests of MainActivity's pick flow. The first plays a successful gallery result, with
 * a PNG served from a registered content URI, and checks both the decoded photo and the extras of
 * the adjust intent. The second cancels the pick and checks that nothing else is started.
 */
package com.dorvinia.photoglamour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void pickedPhotoOpensTheChosenOverlay() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Index 2 of the category spinner is "color", as the later extra check shows, and 9 lies
		// within the picker's 1 to 15 range.
		activity.category.setSelection(2);
		activity.number.setValue(9);
		activity.photo.performClick();

		ShadowActivity shadow = shadowOf(activity);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// Registering the stream makes openInputStream on this URI return the PNG bytes, so the
		// decoded 30x40 size proves the real data path was used.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

		assertEquals(30, CropActivity.finalBitmap.getWidth());
		assertEquals(40, CropActivity.finalBitmap.getHeight());
		Intent adjust = shadow.getNextStartedActivity();
		assertEquals(AdjustEffectsActivity.class.getName(), adjust.getComponent().getClassName());
		assertEquals("color", adjust.getStringExtra("categoryname"));
		assertEquals(9, adjust.getIntExtra("selectedOverlayNumber", 0));
	}

	@Test
	public void cancelledPickStaysOnTheStartScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.photo.performClick();
		ShadowActivity shadow = shadowOf(activity);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// the pick is still the last activity started
		assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
		// A second read returning null shows that no adjust intent followed the cancelled pick.
		assertNull(shadow.getNextStartedActivity());
	}
}
