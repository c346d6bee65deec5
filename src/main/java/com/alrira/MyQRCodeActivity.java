/*
 * Hosts a barcode scanner fragment. On a decoded result it stores the result in
 * BarCodeScanner.qrCode, returns RESULT_OK and closes.
 */
package com.alrira;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.Result;
import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

import alrira.com.aesp.R;

public class MyQRCodeActivity extends FragmentActivity {

	BarCodeScannerFragment mScannerFragment;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sample);
		mScannerFragment = (BarCodeScannerFragment) getSupportFragmentManager().findFragmentById(R.id.scanner_fragment);
		// The code read goes back to BarCodeScanner, which shows it.
		mScannerFragment.setmCallBack(new BarCodeScannerFragment.IResultCallback() {
			@Override
			public void result(Result lastResult) {
				BarCodeScanner.qrCode = lastResult;
				// The Intent carries no data, so the caller must read the result from the static
				// field.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
