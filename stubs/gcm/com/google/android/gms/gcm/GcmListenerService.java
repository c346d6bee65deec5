/* Stand-in for the push service's listener (Google Cloud Messaging), which no registry serves here:
 * a push reaches the app as an intent for this service with the message's data as extras ("from" is
 * the sender), and onMessageReceived gets them on a worker thread, as the push service does. */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

	public void onMessageReceived(String from, Bundle data) {
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bundle data = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
				String from = data.getString("from");
				data.remove("from");
				onMessageReceived(from, data);
				stopSelf(startId);
			}
		});
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
