/*
 * Reports a page view to a SOAP tracking service. Each constructor stores the page name and a
 * TelephonyManager, then starts PostTrackStats, which builds a TrackMobileUserData request on a
 * background thread and sends it with ksoap2. Conference id, person id and the default tab name
 * come from static fields that must be set before a page is tracked. The session id comes from
 * AlriraMain.randomnumber.
 */
package com.alrira;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TrackDetails {

    private static final String SOAP_ACTION0 = "http://tempuri.org/TrackMobileUserData";
    private static final String METHOD_NAME0 = "TrackMobileUserData";
    private static final String NAMESPACE0 = "http://tempuri.org/";
    private static final String URL0 = "https://m.services.example/trackmobileuserservice.asmx?wsdl";
    static String conf_id;
    public static String personId;
    /**
     * Sent whenever PostTrackStats was given a null tab, as happens with the two-argument
     * constructor.
     */
    public static String tabName ="";
    String pageName;
    TelephonyManager telmanager;
    /**
     * Must be an Activity, because trackMobileUserData casts it to read display metrics; any other
     * Context makes each attempt fail with a ClassCastException that is only printed.
     */
    Context activity;

    @SuppressLint("NewApi")
    public TrackDetails(Context context, String page) {
        telmanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        pageName = page;
        activity = context;
        // The request is sent as soon as the object is built, so the instance needs no further
        // calls.
        new PostTrackStats(activity, null).execute();
    }
    @SuppressLint("NewApi")
    public TrackDetails(Context context, String page, String tab) {
        telmanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        pageName = page;
        activity = context;
        new PostTrackStats(activity, tab).execute();
    }

    public String getcountry() {
        return telmanager.getNetworkCountryIso();
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String gettime() {
        return telmanager.getDeviceId();

    }

    /**
     * Drops the manufacturer prefix when the model already starts with it, case-sensitively:
     * manufacturer "Maker" with model "Maker 5" gives "Maker 5", and with model "Z5" gives "Maker
     * Z5".
     */
    public String getDeviceName() {
    	String manufacturer = android.os.Build.MANUFACTURER;
    	String model = android.os.Build.MODEL;
    	if (model.startsWith(manufacturer)) {
    		return model;
    	} else {
    		return manufacturer + " " + model;
    	}
    }

    public class PostTrackStats extends AsyncTask<Void, Void, Void> {

        Context context;
        String tab;

        public PostTrackStats(Context context, String tab) {
            this.context = context;
            this.tab = tab;
        }

        @Override
        protected void onPreExecute() {
        };

        /**
         * Only a SocketException leads to another attempt. Any other exception ends the chain
         * after being printed, and a failure of any kind on the fourth attempt is only printed.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Retry on socket errors, up to four attempts in total
            try {
                trackMobileUserData();
            } catch (SocketException e1) {
                try {
                    trackMobileUserData();
                } catch (SocketException e2) {
                    try {
                        trackMobileUserData();
                    } catch (SocketException e3) {
                        try {
                            trackMobileUserData();
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @SuppressLint("SimpleDateFormat")
		void trackMobileUserData() throws Exception {
            String device_type = "Android";
          
            // Screens of at least 600x800 dp are reported as tablets
            float density = ((Activity) activity).getResources().getDisplayMetrics().density;
        	// Width and height are in pixels, so dividing by density gives dp; a 1200x1600 pixel
        	// display at density 2.0 is 600x800 dp and counts as a tablet.
        	if (((Activity) activity).getWindowManager().getDefaultDisplay().getWidth() / density >= 600 && ((Activity) activity).getWindowManager().getDefaultDisplay().getHeight() / density >= 800) {
                device_type = "Android Tablet";
            }

            Calendar currentDate = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS",Locale.getDefault());
            String dateNow = formatter.format(currentDate.getTime());
            SoapObject request = new SoapObject(NAMESPACE0, METHOD_NAME0);
            request.addProperty("conferenceId", conf_id);
            request.addProperty("personId", personId);
            request.addProperty("pageName", pageName);
            request.addProperty("deviceId", telmanager.getDeviceId());
            request.addProperty("deviceType", device_type);
            request.addProperty("oSVersion", Build.VERSION.RELEASE);
            request.addProperty("sessionId", AlriraMain.randomnumber);
            request.addProperty("location", telmanager.getNetworkCountryIso());
            request.addProperty("visitedMomentOnMobile", dateNow);
            request.addProperty("deviceName",getDeviceName());
            // A tab passed to the constructor takes precedence over the static tabName.
            if (tab != null) {
                request.addProperty("tabName", tab);
            } else {
                request.addProperty("tabName", tabName);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // Tells ksoap2 to serialize the request in the form that .NET services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL0);
            // The response is not read. A network failure surfaces here as the exception that
            // drives the retries in doInBackground.
            androidHttpTransport.call(SOAP_ACTION0, envelope);
        }

    }

}
