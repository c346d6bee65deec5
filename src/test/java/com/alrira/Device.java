package com.alrira;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.alrira.geofence.GeofenceTransitionsIntentService;
import com.alrira.model.UservaluesModel;
import com.google.android.gms.location.Geofence;

import alrira.com.aesp.R;
import server.SoapServer;

/**
 * The device's part for the start and the tests: the service replacement behind the JVM's proxy
 * setting, the manifest's permissions granted as at install, a connected network, and the activity
 * stack (started activities are created, finished ones go, results go back to their callers), and
 * the services the app starts, and a device calendar.
 */
public class Device {
	private static SoapServer server;
	private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final ArrayList<Integer> requestCodes = new ArrayList<>();
	private int toasts;

	public static synchronized void startServices() {
		if (server == null) {
			server = SoapServer.start(0);
		}
		// Set each time: a test outside Robolectric's sandbox runs its own replacement and points the proxy there.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("http.nonProxyHosts", "");
	}

	/** A device with the app freshly installed: no login kept from an earlier run in this JVM. */
	public Device() throws Exception {
		this(true);
	}

	/** With fresh false, the app starts again with the login it kept. */
	public Device(boolean fresh) throws Exception {
		startServices();
		Application app = RuntimeEnvironment.getApplication();
		if (fresh) {
			UservaluesModel.clearLoginvalues(app);
		}
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setActiveNetworkInfo(mobile);
		shadowOf(app.getSystemService(TelephonyManager.class)).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
	}

	/** A count from the service replacement's data. */
	public static long count(String sql, Object... params) throws Exception {
		return server.count(sql, params);
	}

	/** Opens the manifest's launcher activity. */
	public Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(launcher, -1);
		settle();
		return top();
	}

	/** Opens the app and logs in with these credentials; returns the screen in front afterwards. */
	public Activity logIn(String username, String password) throws Exception {
		Activity login = launch();
		((EditText) login.findViewById(R.id.loginname)).setText(username);
		((EditText) login.findViewById(R.id.loginpassword)).setText(password);
		login.findViewById(R.id.homeloginbutton).performClick();
		settle();
		return top();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** The dialog in front, if one is showing: as on a device, only the top activity's dialogs (or one of no activity). */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog dialog = shown.get(i);
			Context owner = dialog.getContext();
			while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			if (dialog.isShowing() && (!(owner instanceof Activity) || owner == top())) {
				return dialog;
			}
		}
		return null;
	}

	/** The text of the toast shown since the last call, if one was. */
	public String toast() {
		int count = ShadowToast.shownToastCount();
		String text = count > toasts ? ShadowToast.getTextOfLatestToast() : null;
		toasts = count;
		return text;
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent, int requestCode) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().getClass() == cls) {
					while (stack.size() > i + 1) {
						pop(false);
					}
					stack.get(i).newIntent(intent).restart().resume();
					return;
				}
			}
		}
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		stack.add(Robolectric.buildActivity(cls, intent).setup());
		requestCodes.add(requestCode);
	}

	private void pop(boolean resumeBelow) {
		ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
		int requestCode = requestCodes.remove(requestCodes.size() - 1);
		Activity activity = gone.get();
		gone.pause().stop().destroy();
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
			if (requestCode >= 0) {
				shadowOf(below.get()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
						shadowOf(activity).getResultIntent());
			}
			if (resumeBelow) {
				below.restart().resume();
			}
		}
	}

	/** Lets background work and the main thread finish, following the activities started and finished. */
	public void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0, round = 0; quiet < 3 && round < 600; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			Activity top = top();
			if (top != null) {
				// A frame, as the screen draws one: views that scroll or slide (a drawer) move on in it.
				View decor = top.getWindow().getDecorView();
				busy |= decor.isDirty();
				decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				busy = true;
				if (next.getComponent() != null) {
					int requestCode = -1;
					if (top != null) {
						org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(top).peekNextStartedActivityForResult();
						if (forResult != null && forResult.intent.filterEquals(next)) {
							requestCode = forResult.requestCode;
							shadowOf(top).getNextStartedActivityForResult();
						}
					}
					open(next, requestCode);
				} else {
					System.out.println("(opened outside the app: " + next.getAction() + " " + next.getDataString() + ")");
				}
			} else if ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				busy = true;
				startService(next);
			} else if (top != null && top.isFinishing()) {
				busy = true;
				pop(true);
			}
			if (busy) {
				quiet = 0;
				Thread.sleep(20);
			} else {
				quiet++;
				Thread.sleep(10);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) throws Exception {
		Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
		Robolectric.buildService(cls, intent).create().startCommand(0, 1);
	}

	/** The location service's part: reports entering (or leaving) the fence with this request id, as it does, to the service the app registered. */
	public void geofenceEvent(boolean enter, String requestId) throws Exception {
		Geofence fence = new Geofence.Builder().setRequestId(requestId).setCircularRegion(0, 0, 100)
				.setExpirationDuration(Geofence.NEVER_EXPIRE)
				.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
		Parcel parcel = Parcel.obtain();
		((Parcelable) fence).writeToParcel(parcel, 0);
		ArrayList<byte[]> fences = new ArrayList<>();
		fences.add(parcel.marshall());
		parcel.recycle();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeofenceTransitionsIntentService.class);
		intent.putExtra("com.google.android.location.intent.extra.transition",
				enter ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT);
		intent.putExtra("com.google.android.location.intent.extra.geofence_list", fences);
		startService(intent);
		settle();
	}

	/** Goes back: closes the dialog in front, or presses back on the top activity. */
	public void back() throws Exception {
		Dialog dialog = dialog();
		if (dialog != null) {
			dialog.dismiss();
		} else if (top() != null) {
			top().onBackPressed();
		}
		settle();
	}
}
