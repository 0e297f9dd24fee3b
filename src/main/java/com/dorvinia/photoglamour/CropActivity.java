package com.dorvinia.photoglamour;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Holds the photo that AdjustEffectsActivity works on. Nothing starts this activity, so it has no
 * screen and no manifest entry.
 */
public class CropActivity extends Activity {
	static Bitmap finalBitmap;
}
