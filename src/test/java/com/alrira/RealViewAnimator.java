package com.alrira;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The device's ViewAnimator: the platform's own code runs, so a flipper with no pictures yet flips
 * nothing (Robolectric's own shadow divides by the number of children).
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
