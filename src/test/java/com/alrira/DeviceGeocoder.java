package com.alrira;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's geocoder (the location service's, which Robolectric doesn't have): it knows
 * the few places below by their street and city, whatever else the address holds, and nothing more.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
	/** Street and city, then latitude and longitude. */
	private static final Object[][] PLACES = {
			{ "5 Market Street Springfield", 39.8017, -89.6436 },
			{ "1 Harbour Way Boston", 42.3554, -71.0405 },
	};

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) {
		List<Address> found = new ArrayList<>();
		String wanted = words(locationName);
		for (Object[] place : PLACES) {
			if (found.size() < maxResults && wanted.contains(words((String) place[0]))) {
				Address address = new Address(Locale.getDefault());
				address.setAddressLine(0, locationName);
				address.setLatitude((Double) place[1]);
				address.setLongitude((Double) place[2]);
				found.add(address);
			}
		}
		return found;
	}

	/** Lower case words, each between single spaces, whatever punctuation stood between them. */
	private static String words(String text) {
		return " " + text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim() + " ";
	}
}
