/*
 * Turns a geofencing status code into a localized message from string resources. Three known codes
 * have their own text, and every other code falls back to a generic unknown-error string. The
 * transition service uses it to log failed events.
 */
package com.alrira.geofence;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.location.GeofenceStatusCodes;

import alrira.com.aesp.R;

public class GeofenceErrorMessages {

	// Suppress default constructor for noninstantiability
	private GeofenceErrorMessages() {
	}

	/**
	 * Returns the error string for a geofencing error code.
	 */
	public static String getErrorString(Context context, int errorCode) {
		Resources mResources = context.getResources();
		String returnValue;
		switch (errorCode) {
		case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
			returnValue = mResources
					.getString(R.string.geofence_not_available);
			break;
		case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
			returnValue = mResources
					.getString(R.string.geofence_too_many_geofences);
			break;
		case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
			returnValue = mResources
					.getString(R.string.geofence_too_many_pending_intents);
			break;
		default:
			returnValue = mResources.getString(R.string.unknown_geofence_error);

		}
		return returnValue;
	}
}
