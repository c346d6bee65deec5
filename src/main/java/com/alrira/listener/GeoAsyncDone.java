package com.alrira.listener;

import com.alrira.bo.Geofence_BO;

import java.util.ArrayList;

/** Receives the conference's locations that GetConferenceGeoLocationTask loaded. */
public interface GeoAsyncDone {
	void onComplete(ArrayList<Geofence_BO> geofences);
}
