package com.alrira;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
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
import org.robolectric.util.ReflectionHelpers;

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
	private static Application seededFor;
	private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final ArrayList<Integer> requestCodes = new ArrayList<>();
	private int toasts;
	/** The screens opened since the start cleared this, in order. */
	final List<String> opened = new ArrayList<>();
	private Activity requester;
	private Intent request;

	public static synchronized void startServices() {
		if (server == null) {
			server = SoapServer.start(0);
		}
		// Each class loader (Robolectric's, the plain tests') has its own replacement: the proxy points at this one's.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("http.nonProxyHosts", "");
	}

	/** The network drops: nothing answers where the requests go, until the next Device. */
	public static void dropNetwork() throws Exception {
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	/** Starts the service replacement again from its seed data. */
	private static synchronized void restartServices() {
		if (server != null) {
			server.stop();
			server = null;
		}
		startServices();
	}

	/** A device with the app freshly installed: no login kept from an earlier run in this JVM. */
	public Device() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if (app != seededFor) {
			// Each test (its own application) meets the servers' data as seeded.
			restartServices();
			seededFor = app;
		} else {
			startServices();
		}
		UservaluesModel.clearLoginvalues(app);
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setActiveNetworkInfo(mobile);
		shadowOf(app.getSystemService(TelephonyManager.class)).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		// The device's storage holds a document, as a user's does.
		File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
		documents.mkdirs();
		Files.write(new File(documents, "conference_notes.pdf").toPath(), "%PDF-1.4 Conference notes".getBytes("UTF-8"));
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
		boolean belowStopped = false;
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().getClass() == cls) {
					while (stack.size() > i + 1) {
						pop(false);
					}
					// A standard activity without SINGLE_TOP is finished and made again, as Android does.
					int launchMode = RuntimeEnvironment.getApplication().getPackageManager()
							.getActivityInfo(intent.getComponent(), 0).launchMode;
					if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0 && launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
						pop(false);
						belowStopped = true;
						break;
					}
					stack.get(i).newIntent(intent).restart().resume();
					return;
				}
			}
		}
		if (!stack.isEmpty() && !belowStopped) {
			stack.get(stack.size() - 1).pause().stop();
		}
		stack.add(Robolectric.buildActivity(cls, intent).setup());
		requestCodes.add(requestCode);
		opened.add(cls.getSimpleName());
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

	/** What ActivityManager.getRunningTasks tells the app: its task, with the activity in front. */
	private static void reportTasks(Activity top) {
		ArrayList<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
		if (top != null) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = top.getComponentName();
			task.numActivities = 1;
			tasks.add(task);
		}
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(tasks);
	}

	/** Lets background work and the main thread finish, following the activities started and finished. */
	public void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long tasks = -1;
		for (int quiet = 0, round = 0; quiet < 3 && round < 600; round++) {
			if (pool.getActiveCount() == 0) {
				// The main thread runs between tasks: the app's tasks fill lists the screen reads, as the first commit wrote them.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			// Busy too when a task came and went within the round (AsyncTask's serial queue hands them on one by one).
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || pool.getTaskCount() != tasks
					|| !shadowOf(Looper.getMainLooper()).isIdle();
			tasks = pool.getTaskCount();
			Activity top = top();
			reportTasks(top);
			if (top != null) {
				// A frame, as the screen draws one: views that scroll or slide (a drawer) move on in it.
				View decor = top.getWindow().getDecorView();
				busy |= decor.isDirty();
				try {
					decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
				} catch (IllegalArgumentException e) {
					// Robolectric's legacy canvas fails on an empty divider (a TabWidget's); the frame is only drawn to move views on.
				}
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				busy = true;
				int requestCode = -1;
				if (top != null) {
					org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(top).peekNextStartedActivityForResult();
					if (forResult != null && forResult.intent.filterEquals(next)) {
						requestCode = forResult.requestCode;
						shadowOf(top).getNextStartedActivityForResult();
					}
				}
				if (next.getComponent() != null) {
					open(next, requestCode);
				} else {
					System.out.println("(opened outside the app: " + next.getAction() + " " + next.getDataString() + ")");
					if (requestCode >= 0) {
						// Its answer comes from the device (a picked picture), to this activity.
						requester = top;
						request = next;
					}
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
				// Long enough for a task just handed to the pool to get a thread, also on a busy machine.
				quiet++;
				Thread.sleep(50);
			}
		}
	}

	/** Delivers a push with this data to the app's push listener (the manifest's service for the push action), as the push service does. */
	public void push(Bundle data) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
		ServiceInfo listener = app.getPackageManager().resolveService(intent, 0).serviceInfo;
		intent.setComponent(new ComponentName(listener.packageName, listener.name));
		intent.putExtras(data);
		startService(intent);
		settle();
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) throws Exception {
		Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
		Service service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
		if (service instanceof IntentService) {
			// Its intent is handled on the service's own thread; the device waits for that, as for a task.
			shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
		}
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

	/** The picture picker's part: answers the app's pending request with this image file, as a gallery does. */
	public void pick(String file) throws Exception {
		Uri picked = Uri.parse("content://media/external/images/media/" + new File(file).getName());
		shadowOf(requester.getContentResolver()).registerInputStream(picked, new FileInputStream(file));
		shadowOf(requester).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
		settle();
	}

	/** Sets a rating bar's stars as a touch there does: down and up at that star, so the app's listener hears it from the user. */
	public void rate(RatingBar bar, int stars) throws Exception {
		float x = bar.getPaddingLeft() + (stars - 0.25f) * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / bar.getNumStars();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent touch = MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0);
			bar.dispatchTouchEvent(touch);
			touch.recycle();
		}
		settle();
	}

	/** Closes the app's screens and opens it again from the launcher, keeping what it stored. */
	public Activity reopen() throws Exception {
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		for (ActivityController<? extends Activity> screen : stack) {
			screen.destroy();
		}
		stack.clear();
		requestCodes.clear();
		return launch();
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
