/* Stand-in for the push service's client (Google Cloud Messaging), which no registry serves here:
 * register hands back a registration id made on the device; it grants nothing more. */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	/** A new registration id of this app on this device for the given senders. */
	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IllegalArgumentException("No sender id given");
		}
		return context.getPackageName() + ":" + UUID.randomUUID().toString().replace("-", "");
	}
}
