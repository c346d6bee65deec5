/*
 * Routes each incoming broadcast to the popup screen. If ShowPopupDialog is already on top, the
 * extras are re-sent as a broadcast whose action is the package name plus ".extradata"; otherwise
 * the popup is started with those extras.
 */
package com.alrira;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class MessageReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is fetched, and the empty checks cover the case where none is
		// reported.
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if(!taskInfo.isEmpty() && taskInfo.get(0).topActivity.getClassName().equals(ShowPopupDialog.class.getName())){
			Intent in=new Intent(context.getPackageName()+".extradata");
			in.putExtras(intent);
			context.sendBroadcast(in);
		} else{
			Intent popupintent = new Intent(context,ShowPopupDialog.class);
			popupintent.putExtras(intent);
			// NEW_TASK is needed to start an activity from a receiver's context; when another app
			// is in front, CLEAR_TASK also empties the popup's task first.
			if(!taskInfo.isEmpty() && taskInfo.get(0).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName())){
				popupintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}else{
				popupintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				popupintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(popupintent);
		}
	}
	
}
