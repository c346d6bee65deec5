/*
 * Drives the app from a text console inside one Robolectric test. main runs the test through
 * JUnitCore. run launches a Device, reads one command per line from standard input, turns it into
 * view lookups, clicks or Device calls, and prints the screen after each command. find resolves a
 * key in order: an AlertDialog button's text, then a resource id name, then visible text,
 * searching in the front dialog or else the top activity. show and print walk the same tree to
 * list visible views with their id, class, text and state. device.opened is cleared before each
 * command and read after settle, so screens that opened on the way are reported.
 */
package com.alrira;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start: the app as its users meet it, under Robolectric, with the service replacement running.
 * Reads commands on standard input, one a line, and prints the screen after each:
 * show | tap <id-name|text> | type <id-name> <text> | enter <id-name> | row <list-id-name> <n> [<id-name> [<stars>]] | scroll <list-id-name> <n>
 * | rate <id-name> <stars> | scan <image file> | pick <image file> | push <key>=<value> ... | geofence <enter|exit> <location> | reopen | back | png <file> | quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	public static void main(String[] args) {
		// Running the class through JUnitCore lets the console start outside a test runner; each
		// failure's trace is printed, and the exit code is 0 only when the test passed.
		Result result = new JUnitCore().run(Start.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Device device = new Device();
		device.launch();
		show(device);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// The loop ends at end of input or at a "quit" line. The split limit of 3 keeps the rest
		// of a line whole, so "type name Dana Demo" gives the text "Dana Demo".
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			String[] words = line.trim().split(" ", 3);
			// Cleared per command, so the "(opened ...)" line lists only screens opened by this
			// command.
			device.opened.clear();
			try {
				switch (words[0]) {
				case "show":
					break;
				case "tap":
					// substring(4) drops "tap", so a text key may hold spaces: "tap Sign in" looks
					// for "Sign in".
					View view = find(device, line.trim().substring(4).trim());
					View row = view;
					// Climbs to the ancestor that sits directly in an AdapterView, stopping if the
					// view or an ancestor has its own click listener; row becomes null past the
					// root, and stays null when find returned null.
					while (row != null && !view.hasOnClickListeners() && !row.hasOnClickListeners() && !(row.getParent() instanceof AdapterView)) {
						row = row.getParent() instanceof View ? (View) row.getParent() : null;
					}
					// A text inside a clickable view (a tab's label, a row that handles its own tap) taps that view.
					View clickable = view;
					// The climb stops at an AdapterView, so a tap inside a list never reaches a
					// listener on the screen around it.
					while (clickable != null && !clickable.hasOnClickListeners() && clickable.getParent() instanceof View
							&& !(clickable instanceof AdapterView)) {
						clickable = (View) clickable.getParent();
					}
					// Precedence: a click listener on the view or an ancestor wins, then an item
					// click on the list row found above, and last the view's own performClick.
					if (view == null) {
						System.out.println("no such view");
					} else if (clickable.hasOnClickListeners()) {
						clickable.performClick();
					} else if (row != null) {
						AdapterView<?> rows = (AdapterView<?>) row.getParent();
						// The position comes from the row view and the item id from the adapter,
						// the same values a real tap on a row passes.
						int n = rows.getPositionForView(row);
						rows.performItemClick(row, n, rows.getItemIdAtPosition(n));
					} else {
						view.performClick();
					}
					break;
				case "type":
					((EditText) find(device, words[1])).setText(words.length > 2 ? words[2] : "");
					break;
				case "enter":
					TextView field = (TextView) find(device, words[1]);
					// Masking imeOptions leaves only the action number (such as Done or Go), so
					// the field reacts as if the keyboard's action key were pressed.
					field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
					break;
				case "row":
					AdapterView<?> list = (AdapterView<?>) find(device, words[1]);
					// words[2] is "<n> [<id-name> [<stars>]]": "3 rating 4" means row 3, view
					// "rating", 4 stars. When n is missing, the exception is caught below and
					// printed.
					String[] at = words[2].split(" ");
					int n = Integer.parseInt(at[0]);
					if (list instanceof AbsSpinner) {
						// A pick in a dropdown: the spinner selects it and tells its listener.
						list.setSelection(n);
						break;
					}
					// getChildAt takes an index among laid-out children, hence n minus the first
					// visible position; null means row n is not on screen.
					if (list instanceof AbsListView && list.getChildAt(n - list.getFirstVisiblePosition()) == null) {
						// Scrolls to a row below the fold first, as a user does.
						list.setSelection(n);
						// Measuring and laying out at the list's current size builds the children
						// for the new selection now, so the next getChildAt can find row n.
						list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
								View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
						list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
					}
					View child = list.getChildAt(n - list.getFirstVisiblePosition());
					if (at.length > 1) {
						// A view of that row, such as its options icon (or rating bar), also below the fold.
						View inRow = find(child != null ? child : list.getAdapter().getView(n, null, list), at[1]);
						if (inRow instanceof RatingBar) {
							device.rate((RatingBar) inRow, Integer.parseInt(at[2]));
						} else {
							inRow.performClick();
						}
					} else if (child != null && child.hasOnClickListeners()) {
						child.performClick();
					} else {
						// child may still be null here, and it is passed on as it is.
						list.performItemClick(child, n, list.getItemIdAtPosition(n));
					}
					break;
				case "scan":
					// The camera's part: the scanner on screen gets the image file as a frame.
					boolean read = false;
					// Each scanner fragment of the top activity gets the file path, and read keeps
					// the last one's result. The cast throws if the top activity is not a
					// FragmentActivity, which prints an error line.
					for (Fragment fragment : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
						if (fragment instanceof BarCodeScannerFragment) {
							read = ((BarCodeScannerFragment) fragment).scanImage(line.trim().substring(5).trim());
						}
					}
					System.out.println(read ? "scanned" : "no code read");
					break;
				case "rate":
					device.rate((RatingBar) find(device, words[1]), Integer.parseInt(words[2]));
					break;
				case "pick":
					device.pick(line.trim().substring(5).trim());
					break;
				case "reopen":
					device.reopen();
					break;
				case "scroll":
					((AbsListView) find(device, words[1])).setSelection(Integer.parseInt(words[2]));
					break;
				case "push":
					// push <key>=<value> ...: a value runs to the next " <key>=".
					Bundle data = new Bundle();
					// The lookahead splits only at a space followed by "word=", so "push title=Hi
					// there id=7" gives title "Hi there" and id "7". A first word without "="
					// makes substring throw, which prints an error line.
					for (String pair : line.trim().substring(4).trim().split(" (?=\\w+=)")) {
						data.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
					}
					device.push(data);
					break;
				case "geofence":
					// Any word other than "enter" is sent as an exit.
					device.geofenceEvent(words[1].equals("enter"), words[2]);
					System.out.println("(" + words[1] + " " + words[2] + " delivered to the app's geofence service)");
					break;
				case "back":
					device.back();
					break;
				case "png":
					View root = device.dialog() != null ? device.dialog().getWindow().getDecorView()
							: device.top().getWindow().getDecorView();
					// Math.max(1, ...) is needed because createBitmap rejects a zero width or
					// height, which a view that has not been laid out has.
					Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
					root.draw(new Canvas(bitmap));
					try (FileOutputStream out = new FileOutputStream(words[1])) {
						// PNG is lossless, so the quality argument of 100 has no effect.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					System.out.println("saved " + words[1]);
					break;
				default:
					System.out.println("commands: show, tap <id-name|text>, type <id-name> <text>, enter <id-name>, row <list-id-name> <n> [<id-name> [<stars>]], scroll <list-id-name> <n>, rate <id-name> <stars>, scan <image file>, pick <image file>, push <key>=<value> ..., geofence <enter|exit> <location>, reopen, back, png <file>, quit");
				}
			} catch (Exception e) {
				// Any failure, such as an id that names the wrong kind of view for a cast, is
				// printed, and the loop still settles and shows the screen.
				System.out.println("error: " + e);
			}
			device.settle();
			// With a single entry, the screen printed next is that screen, so the list is printed
			// only when more than one screen opened.
			if (device.opened.size() > 1) {
				// Screens that came and went on the way, such as the splash screen.
				System.out.println("(opened " + String.join(", ", device.opened) + ")");
			}
			show(device);
		}
	}

	/** A view of the dialog in front, else of the top activity, by id name or by its text. */
	static View find(Device device, String key) {
		Dialog dialog = device.dialog();
		if (dialog instanceof AlertDialog) {
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				Button button = ((AlertDialog) dialog).getButton(which);
				// Button text is matched ignoring case, so "tap ok" finds an "OK" button.
				if (button != null && button.getText().toString().equalsIgnoreCase(key)) {
					return button;
				}
			}
		}
		// While a dialog is up, only its views are searched, so views of the activity under it
		// cannot be found.
		View root = dialog != null ? dialog.getWindow().getDecorView() : device.top().getWindow().getDecorView();
		return find(root, key);
	}

	/** A view by its id name, else by its text. */
	private static View find(View view, String key) {
		// A match by id name anywhere in the tree takes priority over text: a view whose id name
		// is "save" beats an earlier view reading "Save".
		View byId = find(view, key, true);
		return byId != null ? byId : find(view, key, false);
	}

	private static View find(View view, String key, boolean byId) {
		// A view that is not visible is skipped together with everything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// getId() > 0 skips views with no id. Text is compared trimmed and ignoring case, and the
		// search is depth-first, so the first match in child order wins.
		if (byId ? view.getId() > 0 && key.equals(idName(view))
				: view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(key)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), key, byId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String idName(View view) {
		try {
			// An id that is not a resource makes getResourceEntryName throw, and null then means
			// the view has no id name.
			return view.getResources().getResourceEntryName(view.getId());
		} catch (Exception e) {
			return null;
		}
	}

	static void show(Device device) {
		Activity top = device.top();
		String toast = device.toast();
		if (toast != null) {
			System.out.println("toast: " + toast);
		}
		System.out.println("== " + (top == null ? "(no activity)" : top.getClass().getSimpleName()));
		Dialog dialog = device.dialog();
		if (dialog != null) {
			System.out.println("-- dialog:");
			print(dialog.getWindow().getDecorView(), "  ");
			System.out.println("-- under it:");
		}
		if (top != null) {
			print(top.getWindow().getDecorView(), "  ");
		}
		System.out.flush();
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() > 0 ? idName(view) : null;
		String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : null;
		// Only views with an id name, non-empty text, or that are a list or web view get a line.
		// The children of skipped views are still printed.
		if (id != null || text != null && text.length() > 0 || view instanceof AbsListView || view instanceof WebView) {
			StringBuilder line = new StringBuilder(indent).append(id == null ? "-" : id).append(" ")
					.append(view.getClass().getSimpleName());
			if (text != null && text.length() > 0) {
				line.append(" \"").append(text).append("\"");
			}
			if (!view.isEnabled()) {
				line.append(" disabled");
			}
			if (view instanceof Checkable) {
				line.append(((Checkable) view).isChecked() ? " checked" : " unchecked");
			}
			if (view instanceof AbsListView) {
				// getCount is the adapter's row count, including rows that are off screen.
				line.append(" rows=").append(((AbsListView) view).getCount());
			}
			if (view instanceof AbsSpinner) {
				// A dropdown's choices, for `row`.
				for (int i = 0; i < ((AbsSpinner) view).getCount(); i++) {
					line.append(i == 0 ? " choices: " : " | ").append(((AbsSpinner) view).getItemAtPosition(i));
				}
			}
			if (view instanceof WebView) {
				// Robolectric draws no page: what it last loaded.
				ShadowWebView page = shadowOf((WebView) view);
				String url = page.getLastLoadedUrl();
				// Prints the last loaded URL if there is one, else "data" when the page was loaded
				// from a string, else nothing.
				line.append(url != null ? " url=" + url : page.getLastLoadData() != null || page.getLastLoadDataWithBaseURL() != null ? " data" : "");
			}
			if (view instanceof RatingBar) {
				line.append(" stars=").append(((RatingBar) view).getRating());
			}
			System.out.println(line);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// The indent grows by one space per level, whether or not the parent got a line.
				print(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
