package com.alrira.asynctask;

import android.app.Activity;

import com.alrira.listener.AsyncDoneListener;

/* Adds (noteId "0") or updates a note on a target: ManageNotesTask, with its arguments in this order. */
public class AddorUpdateNoteByTypeTask extends ManageNotesTask {

	public AddorUpdateNoteByTypeTask(Activity context, String noteId, String targetId, String note, String type, AsyncDoneListener listener) {
		super(context, type, noteId, targetId, note, listener);
	}
}
