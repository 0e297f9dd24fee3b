/*
 * Displays MainActivity.bitmap, which must already hold the composite when this screen is created.
 * The share button writes that bitmap into the media store and hands the returned content URI to a
 * chooser for ACTION_SEND.
 */
package com.dorvinia.photoglamour;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows the composite that AdjustEffectsActivity saved and shares it.
 */
public class ShareActivityNew extends Activity implements View.OnClickListener {
	ImageView share_image;
	Button share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		share_image = (ImageView) findViewById(R.id.share_image);
		share_image.setImageBitmap(MainActivity.bitmap);
		share = (Button) findViewById(R.id.share);
		share.setOnClickListener(ShareActivityNew.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.share:
			// insertImage returns the new entry's content URI as a string, which is parsed back
			// into a Uri for EXTRA_STREAM.
			String path = MediaStore.Images.Media.insertImage(getContentResolver(), MainActivity.bitmap,
					getString(R.string.app_name), null);
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
			startActivity(Intent.createChooser(send, getString(R.string.share)));
			break;

		default:
			break;
		}
	}
}
