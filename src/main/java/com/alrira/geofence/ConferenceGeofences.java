/*
 * Once a person is logged in: loads the conference's locations (GetConferenceGeoLocationTask) and
 * registers a circular fence for each with the location service, request id = the location's name,
 * entry and exit reported to GeofenceTransitionsIntentService.
 */
package com.alrira.geofence;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alrira.bo.Geofence_BO;
import com.alrira.listener.GeoAsyncDone;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

public class ConferenceGeofences implements GeoAsyncDone {
	/** The fences last handed to the location service. */
	public static final ArrayList<Geofence> fences = new ArrayList<Geofence>();

	private final Context context;

	private ConferenceGeofences(Context context) {
		// Keeps the application context, so the object can outlive the caller's activity without
		// holding on to it.
		this.context = context.getApplicationContext();
	}

	public static void register(Context context) {
		new GetConferenceGeoLocationTask(context, new ConferenceGeofences(context)).execute();
	}

	@Override
	public void onComplete(ArrayList<Geofence_BO> geofences) {
		ArrayList<Geofence> list = new ArrayList<Geofence>();
		for (Geofence_BO bo : geofences) {
			// A parse failure skips only that location: a latitude, longitude or radius that is
			// not a number throws inside the try, and the remaining locations still become fences.
			try {
				list.add(new Geofence.Builder().setRequestId(bo.getLocation())
						.setCircularRegion(Double.parseDouble(bo.getLatitude()), Double.parseDouble(bo.getLongitude()),
								Float.parseFloat(bo.getRadius()))
						.setExpirationDuration(Geofence.NEVER_EXPIRE)
						.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// When no location parsed or fine location permission is not granted, nothing is
		// registered and fences keeps its old content.
		if (list.isEmpty() || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			return;
		try {
			// INITIAL_TRIGGER_ENTER reports an entry straight away for any fence the device is
			// already inside.
			GeofencingRequest request = new GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
					.addGeofences(list).build();
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every call, and
			// FLAG_MUTABLE lets the location service add the transition details to the intent.
			PendingIntent intent = PendingIntent.getService(context, 0, new Intent(context, GeofenceTransitionsIntentService.class),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			LocationServices.getGeofencingClient(context).addGeofences(request, intent);
			// fences is replaced as soon as addGeofences is called, without waiting for its
			// result, so it shows what was requested.
			fences.clear();
			fences.addAll(list);
		} catch (Exception e) {
			Log.e("ConferenceGeofences", "The fences could not be registered: " + e);
		}
	}
}
