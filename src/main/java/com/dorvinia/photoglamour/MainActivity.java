/*
 * A photo pick is started with a request code, and its result is decoded into the static
 * CropActivity.finalBitmap. The adjust screen is then started with the spinner's text and the
 * picker's value as extras. The bitmap travels through that static field, not the Intent, so it
 * must be set before startActivity runs.
 */
package com.dorvinia.photoglamour;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Spinner;

/**
 * The launcher: the user chooses an overlay by category and number, then picks a photo from the
 * gallery, which AdjustEffectsActivity works on.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	// the last composite saved by AdjustEffectsActivity
	static Bitmap bitmap;

	/**
	 * Request code that onActivityResult checks, so the gallery pick can be told apart from any
	 * other result.
	 */
	static final int PICK_PHOTO = 1;

	Spinner category;
	NumberPicker number;
	Button photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		category = (Spinner) findViewById(R.id.category);
		number = (NumberPicker) findViewById(R.id.number);
		// Overlay numbers run from 1 to 15, and the chosen value is passed on unchanged as
		// selectedOverlayNumber.
		number.setMinValue(1);
		number.setMaxValue(15);
		photo = (Button) findViewById(R.id.photo);
		photo.setOnClickListener(MainActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.photo:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK) {
			return;
		}
		try {
			// Any exception while opening the picked URI, including one from a null data Intent,
			// is logged, and the screen stays put without starting the adjust screen.
			CropActivity.finalBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
		} catch (Exception e) {
			Log.e("pick", "photo not read", e);
			return;
		}
		Intent i = new Intent(MainActivity.this, AdjustEffectsActivity.class);
		i.putExtra("categoryname", category.getSelectedItem().toString());
		i.putExtra("selectedOverlayNumber", number.getValue());
		startActivity(i);
	}
}
