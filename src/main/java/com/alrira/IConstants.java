/*
 * Holds shared constants: a geofence expiry, feature switches, service and asset folder strings,
 * preference names and keys for login and user data, and the keys used for chat message extras.
 * Fields declared in an interface are implicitly public, static and final, so the ones written
 * without final, such as showMyNotes or confId_customApp, are still constants and cannot be
 * reassigned at run time. The primitive and String values are compile-time constants, which Java
 * inlines into every class that uses them, so changing one requires recompiling those users.
 */
package com.alrira;

import com.google.android.gms.location.Geofence;

public interface IConstants {
	
        /**
         * Geofence.NEVER_EXPIRE means a geofence built with this duration stays registered until
         * it is removed explicitly.
         */
        public static final long GEOFENCE_EXPIRATION_IN_MILLISECONDS = Geofence.NEVER_EXPIRE;
        
        public static int confId_customApp=1411;
        
        /**
         * Both switches are fixed at compile time because interface fields are final. They can
         * only be changed by editing the source.
         */
        public static boolean showMyNotes=true;
        
        public static boolean showAgendaOptions=true;
        
        public static int INDEX_DIFFERENCE = 15;
        
        public static int twitterfeed_maxlength=140;
        
        public static String game_request_1to1Meeting="1to1Meeting";
        public static String game_request_grp_Meeting="GroupMeeting";
        public static String game_updateProfile="UpdateProfile";
        public static String game_MySchedule="";
        
        public static final String SERVICE_URL = "http://m.services.appmaker.example/";
        /**
         * These folder names end with a slash, so callers can append a file name directly.
         */
        public static final String SPLASH_DIR = "splash/";	
        public static final String SPONSOR_DIR = "sponsors/";
        public static final String GAMEDATA = "gameData";


        public static final String NAMESPACE = "http://tempuri.org/";
        public static final String LAUNCH_FOR = "launchFor";
        public static final String isFromChat = "isFromChat"; 
        public static final String GCMPREF = "gcmIdPrefs" ;

        /**
         * These strings act as storage names and keys. Changing one means anything saved under the
         * old value is no longer found under the new one.
         */
        public static final String LOGIN_PREFS = "login_pref";
        public static final String LOGIN_USERNAME = "login_username";
        public static final String LOGIN_PASSWORD = "login_password" ;
        public static final String IS_REMEMBER_PASSWORD = "remember_password";
        public static final String LOGIN_USER_VALUE_OBJECT = "login_object";

        public static final String USER_PREFS = "user_pref";
        public static final String USER_GCMID = "gcmId";
        public static final String USER_GCMID_SETUP = "gcmSetup";
        public static final String USER_FIRSTNAME ="userFirstName";
        public static final String USER_LASTNAME = "userLastName";
        public static final String USER_EMAILID = "userEmailId";

        public static final String PRESTRING_SHARE = "Sample App(Powered By http://www.appmaker.example/)";

        //setting for chat

        public static final String jsonStartString = "{ \"message\": \"";
        /**
         * These short strings are the keys for chat message extras. A sender and a reader must use
         * the same constant for a value to round-trip.
         */
        public static final String EXTRA_STATUS_ID = "StatusId";
        public static final String EXTRA_SID="SID";
        public static final String EXTRA_SNAME="SN";
        public static final String EXTRA_RID="RID";
        public static final String EXTRA_RNAME="RN";
        public static final String EXTRA_MESSAGE ="payload";
        public static final String EXTRA_DATE="DT";
        public static final String EXTRA_TYPE="Type";
        public static final String EXTRA_VIDEO_TYPE ="VideoType";
        public static final String EXTRA_VIDEO_ID ="VideoId";
        public static final String EXTRA_YOUTUBE_ID ="YoutubeVideoId";

}
