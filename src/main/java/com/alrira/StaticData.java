package com.alrira;

import android.graphics.Typeface;

/**
 * Values shared by every screen: the app's typefaces (the system's, as no font file is named),
 * the footer text shadow, and whether a screen of the app, or the chat screen, is in front.
 */
public class StaticData {

	public static Typeface typeface_regular = Typeface.DEFAULT;
	public static Typeface typeface_bold = Typeface.DEFAULT_BOLD;
	public static Typeface typeface_italic = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
	public static float footerTextShadowRadius = 1f;
	public static float footerTextShadowwidth = 1f;

	private static boolean activityVisible;
	private static boolean chatActivity;

	public static void activityResumed() {
		activityVisible = true;
	}

	public static void activityPaused() {
		activityVisible = false;
	}

	public static boolean isActivityVisible() {
		return activityVisible;
	}

	public static boolean isChatActivity() {
		return chatActivity;
	}

	public static void setChatActivity(boolean isChat) {
		chatActivity = isChat;
	}
}
