/*
 * Lets the user pick a .doc or .pdf file from external storage and hand it to an upload dialog.
 * Pressing the files button runs DocumentGetterAsync, but only when the network check passes. That
 * task clears the two parallel lists, walks the storage root recursively through walkdir on a
 * background thread, and then attaches a ListItemAdapter that shows the names. Tapping a row uses
 * the same position to look up the path, shows the file's text in a toast via loadFile, then
 * passes all of its bytes to UploadDocumentDialog. When that dialog reports completion, the
 * Documents screen opens and this activity finishes.
 */
package com.alrira;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.dialog.UploadDocumentDialog;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import alrira.com.aesp.R;

public class DocmentGetter extends BaseActivityForNoMenu {
	/**
	 * Shared with the adapter's getView, which overwrites it on every row bind, so it only holds a
	 * meaningful row while that call runs.
	 */
	public ListItemAdapter.ViewHolder holder;
	private ListView list;
	/**
	 * Names and paths stay in lockstep: every match appends to both, so index i in each list
	 * refers to the same file, and onItemClick relies on that.
	 */
	ArrayList<String> listItem_names = new ArrayList<>();
	ArrayList<String> listItem_paths = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.document_from_sdcard);
	
		list = (ListView) findViewById(R.id.list);
		findViewById(R.id.files_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The scan itself is local, but it only starts when the network check passes;
				// otherwise a toast is shown instead.
				if(NetworkCheck.CheckNetwork(getApplicationContext()))
				new DocumentGetterAsync().execute();
				else
					Utils.showToast(DocmentGetter.this, R.string.networkmessage);
				
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position doubles as the index into listItem_paths, because the adapter
				// builds its rows from listItem_names in the same order.
				String path = listItem_paths.get(arg2);
				File file = new File(path);
				InputStream is = null;
				try {
					is = new FileInputStream(file);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				String question = null;
				try {
					// If the stream could not be opened, is stays null, so this call throws and
					// the catch below only prints it; the upload step after it still runs.
					question = loadFile(is);
					Utils.showToast(getApplicationContext(), question);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closes the stream whether reading succeeded or failed.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// The picked file goes to the upload; once it is uploaded, the documents list shows it.
				try {
					String name = file.getName();
					// Every listed name ends in ".doc" or ".pdf", so lastIndexOf always finds a
					// dot, and "report.pdf" gives ".pdf" with the dot kept. readAllBytes loads the
					// whole file into memory before the dialog is shown, and an IOException here
					// ends in the toast below.
					new UploadDocumentDialog(DocmentGetter.this, "", "", name, name.substring(name.lastIndexOf('.')), file.length(),
							Files.readAllBytes(file.toPath()), new AsyncDoneListener() {
								@Override
								public void onComplete(String strRes) {
									Utils.showToast(getApplicationContext(), strRes);
									// On completion, opens Documents and finishes this activity so
									// Back does not return to the picker.
									startActivity(new Intent(DocmentGetter.this, Documents.class));
									finish();
								}
							}).show();
				} catch (IOException e) {
					e.printStackTrace();
					Utils.showToast(getApplicationContext(), "Select a valid document.");
				}
			}
		});
		
	}

	/**
	 * Reads in 8192-byte chunks until read returns -1 and decodes the collected bytes as UTF-8;
	 * for example, 20000 bytes may arrive as 8192, 8192 and 3616. An empty stream gives "", and
	 * read errors propagate to the caller.
	 */
	public String loadFile(InputStream is) throws Exception {
		byte[] bytes = new byte[8192];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int len;
		while ((len = is.read(bytes)) != -1) {
			baos.write(bytes, 0, len);
		}
		return new String(baos.toByteArray(), "UTF8");
}

	/**
	 * Reads the outer activity's lists directly rather than a copy, so its row count is always the
	 * current size of listItem_names.
	 */
	class ListItemAdapter extends BaseAdapter
	{
		private LayoutInflater Inflater;

        public ListItemAdapter(Context context)
        {
        	Inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
                return listItem_names.size();
        }

        @Override
        public Object getItem(int arg0)
        {
                // Returns the position itself, not the file name.
                return arg0;
        }

        @Override
        public long getItemId(int arg0)
        {
                return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
                // Inflates a row only when there is no recycled view; otherwise it reuses the
                // holder stored in the tag. Only the name text is bound.
                if (convertView == null)
                {
                        convertView = Inflater.inflate(R.layout.doc, null);
                        holder = new ViewHolder();
                        holder.text = (TextView) convertView.findViewById(R.id.text);
                        convertView.setTag(holder);
                }
                else
                {
                        holder = (ViewHolder) convertView.getTag();
                }

                holder.text.setText(listItem_names.get(position));
                
                return convertView;
        }

        class ViewHolder
        {
            TextView text,text2;
            ImageView icon;
            CheckBox checkBox;
        }
	}
	class DocumentGetterAsync extends AsyncTask<Void, Void, Void>
	{
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			// Runs on the UI thread before the walk. It detaches the adapter and clears both lists
			// so the ListView is not reading them while doInBackground appends.
			list.setAdapter(null);
			listItem_names.clear();
			listItem_paths.clear();
			dialog = new ProgressDialog(DocmentGetter.this);
			dialog.setCancelable(true);
			dialog.setMessage("Please wait..");
			dialog.show();
			CustomFont cf = new CustomFont();
    		cf.overrideFonts(dialog.findViewById(android.R.id.content));
		}
		  
		@Override
		protected Void doInBackground(Void... params)
		{
			File sdcard = Environment.getExternalStorageDirectory();

            // Only the top level is handled here; subdirectories go to walkdir, which applies the
            // same case-sensitive suffix test, so "A.PDF" is not listed. If listFiles returns
            // null, the task ends with empty lists.
            File wordfile[] = sdcard.listFiles();
            // Storage not readable (e.g. permission missing)
            if (wordfile == null)
            	return null;
            
    		for (int i = 0; i < wordfile.length; i++) 
    		{
    			if (wordfile[i].isDirectory())
    				walkdir(wordfile[i]);
    			else 
 				 if( wordfile[i].getAbsolutePath().endsWith(".doc") || wordfile[i].getAbsolutePath().endsWith(".pdf") ) 
      				{
    				 listItem_names.add(wordfile[i].getName());
    				 listItem_paths.add(wordfile[i].getAbsolutePath());
      				 
      				}
     		}
			return null;
          }
		  
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			
			// A fresh adapter is attached only after the walk has finished; an empty result gives
			// an empty list.
			ListItemAdapter adapter = new ListItemAdapter(getApplicationContext());
			list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			dialog.dismiss();
		}
	}
	
	/**
	 * Depth-first recursion that appends matches to both lists in visit order. Any directory whose
	 * listFiles returns null is skipped without notice.
	 */
	public void walkdir(File dir) 
	{
	     String pdfPattern = ".doc";
	     
	    File listFile[] = dir.listFiles();
	 	if (listFile != null) 
	 	{
	 		for (int i = 0; i < listFile.length; i++)
	 		{
				if (listFile[i].isDirectory())
				{
					walkdir(listFile[i]);
				}
				else
				{
			        if(listFile[i].getAbsolutePath().endsWith(pdfPattern) || listFile[i].getAbsolutePath().endsWith(".pdf"))
			        {
			        	 listItem_names.add(listFile[i].getName());
			 			 listItem_paths.add(listFile[i].getAbsolutePath());
			        }
		        }
			}
	 	}
	}
}
