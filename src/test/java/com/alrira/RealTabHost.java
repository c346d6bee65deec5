package com.alrira;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The device's TabHost: the platform's own code runs, so a tab's label sits in the TabWidget and a
 * tap on it selects the tab (Robolectric's own shadows of TabHost and its TabSpec leave the
 * TabWidget empty).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
