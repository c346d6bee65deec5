package com.alrira;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.SyncBasicHttpParams;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's network for Apache's DefaultHttpClient, which ignores the JVM's proxy setting: its requests,
 * whatever their host, go to the service replacement the proxy setting names, as HttpURLConnection's do.
 */
@Implements(DefaultHttpClient.class)
public class DeviceHttpClient {
	@Implementation
	protected HttpParams createHttpParams() {
		HttpParams params = new SyncBasicHttpParams();
		DefaultHttpClient.setDefaultHttpParams(params);
		ConnRouteParams.setForcedRoute(params, new HttpRoute(new HttpHost(System.getProperty("http.proxyHost"),
				Integer.parseInt(System.getProperty("http.proxyPort")))));
		return params;
	}
}
