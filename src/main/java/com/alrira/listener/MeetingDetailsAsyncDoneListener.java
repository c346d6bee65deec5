// Hands a loaded meeting (or null) back to the screen that asked for it.
package com.alrira.listener;

import com.alrira.bo.MeetingBO;

public interface MeetingDetailsAsyncDoneListener {
	void onComplete(MeetingBO meetingBO);
}
