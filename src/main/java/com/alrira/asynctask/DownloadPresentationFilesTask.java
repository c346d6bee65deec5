/* Downloads an Office file (.docx/.xlsx/.pptx) into the cache and opens it with a viewer app; optionally finishes the caller. */
package com.alrira.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.alrira.utils.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadPresentationFilesTask extends AsyncTask<Void, Void, File> {
	private Context context;
	private String url;
	private boolean finishCaller;
	private ProgressDialog dlg;

	public DownloadPresentationFilesTask(Context context, String url, boolean finishCaller) {
		this.context = context;
		this.url = url;
		this.finishCaller = finishCaller;
	}

	@Override
	protected void onPreExecute() {
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setMessage("Downloading....");
		dlg.show();
	}

	@Override
	protected File doInBackground(Void... params) {
		File file = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			// Files go into a "downloads" folder under the app cache; the mkdirs result is not
			// checked, since it is false for an existing folder as well.
			File dir = new File(context.getCacheDir(), "downloads");
			dir.mkdirs();
			// The name is the URL's last path segment, so ".../docs/plan.pptx" is saved as
			// downloads/plan.pptx and a later URL ending in the same name overwrites it.
			file = new File(dir, Uri.parse(url).getLastPathSegment());
			in = new URL(url).openStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read signals end of stream.
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			// Nulling out marks the file as complete: if in.close() then throws, the catch keeps
			// the file but the task still returns null.
			out.close();
			out = null;
			in.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			// A partial file is deleted only when the failure happened while out was still open.
			if (out != null) {
				closeQuietly(out);
				file.delete();
			}
			return null;
		} finally {
			// closeQuietly skips nulls and ignores close errors, so closing again after the catch
			// is harmless.
			closeQuietly(out);
			closeQuietly(in);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (dlg != null && dlg.isShowing())
			dlg.dismiss();
		if (file == null) {
			Utils.showToast(context, "Error while downloading the file.");
			return;
		}
		// The MIME type comes from the file name's extension, e.g. "plan.pptx" gives "pptx"; an
		// unknown extension yields a null type.
		String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file is shared through a FileProvider whose authority is the package name plus
		// ".files"; that provider must cover the cache downloads folder, and the read flag lets
		// the viewer open it.
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".files", file),
				MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			context.startActivity(intent);
			// The caller finishes only after a viewer has been started, and only when the context
			// is an Activity.
			if (finishCaller && context instanceof Activity)
				((Activity) context).finish();
		} catch (ActivityNotFoundException e) {
			Utils.showToast(context, "No application found to open this file.");
		}
	}
}
