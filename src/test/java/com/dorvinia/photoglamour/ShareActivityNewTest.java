/*
 * Robolectric test that sets MainActivity.bitmap before building ShareActivityNew and checks that
 * the very same bitmap object is displayed. It then clicks share and unpacks the chooser to find
 * an image ACTION_SEND.
 */
package com.dorvinia.photoglamour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityNewTest {

	@Test
	public void showsTheSavedCompositeAndSharesIt() {
		MainActivity.bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
		ShareActivityNew activity = Robolectric.buildActivity(ShareActivityNew.class).setup().get();
		// assertSame, rather than a comparison of contents, shows that the view holds the static
		// bitmap itself.
		assertSame(MainActivity.bitmap, ((BitmapDrawable) activity.share_image.getDrawable()).getBitmap());

		activity.share.performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream must be an entry under the external images URI, which is what the media-store
		// insert made on share returns here.
		assertTrue(stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
	}
}
