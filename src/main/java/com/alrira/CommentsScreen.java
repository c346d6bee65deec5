/* A titled list of comments or notes read from one service operation, with a box that sends a new one through another. */
package com.alrira;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.utils.Utils;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import alrira.com.aesp.R;

abstract class CommentsScreen extends Activity {
	/**
	 * The SOAP namespace. call builds each SOAPAction as this namespace followed by the request's
	 * name.
	 */
	static final String NAMESPACE = "http://tempuri.org/";

	private ListView lv;
	private EditText edit;

	/** Title, sub title, the label of the send button and the text shown when there is none. */
	abstract String[] labels();

	/** The request that reads the rows. */
	abstract SoapObject readRequest();

	/** The text of one row. */
	abstract String rowText(SoapObject row);

	/** The request that sends the text. */
	abstract SoapObject sendRequest(String text);

	/**
	 * The endpoint that both the read request and the send request are posted to.
	 */
	abstract String url();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments);
		// labels() is called here and called again when the results arrive, so a subclass must be
		// able to build it at both times.
		String[] labels = labels();
		((TextView) findViewById(R.id.jujamatitle)).setText(labels[0]);
		((TextView) findViewById(R.id.commenttitle)).setText(Utils.convertHTMLTEXT(labels[1]));
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv = (ListView) findViewById(android.R.id.list);
		edit = (EditText) findViewById(R.id.commentedit);
		Button post = (Button) findViewById(R.id.postcomment);
		post.setText(labels[2]);
		post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed, so text made only of whitespace counts as empty and is
				// refused.
				String text = edit.getText().toString().trim();
				if (text.length() == 0)
					Utils.showToast(CommentsScreen.this, "Please enter some text.");
				else if (!NetworkCheck.CheckNetwork(CommentsScreen.this))
					Utils.showNetworkOfFAlert(CommentsScreen.this);
				else
					new CallTask(sendRequest(text)).execute();
			}
		});
		// The first load passes no send request, so the task only reads.
		if (NetworkCheck.CheckNetwork(this))
			new CallTask(null).execute();
		else
			Utils.showToast(this, R.string.networkmessage);
	}

	/** Sends the text when given one, then (re)reads the rows. */
	private class CallTask extends AsyncTask<Void, Void, ArrayList<String>> {
		/**
		 * Null when the task only reads.
		 */
		private final SoapObject send;
		/**
		 * Set only when a send returns, so onPostExecute shows a toast and clears the box only
		 * after a send.
		 */
		private String reply;
		private ProgressDialog dlg;

		CallTask(SoapObject send) {
			this.send = send;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(CommentsScreen.this);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		private SoapSerializationEnvelope call(SoapObject request) throws Exception {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// The SOAPAction is NAMESPACE followed by the request's name, so each request's name
			// must be the service's operation name.
			new HttpTransportSE(url()).call(NAMESPACE + request.getName(), envelope);
			return envelope;
		}

		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			try {
				if (send != null)
					reply = call(send).getResponse().toString();
				SoapObject request = readRequest();
				// The result element is the operation name plus "Result". For example,
				// GetAgendaComments gives GetAgendaCommentsResult.
				SoapObject result = (SoapObject) ((SoapObject) call(request).bodyIn).getProperty(request.getName() + "Result");
				ArrayList<String> rows = new ArrayList<String>();
				// Property 1 is the diffgram of a .NET DataSet reply. It has no children when
				// there are no rows, which is why the count is checked before NewDataSet is
				// fetched.
				SoapObject diffgram = (SoapObject) result.getProperty(1);
				if (diffgram.getPropertyCount() > 0) {
					SoapObject table = (SoapObject) diffgram.getProperty("NewDataSet");
					// Each child of NewDataSet is one row, turned into text by the subclass's
					// rowText.
					for (int i = 0; i < table.getPropertyCount(); i++)
						rows.add(rowText((SoapObject) table.getProperty(i)));
				}
				return rows;
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, in the send or in the read, becomes null, and the list is left as
				// it was.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<String> rows) {
			dlg.dismiss();
			// This runs even when the read then failed, because reply was already set by the send.
			if (reply != null) {
				Utils.showToast(CommentsScreen.this, reply);
				edit.setText("");
			}
			if (rows == null) {
				Utils.showToast(CommentsScreen.this, "Error in retrieving.");
				return;
			}
			lv.setAdapter(new ArrayAdapter<String>(CommentsScreen.this, android.R.layout.simple_list_item_1, rows));
			TextView nodata = (TextView) findViewById(R.id.nodataTextView);
			// The empty text is shown only when the read succeeds with zero rows.
			nodata.setText(labels()[3]);
			nodata.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
