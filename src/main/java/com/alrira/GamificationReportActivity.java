/* The user's gamification report. */
package com.alrira;

import android.app.Activity;

public class GamificationReportActivity extends Activity {
}
