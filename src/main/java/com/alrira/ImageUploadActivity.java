/* Lets the user pick an image and returns it as PNG bytes in the "imgdata" extra. */
package com.alrira;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.alrira.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageUploadActivity extends Activity {
	public static String comingFrom = "";
	/**
	 * Request code that ties the chooser's result back to onActivityResult.
	 */
	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		try {
			startActivityForResult(Intent.createChooser(pick, "Select Picture"), PICK_IMAGE);
		} catch (Exception e) {
			Utils.showToast(this, "No app can pick an image.");
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All four checks must pass. A cancelled pick or a result with no Uri skips straight to
		// finish(), so the caller gets no "imgdata".
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream is = getContentResolver().openInputStream(data.getData());
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 100 has no effect on it; the whole bitmap
				// is written into the byte buffer.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				// The caller reads the bytes from the "imgdata" extra of this result.
				setResult(RESULT_OK, new Intent().putExtra("imgdata", out.toByteArray()));
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(this, "Could not read the image.");
			}
		}
		// Every path, success or failure, closes this screen so control goes back to the caller.
		finish();
	}
}
