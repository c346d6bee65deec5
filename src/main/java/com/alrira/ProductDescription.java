/* Shows one product of a company (name, type, favourite state, description). */
package com.alrira;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrira.bo.Product_BO;
import com.alrira.utils.Utils;

import alrira.com.aesp.R;

public class ProductDescription extends Activity {
	/**
	 * Filled by the caller before this screen starts (Products sets all three); cmgfrm is not read
	 * here.
	 */
	public static Product_BO product;
	public static boolean isaddedtoProspects;
	public static String cmgfrm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productdescription);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Without a product, only the back button is wired and the layout's own texts stay.
		if (product == null) {
			return;
		}
		((TextView) findViewById(R.id.productname)).setText(product.getProductName());
		((TextView) findViewById(R.id.producttype)).setText("Type: " + product.getProductType());
		// The favourite mark is only ever shown, never hidden, so when the flag is false it keeps
		// its layout visibility.
		if (isaddedtoProspects) {
			findViewById(R.id.favorite).setVisibility(View.VISIBLE);
		}
		String description = product.getDescription();
		// anyType{} is the text ksoap2 gives for an empty element, so such a value is treated like
		// a blank description.
		if (description != null && description.trim().length() > 0 && !description.contains("anyType{}")) {
			((TextView) findViewById(R.id.desc)).setText(Utils.convertHTMLTEXT(description));
		} else {
			((TextView) findViewById(R.id.desc)).setText("No data found.");
		}
	}
}
