/*
 * Keeps a controller for the list, main, and one for an open note, item, and switches between them
 * as the app does, so tests and the interactive run act on whichever screen is in front. After
 * each action the main looper runs to idle. Through follow, ItemActivity is built from the intent
 * MainActivity started, or taken down when it finishes, and the list is resumed. Reads go through
 * the current activity's views, and text yields only what is shown. newProcess runs in the
 * constructor, before any test asks for a database helper.
 */
package com.syvinix.note;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here: MainActivity, the launcher, opens and its
 * screen is printed. Each line typed then is a user's action, and the screen is printed again.
 * The tests use the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	ActivityController<MainActivity> main;
	ActivityController<ItemActivity> item;

	public static void main(String[] args) {
		// Runs this class as a JUnit test, so run gets Robolectric's Android environment even when
		// started from a plain main. Failure traces go to stderr, and the exit code is 0 only on
		// success.
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		open();
		System.out.println("new | title T | content C | ok | del | back | key | row N | ss | pick N | end | restart | quit");
		System.out.println(screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		// Reads until end of input or quit. The first word is the command and the rest of the line
		// its argument, spaces kept, so a title can hold spaces.
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			String[] w = line.trim().split(" ", 2);
			// With no argument, row and pick use 0.
			String arg = w.length > 1 ? w[1] : "0";
			switch (w[0]) {
			case "new": click(R.id.btn_xinjian); break;
			case "title": type(R.id.title, arg); break;
			case "content": type(R.id.content, arg); break;
			case "ok": click(R.id.btn_ok); break;
			case "del": click(R.id.btn_del); break;
			case "back": click(R.id.btn_back); break;
			case "key": backKey(); break;
			case "row": tapRow(Integer.parseInt(arg)); break;
			case "ss": click(R.id.btn_ss); break;
			case "pick": pick(Integer.parseInt(arg)); break;
			case "end": scrollToEnd(); break;
			case "restart":
				// The old list activity is taken down and any note screen dropped before the
				// helper is cleared and the launcher opened again.
				main.pause().stop().destroy();
				item = null;
				newProcess();
				open();
				break;
			// continue skips the printing below, so an unknown command shows only "?".
			default: System.out.println("?"); continue;
			}
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				// Reset so the same toast is not printed again after the next command.
				ShadowToast.reset();
			}
			System.out.println(screen());
		}
	}

	public Start() throws ReflectiveOperationException {
		// Each Start, whether JUnit makes it for run or NoteTest makes it per test, begins without
		// an earlier helper.
		newProcess();
	}

	/** A new process: the database helper of an earlier one is gone; the stored notes stay. */
	void newProcess() throws ReflectiveOperationException {
		// getDeclaredField with setAccessible reaches ISQLite's static mInstance by name whatever
		// its access, and setting it to null drops the helper an earlier test or run left there.
		Field helper = ISQLite.class.getDeclaredField("mInstance");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	/** The launcher opens. */
	void open() {
		// setup takes the activity through create, start and resume, so its list is filled and
		// visible.
		main = Robolectric.buildActivity(MainActivity.class).setup();
	}

	Activity current() {
		// An open note screen is in front of the list, so ids resolve there first.
		return item != null ? item.get() : main.get();
	}

	<T extends View> T view(int id) {
		return current().findViewById(id);
	}

	void click(int id) {
		// performClick runs the listener at once, and follow then handles any screen it started or
		// finished.
		view(id).performClick();
		follow();
	}

	/**
	 * Typing only sets the text and starts no screen, so no follow is needed.
	 */
	void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	void backKey() {
		// A down then an up, as a real key press sends.
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		follow();
	}

	void tapRow(int position) {
		// The row view comes straight from the adapter. The click then goes to the list's item
		// listener with that position and the adapter's id.
		ListView list = view(R.id.listView1);
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getItemIdAtPosition(position));
		follow();
	}

	/** Reaches the end of the list through IListView's scroll callbacks. */
	void scrollToEnd() {
		IListView list = view(R.id.listView1);
		int total = list.getCount();
		// Reports every item, footer included, as visible from the top, so the last one counts as
		// on screen.
		list.onScroll(list, 0, total, total);
		// The scroll then stops, and idle runs whatever the callbacks posted.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}

	/**
	 * idle lets any work the selection posted run before the list is read.
	 */
	void pick(int position) {
		((Spinner) view(R.id.spinner1)).setSelection(position);
		idle();
	}

	/** Follows a started activity, or a finished one back to the list. */
	void follow() {
		// Runs posted work first, so a finish or startActivity issued by a listener has taken
		// effect.
		idle();
		if (item != null && item.get().isFinishing()) {
			item.pause().stop().destroy();
			item = null;
			// The list comes back through restart and resume, as when a user returns to it.
			main.restart().resume();
		} else {
			// Only activities started by the list are followed. getNextStartedActivity takes each
			// intent off the queue, so none is followed twice.
			Intent next = shadowOf(main.get()).getNextStartedActivity();
			if (next != null) {
				// The list is paused and stopped before the note screen is built, in the order of
				// a real switch.
				main.pause().stop();
				item = Robolectric.buildActivity(ItemActivity.class, next).setup();
			}
		}
		// Runs work posted by the lifecycle steps just taken.
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id) {
		TextView v = view(id);
		// Hidden views read as empty, so a screen shows only what the user sees. screen relies on
		// this to print either the edit field or the text view under one label.
		return v.isShown() ? v.getText().toString() : "";
	}

	String screen() {
		StringBuilder s = new StringBuilder();
		if (item != null) {
			for (int id : new int[] { R.id.btn_back, R.id.date, R.id.time, R.id.btn_ok, R.id.btn_del }) {
				s.append('[').append(text(id)).append("] ");
			}
			s.append("\n标题: ").append(text(R.id.title)).append(text(R.id.tv_title));
			s.append("\n内容: ").append(text(R.id.content)).append(text(R.id.tv_content));
			return s.toString();
		}
		s.append("记录 ").append(text(R.id.textview_jilu));
		Spinner spinner = view(R.id.spinner1);
		// Dates are listed only while the spinner is shown.
		for (int i = 0; spinner.isShown() && i < spinner.getCount(); i++) {
			s.append(i == 0 ? "\n日期: " : " | ").append(i).append(' ').append(spinner.getItemAtPosition(i));
		}
		for (int i = 0; i < rows(); i++) {
			s.append("\n").append(i).append(". ").append(row(i, R.id.title)).append("  ")
					.append(row(i, R.id.content)).append("  ").append(row(i, R.id.time));
		}
		return s.toString();
	}

	/** The notes listed, the footer left out. */
	int rows() {
		ListView list = view(R.id.listView1);
		// getCount includes footer views, so twelve notes and a footer give 13, which makes 12
		// rows.
		return list.getCount() - list.getFooterViewsCount();
	}

	/** The text of a view of the row at that position, as the list shows it. */
	String row(int position, int id) {
		ListView list = view(R.id.listView1);
		// A fresh row view is made for each read, with no view to reuse.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
