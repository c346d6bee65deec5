/*
 * Wraps an activity's own screen in a left navigation drawer. intializeMenudrawer replaces the
 * activity's content with the drawer layout, colors the menu list and inflates the caller's layout
 * into the drawer's stub, so it runs in place of the activity's own setContentView. The icon in
 * the inflated layout toggles the drawer, and the shared listener hides the soft keyboard whenever
 * the drawer opens. Tapping a menu item swaps in a listener that still forwards openings to the
 * shared one, then closes the drawer.
 */
package com.alrira;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alrira.model.UservaluesModel;

import alrira.com.aesp.R;

public class MenudrawerSupport {
	private DrawerLayout mDrawerLayout;
	private ListView listView;
	private Activity activity;
	private View view;
	private ViewStub stub;
	ImageView drawer;

	public void intializeMenudrawer(Activity activity, int contentlayout) {
		this.activity = activity;
		activity.setContentView(R.layout.leftmenu_listview);
		mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.shadow, GravityCompat.END);
		listView = (ListView) activity.findViewById(R.id.menuListView);
		try {
	// Uses the login user's unselected color only when the settings exist and the value is
	// non-blank; otherwise, or when Color.parseColor rejects the string with
	// IllegalArgumentException, the fixed fallback color is used.
	if (UservaluesModel.getLoginUserValues().getAppSettings()!=null && UservaluesModel.getLoginUserValues().getAppSettings().getUnselectedColor() != null && UservaluesModel.getLoginUserValues().getAppSettings().getUnselectedColor().trim().length() > 0) {
					
			listView.setBackgroundColor(Color.parseColor(UservaluesModel.getLoginUserValues().getAppSettings().getUnselectedColor()));
			} else {
				listView.setBackgroundColor(Color.parseColor("#373739"));
			}
		} catch (IllegalArgumentException e) {
			listView.setBackgroundColor(Color.parseColor("#373739"));
		}
		stub = (ViewStub) activity.findViewById(R.id.stub);
		stub.setLayoutResource(contentlayout);
		// The stub is replaced in the view tree by the inflated layout, so this setup can run only
		// once per activity.
		view = stub.inflate();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
				
			
				mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

					@Override
					public void onDrawerOpened(View drawerView) {
						listener.onDrawerOpened(drawerView);
					}

					@Override
					public void onDrawerClosed(View drawerView) {
						super.onDrawerClosed(drawerView);
					}
				});
				
				mDrawerLayout.closeDrawer(listView);
			}
		});
		// Hides the keyboard on open so a focused field does not keep the input method over the
		// drawer.
		mDrawerLayout.setDrawerListener(listener);
		drawer = (ImageView) view.findViewById(R.id.drawer_icon);
		drawer.setVisibility(View.VISIBLE);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT))
					mDrawerLayout.openDrawer(Gravity.LEFT);
				else
					mDrawerLayout.closeDrawer(Gravity.LEFT);
			}
		});
	}

	DrawerLayout.DrawerListener listener = new DrawerLayout.DrawerListener() {
		@Override
		public void onDrawerStateChanged(int arg0) {
		}

		@Override
		public void onDrawerSlide(View arg0, float arg1) {
		}

		@Override
		public void onDrawerOpened(View arg0) {
			// Only a focused view supplies a window token to hide the keyboard from; with no focus
			// the step is skipped.
			View curView = activity.getCurrentFocus();
			if (curView != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(curView.getWindowToken(), 0);
			}
		}

		@Override
		public void onDrawerClosed(View arg0) {
		}
	};
}
