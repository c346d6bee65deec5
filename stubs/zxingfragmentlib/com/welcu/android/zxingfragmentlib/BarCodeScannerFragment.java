// Stand-in for the zxingfragmentlib camera scanner fragment (a device, which can't be had here): it shows
// no camera preview; an image handed to it, as the camera would hand a frame, is decoded with zxing and
// the code found goes to the callback, as the library's scanner passes on what it reads.
package com.welcu.android.zxingfragmentlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class BarCodeScannerFragment extends Fragment {

	public interface IResultCallback {
		void result(Result lastResult);
	}

	private IResultCallback mCallBack;

	public void setmCallBack(IResultCallback callBack) {
		mCallBack = callBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	/** A frame from the camera: decodes the image file; returns false when it holds no code. */
	public boolean scanImage(String file) {
		Bitmap bitmap = BitmapFactory.decodeFile(file);
		if (bitmap == null) {
			return false;
		}
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		try {
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
			if (mCallBack != null) {
				mCallBack.result(result);
			}
			return true;
		} catch (NotFoundException e) {
			return false;
		}
	}
}
