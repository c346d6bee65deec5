/*
 * Starts background tasks that send the push token to the server or remove it, after checking
 * connectivity or a logged-in user. The server's answer is handled only inside those tasks and
 * never reaches callers of these methods.
 */
package com.alrira.gcm;

import android.content.Context;
import android.util.Log;

import com.alrira.NetworkCheck;
import com.alrira.asynctask.DeleteTokenTask;
import com.alrira.asynctask.InsertTokenTask;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import alrira.com.aesp.R;

/**
 * Helper class used to register and unregister the device token with the server.
 */
public final class ServerUtilities {

    private static final int MAX_ATTEMPTS = 5;
   
    private static final String TAG = "GCM";

    /**
     * Register this account/device pair within the server.
     *
     * @return whether the registration succeeded or not.
     */
    public static boolean register(final Context context, final String regId) {
        
    	// This stays true when offline, where only a toast is shown, and when the task is merely
    	// started. It turns false only if starting the task throws.
    	boolean isRegister = true;
        
        Log.i(TAG, "registering device (regId = " + regId + ")");
        
        try {
        	
        	if(NetworkCheck.CheckNetwork(context)){
        		
        		new InsertTokenTask(context, regId).execute();            		
        	}
        	else
        		Utils.showToast(context, R.string.networkmessage);            	
           
        } catch (Exception e) {

            e.printStackTrace();
            
            // MAX_ATTEMPTS is used only as a format argument for this error text; no retry happens
            // here.
            final String message = context.getString(R.string.server_register_error, MAX_ATTEMPTS);
            Utils.displayMessage(context, message);
            isRegister = false;
        }
        
        return isRegister;
    }

    /**
     * Unregister this account/device pair within the server.
     */
    public static void unregister(final Context context, final String regId) {
    	
        Log.i(TAG, "unregistering device (regId = " + regId + ")");
        
        System.out.println("ServerUtilities.unregister()");
        
		try{
			
			// Nothing is sent unless a user is logged in and the token is non-blank, since the
			// delete request needs the user id.
			if(UservaluesModel.getLoginUserValues() != null && regId != null && regId.trim().length() > 0){
				new DeleteTokenTask(context, UservaluesModel.getLoginUserValues().getUserId(), regId).execute();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
    }
}
