/*
 * Shows the result of a QR or bar code scan and lets the user act on it or save it. The scanner
 * screen is opened for a result, and the decoded value is then read from the shared static qrCode
 * field rather than from the returned Intent. updateResults classifies that value with the ZXing
 * ResultParser and fills the table for its type. The same pass builds the formatedJson string and
 * the myQRType label that a save sends through ManagePersonQRCodeTask. The action button parses
 * qrCode again on each tap and sends the user to contacts, mail, the dialer, the calendar, SMS or
 * the FloorPlan page, whose inputs are passed through its static fields. The auto-save choice is
 * kept in SharedPreferences and decides whether each display step saves at once or waits for the
 * save button.
 */
package com.alrira;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.GeoResultParser;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.TelResultParser;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.VEventResultParser;
import com.alrira.asynctask.ManagePersonQRCodeTask;
import com.alrira.utils.CalendarUtils;
import com.alrira.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import alrira.com.aesp.R;

public class BarCodeScanner extends BaseActivity {
    /**
     * Mirrors the "isAutoSave" preference. When true, every display method calls callSave as soon
     * as it has built formatedJson, and the save button stays hidden.
     */
    private boolean isAutoSave;
    /**
     * The last decoded scan, shared by all instances, so it outlives this activity. This class
     * only reads it and sets it back to null in onBackPressed. onCreate shows it again when it is
     * not null.
     */
    public static Result qrCode;
    public static Bitmap QRBitmap;
    /**
     * Request code passed to startActivityForResult; onActivityResult reacts only when the same
     * value comes back.
     */
    private final int LAUNCH_QR_CODE = 1111;
    /**
     * addtoContactBtn is the single per-type action button: each display method relabels it
     * ("Call", "open link", "Send SMS" and so on), and its click handler branches on the parsed
     * type.
     */
    private Button addtoContactBtn, saveBtn;
    /**
     * Only made visible for address book scans whose first address is not blank; every other
     * display method hides it.
     */
    private Button showOnMapBtn;
    /**
     * First address of the most recent address book scan, used by the show-on-map handler for
     * geocoding.
     */
    private String address;
    // Shared Preferences for  Memory Cache
    private SharedPreferences mSharedPreferences;
    /**
     * The screen's auto-save check box. The settings dialog does not write the preference itself;
     * it calls setChecked here so that this box's listener stores the value.
     */
    private CheckBox autoSaveCheckBox;

    /**
     * Hand-built JSON for the current scan, rebuilt from scratch by each display method. For a
     * link it reads { "URL" : [ {"URL" : "<quoted uri>" }]}. callSave clears it once a save has
     * started, so tapping save again reports that there is no data.
     */
    private String formatedJson = "";
    /**
     * Type label that the manual save sends with formatedJson, for example "Vcard", "Text" or
     * "Calendar Event"; each display method sets it.
     */
    private String myQRType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything in onCreate sits in one try block. An exception is only printed, so a failure
        // part way leaves the later listeners unwired.
        try {
            TrackDetails trackDetails = new TrackDetails(this, "Scan QR/Bar Code");
            MenudrawerSupport menudrawerSupport = new MenudrawerSupport();
            // The barcodescan layout goes to the menu drawer helper before any of the view lookups
            // below.
            menudrawerSupport.intializeMenudrawer(this, R.layout.barcodescan);

            // The preference file is the package name plus ".BarCode", opened in mode 0 (private).
            // The false default means auto-save starts off on a fresh install.
            mSharedPreferences = getSharedPreferences(getApplicationContext().getPackageName() + ".BarCode", 0);
            isAutoSave = mSharedPreferences.getBoolean("isAutoSave", false);

            // Set up the title
            if (Utils.getTabDPNameByTitle("Scan QR/Bar Code") != null) {
                ((TextView) findViewById(R.id.jujamatitle)).setText(Utils.getTabDPNameByTitle("Scan QR/Bar Code"));
            } else {
                ((TextView) findViewById(R.id.jujamatitle)).setText("Scan QR/Bar Code");
            }

            // Routes the on-screen back arrow through onBackPressed, so it also clears qrCode and
            // returns to the home screen.
            ImageView backButton = (ImageView) findViewById(R.id.backButton);
            backButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            autoSaveCheckBox = (CheckBox) findViewById(R.id.checkBox);

            // Opens the saved-scan history. The settings dialog offers the same route.
            findViewById(R.id.history).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(BarCodeScanner.this, QRCodeHistoryActivity.class));
                }
            });

            // The initial state is set before the change listener is attached below, so restoring
            // the stored value does not trigger a redundant preference write.
            if (isAutoSave) {
                autoSaveCheckBox.setChecked(true);
            } else {
                autoSaveCheckBox.setChecked(false);
            }

            // Persist the auto save choice
            autoSaveCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Updates the in-memory flag and commits the preference at once. This also
                    // runs when the settings dialog calls setChecked on this box.
                    isAutoSave = isChecked;
                    Editor mEditor = mSharedPreferences.edit();
                    mEditor.putBoolean("isAutoSave", isAutoSave);
                    mEditor.commit();
                }
            });

            // The add_notes image in the header is reused as a settings icon: it is made visible
            // and given the setting drawable.
            ImageView setting = (ImageView) findViewById(R.id.add_notes);
            setting.setVisibility(View.VISIBLE);
            setting.setBackgroundResource(R.drawable.setting);
            setting.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showSettingsDialog();
                }
            });

            addtoContactBtn = (Button) findViewById(R.id.addContactBtn);
            showOnMapBtn = (Button) findViewById(R.id.showOnMapBtn);
            saveBtn = (Button) findViewById(R.id.saveBtn);

            // Covers the first display of the screen; onActivityResult sets the button's
            // visibility again after every scan.
            if (isAutoSave) {
                saveBtn.setVisibility(View.GONE);
            }

            saveBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank or null formatedJson means nothing has been scanned yet or the last
                    // scan was already sent by callSave; the user gets an alert instead of a
                    // dialog.
                    if (formatedJson != null && formatedJson.trim().length() != 0) {

                        // Checks the network before offering the dialog. callSave checks again
                        // when it actually starts the task.
                        if (NetworkCheck.CheckNetwork(getApplicationContext())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BarCodeScanner.this);
                            builder.setMessage("Do you want to auto save all scanned records?");
                            builder.setPositiveButton("Auto Save", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Turns auto-save on permanently by storing the preference,
                                    // then hides the button and saves the current scan. Later
                                    // scans are saved by the display methods without a prompt.
                                    isAutoSave = true;
                                    Editor mEditor = mSharedPreferences.edit();
                                    mEditor.putBoolean("isAutoSave", isAutoSave);
                                    mEditor.commit();
                                    saveBtn.setVisibility(View.GONE);
                                    callSave(formatedJson, myQRType);
                                }
                            });
                            builder.setNegativeButton("Continue to save ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Saves only this scan; the auto-save preference is left
                                    // unchanged.
                                    saveBtn.setVisibility(View.GONE);
                                    callSave(formatedJson, myQRType);
                                }
                            });
                            builder.show();
                        } else {
                            Utils.showAlertDialog(BarCodeScanner.this, R.string.networkmessage);
                        }

                    } else {
                        Utils.showAlertDialog(BarCodeScanner.this, "There is no data available to save.");
                    }
                }
            });

            findViewById(R.id.qr_code).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Opens the scanner; the result comes back through onActivityResult.
                    launchSCanner();
                }
            });

            showOnMapBtn.setOnClickListener(new OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {

                    // address is filled only by displayContactContent. A blank value leads to the
                    // "Unable to find the location." toast.
                    if (address != null && address.trim().length() > 0) {
                        if (Geocoder.isPresent()) {
                            //This device has an implementation of Geocoder
                            Geocoder geocoder = new Geocoder(BarCodeScanner.this);
                            try {
                                // Asks the Geocoder for at most one match. An IOException is only
                                // printed, so the user sees no message in that case.
                                ArrayList<Address> addresses = (ArrayList<Address>) geocoder.getFromLocationName(address, 1);
                                FloorPlan.headerString = "Location";
                                // FloorPlan.am_count is set to 14 on the location paths and to 13
                                // on the link path of the action button.
                                FloorPlan.am_count = 14;
                                if (addresses.size() > 0) {
                                    if (addresses.get(0).getUrl() != null) {
                                        FloorPlan.pdf = addresses.get(0).getUrl();
                                    } else {
                                        // Without a URL on the match, builds a maps query from the
                                        // coordinates. For latitude 12.5 and longitude 77.25 the
                                        // query ends in q=12.5,77.25.
                                        FloorPlan.pdf = "https://www.google.com/maps?q=" + Double.toString(addresses.get(0).getLatitude()) + "," + Double.toString(addresses.get(0).getLongitude());
                                    }
                                    FloorPlan.isShowHome = true;
                                    startActivity(new Intent(BarCodeScanner.this, FloorPlan.class));
                                } else {
                                    Utils.showToast(BarCodeScanner.this, "Unable to find the address.");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {

                            // With no Geocoder on the device, the raw address text is appended to
                            // a maps query URL as is.
                            FloorPlan.pdf = "https://maps.google.co.in/maps?q=" + address;
                            FloorPlan.isShowHome = true;
                            startActivity(new Intent(BarCodeScanner.this, FloorPlan.class));
                        }

                    } else {
                        Utils.showToast(BarCodeScanner.this, "Unable to find the location.");
                    }

                }
            });

            addtoContactBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (qrCode != null) {
                        // Parses the stored scan on every tap rather than caching it, so the
                        // branch always matches the code currently held in qrCode. Types without a
                        // branch here, such as plain text, do nothing; displayTEXTContent hides
                        // this button for them.
                        ParsedResultType type = ResultParser.parseResult(qrCode).getType();
                        if (type == ParsedResultType.ADDRESSBOOK) {
                            try {

                                // Only the first address and the first address type are passed on;
                                // all other contact fields go to AddressBookInfo.addContact
                                // unchanged. Any exception is printed.
                                AddressBookParsedResult aresult = (AddressBookParsedResult) ResultParser.parseResult(qrCode);
                                if (aresult != null) {

                                    String firstAddress = null;
                                    String addressType = null;

                                    String[] addresses = aresult.getAddresses();
                                    if (addresses != null && addresses.length >= 1) {
                                        firstAddress = addresses[0];
                                    }

                                    String[] types = aresult.getAddressTypes();
                                    if (types != null && types.length >= 1) {
                                        addressType = types[0];
                                    }

                                    if (addresses != null && addresses.length > 1) {
                                        String[] str_nos = addresses;
                                    }
                                    // function call for adding into AddressContact List
                                    new AddressBookInfo(BarCodeScanner.this).addContact(aresult.getNames(), aresult.getNicknames(), aresult.getPronunciation(), aresult.getPhoneNumbers(), aresult.getPhoneTypes(), aresult.getEmails(), aresult.getEmailTypes(), aresult.getNote(), aresult.getInstantMessenger(), firstAddress, addressType, aresult.getOrg(), aresult.getTitle(), aresult.getURLs(), aresult.getBirthday(), aresult.getGeo());

                                } else {
                                    Utils.showToast(BarCodeScanner.this, "Unable to find the contact data.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (type == ParsedResultType.EMAIL_ADDRESS) {
                            EmailAddressParsedResult aresult;

                            aresult = (EmailAddressParsedResult) ResultParser.parseResult(qrCode);

                            // ACTION_SEND with the message/rfc822 type restricts the chooser to
                            // mail apps. The address, subject and body extras are each added only
                            // when the parsed field is not null.
                            final Intent email = new Intent(Intent.ACTION_SEND);

                            if (aresult.getEmailAddress() != null) {
                                email.putExtra(Intent.EXTRA_EMAIL, new String[]{aresult.getEmailAddress()});
                            }

                            if (aresult.getSubject() != null) {
                                email.putExtra(Intent.EXTRA_SUBJECT, aresult.getSubject());
                            }

                            if (aresult.getBody() != null) {
                                email.putExtra(Intent.EXTRA_TEXT, aresult.getBody());
                            }

                            email.setType("message/rfc822");
                            startActivity(Intent.createChooser(email, "Choose an Email client :"));

                        } else if (type == ParsedResultType.TEL) {

                            TelParsedResult aresult;
                            TelResultParser parser = new TelResultParser();

                            // TelResultParser returns the typed result directly, so no cast is
                            // needed. The type was already checked as TEL above.
                            aresult = parser.parse(qrCode);

                            // ACTION_DIAL opens the dialer with the number filled in from the tel:
                            // URI; nothing is dialled until the user confirms.
                            final Intent email = new Intent(Intent.ACTION_DIAL);
                            if (aresult.getNumber() != null && aresult.getNumber().trim().length() > 0) {
                                email.putExtra(Intent.EXTRA_PHONE_NUMBER, aresult.getNumber());
                                email.setData(Uri.parse("tel:" + aresult.getNumber()));
                                startActivity(email);
                            } else {
                                Utils.showToast(BarCodeScanner.this, "Unable to find the phone number.");
                            }

                        } else if (type == ParsedResultType.CALENDAR) {
                            CalendarParsedResult aresult;
                            VEventResultParser parser = new VEventResultParser();
                            aresult = parser.parse(qrCode);
                            // Writes the event to HomeScreen.deviceDefaultCalID. Missing text
                            // fields become "" and a missing start or end becomes 0 milliseconds.
                            // A return value above 0 is treated as success.
                            long status = CalendarUtils.pushAppointmentsToCalender(getContentResolver(), HomeScreen.deviceDefaultCalID, aresult.getSummary() != null ? aresult.getSummary() : "", aresult.getDescription() != null ? aresult.getDescription() : "", aresult.getLocation() != null ? aresult.getLocation() : "", aresult.getStart() != null ? aresult.getStart().getTime() : 0, aresult.getEnd() != null ? aresult.getEnd().getTime() : 0);
                            if (status > 0) {
                                Utils.showToast(BarCodeScanner.this, "Event successfully added to device calendar.");

                            } else {
                                Utils.showToast(BarCodeScanner.this, "Error while instering.");
                            }

                        } else if (type == ParsedResultType.URI) {
                            FloorPlan.am_count = 13;
                            URIParsedResult aresult;
                            aresult = (URIParsedResult) ResultParser.parseResult(qrCode);

                            // The trimmed URI is the page that FloorPlan opens, while the
                            // untrimmed URI is used as its header text.
                            if (aresult.getURI() != null && aresult.getURI().length() > 0) {
                                FloorPlan.pdf = aresult.getURI().trim();
                                FloorPlan.headerString = aresult.getURI();
                                FloorPlan.isShowHome = true;
                                startActivity(new Intent(BarCodeScanner.this, FloorPlan.class));
                            } else {
                                Utils.showToast(BarCodeScanner.this, "No link found.");
                            }

                        } else if (type == ParsedResultType.SMS) {
                            SMSParsedResult aresult;

                            aresult = (SMSParsedResult) ResultParser.parseResult(qrCode);

                            // Only the first parsed number goes into the smsto: URI; the message
                            // text goes in the sms_body extra.
                            final Uri uri = Uri.parse("smsto:" + aresult.getNumbers()[0]);

                            final Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                            it.putExtra("sms_body", aresult.getBody());
                            startActivity(it);

                        } else if (type == ParsedResultType.GEO) {
                            FloorPlan.am_count = 14;
                            GeoParsedResult aresult;
                            GeoResultParser parser = new GeoResultParser();
                            aresult = parser.parse(qrCode);
                            if (aresult != null) {
                                // Builds a maps query from the scanned coordinates, in the same
                                // form as the geocoded path of the show-on-map handler.
                                FloorPlan.pdf = "https://www.google.com/maps?q=" + Double.toString(aresult.getLatitude()) + "," + Double.toString(aresult.getLongitude());
                                FloorPlan.headerString = "Location";
                                FloorPlan.isShowHome = true;
                                startActivity(new Intent(BarCodeScanner.this, FloorPlan.class));
                            } else {
                                Utils.showToast(BarCodeScanner.this, "No data found.");
                            }
                        }
                    } else {
                        Utils.showToast(BarCodeScanner.this, "Unable to find the data.");
                    }
                }
            });

            // show the previously scanned code
            if (qrCode != null) {
                // Because qrCode is static, coming back to this screen, or recreating it, shows
                // the last scan again until back clears it.
                updateResults();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a small settings dialog offering the history and a second auto-save check box. Any
     * change to that box is forwarded to autoSaveCheckBox, whose listener persists it, and the
     * dialog then closes.
     */
    void showSettingsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Settings");
        dialog.setContentView(R.layout.qrcode_settings);
        CheckBox checkBox = ((CheckBox) dialog.findViewById(R.id.checkBox));

        dialog.findViewById(R.id.history).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(BarCodeScanner.this, QRCodeHistoryActivity.class));
            }
        });

        // The initial state is set before the listener is attached, so opening the dialog does not
        // close it straight away or write the preference.
        if (isAutoSave) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // Mirror the choice on the screen's auto save check box
        checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoSaveCheckBox.setChecked(isChecked);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * invokes the async task of save the data
     *
     * @param jsonData
     * @param QR_TYPE
     */
    void callSave(String jsonData, String QR_TYPE) {
        // Starts ManagePersonQRCodeTask with the "INSERT" operation. The task already holds the
        // string as a constructor argument, so clearing the field right after execute does not
        // change what it sends. When offline, an alert is shown and formatedJson is kept so the
        // user can try again.
        if (NetworkCheck.CheckNetwork(getApplicationContext())) {
            new ManagePersonQRCodeTask(BarCodeScanner.this, jsonData, "INSERT", QR_TYPE).execute();
            formatedJson = "";
        } else {
            Utils.showAlertDialog(BarCodeScanner.this, R.string.networkmessage);
        }
    }

    /**
     * Scanner to scan the QR/bar codes
     */
    void launchSCanner() {
        // Request code LAUNCH_QR_CODE ties the scanner's reply to the branch in onActivityResult.
        startActivityForResult(new Intent(getApplicationContext(), MyQRCodeActivity.class), LAUNCH_QR_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned Intent is not read; on RESULT_OK the decoded value is taken from the static
        // qrCode field. Cancelled scans leave the screen as it was.
        if (requestCode == LAUNCH_QR_CODE) {
            // make sure the request was successful
            if (resultCode == RESULT_OK) {
                updateResults();
                if (isAutoSave) {
                    // Save button visibility follows the auto-save flag after every successful
                    // scan. With auto-save on, the display step sends the record by itself.
                    saveBtn.setVisibility(View.GONE);
                } else {
                    saveBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Posts the rendering to a Handler on the current (UI) thread's looper, so it runs after the
     * current callback returns. Each known type makes contactsLayout visible and calls its display
     * method. Any other ParsedResultType, such as TEXT, PRODUCT, ISBN or WIFI, falls through to
     * the text display, with the type name as the row header.
     */
    private void updateResults() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (qrCode != null) {
                        // Logs the raw decoded text under the tag "QCODE".
                        Log.i("QCODE", qrCode.getText());
                        // One parse is made to read the type. Each branch then either casts a
                        // fresh parse or uses the parser specific to that type.
                        ParsedResultType type = ResultParser.parseResult(qrCode).getType();
                        if (type == ParsedResultType.URI) {
                            findViewById(R.id.contactsLayout).setVisibility(View.VISIBLE);
                            displayLinkContent((URIParsedResult) ResultParser.parseResult(qrCode));

                        } else if (type == ParsedResultType.ADDRESSBOOK) {
                            findViewById(R.id.contactsLayout).setVisibility(View.VISIBLE);
                            displayContactContent((AddressBookParsedResult) ResultParser.parseResult(qrCode));

                        } else if (type == ParsedResultType.SMS) {
                            findViewById(R.id.contactsLayout).setVisibility(View.VISIBLE);
                            displaySMSContent((SMSParsedResult) ResultParser.parseResult(qrCode));

                        } else if (type == ParsedResultType.EMAIL_ADDRESS) {

                            findViewById(R.id.contactsLayout).setVisibility(View.VISIBLE);
                            displayEmailContent((EmailAddressParsedResult) ResultParser.parseResult(qrCode));

                        } else if (type == ParsedResultType.TEL) {
                            findViewById(R.id.contactsLayout).setVisibility(View.VISIBLE);
                            TelResultParser parser = new TelResultParser();
                            displayCallContent(parser.parse(qrCode));

                        } else if (type == ParsedResultType.CALENDAR) {
                            findViewById(R.id.contactsLayout).setVisibility(View.VISIBLE);
                            VEventResultParser parser = new VEventResultParser();
                            displayCalendarContent(parser.parse(qrCode));

                        } else if (type == ParsedResultType.GEO) {
                            findViewById(R.id.contactsLayout).setVisibility(View.VISIBLE);
                            GeoResultParser parser = new GeoResultParser();
                            displayGeoContent(parser.parse(qrCode));
                        } else {
                            findViewById(R.id.contactsLayout).setVisibility(View.VISIBLE);
                            displayTEXTContent(type.toString(), qrCode.getText().toString());
                        }
                    }
                } catch (Exception e) {
                    // A failure while rendering is only printed, leaving whatever the table held
                    // before.
                    e.printStackTrace();
                }
            }

            // for Text Content
            private void displayTEXTContent(String type, String content) {

                // Hides both buttons, because the action handler has no branch for plain text.
                // Newlines in the content become "^^" before JSONObject.quote escapes it, so
                // "a\nb" is stored as "a^^b", while the table shows the original text.
                myQRType = "Text";
                showOnMapBtn.setVisibility(View.GONE);
                addtoContactBtn.setVisibility(View.GONE);
                TableLayout qrTable = (TableLayout) findViewById(R.id.tableLayout);
                qrTable.removeAllViews();

                formatedJson = "{ \"Text\" : [ { ";

                if (qrCode != null) {
                    TableRow row1 = createRow(type, content, true);
                    qrTable.addView(row1);
                    formatedJson = formatedJson + " \"Text\" : " + JSONObject.quote(content.replaceAll("\n", "^^")) + " ";
                }

                // Closes the single object and array. For content "hi" the result is { "Text" : [
                // {  "Text" : "hi" }]}.
                formatedJson = formatedJson + "}]}";
                if (isAutoSave) {
                    callSave(formatedJson, "Text");
                }

            }

            // for Geo Content
            private void displayGeoContent(GeoParsedResult aresult) {

                // The action button is relabeled to open the map, and its GEO branch handles it.
                // The separate show-on-map button belongs to contacts only and is hidden.
                showOnMapBtn.setVisibility(View.GONE);
                addtoContactBtn.setText("Show on map");
                addtoContactBtn.setVisibility(View.VISIBLE);
                TableLayout qrTable = (TableLayout) findViewById(R.id.tableLayout);
                qrTable.removeAllViews();

                formatedJson = "{ \"Geo\" : [ { ";
                myQRType = "Geo";

                if (aresult != null) {
                    TableRow row1 = createRow("Geo location", aresult.getLatitude() + "," + aresult.getLongitude(), false);
                    qrTable.addView(row1);

                    // Coordinates are written as JSON strings. Latitude 12.5 becomes "Latitude" :
                    // "12.5". When the result is null, the object stays empty: { "Geo" : [ { }]}.
                    formatedJson = formatedJson + " \"Latitude\" : \"" + aresult.getLatitude() + "\", ";
                    formatedJson = formatedJson + " \"Longitude\" : \"" + aresult.getLongitude() + "\" ";
                }

                formatedJson = formatedJson + "}]}";
                if (isAutoSave) {
                    callSave(formatedJson, "Geo");
                }

            }

            // for Link Content
            private void displayLinkContent(URIParsedResult aresult) {
                showOnMapBtn.setVisibility(View.GONE);

                addtoContactBtn.setText("open link");
                addtoContactBtn.setVisibility(View.VISIBLE);

                TableLayout qrTable = (TableLayout) findViewById(R.id.tableLayout);
                qrTable.removeAllViews();

                formatedJson = "{ \"URL\" : [ { ";
                myQRType = "URL";
                if (aresult.getURI() != null) {
                    TableRow row1 = createRow("Link", aresult.getURI(), false);
                    qrTable.addView(row1);
                    // JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes
                    // and control characters in the URI. A null URI is saved as an empty string
                    // instead.
                    formatedJson = formatedJson + "\"URL\" : " + JSONObject.quote(aresult.getURI()) + " ";
                } else {
                    formatedJson = formatedJson + "\"URL\" : \"\" ";
                }

                formatedJson = formatedJson + "}]}";
                if (isAutoSave) {
                    callSave(formatedJson, "URL");
                }

            }

            // for Calendar Event
            private void displayCalendarContent(CalendarParsedResult aresult) {

                showOnMapBtn.setVisibility(View.GONE);

                addtoContactBtn.setText("Add to calendar");
                addtoContactBtn.setVisibility(View.VISIBLE);

                TableLayout qrTable = (TableLayout) findViewById(R.id.tableLayout);
                qrTable.removeAllViews();

                // Always writes all three keys, SUMMARY, Start Date and End Date, using "" for
                // missing parts, so only the last key goes without a trailing comma.
                formatedJson = "{\"Calendar Event\" : [ { ";
                myQRType = "Calendar Event";
                if (aresult.getSummary() != null) {
                    TableRow row1 = createRow("Decription", aresult.getSummary(), false);
                    qrTable.addView(row1);
                    // Newlines in the summary become "^^" before quoting, as in the text display.
                    formatedJson = formatedJson + "\"SUMMARY\" : " + JSONObject.quote(aresult.getSummary().replaceAll("\n", "^^")) + ", ";
                } else {
                    formatedJson = formatedJson + "\"SUMMARY\" : \"\", ";
                }

                if (aresult.getStart() != null) {
                    TableRow row3 = createRow("From", aresult.getStart().toString(), false);
                    qrTable.addView(row3);
                    // The start date is written with Date.toString between plain quotes, not
                    // through JSONObject.quote; the table row shows the same text.
                    formatedJson = formatedJson + " \"Start Date\" : \"" + aresult.getStart() + "\", ";
                } else {
                    formatedJson = formatedJson + " \"Start Date\" : \"\", ";
                }

                if (aresult.getEnd() != null) {
                    TableRow row4 = createRow("To", aresult.getEnd().toString(), false);
                    qrTable.addView(row4);
                    formatedJson = formatedJson + " \"End Date\" : \"" + aresult.getEnd() + "\" ";
                } else {
                    formatedJson = formatedJson + " \"End Date\" : \"\" ";
                }

                formatedJson = formatedJson + "}]}";
                if (isAutoSave) {
                    callSave(formatedJson, "Calendar Event");
                }

            }

            // for Call Content
            private void displayCallContent(TelParsedResult aresult) {

                showOnMapBtn.setVisibility(View.GONE);

                addtoContactBtn.setText("Call");
                addtoContactBtn.setVisibility(View.VISIBLE);

                TableLayout qrTable = (TableLayout) findViewById(R.id.tableLayout);
                qrTable.removeAllViews();

                formatedJson = "{ \"Call\" : [ { ";
                myQRType = "Call";

                // A missing number is saved as an empty "Number" value, and no table row is added.
                if (aresult.getNumber() != null) {
                    TableRow row1 = createRow("Number", aresult.getNumber(), true);
                    qrTable.addView(row1);
                    formatedJson = formatedJson + " \"Number\" : " + JSONObject.quote(aresult.getNumber()) + " ";
                } else {
                    formatedJson = formatedJson + " \"Number\" : \"\" ";
                }

                formatedJson = formatedJson + "}]}";
                if (isAutoSave) {
                    callSave(formatedJson, "Call");
                }

            }

            // for Email Content
            private void displayEmailContent(EmailAddressParsedResult aresult) {
                showOnMapBtn.setVisibility(View.GONE);

                addtoContactBtn.setText("Send Email");
                addtoContactBtn.setVisibility(View.VISIBLE);

                TableLayout qrTable = (TableLayout) findViewById(R.id.tableLayout);
                qrTable.removeAllViews();

                formatedJson = "{ \"Email\" : [ { ";
                myQRType = "Email";

                // Email, Subject and Body keys are always present. Missing fields are saved as "",
                // and only Body, the last key, has no trailing comma, which keeps the object
                // valid.
                if (aresult.getEmailAddress() != null) {
                    TableRow row1 = createRow("Email", aresult.getEmailAddress(), false);
                    qrTable.addView(row1);
                    qrTable.addView(rowdivider());
                    formatedJson = formatedJson + " \"Emailid\" : " + JSONObject.quote(aresult.getEmailAddress()) + " ,";
                } else {
                    formatedJson = formatedJson + " \"Emailid\" : \"\" ,";
                }

                if (aresult.getSubject() != null) {
                    TableRow row2 = createRow("Subject", aresult.getSubject(), false);
                    qrTable.addView(row2);
                    qrTable.addView(rowdivider());
                    formatedJson = formatedJson + " \"Subject\" : " + JSONObject.quote(aresult.getSubject()) + " ,";
                } else {
                    formatedJson = formatedJson + " \"Subject\" : \"\" ,";
                }

                if (aresult.getBody() != null) {
                    TableRow row3 = createRow("Body", aresult.getBody(), false);
                    qrTable.addView(row3);
                    qrTable.addView(rowdivider());
                    // Body newlines become "^^" before quoting; the subject and address are quoted
                    // unchanged.
                    formatedJson = formatedJson + " \"Body\" : " + JSONObject.quote(aresult.getBody().replaceAll("\n", "^^")) + " ";
                } else {
                    formatedJson = formatedJson + " \"Body\" : \"\" ";
                }

                formatedJson = formatedJson + "}]}";
                if (isAutoSave) {
                    callSave(formatedJson, "Email");
                }

            }

            // for sms content
            private void displaySMSContent(SMSParsedResult aresult) {

                showOnMapBtn.setVisibility(View.GONE);
                addtoContactBtn.setText("Send SMS");
                addtoContactBtn.setVisibility(View.VISIBLE);

                TableLayout qrTable = (TableLayout) findViewById(R.id.tableLayout);
                qrTable.removeAllViews();

                formatedJson = "{ \"SMS\" : [ { ";
                myQRType = "SMS";

                // Only the first number of the SMS is shown and saved, matching the single number
                // the action handler sends to.
                if (aresult.getNumbers() != null) {

                    TableRow row1 = createRow("Number", aresult.getNumbers()[0], false);
                    qrTable.addView(row1);
                    qrTable.addView(rowdivider());
                    formatedJson = formatedJson + " \"Number\" : " + JSONObject.quote(aresult.getNumbers()[0]) + " ,";
                } else {
                    formatedJson = formatedJson + " \"Number\" : \"\" ,";
                }

                if (aresult.getBody() != null) {
                    TableRow row2 = createRow("Message", aresult.getBody(), false);
                    qrTable.addView(row2);
                    qrTable.addView(rowdivider());
                    formatedJson = formatedJson + " \"Message\" : " + JSONObject.quote(aresult.getBody().replaceAll("\n", "^^")) + " ";
                } else {
                    formatedJson = formatedJson + " \"Message\" : \"\" ";
                }

                formatedJson = formatedJson + "}]}";
                if (isAutoSave) {
                    callSave(formatedJson, "SMS");
                }

            }

            // for contact content
            private void displayContactContent(AddressBookParsedResult aresult) {

                // Contact keys are optional, and each one is written followed by " ,". The final
                // comma is removed before closing. Repeated labels, such as two URLs, produce
                // repeated keys inside the same object.
                showOnMapBtn.setText("Show on Map");
                addtoContactBtn.setText("Add to address book");

                addtoContactBtn.setVisibility(View.VISIBLE);

                TableLayout qrTable = (TableLayout) findViewById(R.id.tableLayout);
                qrTable.removeAllViews();

                formatedJson = "{ \"Vcard\" : [ { ";
                myQRType = "Vcard";

                if (aresult.getNames() != null) {
                    // Only the first name is shown and saved.
                    TableRow row1 = createRow("Name", aresult.getNames()[0], false);
                    qrTable.addView(row1);
                    qrTable.addView(rowdivider());
                    formatedJson = formatedJson + " \"Name\" : " + JSONObject.quote(aresult.getNames()[0]) + " ,";
                }

                if (aresult.getTitle() != null) {
                    TableRow row3 = createRow("Title", aresult.getTitle(), false);
                    qrTable.addView(row3);
                    qrTable.addView(rowdivider());
                    formatedJson = formatedJson + " \"JobTitle\" : " + JSONObject.quote(aresult.getTitle()) + " ,";
                }

                if (aresult.getOrg() != null) {
                    TableRow row4 = createRow("Organization", aresult.getOrg(), false);
                    qrTable.addView(row4);
                    qrTable.addView(rowdivider());
                    formatedJson = formatedJson + " \"Organization\" : " + JSONObject.quote(aresult.getOrg()) + " ,";
                }

                // Each number's type is lower-cased and matched by substring: cell or mobile gives
                // Cell, personal or home gives Home, work or business gives Work, and fax gives
                // Fax. With no matching type, the position decides: index 0 is Cell, 1 is Home and
                // 2 is Work. For numbers ["111","222"] with no types, the result is "Number
                // (Cell)" then "Number (Home)". An unmatched number at index 3 or later gets no
                // row or key, only a divider.
                if (aresult.getPhoneNumbers() != null) {

                    String temp = "";

                    String[] numbers = aresult.getPhoneNumbers();
                    String[] numberTypes = aresult.getPhoneTypes();

                    for (int i = 0; i < numbers.length; i++) {
                        if (numbers[i] != null) {
                            if (numberTypes != null && numberTypes[i] != null) {
                                temp = numberTypes[i].toLowerCase();
                            } else {
                                temp = "";
                            }
                        }
                        // label the number by its type, or by its position when the type is unknown
                        if (temp.contains("cell") || temp.contains("mobile")) {
                            formatedJson = formatedJson + " \"Number (Cell)\" : " + JSONObject.quote(numbers[i]) + " ,";
                            TableRow row2 = createRow("Number (Cell)", numbers[i], true);
                            qrTable.addView(row2);
                        } else if (temp.contains("personal") || temp.contains("home")) {
                            formatedJson = formatedJson + " \"Number (Home)\" : " + JSONObject.quote(numbers[i]) + " ,";
                            TableRow row2 = createRow("Number (Home)", numbers[i], true);
                            qrTable.addView(row2);
                        } else if (temp.contains("work") || temp.contains("business")) {
                            formatedJson = formatedJson + " \"Number (Work)\" : " + JSONObject.quote(numbers[i]) + " ,";
                            TableRow row2 = createRow("Number (Work)", numbers[i], true);
                            qrTable.addView(row2);
                        } else if (temp.contains("fax")) {
                            formatedJson = formatedJson + " \"Fax\" : " + JSONObject.quote(numbers[i]) + " ,";
                            TableRow row3 = createRow("Fax", numbers[i], true);
                            qrTable.addView(row3);
                        } else {

                            if (i == 0) {
                                formatedJson = formatedJson + " \"Number (Cell)\" : " + JSONObject.quote(numbers[i]) + " ,";
                                TableRow row2 = createRow("Number (Cell)", numbers[i], true);
                                qrTable.addView(row2);
                            } else if (i == 1) {
                                formatedJson = formatedJson + " \"Number (Home)\" : " + JSONObject.quote(numbers[i]) + " ,";
                                TableRow row2 = createRow("Number (Home)", numbers[i], true);
                                qrTable.addView(row2);
                            } else if (i == 2) {
                                formatedJson = formatedJson + " \"Number (Work)\" : " + JSONObject.quote(numbers[i]) + " ,";
                                TableRow row2 = createRow("Number (Work)", numbers[i], true);
                                qrTable.addView(row2);
                            }

                        }
                        // A divider follows every number, including one that produced no row.
                        qrTable.addView(rowdivider());
                    }
                }

                if (aresult.getEmails() != null) {

                    String temp = "";

                    String[] emailIds = aresult.getEmails();
                    String[] emailTypes = aresult.getEmailTypes();

                    // Emails are labelled like numbers. personal or home gives Personal, and work
                    // or business gives Work. Without a match, index 0 is Personal and index 1 is
                    // Work, and later unmatched emails are left out. A divider is added only for
                    // non-null entries.
                    for (int i = 0; i < emailIds.length; i++) {

                        if (emailIds[i] != null) {
                            if (emailTypes != null && emailTypes[i] != null) {
                                temp = emailTypes[i].toLowerCase();
                            }

                            if (temp.contains("personal") || temp.contains("home")) {
                                formatedJson = formatedJson + " \"Email (Personal)\" : " + JSONObject.quote(emailIds[i]) + " ,";
                                TableRow row1 = createRow("Email (Personal)", emailIds[i], true);
                                qrTable.addView(row1);
                            } else if (temp.contains("work") || temp.contains("business")) {
                                formatedJson = formatedJson + " \"Email (Work)\" : " + JSONObject.quote(emailIds[i]) + " ,";
                                TableRow row1 = createRow("Email (Work)", emailIds[i], true);
                                qrTable.addView(row1);
                            } else {

                                if (i == 0) {
                                    formatedJson = formatedJson + " \"Email (Personal)\" : " + JSONObject.quote(emailIds[i]) + " ,";
                                    TableRow row1 = createRow("Email (Personal)", emailIds[i], true);
                                    qrTable.addView(row1);
                                } else if (i == 1) {
                                    formatedJson = formatedJson + " \"Email (Work)\" : " + JSONObject.quote(emailIds[i]) + " ,";
                                    TableRow row1 = createRow("Email (Work)", emailIds[i], true);
                                    qrTable.addView(row1);
                                }

                            }
                            qrTable.addView(rowdivider());
                        }
                    }
                }

                if (aresult.getAddresses() != null) {

                    // The first address is kept in the field for the show-on-map button, even when
                    // several addresses are listed.
                    address = aresult.getAddresses()[0];

                    String[] addresses = aresult.getAddresses();
                    String[] addressTypes = aresult.getAddressTypes();

                    for (int i = 0; i < addresses.length; i++) {
                        if (addresses[i] != null) {

                            // A type containing office, business or work, in any case, marks an
                            // Office Address; anything else, including no type, is a Postal
                            // Address. Newlines become "^^" in the JSON only.
                            if (addressTypes != null && addressTypes[i] != null && (addressTypes[i].toLowerCase().contains("office") || addressTypes[i].toLowerCase().contains("business") || addressTypes[i].toLowerCase().contains("work"))) {
                                formatedJson = formatedJson + " \"Office Address\" : " + JSONObject.quote(addresses[i].replaceAll("\n", "^^")) + " ,";
                                TableRow row1 = createRow("Office Address", addresses[i], false);
                                qrTable.addView(row1);
                            } else {
                                formatedJson = formatedJson + " \"Postal Address\" : " + JSONObject.quote(addresses[i].replaceAll("\n", "^^")) + " ,";
                                TableRow row1 = createRow("Postal Address", addresses[i], false);
                                qrTable.addView(row1);
                            }
                            qrTable.addView(rowdivider());
                        }
                    }
                }

                // The map button appears only when the kept address has text other than
                // whitespace.
                if (address != null && address.trim().length() > 0) {
                    showOnMapBtn.setVisibility(View.VISIBLE);
                } else {
                    showOnMapBtn.setVisibility(View.GONE);
                }

                // Each non-null URL gets its own row and its own "URL" key.
                if (aresult.getURLs() != null) {
                    for (int i = 0; i < aresult.getURLs().length; i++) {
                        if (aresult.getURLs()[i] != null) {
                            TableRow row1 = createRow("URL", aresult.getURLs()[i], true);
                            qrTable.addView(row1);
                            qrTable.addView(rowdivider());
                            formatedJson = formatedJson + " \"URL\" : " + JSONObject.quote(aresult.getURLs()[i]) + " ,";
                        }
                    }
                }

                // Removes the trailing comma left by the last written key. If no key was written,
                // the string ends in "{ " and nothing is removed, so the saved record is { "Vcard"
                // : [ { }]}.
                if (formatedJson.endsWith(",")) {
                    formatedJson = formatedJson.substring(0, formatedJson.length() - 1);
                }

                formatedJson = formatedJson + "}]}";
                if (isAutoSave) {
                    callSave(formatedJson, "Vcard");
                }

            }

        });
    }

    /**
     * Return table row
     *
     * @param header
     * @param value
     * @return
     */
    TableRow createRow(String header, String value, boolean islink) {
        // Inflates one qrcode_history_row per field with no parent, then sets its name and value
        // texts. The caller adds the row to the table.
        TableRow row = null;
        TextView head, name;

        LayoutInflater inflator = LayoutInflater.from(BarCodeScanner.this);
        row = (TableRow) inflator.inflate(R.layout.qrcode_history_row, null);

        head = (TextView) row.findViewById(R.id.name);
        head.setText(header);

        name = (TextView) row.findViewById(R.id.value);
        name.setText(value);

        return row;
    }

    /**
     * return line saperator in a table row
     *
     * @return
     */
    View rowdivider() {
        // Builds a full-width line whose height comes from the divider_height dimension, in the
        // border colour. FILL_PARENT has the same value as MATCH_PARENT.
        View v = new View(BarCodeScanner.this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height));
        v.setLayoutParams(layoutParams);
        v.setBackgroundColor(getResources().getColor(R.color.personListborderColor));
        return v;
    }

    /**
     * return the text style
     *
     * @param style
     * @param text
     * @param islink
     * @return
     */
    TextView createTextView(int style, String text, boolean islink) {
        // Applies the given style to the default typeface, for example Typeface.BOLD. The size is
        // read in pixels from text_size and set in pixels, so it is not scaled a second time.
        // Linkify.ALL turns web addresses, emails, phone numbers and map addresses into clickable
        // links.
        TextView txtView = new TextView(BarCodeScanner.this);
        txtView.setTypeface(null, style);
        txtView.setText(text);

        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size));
        txtView.setLinksClickable(true);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_small);
        txtView.setPadding(padding, padding, padding, padding);
        Linkify.addLinks(txtView, Linkify.ALL);

        return txtView;
    }

    @Override
    public void onBackPressed() {
        // Clears the static scan so the next visit starts empty. HomeScreen is then started
        // explicitly and this activity finishes, with a slide transition instead of the default
        // back animation.
        qrCode = null;
        startActivity(new Intent(this, HomeScreen.class));
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
