/*
 * Tells whether the device has a usable Wi-Fi or mobile-data connection, and builds a hidden
 * per-package directory path under the app's external files directory, or under internal storage
 * when external is unavailable.
 */
package com.alrira;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkCheck {

	public static boolean CheckNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Wi-Fi is tried first, and mobile data is checked only when Wi-Fi fails; either one alone
        // is enough to return true.
        if (checkWifiConnected(cm, context)) {
            // You have wifi connection
            return true;
        } else if(checkMobileData(cm, context)){
            // You have mobile data connection
			return true;
        }
		return false;
	}
	
	
	 private static boolean checkWifiConnected(ConnectivityManager cm, Context context) {
	        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
	            // Also require a configured wifi network id
	            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	            // A network id of -1 means Wi-Fi is attached to no configured network, so a
	            // CONNECTED state alone is not enough here.
	            if (manager.getConnectionInfo().getNetworkId() > -1) {
	                return true;
	            }
	        }
	        return false;
	    }
	
	 private static boolean checkMobileData(ConnectivityManager cm, Context context) {
	        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        // Devices with no phone radio skip the mobile check and report false.
	        if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
	            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
	                // You are sure that mobile data is connected
	                return true;
	            }
	        }
	        return false;
	    }
	 
	 /**
	  * Example: with package name "a.b", the result is "<files dir>/.a.b/", always ending with a
	  * slash. The directory itself is not created here.
	  */
	 public static String getRootDirectory(Context context)
		{
			String roooot ="";
			
			if (context.getExternalFilesDir(null)  != null)
			{				
				
                roooot = context.getExternalFilesDir(null).getPath() + "/." + context.getPackageName() + "/";

			}
			else
			{
				roooot = context.getFilesDir().getPath() + "/." + context.getPackageName() + "/";
			}
			
			return roooot;
		}
}
