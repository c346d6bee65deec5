/* One business card: the user's own (cardType "") or one received from senderId (cardType "recieved")
   (BusinessCardService GetBusinessCardByPersonId). */
package com.alrira;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.model.UservaluesModel;
import com.fedorvlasov.lazylist.ImageLoader;

import java.io.IOException;
import java.net.SocketException;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BusinesscardActivity extends BaseActivityForNoMenu {
	/**
	 * Only a cardType of exactly "recieved", spelled this way, shows senderId's card. Any other
	 * value, including the default "", shows the user's own card. Both fields are static, so they
	 * keep their values for the next opening.
	 */
	public static String cardType = "", senderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businesscard);
		((TextView) findViewById(R.id.jujamatitle)).setText(cardType.equals("recieved") ? "Business Card" : "My Card");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The card fetched is senderId's for a received card, and otherwise the logged-in user's.
		new GetCardTask().execute(cardType.equals("recieved") ? senderId : UservaluesModel.getLoginUserValues().getUserId());
	}

	private class GetCardTask extends AsyncTask<String, Void, SoapObject> {
		private ProgressDialog dlg;
		private boolean failed;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(BusinesscardActivity.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected SoapObject doInBackground(String... personId) {
			// Up to four tries. A SocketException or another IOException goes round the loop
			// again. Any other exception ends the task at once with null and leaves failed false,
			// so the screen reads it as "no card" and not as an error.
			for (int i = 0; i < 4; i++) {
				try {
					SoapObject request = new SoapObject("http://tempuri.org/", "GetBusinessCardByPersonId");
					request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
					request.addProperty("personId", personId[0]);
					request.addProperty("viewerId", UservaluesModel.getLoginUserValues().getUserId());
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					new HttpTransportSE(MyBusinesscardCollections.URL2).call("http://tempuri.org/GetBusinessCardByPersonId", envelope);
					// A fault reply is thrown as an exception instead of being read as a result.
					if (envelope.bodyIn instanceof SoapFault) throw (SoapFault) envelope.bodyIn;
					SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("GetBusinessCardByPersonIdResult");
					// Property 1 of the result holds the diffgram. The first row of its NewDataSet
					// is the card.
					SoapObject rows = (SoapObject) ((SoapObject) result.getProperty(1)).getProperty("NewDataSet");
					return (SoapObject) rows.getProperty(0);
				} catch (SocketException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					// .NET leaves NewDataSet out when there is no card.
					e.printStackTrace();
					return null;
				}
			}
			// This is reached only after all four tries hit network errors, so the screen says
			// that retrieval failed.
			failed = true;
			return null;
		}

		@Override
		protected void onPostExecute(SoapObject card) {
			dlg.dismiss();
			// With no card, only the message shows. With a card, only the card layout shows.
			findViewById(R.id.nodataTextView).setVisibility(card == null ? View.VISIBLE : View.GONE);
			findViewById(R.id.cardLayout).setVisibility(card == null ? View.GONE : View.VISIBLE);
			if (card == null) {
				((TextView) findViewById(R.id.nodataTextView)).setText(failed ? "Error in retrieving."
						: cardType.equals("recieved") ? "This card is no longer available."
						: "You have not created your business card yet.");
				return;
			}
			// views and columns are parallel arrays: the i-th column fills the i-th text view, so
			// both must keep the same order and length.
			int[] views = { R.id.cardName, R.id.cardJobTitle, R.id.cardCompany, R.id.cardEmail, R.id.cardPhone };
			String[] columns = { "Name", "JobTitle", "CompanyName", "Email", "Phone" };
			for (int i = 0; i < views.length; i++) {
				((TextView) findViewById(views[i])).setText(card.getPrimitivePropertySafelyAsString(columns[i]));
			}
			// The PhotoGUID column is handed to the image loader as the source of the card's
			// photo.
			new ImageLoader(BusinesscardActivity.this).DisplayImage(card.getPrimitivePropertySafelyAsString("PhotoGUID"),
					BusinesscardActivity.this, (ImageView) findViewById(R.id.cardPhoto));
		}
	}
}
