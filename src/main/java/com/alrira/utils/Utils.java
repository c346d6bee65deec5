package com.alrira.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alrira.AbstractOptions;
import com.alrira.AgendaMySchedules;
import com.alrira.Exhibitors;
import com.alrira.BarCodeScanner;
import com.alrira.ExamsList;
import com.alrira.FloorPlanList;
import com.alrira.MyBusinesscardCollections;
import com.alrira.ContentsActivity;
import com.alrira.Help;
import com.alrira.MyAccount;
import com.alrira.MyMeetingsActivity;
import com.alrira.MyMessagesActivity;
import com.alrira.People;
import com.alrira.PollingActivity;
import com.alrira.PresentationOptions;
import com.alrira.Profiles;
import com.alrira.Prospects;
import com.alrira.ShowAlerts;
import com.alrira.Sponsers;
import com.alrira.asynctask.GetRegPersonsTask;
import com.alrira.bo.Menu_BO;
import com.alrira.chat.ChatActivity;
import com.alrira.model.UservaluesModel;

import java.util.ArrayList;
import java.util.Locale;
import java.util.List;
import java.util.regex.Matcher;

import alrira.com.aesp.R;

/**
 * Helpers shared by every screen: alerts, toasts, the menu tabs of the settings and the menu's routing.
 */
public class Utils {

	public static Menu_BO CURRENT_MENU;

	public static void showAlertDialog(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	public static void showAlertDialog(Context context, int resId) {
		showAlertDialog(context, context.getString(resId));
	}

	/** Shows the points message the service returns after a tracked action. */
	public static void showGamificationAlert(Context context, String message) {
		showAlertDialog(context, message);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** Registers a receiver of the app's own broadcasts: not exported on Android 13 and later, which take the flag, so other apps can't send to it. */
	public static void registerOwnReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	public static void showNetworkOfFAlert(Context context) {
		showAlertDialog(context, R.string.networkmessage);
	}

	/** The menu tab of the settings with this title, or null when the conference has none. */
	public static Menu_BO checkTabExistsByTitle(String title) {
		ArrayList<Menu_BO> items = UservaluesModel.getLoginUserValues() == null ? null
				: UservaluesModel.getLoginUserValues().getMenuItems();
		if (items != null) {
			for (Menu_BO item : items) {
				if (item.getTitle().equalsIgnoreCase(title)) {
					return item;
				}
			}
		}
		return null;
	}

	/** The name the conference shows for the tab with this title, or null when it has none. */
	public static String getTabDPNameByTitle(String title) {
		Menu_BO item = checkTabExistsByTitle(title);
		return item == null ? null : item.getDpName();
	}

	/** Opens the screen of a menu or footer item, by the item's title. */
	public static void menuItemsClick(Activity activity, String title) {
		Class<?> screen = null;
		if (title.equalsIgnoreCase("Help")) {
			screen = Help.class;
		} else if (title.equalsIgnoreCase("Profiles")) {
			screen = Profiles.class;
		} else if (title.equalsIgnoreCase("Exhibitors")) {
			screen = Exhibitors.class;
		} else if (title.equalsIgnoreCase("Sponsors")) {
			screen = Sponsers.class;
		} else if (title.equalsIgnoreCase("Favorites")) {
			screen = Prospects.class;
		} else if (title.equalsIgnoreCase("Agenda")) {
			screen = AgendaMySchedules.class;
		} else if (title.equalsIgnoreCase("Polls")) {
			screen = PollingActivity.class;
		} else if (title.equalsIgnoreCase("Tests")) {
			screen = ExamsList.class;
		} else if (title.equalsIgnoreCase("Floor Plan")) {
			screen = FloorPlanList.class;
		} else if (title.equalsIgnoreCase("Scan QR/Bar Code")) {
			screen = BarCodeScanner.class;
		} else if (title.equalsIgnoreCase("Business Cards")) {
			screen = MyBusinesscardCollections.class;
		} else if (title.equalsIgnoreCase("Messages")) {
			MyMessagesActivity.selectedType = "Inbox";
			screen = MyMessagesActivity.class;
		} else if (title.equalsIgnoreCase("My Account")) {
			screen = MyAccount.class;
		} else if (title.equalsIgnoreCase("Speakers")) {
			People.clearStaticValues();
			People.comingfrom = "speakers";
			People.titleName = "Speakers";
			screen = People.class;
		} else if (title.equalsIgnoreCase("Abstracts")) {
			screen = AbstractOptions.class;
		} else if (title.equalsIgnoreCase("Presentations")) {
			screen = PresentationOptions.class;
		} else if (title.equalsIgnoreCase("Content")) {
			screen = ContentsActivity.class;
		} else if (title.equalsIgnoreCase("Alerts")) {
			screen = ShowAlerts.class;
		} else if (title.equalsIgnoreCase("Chatter")) {
			ChatActivity.peopleBOGlobal = null;
			new GetRegPersonsTask(activity, true).execute();
		} else if (title.equalsIgnoreCase("Meetings")) {
			MyMeetingsActivity.selectedType = MyMeetingsActivity.CONFIRMED_MEETINGS;
			MyMeetingsActivity.meetingList.clear();
			MyMeetingsActivity.listClickPosition = 0;
			screen = MyMeetingsActivity.class;
		}
		if (screen != null) {
			activity.startActivity(new Intent(activity, screen));
		}
	}

	public static Spanned convertHTMLTEXT(String html) {
		return Html.fromHtml(html == null ? "" : html);
	}

	/** A size in bytes as a reader takes it: 512 B, 12.3 KB, 1.5 MB. */
	public static String getFileSize(String rawSize) {
		try {
			double size = Double.parseDouble(rawSize);
			if (size < 1024)
				return (long) size + " B";
			if (size < 1024 * 1024)
				return String.format(Locale.US, "%.1f KB", size / 1024);
			return String.format(Locale.US, "%.1f MB", size / (1024 * 1024));
		} catch (NumberFormatException e) {
			return rawSize;
		}
	}

	public static boolean hasIceCreamSandwich() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static String getEmbededyoutubeUrl(String id) {
		return "https://www.youtube.com/embed/" + id;
	}

	public static String getEmbededVimeoUrl(String id) {
		return "https://player.vimeo.com/video/" + id;
	}

	/** The indicator of a tab: its label in the tab layout. */
	public static View gettab(String label, int index, Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		((TextView) view.findViewById(R.id.tabsText)).setText(label);
		return view;
	}

	/** The embedded player URL of a pushed video: Vimeo for that type, else YouTube. */
	public static String getEmbededUrl(String youtubeId, String videoType) {
		if (videoType != null && videoType.trim().equalsIgnoreCase("vimeo")) {
			return getEmbededVimeoUrl(youtubeId);
		}
		return getEmbededyoutubeUrl(youtubeId);
	}

	/** The web URLs in a text, in order. */
	public static List<String> extractUrls(String text) {
		List<String> urls = new ArrayList<String>();
		if (text != null) {
			Matcher matcher = Patterns.WEB_URL.matcher(text);
			while (matcher.find()) {
				urls.add(matcher.group());
			}
		}
		return urls;
	}

	/** Hands a chat message from another person to the screen in front, which offers to open the chat. */
	public static void showAlertForAnotherMember(Context context, String message, String sId, String sName, String rId,
			String rName, String date, String type) {
		Intent intent = new Intent("alrira.com.aesp.DISPLAY_MESSAGE");
		intent.putExtra("sId", sId);
		intent.putExtra("sName", sName);
		intent.putExtra("message", message);
		intent.putExtra("rId", rId);
		intent.putExtra("rName", rName);
		intent.putExtra("date", date);
		intent.putExtra("type", type);
		context.sendBroadcast(intent);
	}

	/** The indicator of a meeting status tab: its label in the tab layout. */
	public static View getMeetingstab(String label, int index, Context context) {
		return gettab(label, index, context);
	}

	/** Hands a chat message to the screen in front, which shows it. */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent("alrira.com.aesp.DISPLAY_MESSAGE");
		intent.putExtra("message", message);
		context.sendBroadcast(intent);
	}
}
