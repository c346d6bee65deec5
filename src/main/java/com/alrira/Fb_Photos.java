/*
 * Lets the user pick up to ten photos from one album, fetched from the graph.facebook.com photos
 * endpoint, edit their captions, and save them as a named album through a SOAP service.
 * FbPhotoesAsync fills the shared images list, and the grid adapter renders it, recording checked
 * positions in selectedIndexs and writing caption edits back into the items. Uploading chains
 * GetAmazonUrlsTask instances, one per selected position, each started from the previous task's
 * onPostExecute, so uploads run strictly one after another. After the last upload, ManageAlbum
 * sends a single delimited string that describes every selected image, together with the album
 * title. The dlg progress dialog stays up across the whole chain and is dismissed on each failure
 * branch or by ManageAlbum.
 */
package com.alrira;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.alrira.bo.FbImages_bo;
import com.alrira.gallery.ImageGridActivity;
import com.alrira.gallery.util.ImageCache;
import com.alrira.gallery.util.ImageFetcher;
import com.alrira.gallery.util.ImageWorker;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.MyImageUtils;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.util.ArrayList;

import alrira.com.aesp.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Fb_Photos extends BaseActivityForNoMenu {
    private GridView listView1;
    public ProgressDialog dialog;
    public String URL;
    public LayoutInflater Inflater;
    private ProgressDialog dlg;
    /**
     * Checked case-insensitively against "GALLERY" once the album has been saved, to choose the
     * next screen; any other value, including the empty default, leads to MyAccount.
     */
    public static String comingFrom = "";
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Both SOAP operations, GetAmazonPath and ManageAlbum, are posted to this same endpoint.
     */
    private static final String SERVICE_URL = "https://photos.example/photoservice.asmx?wsdl";
    private static final String METHOD_NAME = "ManageAlbum";
    private static final String METHOD_NAME1 = "GetAmazonPath";
    private static final String SOAP_ACTION = NAMESPACE + METHOD_NAME;
    private static final String SOAP_ACTION1 = NAMESPACE + METHOD_NAME1;
    /**
     * Set to true when the album returns an empty data array.
     */
    public boolean stopLoadingData;
    private String Album_id;
    /**
     * Positions into images, kept in the order the user checked them. Uploads follow this order.
     * The adapter caps the list at 10 entries, and it is cleared before each load and on back.
     */
    ArrayList<Integer> selectedIndexs = new ArrayList<Integer>();
    /**
     * Shared by the background loader, the grid adapter and the upload tasks; every reader indexes
     * into it by grid position.
     */
    ArrayList<FbImages_bo> images = new ArrayList<FbImages_bo>();
    private ImageWorker mImageFetcher;
    private static final String IMAGE_CACHE_DIR = "thumbs";
    /**
     * Static, so it outlives this activity instance within the process and pre-fills the album
     * name dialog the next time it opens. ManageAlbum reads it when sending the request.
     */
    protected static String albumTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_photoes);
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getApplicationContext(), IMAGE_CACHE_DIR);

        TextView titleTextView=(TextView)findViewById(R.id.jujamatitle);
        titleTextView.setText("Facebook Gallery Images");


        new TrackDetails(Fb_Photos.this, "FacebookPhotos");
        // Set it to 25% of app mem
        cacheParams.setMemCacheSizePercent(.25f);

        // Thumbnails are decoded to the image_thumbnail_size dimension, and the empty_photo
        // drawable shows until each image arrives.
        mImageFetcher = new ImageFetcher(getApplicationContext(), (int) getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size));
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
        mImageFetcher.addImageCache(getApplicationContext(), IMAGE_CACHE_DIR);
        // The album id is read once at creation from FacebookImageGallery's static field and goes
        // into the photos URL built by FbPhotoesAsync.
        Album_id = FacebookImageGallery.ALBUMID;


        findViewById(R.id.drawer_icon).setVisibility(View.GONE);

        findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Uploading needs at least one checked photo; with none, only a toast is shown and
                // no dialog opens.
                if (selectedIndexs.size() > 0) {
                    // Ask for the album name, then upload the selected images
                    AlertDialog.Builder dialog = new AlertDialog.Builder(Fb_Photos.this);
                    dialog.setTitle("Album name");
                    final EditText editText;
                    LinearLayout linearLayout = new LinearLayout(Fb_Photos.this);
                    linearLayout.setBackgroundColor(getResources().getColor(R.color.fullwhite));
                    linearLayout.setPadding(5, 5, 5, 5);
                    editText = new EditText(Fb_Photos.this);
                    editText.setBackgroundResource(R.drawable.customedittextback);
                    editText.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    editText.setTextColor(getResources().getColor(R.color.black));
                    // The button's text size is returned in pixels, so applying it with
                    // COMPLEX_UNIT_PX makes the input text match the upload button exactly.
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((Button) findViewById(R.id.upload)).getTextSize());
                    editText.setHint("Please enter album name");
                    editText.setText(albumTitle);
                    linearLayout.addView(editText);
                    dialog.setView(linearLayout);
                    dialog.setPositiveButton("Upload", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stored trimmed in the static field, where ManageAlbum picks it up at
                            // the end of the upload chain.
                            albumTitle = editText.getText().toString().trim();
                            dialog.dismiss();
                            // This dialog cannot be cancelled by the user, so it stays up until a
                            // task in the chain dismisses it.
                            dlg = new ProgressDialog(Fb_Photos.this);
                            dlg.setCanceledOnTouchOutside(false);
                            dlg.setCancelable(false);
                            dlg.setMessage("Please wait....");
                            dlg.show();
                            CustomFont customFont = new CustomFont();
                            customFont.overrideFonts(dlg.findViewById(android.R.id.content));

                            // The first selected photo is encoded twice: a 96x96 thumbnail from
                            // its picture URL, and a 512x512 version from its source URL, falling
                            // back to the picture URL when source is null or empty.
                            byte[] thumbnailData = MyImageUtils.getImagebytesFromBitmap(images.get(selectedIndexs.get(0)).getUrl(), 96, 96);
                            byte[] originalData;
                            if (images.get(selectedIndexs.get(0)).getOriginalUrl() != null && images.get(selectedIndexs.get(0)).getOriginalUrl().length() > 0) {
                                originalData = MyImageUtils.getImagebytesFromBitmap(images.get(selectedIndexs.get(0)).getOriginalUrl(), 512, 512);
                            } else {
                                originalData = MyImageUtils.getImagebytesFromBitmap(images.get(selectedIndexs.get(0)).getUrl(), 512, 512);
                            }
                            if (NetworkCheck.CheckNetwork(getApplicationContext())) {
                                // Position 0 starts the chain; every later position is started by
                                // the previous task's onPostExecute.
                                new GetAmazonUrlsTask(originalData, thumbnailData, 0).execute();
                            } else {
                                dlg.dismiss();
                                Utils.showToast(getApplicationContext(), R.string.networkmessage);
                            }
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    Dialog alertDialog = dialog.show();

                    CustomFont customFont = new CustomFont();
                    customFont.overrideFonts(alertDialog.findViewById(android.R.id.content));
                } else {
                    Utils.showToast(Fb_Photos.this, "Please select at least one image.");

                }
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The album is fetched once at creation, and only if the network check passes.
        if (NetworkCheck.CheckNetwork(getApplicationContext())) {
            new FbPhotoesAsync().execute();
        } else {
            Utils.showToast(getApplicationContext(), R.string.networkmessage);
        }

    }

    /**
     * Uploads one thumbnail/original pair and stores the string the service returns as the
     * uploaded URL of the photo at selectedIndexs.get(position). It then either starts the task
     * for the next position or, after the last one, starts ManageAlbum.
     */
    private class GetAmazonUrlsTask extends AsyncTask<Void, Void, Void> {

        private byte[] original;
        private byte[] thumbnail;
        private int position;
        private String returnResult = "";

        public GetAmazonUrlsTask(byte[] original, byte[] thumbnail, int position) {
            super();
            this.original = original;
            this.thumbnail = thumbnail;
            this.position = position;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Up to four attempts are made, but only when a SocketException is thrown. Tracing it:
            // the first call throws SocketException, so a second call runs; if that throws again a
            // third runs, then a fourth, and any exception from the fourth is only printed. Any
            // other exception type ends the retries at once. If every attempt fails, returnResult
            // keeps its empty default and onPostExecute reports the failure.
            try {
                serviceCallForAmazonUrls();
            } catch (SocketException e) {
                try {
                    serviceCallForAmazonUrls();
                } catch (SocketException s) {
                    try {
                        serviceCallForAmazonUrls();
                    } catch (SocketException ss) {
                        try {
                            serviceCallForAmazonUrls();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        void serviceCallForAmazonUrls() throws Exception {

            SoapSerializationEnvelope soapEnvelope = null;
            HttpTransportSE httpTrans = null;
            SoapObject soapRequest = null;
            soapRequest = new SoapObject(NAMESPACE, METHOD_NAME1);
            // The conference id comes from the logged-in user's values and is boxed explicitly as
            // an Integer property.
            soapRequest.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
            soapRequest.addProperty("ThumbnailImageData", this.thumbnail);
            // Both images are labelled as .png whatever their source format.
            soapRequest.addProperty("ThumbnailFileExtension", ".png");
            soapRequest.addProperty("OriginalImageData", this.original);
            soapRequest.addProperty("OriginalFileExtension", ".png");

            soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Registering MarshalBase64 lets ksoap2 serialize the byte[] properties as base64
            // text; without it the image arrays cannot be marshalled.
            new MarshalBase64().register(soapEnvelope);
            soapEnvelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
            // With dotNet set, ksoap2 writes the parameters in the namespace-qualified form that
            // ASMX services expect.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(soapRequest);

            httpTrans = new HttpTransportSE(SERVICE_URL);
            httpTrans.call(SOAP_ACTION1, soapEnvelope);

            returnResult = soapEnvelope.getResponse().toString();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // A blank or missing result stops the whole chain. Photos already uploaded keep
                // their uploaded URL, but no album is saved.
                if (returnResult != null && returnResult.trim().length() > 0) {
                    // The position indexes selectedIndexs, not images. For example, with
                    // selectedIndexs [4, 1] and position 1, the result is stored on images[1].
                    FbImages_bo fbImages_bo = images.get(selectedIndexs.get(this.position));
                    fbImages_bo.setUploadedUrl(returnResult.trim());
                    images.set(selectedIndexs.get(this.position), fbImages_bo);
                } else {
                    dlg.dismiss();
                    Utils.showToast(Fb_Photos.this, "Could not upload the photo. Please try again.");
                    return;
                }
                // With three selected photos, tasks run for positions 0, 1 and 2. After position 2
                // succeeds, the position becomes 3, which equals the size, so the else branch
                // builds the album request.
                this.position++;
                if (this.position < selectedIndexs.size()) {
                    byte[] thumbnailData = MyImageUtils.getImagebytesFromBitmap(images.get(selectedIndexs.get(this.position)).getUrl(), 96, 96);
                    byte[] originalData;
                    if (images.get(selectedIndexs.get(this.position)).getOriginalUrl() != null && images.get(selectedIndexs.get(this.position)).getOriginalUrl().length() > 0) {
                        originalData = MyImageUtils.getImagebytesFromBitmap(images.get(selectedIndexs.get(this.position)).getOriginalUrl(), 512, 512);
                    } else {
                        originalData = MyImageUtils.getImagebytesFromBitmap(images.get(selectedIndexs.get(this.position)).getUrl(), 512, 512);
                    }
                    if (NetworkCheck.CheckNetwork(getApplicationContext())) {
                        new GetAmazonUrlsTask(originalData, thumbnailData, this.position).execute();
                    } else {
                        dlg.dismiss();
                        Utils.showToast(getApplicationContext(), R.string.networkmessage);
                    }

                } else {

                    // Each selected photo becomes uploadedUrl^caption^place@@(lat,longi)$$. For
                    // example, a photo with URL u, caption Beach, place Pier and coordinates 1.5
                    // and 2.0 gives "u^Beach^Pier@@(1.5,2.0)$$", and the entries are simply
                    // appended one after another.
                    StringBuffer formedString = new StringBuffer();
                    for (FbImages_bo fbImages_bo : images) {
                        // Selection here is read from each item's isSeleched flag rather than from
                        // selectedIndexs, so entries appear in grid order, not in the order the
                        // photos were checked.
                        if (fbImages_bo.isSeleched()) {
                            formedString.append(fbImages_bo.getUploadedUrl() + "^");
                            formedString.append(fbImages_bo.getCaption() + "^");
                            formedString.append(fbImages_bo.getPlace() + "@@");
                            formedString.append("(" + String.valueOf(fbImages_bo.getLat()) + "," + String.valueOf(fbImages_bo.getLongi()) + ")$$");
                        }
                    }
                    if (NetworkCheck.CheckNetwork(getApplicationContext())) {
                        new ManageAlbum(formedString.toString()).execute();
                    } else {
                        dlg.dismiss();
                        Utils.showToast(getApplicationContext(), R.string.networkmessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                dlg.dismiss();
            }
        }
    }

    /**
     * Sends the delimited image string and the album title in one SOAP call. It then shows the
     * server's reply and opens either the gallery or the account screen.
     */
    private class ManageAlbum extends AsyncTask<Void, Void, Void> {
        private String returnResult;
        private String formedString = "";

        public ManageAlbum(String formedString) {
            super();
            this.formedString = formedString;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Uses the same pattern as the upload task: up to four attempts when a SocketException
            // is thrown, with any other exception ending the retries.
            try {
                serviceCallForManageAlbums();
            } catch (SocketException e) {
                try {
                    serviceCallForManageAlbums();
                } catch (SocketException s) {
                    try {
                        serviceCallForManageAlbums();
                    } catch (SocketException ss) {
                        try {
                            serviceCallForManageAlbums();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        void serviceCallForManageAlbums() throws Exception {

            SoapSerializationEnvelope soapEnvelope = null;
            HttpTransportSE httpTrans = null;
            SoapObject soapRequest = null;
            soapRequest = new SoapObject(NAMESPACE, METHOD_NAME);

            // Unlike the upload request, the conference id is passed as the getter returns it,
            // without explicit boxing.
            soapRequest.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
            soapRequest.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
            soapRequest.addProperty("imageurls", formedString);
            soapRequest.addProperty("albumname", albumTitle);
            soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(soapRequest);

            httpTrans = new HttpTransportSE(SERVICE_URL);
            httpTrans.call(SOAP_ACTION, soapEnvelope);

            returnResult = soapEnvelope.getResponse().toString();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                dlg.dismiss();
                // returnResult starts out null here, unlike the upload task's empty string, so
                // null means every attempt failed before a response was read.
                if (returnResult == null) {
                    Utils.showToast(Fb_Photos.this, "Error while uploading. Please try again.");
                    return;
                }
                // Whatever text the service returns is shown to the user as is.
                Utils.showToast(Fb_Photos.this, returnResult);
                if (comingFrom.equalsIgnoreCase("GALLERY")) {
                    ImageGridActivity.cmg_frm = "LOAD_ALBUMS";
                    startActivity(new Intent(Fb_Photos.this, ImageGridActivity.class));
                } else {
                    startActivity(new Intent(Fb_Photos.this, MyAccount.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Load the photos of the selected album
     */
    class FbPhotoesAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Set on a non-200 status or any exception while loading. An empty album is not counted as
         * a failure.
         */
        private boolean loadFailed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // This uses the dialog field, separate from dlg, which belongs to the upload chain.
            dialog = new ProgressDialog(Fb_Photos.this);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
            CustomFont customFont = new CustomFont();
            customFont.overrideFonts(dialog.findViewById(android.R.id.content));


            // Clearing the selection here keeps it consistent with the freshly built list, whose
            // items all start unselected.
            selectedIndexs.clear();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL = "https://graph.facebook.com/" + Album_id + "/photos?access_token=" + Facebook.AccessToken;
                HttpClient hc = new DefaultHttpClient();
                HttpGet get = new HttpGet(URL);
                HttpResponse rp = hc.execute(get);
                // Only a 200 response is parsed, and its whole body is read into one string before
                // JSON parsing.
                if (rp.getStatusLine().getStatusCode() == 200) {
                    String queryAlbums = EntityUtils.toString(rp.getEntity());
                    JSONObject JOTemp = new JSONObject(queryAlbums);
                    // The list is cleared only after the body parses as JSON, so a failed request
                    // or a malformed body leaves the earlier contents in place.
                    images.clear();
                    JSONArray JAAlbums = JOTemp.getJSONArray("data");
                    // doInBackground runs on a worker thread, so the toast is posted to the UI
                    // thread with runOnUiThread.
                    if (JAAlbums.length() == 0) {
                        stopLoadingData = true;
                        Runnable run = new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(Fb_Photos.this, "No images found.");
                            }
                        };
                        runOnUiThread(run);
                    } else {
                        for (int i = 0; i < JAAlbums.length(); i++) {
                            FbImages_bo images_bo = new FbImages_bo();
                            JSONObject JOAlbums = JAAlbums.getJSONObject(i);


                            // The picture URL, used for thumbnails and grid display, is taken only
                            // when the item also has an images array; otherwise it stays unset.
                            if (JOAlbums.has("images")) {
                                images_bo.setUrl(JOAlbums.getString("picture"));

                            }

                            if (JOAlbums.has("name")) {
                                images_bo.setCaption(JOAlbums.getString("name"));

                            } else {
                                images_bo.setCaption("");
                            }
                            // When place is present, its nested location object is read too. If
                            // that object is missing, getJSONObject throws, the outer catch sets
                            // loadFailed, and the items added so far are kept.
                            if (JOAlbums.has("place")) {
                                images_bo.setPlace(JOAlbums.getJSONObject("place").getString("name"));

                                JSONObject locObject = JOAlbums.getJSONObject("place").getJSONObject("location");
                                images_bo.setLat(locObject.getDouble("latitude"));
                                images_bo.setLongi(locObject.getDouble("longitude"));
                            }
                            if (JOAlbums.has("images")) {

                                try {
                                    JSONArray array = JOAlbums.getJSONArray("images");

                                    // The source of the first entry in the images array becomes
                                    // the original URL used for the 512x512 upload. An empty array
                                    // gives "", and a first entry without source leaves it unset.
                                    // Exceptions here are caught locally, so one malformed array
                                    // does not end the load.
                                    if (array.length() > 0) {
                                        if (array.getJSONObject(0).has("source")) {
                                            images_bo.setOriginalUrl(array.getJSONObject(0).getString("source"));

                                        }
                                    } else {
                                        images_bo.setOriginalUrl("");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                images_bo.setOriginalUrl("");
                            }

                            images_bo.setSeleched(false);

                            images.add(images_bo);
                        }
                    }
                } else {
                    loadFailed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadFailed = true;
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A new adapter is attached even after a failure, showing whatever images currently
            // holds.
            dialog.dismiss();
            if (loadFailed) {
                Utils.showToast(Fb_Photos.this, "Error in retrieving.");
            }
            listView1 = (GridView) findViewById(R.id.facebook_album_gridView);
            fbphotoesAdapter adapter = new fbphotoesAdapter(Fb_Photos.this);
            listView1.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each photo in images to a grid cell with its thumbnail, a selection checkbox, an
     * editable caption and its place. Checkbox and caption changes are written back into images
     * and selectedIndexs.
     */
    class fbphotoesAdapter extends BaseAdapter {

        public fbphotoesAdapter(Context context) {
            // Sets the activity's Inflater field, which getView uses to inflate new rows.
            Inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup arg2) {
            final ViewHolder holder;
            // Rows are inflated once and then reused; the holder caches their child views in the
            // view's tag.
            if (view == null) {
                view = (View) Inflater.inflate(R.layout.row_grid, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.image);
                holder.checkBox = (CheckBox) view.findViewById(R.id.chk_box);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.captionEdit = (EditText) view.findViewById(R.id.captionEdit);
                holder.captionEdit.setVisibility(View.VISIBLE);
                holder.location = (TextView) view.findViewById(R.id.text);
                holder.location.setTypeface(StaticData.typeface_regular);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            final FbImages_bo fbImages_bo;
            fbImages_bo = images.get(pos);


            String image_Url = images.get(pos).getUrl();

            // Recycled rows keep the previous item's check state, so it is restored from the
            // item's flag on every bind.
            if (fbImages_bo.isSeleched()) {
                holder.checkBox.setChecked(true);
                fbImages_bo.setSeleched(true);
                images.set(pos, fbImages_bo);
            } else {
                fbImages_bo.setSeleched(false);
                holder.checkBox.setChecked(false);
                images.set(pos, fbImages_bo);
            }

            // The listener is rebound on every bind so that it captures this row's current pos and
            // item.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (((CheckBox) v).isChecked()) {

                        // At most ten photos can be selected. With ten already checked, checking
                        // another shows a toast and reverts the box, and nothing is recorded.
                        if (selectedIndexs.size() < 10) {
                            selectedIndexs.add(pos);
                            fbImages_bo.setSeleched(true);
                            images.set(pos, fbImages_bo);
                        } else {
                            Utils.showToast(Fb_Photos.this, R.string.cannotupoloadmorethan10);
                            ((CheckBox) v.findViewById(R.id.chk_box)).setChecked(false);
                        }


                    } else {

                        // indexOf finds the slot that holds pos, and remove(int) drops that slot.
                        // Passing pos directly would remove by position rather than by value.
                        selectedIndexs.remove(selectedIndexs.indexOf(pos));
                        fbImages_bo.setSeleched(false);
                        images.set(pos, fbImages_bo);
                    }
                }
            });


            // A recycled row still carries the watcher of the item it showed before
            if (holder.captionWatcher != null) {
                holder.captionEdit.removeTextChangedListener(holder.captionWatcher);
            }

            // The caption is set after the old watcher is removed and before the new one is added,
            // so loading text into a row never writes it into any item.
            if (images.get(pos).getCaption() != null) {
                holder.captionEdit.setText(images.get(pos).getCaption());
            } else {
                holder.captionEdit.setText("");
            }

            holder.captionWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Captions are stored trimmed on every keystroke, so the item always holds the
                    // latest text when the upload string is built.
                    fbImages_bo.setCaption(s.toString().trim());
                    images.set(pos, fbImages_bo);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.captionEdit.addTextChangedListener(holder.captionWatcher);


            // The place line is shown, prefixed with "At ", only when the place is non-blank;
            // otherwise it is cleared so a recycled row shows no stale place.
            if (images.get(pos).getPlace() != null && images.get(pos).getPlace().trim().length() > 0) {
                holder.location.setText("At " + images.get(pos).getPlace());
            } else {
                holder.location.setText("");
            }


            try {
                // The fetcher loads into the view through its cache. If it throws, the addphoto
                // drawable is set as the background instead.
                mImageFetcher.loadImage(image_Url, holder.icon);
            } catch (Exception e) {
                holder.icon.setBackgroundResource(R.drawable.addphoto);
            }

            return view;
        }

    }

    /**
     * Caches the row's child views. captionWatcher is kept so it can be detached when the row is
     * rebound to another photo.
     */
    class ViewHolder {
        ImageView icon;
        CheckBox checkBox;
        TextView location;
        EditText captionEdit;
        TextWatcher captionWatcher;
    }

    @Override
    public void onBackPressed() {

        selectedIndexs.clear();
        images.clear();
        finish();
    }
}
