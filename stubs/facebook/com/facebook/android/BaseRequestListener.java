// Stand-in for the old Facebook Android SDK's BaseRequestListener (an outside service that can't be had here).
package com.facebook.android;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
}
