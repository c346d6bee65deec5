/* Lists the conference's documents (DocumentService GetAllDocuments); a tap opens the document. */
package com.alrira;

import android.content.Intent;

import com.alrira.asynctask.DownloadPresentationFilesTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import org.ksoap2.serialization.SoapObject;

public class Documents extends SimpleListActivity {

	/**
	 * Nothing to clear: this class keeps no static state.
	 */
	public static void clearAllValues() {
	}

	@Override
	String title() {
		return "Documents";
	}

	@Override
	String url() {
		return "https://m.services.example/DocumentService.asmx?wsdl";
	}

	@Override
	SoapObject request() {
		SoapObject request = new SoapObject("http://tempuri.org/", "GetAllDocuments");
		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
		return request;
	}

	@Override
	String label(SoapObject row) {
		// Title is used when it is non-empty, otherwise FileName. For example, a row with Title ""
		// and FileName "Guide.pdf" shows "Guide.pdf".
		return value(row, "Title").length() > 0 ? value(row, "Title") : value(row, "FileName");
	}

	@Override
	void onRowClick(SoapObject row) {
		if (!NetworkCheck.CheckNetwork(this)) {
			Utils.showToast(this, alrira.com.aesp.R.string.networkmessage);
			return;
		}
		// Spaces become %20 so that the path works as a URL. Other characters are left as they
		// are.
		String path = value(row, "FilePath").replaceAll(" ", "%20");
		// The view is recorded before the document opens, whichever way it opens.
		new InsertTrackViewerTask(value(row, "DocumentId"), "Document", "Insert").execute();
		// Paths ending in .docx, .xlsx or .pptx (checked case-sensitively) are downloaded. Every
		// other path goes to ReadDocument as its pdf.
		if (path.endsWith(".docx") || path.endsWith(".xlsx") || path.endsWith(".pptx")) {
			new DownloadPresentationFilesTask(this, path, false).execute();
		} else {
			ReadDocument.pdf = path;
			ReadDocument.am_count = 1;
			ReadDocument.headerString = value(row, "FileName");
			startActivity(new Intent(this, ReadDocument.class));
		}
	}
}
