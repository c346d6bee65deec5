/* Stand-in screen: the user's gamification report. */
package com.alrira;

import android.app.Activity;

public class GamificationReportActivity extends Activity {
}
