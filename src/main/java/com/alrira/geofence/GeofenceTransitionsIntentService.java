/*
 * Receives geofence events delivered as intents. For each triggering geofence it starts a
 * ManageAttendeeArrivalTask reporting "arrived" on enter or "exit" on leave, with the geofence
 * request id as the location. Errored events are logged through GeofenceErrorMessages, and any
 * other transition type is logged as invalid.
 */
package com.alrira.geofence;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.alrira.NetworkCheck;

import java.util.List;

import alrira.com.aesp.R;

public class GeofenceTransitionsIntentService extends IntentService {

	protected static final String TAG = "geofence-transitions-service";

	public GeofenceTransitionsIntentService() {
		// The name passed to IntentService labels its worker thread.
		super(TAG);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	};

	@Override
	protected void onHandleIntent(Intent intent) {
		GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
		if (geofencingEvent.hasError()) {
			String errorMessage = GeofenceErrorMessages
					.getErrorString(this, geofencingEvent.getErrorCode());
			Log.e(TAG, errorMessage);
			return;
		}

		// Get the transition type.
		int geofenceTransition = geofencingEvent.getGeofenceTransition();

		// Test that the reported transition was of interest.
		if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {

			// Get the geofences that were triggered. A single event can
			// trigger multiple geofences.
			List<Geofence> triggeringGeofences = geofencingEvent
					.getTriggeringGeofences();

			// Connectivity is checked per geofence; when offline, that transition is not reported
			// and is not retried later.
			for (Geofence geofence : triggeringGeofences) {

				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					new ManageAttendeeArrivalTask(getApplicationContext(),
							geofence.getRequestId(), "arrived").execute();
				}				
			}

		}
		else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

			List<Geofence> triggeringGeofences = geofencingEvent
					.getTriggeringGeofences();
			for (Geofence geofence : triggeringGeofences) {
				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					new ManageAttendeeArrivalTask(getApplicationContext(),
							geofence.getRequestId(), "exit").execute();
				}
			}

		} else {
			// Any transition other than enter or exit, such as dwell, is only logged.
			Log.e(TAG,
					getString(R.string.geofence_transition_invalid_type,
							geofenceTransition));
		}
	}

}
