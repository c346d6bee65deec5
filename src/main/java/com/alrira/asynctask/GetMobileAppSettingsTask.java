/*
 * Fetches per-user, per-conference app settings from a SOAP service on a background thread while a
 * modal progress dialog is shown, then publishes them to the shared login user values.
 * doInBackground calls callGetMobileAppSettings, which parses each returned dataset row as a menu
 * tab, a feature setting or a sponsor logo, filling the fields menuItems, settings, iconUrls and
 * jsonArray. onPostExecute, back on the UI thread, stores those fields, may start an image
 * download service and picks up to five footer tabs. It then reports completion to the listener,
 * after a sponsor image task when footer sponsors are enabled.
 */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.NetworkCheck;
import com.alrira.bo.AppSettings_Bo;
import com.alrira.bo.Menu_BO;
import com.alrira.db.DatabaseHandler;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.service.DownloadSponsorImagesService;
import com.alrira.utils.MyDateUtils;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.util.ArrayList;

import alrira.com.aesp.R;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Like any AsyncTask it runs once per instance; the fields below are filled during the background
 * parse and read only in onPostExecute.
 */
public class GetMobileAppSettingsTask extends AsyncTask<Void, Void, Void>{

    /**
     * Used for the dialog, the database handler, the download service and the error toast, so it
     * must be able to show a dialog.
     */
    Context context;
    /**
     * Always called with an empty string, and only on the success path; the catch in onPostExecute
     * does not call it.
     */
    AsyncDoneListener listener;
    ProgressDialog dlg;
   /**
    * Menu tabs in response order, which also decides which extra tabs fill the footer in
    * onPostExecute.
    */
   ArrayList<Menu_BO> menuItems = new ArrayList<Menu_BO>();
    /**
     * Written by both menu rows and setting rows; only fields the response mentions are set here,
     * and menu rows only ever set flags to true, so the others keep whatever AppSettings_Bo starts
     * with.
     */
    AppSettings_Bo settings = new AppSettings_Bo();
    private static final String LOGIN_URL = "https://m.services.example/LoginService.asmx?wsdl";
    private static final String METHOD_NAME1 = "GetMobileAppSettings";
    /**
     * Holds every menu icon URL, blank ones included, plus each non-blank sponsor logo URL; the
     * whole list goes to the download service.
     */
    private ArrayList<String> iconUrls = new ArrayList<String>();
    /**
     * Sponsor entries, each either a bare logo URL or a logo URL joined to its website URL.
     */
    JSONArray jsonArray = new JSONArray();
    public GetMobileAppSettingsTask(Context context, AsyncDoneListener listener) {

        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // A dialog that neither outside touches nor the back key can close, so the user waits
        // until onPostExecute dismisses it.
        dlg = new ProgressDialog(context);
        dlg.setMessage("Please wait...");
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();

        // Applies the app's custom font to the dialog's content view; the dialog must already be
        // shown for this view lookup to find anything.
        new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));

    }

    /**
     * Always returns null and never reports failure; errors are only printed, so onPostExecute
     * runs either way with whatever was parsed before the error, possibly nothing.
     */
    @Override
    protected Void doInBackground(Void... params) {

        // Retry the call up to three more times on socket errors
        try {
            callGetMobileAppSettings();
        } catch (SocketException e) {
            // A non-socket exception on any attempt, such as a NumberFormatException while
            // parsing, is printed and ends the retries; only the fourth attempt catches every
            // exception type.
            try {
                callGetMobileAppSettings();
            } catch (SocketException e1) {
                try {
                    callGetMobileAppSettings();
                } catch (SocketException e2) {
                    try {
                        callGetMobileAppSettings();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds and sends the SOAP request, then walks the returned dataset; any network, cast or
     * parse error propagates to doInBackground, where socket errors may trigger a retry.
     */
    void callGetMobileAppSettings() throws Exception {

        SoapObject request = null;
        // The request's namespace and method name must match the service's operation; the same
        // pair forms the SOAPAction header below.
        request = new SoapObject("http://tempuri.org/", METHOD_NAME1);

        // Both ids come from the logged-in user, so login values must be set before this task
        // runs.
        request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
        request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
        request.addProperty("DeviceType", "Android");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        // Set for an ASP.NET-style service, so ksoap2 serializes the request the way such a
        // service reads it.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(LOGIN_URL);
        // Blocks this background thread until the response is received and parsed into the
        // envelope.
        androidHttpTransport.call("http://tempuri.org/" + METHOD_NAME1, envelope);

        SoapObject response = (SoapObject) envelope.bodyIn;

        // Empties the list before parsing, so tabs from an earlier attempt in this run are not
        // kept.
        menuItems.clear();

        // The result holds a DataSet; its second child (index 1) is the diffgram, and NewDataSet
        // inside it has one child per row.
        SoapObject result = (SoapObject) response.getProperty("GetMobileAppSettingsResult");
        SoapObject diffgram = (SoapObject) result.getProperty(1);
        SoapObject newDiffGram = (SoapObject) diffgram.getProperty("NewDataSet");

        for (int k = 0; k < newDiffGram.getPropertyCount(); k++) {

            SoapObject obj = (SoapObject) newDiffGram.getProperty(k);

            // Each row's first attribute decides its kind by substring, tested in the order
            // MenuTabs, Settings, Sponsors; a row matching none is skipped.
            if (obj.getAttribute(0).toString().contains("MenuTabs")) {

                Menu_BO menu = new Menu_BO();

                menu.setTitle(obj.getPrimitivePropertySafelyAsString("Title"));
                menu.setDpName(obj.getPrimitivePropertySafelyAsString("DisplayTitle"));
                // An empty or non-numeric DisplayOrder throws here and ends the whole parse.
                menu.setDpOrder(Integer.parseInt(obj.getPrimitivePropertySafelyAsString("DisplayOrder")));
                final String iconURL = obj.getPrimitivePropertySafelyAsString("IconURL");
                menu.setIconURL(iconURL);
                // Added with no blank check, unlike sponsor logos below.
                iconUrls.add(iconURL);

                // Titles are matched ignoring case; some titles also switch on a feature in
                // settings, for example "agenda" sets sessions enabled and the agenda footer
                // icons.
                if (menu.getTitle().equalsIgnoreCase("Profiles")) {
                    settings.setProfilesEnabled(true);
                    menu.setFooterSelIcon(R.drawable.profileicon_sel);
                    menu.setFooterUnSelIcon(R.drawable.profileicon);
                } else if (menu.getTitle().equalsIgnoreCase("Meetings")) {
                    settings.setMeetingsEnabled(true);
                    menu.setFooterSelIcon(R.drawable.meetings_icon_sel);
                    menu.setFooterUnSelIcon(R.drawable.meetings_icon);
                } else if (menu.getTitle().equalsIgnoreCase("Agenda")) {
                    settings.setSessionsEnabled(true);
                    menu.setFooterSelIcon(R.drawable.agenda_icon_sel);
                    menu.setFooterUnSelIcon(R.drawable.agenda_icon);
                } else if (menu.getTitle().equalsIgnoreCase("Messages")) {
                    settings.setMessagesEnabled(true);
                    menu.setFooterSelIcon(R.drawable.message_icon_sel);
                    menu.setFooterUnSelIcon(R.drawable.message_icon);
                } else if (menu.getTitle().equalsIgnoreCase("Favorites")) {
                    settings.setFavoritesEnabled(true);
                    menu.setFooterSelIcon(R.drawable.prospects_icon_sel);
                    menu.setFooterUnSelIcon(R.drawable.prospects_icon);
                } else if (menu.getTitle().equalsIgnoreCase("Social Feed")) {
                    settings.setSocialfeedEnabled(true);
                    menu.setFooterSelIcon(R.drawable.footer_socialfeed_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_socialfeed);
                }else if (menu.getTitle().equalsIgnoreCase("Surveys")) {
                    settings.setSurveysEnabled(true);
                    menu.setFooterSelIcon(R.drawable.footer_evals_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_evals);
                }else if (menu.getTitle().equalsIgnoreCase("Floor Plan")) {
                    menu.setFooterSelIcon(R.drawable.footer_floorplan_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_floorplan);
                }else if (menu.getTitle().equalsIgnoreCase("Sponsors")) {
                    menu.setFooterSelIcon(R.drawable.footer_sponsors_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_sponsors);
                }else if (menu.getTitle().equalsIgnoreCase("My Notes")) {
                    settings.setNotesEnabled(true);
                    menu.setFooterSelIcon(R.drawable.footer_mynotes_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_mynotes);
                }else if (menu.getTitle().equalsIgnoreCase("Alerts")) {
                    menu.setFooterSelIcon(R.drawable.footer_alerts_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_alerts);
                }else if (menu.getTitle().equalsIgnoreCase("Gallery")) {
                    settings.setGalleryEnabled(true);
                    menu.setFooterSelIcon(R.drawable.footer_gallery_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_gallery);
                }else if (menu.getTitle().equalsIgnoreCase("Around Me")) {
                    menu.setFooterSelIcon(R.drawable.footer_aroundme_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_aroundme);
                }else if (menu.getTitle().equalsIgnoreCase("FAQ's")) {
                    menu.setFooterSelIcon(R.drawable.footer_faq_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_faq);
                }else if (menu.getTitle().equalsIgnoreCase("Social Media")) {
                    menu.setFooterSelIcon(R.drawable.footer_socialmedia_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_socialmedia);
                }else if (menu.getTitle().equalsIgnoreCase("My Account")) {
                    settings.setFollowEnabled(true);
                    menu.setFooterSelIcon(R.drawable.footer_myaccount_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_myaccount);
                } else if (menu.getTitle().equalsIgnoreCase("Groups")) {
                    menu.setFooterSelIcon(R.drawable.footer_groups_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_groups);
                } else if (menu.getTitle().equalsIgnoreCase("Speakers")) {
                    menu.setFooterSelIcon(R.drawable.footer_speakers_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_speakers);
                }else if (menu.getTitle().equalsIgnoreCase("Exhibitors")) {
                    menu.setFooterSelIcon(R.drawable.footer_exhibitors_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_exhibitors);
                }else if (menu.getTitle().equalsIgnoreCase("Presentations")) {
                    settings.setPresentationsEnabled(true);
                    menu.setFooterSelIcon(R.drawable.footer_presentations_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_presentations);
                }else if (menu.getTitle().equalsIgnoreCase("Business Cards")) {
                    menu.setFooterSelIcon(R.drawable.footer_businesscard_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_businesscard);
                } else if (menu.getTitle().equalsIgnoreCase("Polls")) {
                    menu.setFooterSelIcon(R.drawable.footer_polling_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_polling);
                }else if (menu.getTitle().equalsIgnoreCase("Scan QR/Bar Code")) {
                    menu.setFooterSelIcon(R.drawable.footer_qrcode_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_qrcode);
                }else if (menu.getTitle().equalsIgnoreCase("Live Comments")) {
                    menu.setFooterSelIcon(R.drawable.footer_livecomments_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_livecomments);
                }else if (menu.getTitle().equalsIgnoreCase("Feedback")) {
                    menu.setFooterSelIcon(R.drawable.footer_feedback_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_feedback);
                }else if (menu.getTitle().equalsIgnoreCase("Help")) {
                    menu.setFooterSelIcon(R.drawable.footer_help_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_help);
                }else if (menu.getTitle().equalsIgnoreCase("Gamification")) {
                    menu.setFooterSelIcon(R.drawable.footer_gamification_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_gamification);
                }else if (menu.getTitle().equalsIgnoreCase("Chatter")) {
                    menu.setFooterSelIcon(R.drawable.footer_chat_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_chat);
                }else if (menu.getTitle().equalsIgnoreCase("Technologies")) {
                    menu.setFooterSelIcon(R.drawable.footer_technologies_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_technologies);
                }else if (menu.getTitle().equalsIgnoreCase("Tests")) {
                    menu.setFooterSelIcon(R.drawable.footer_exams_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_exams);
                }else if (menu.getTitle().equalsIgnoreCase("About")) {
                    menu.setFooterSelIcon(R.drawable.footer_about_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_about);
                }else if (menu.getTitle().equalsIgnoreCase("Videos")) {
                    menu.setFooterSelIcon(R.drawable.footer_videos_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_videos);
                }else if (menu.getTitle().equalsIgnoreCase("Content")) {
                    menu.setFooterSelIcon(R.drawable.footer_content_sel);
                    menu.setFooterUnSelIcon(R.drawable.footer_content);
                }else {
                    // Unlisted titles get 0 for both icon resource ids, since no drawable is
                    // chosen for them.
                    menu.setFooterSelIcon(0);
                    menu.setFooterUnSelIcon(0);
                }


                // Every menu row is kept, whether or not its title was recognised.
                menuItems.add(menu);
            } else if (obj.getAttribute(0).toString().contains("Settings")) {
                // Setting rows carry a numeric SettingId and a string Value whose meaning depends
                // on the id.
                final String value = obj.getPrimitivePropertySafelyAsString("Value");
                final int settingId = Integer.parseInt(obj.getPrimitivePropertySafelyAsString("SettingId"));
                // Ids not listed, such as 17 or 19, are ignored, leaving that setting unchanged.
                switch (settingId) {
                    case 1:
                        // For on/off settings only "1" means true; any other value, including
                        // empty, sets false.
                        if (value.equalsIgnoreCase("1")) {
                            settings.setProductsEnabled(true);
                        } else {
                            settings.setProductsEnabled(false);
                        }

                        break;

                    case 2:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setDisplyCounts(true);
                        } else {
                            settings.setDisplyCounts(false);
                        }

                        break;

                    case 3:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setDisplyAtGlace(true);
                        } else {
                            settings.setDisplyAtGlace(false);
                        }

                        break;

                    case 4:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setDisplyWhoIsAttend(true);
                        } else {
                            settings.setDisplyWhoIsAttend(false);
                        }

                        break;

                    case 5:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setHasInteractiveFloorPlan(true);
                        } else {
                            settings.setHasInteractiveFloorPlan(false);
                        }

                        break;

                    case 6:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setAddToPersonalScheduleEnabled(true);
                        } else {
                            settings.setAddToPersonalScheduleEnabled(false);
                        }

                        break;

                    case 7:
                        // Value must be an integer string here, or the parse aborts with a
                        // NumberFormatException.
                        settings.setMaxMeetingsAllowed(Integer.parseInt(value));
                        break;

                    case 8:
                        settings.setMaxMessagesAllowed(Integer.parseInt(value));
                        break;

                    case 9:
                        // A blank value or "0" falls back to a fixed default colour string; any
                        // other value is stored as given, without format checks.
                        if ((value.trim().length() > 0) && !value.equals("0")) {
                            settings.setSelectedColor(value);
                        } else {
                            settings.setSelectedColor("#404040");
                        }
                        break;

                    case 10:
                        if ((value.trim().length() > 0) && !value.equals("0")) {
                            settings.setUnselectedColor(value);
                        } else {
                            settings.setUnselectedColor("#353535");
                        }
                        break;
                    case 11:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setFooterSponsorEnabled(true);
                        } else {
                            settings.setFooterSponsorEnabled(false);
                        }

                        break;
                    case 12:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setDisplySponsorFullView(true);
                        } else {
                            settings.setDisplySponsorFullView(false);
                        }

                        break;

                    case 13:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setSocialMediaSharing(true);
                        } else {
                            settings.setSocialMediaSharing(false);
                        }

                        break;
                    case 14:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setBottomtabEnabled(true);
                        } else {
                            settings.setBottomtabEnabled(false);
                        }

                        break;
                    case 15:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setAgendaTracksEnabled(true);
                        } else {
                            settings.setAgendaTracksEnabled(false);
                        }

                        break;
                    case 16:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setHappeningNowEnabled(true);
                        } else {
                            settings.setHappeningNowEnabled(false);
                        }

                        break;
                    case 18:
                        // Stored as given, with no trimming or empty check.
                        settings.setPresentationAccessCode(value);
                        break;
                    case 20:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setCanUploadDocument(true);
                        } else {
                            settings.setCanUploadDocument(false);
                        }

                        break;
                    case 21:
                        if (value.equalsIgnoreCase("1")) {
                            settings.setCanUploadVideo(true);
                        } else {
                            settings.setCanUploadVideo(false);
                        }

                        break;
                    case 999:
                        // The server time is reformatted, kept in memory on the login user and
                        // also saved to the database for this user and conference.
                        String date = MyDateUtils.changeDateFormatWithSeconds(value);
                        UservaluesModel.getLoginUserValues().setServerDateTime(date);

                        // Opened with the task's context; each 999 row opens its own handler.
                        final DatabaseHandler handler = new DatabaseHandler(context, null);
                        handler.updateServerDateTimeInDB(date, UservaluesModel.getLoginUserValues().getUserId(), UservaluesModel.getLoginUserValues().getFkConferenceId());
                        break;
                }

            }else  if (obj.getAttribute(0).toString().contains("Sponsors")) {
                // A sponsor row's Value holds the logo URL; blank values are skipped completely.
                final String logo_tmp_url = obj.getPrimitivePropertySafelyAsString("Value");

                if (logo_tmp_url.trim().length() > 0) {
                    iconUrls.add(logo_tmp_url);
                    // Logo and website URL are joined with "~~^^"
                    if(obj.getPrimitivePropertySafelyAsString("WebsiteURL").trim().length()>0) {
                        // For a logo "a.png" with website "w" the entry becomes "a.png~~^^w";
                        // without a website it is just "a.png".
                        jsonArray.put(logo_tmp_url + "~~^^" + obj.getPrimitivePropertySafelyAsString("WebsiteURL"));
                    }else {
                        jsonArray.put(logo_tmp_url);
                    }

                }

            }
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        // All UI-side publishing sits in one try, so an exception anywhere here dismisses the
        // dialog and shows a toast instead of calling the listener.
        try {
            super.onPostExecute(result);
            // The parsed settings, menu list and sponsor array replace those on the shared login
            // user values, even when the background call failed and they are empty.
            UservaluesModel.getLoginUserValues().setAppSettings(settings);
            UservaluesModel.getLoginUserValues().setMenuItems(menuItems);

            UservaluesModel.getLoginUserValues().setdashboardSponsorImageUrls(jsonArray);
            // The service starts only if there is at least one URL and the network check passes;
            // otherwise no images are downloaded in this run.
            if(iconUrls!=null && iconUrls.size()>0 && NetworkCheck.CheckNetwork(context)) {
                Intent service = new Intent(context,DownloadSponsorImagesService.class);
                // The list goes to the service under the extra key "sponsors/", which the service
                // must read with that same key.
                service.putStringArrayListExtra("sponsors/",iconUrls);
                context.startService(service);
            }

            // Footer tabs take Profiles, Meetings, Messages, Agenda and Favorites first, in that
            // fixed order, each only when the tab lookup finds it.
            ArrayList<Menu_BO> bottomTabs = new ArrayList<>();
            if(Utils.checkTabExistsByTitle("Profiles")!=null){
                bottomTabs.add(Utils.checkTabExistsByTitle("Profiles"));
            }

            if(Utils.checkTabExistsByTitle("Meetings")!=null){
                bottomTabs.add(Utils.checkTabExistsByTitle("Meetings"));
            }

            if(Utils.checkTabExistsByTitle("Messages")!=null){
                bottomTabs.add(Utils.checkTabExistsByTitle("Messages"));
            }

            if(Utils.checkTabExistsByTitle("Agenda")!=null){
                bottomTabs.add(Utils.checkTabExistsByTitle("Agenda"));
            }

            if(Utils.checkTabExistsByTitle("Favorites")!=null){
                bottomTabs.add(Utils.checkTabExistsByTitle("Favorites"));
            }

            // Fill the remaining footer slots (up to 5) with other menu tabs
            if(bottomTabs.size()<5){
                for(int i=0;i<menuItems.size();i++) {
                    if(!menuItems.get(i).getTitle().equalsIgnoreCase("Profiles") && !menuItems.get(i).getTitle().equalsIgnoreCase("Meetings")
                            && !menuItems.get(i).getTitle().equalsIgnoreCase("Messages") && !menuItems.get(i).getTitle().equalsIgnoreCase("Agenda")
                            && !menuItems.get(i).getTitle().equalsIgnoreCase("Favorites")) {
                        bottomTabs.add(menuItems.get(i));
                        if(bottomTabs.size()==5){
                            break;
                        }
                    }
                }
            }
            UservaluesModel.getLoginUserValues().setFooterItems(bottomTabs);

            // With footer sponsors on, completion waits for the sponsor image task, and the dialog
            // stays up until its callback runs.
            if(settings.isFooterSponsorEnabled()){
                final GetSponsorImagesTask getAppSettingsTask = new GetSponsorImagesTask(context, new AsyncDoneListener() {

                    @Override
                    public void onComplete(String strRes) {
                        // The listener is called before the dialog is dismissed in both branches.
                        listener.onComplete("");
                        if ((dlg != null) && dlg.isShowing()) {
                            dlg.dismiss();
                        }
                    }
                });
                getAppSettingsTask.execute();
            }else {
                listener.onComplete("");
                if ((dlg != null) && dlg.isShowing()) {
                    dlg.dismiss();
                }
            }
        }catch (Exception e){
            if ((dlg != null) && dlg.isShowing()) {
                dlg.dismiss();
            }
            e.printStackTrace();
            Utils.showToast(context,"Error while logging in..");
        }

    }
}
