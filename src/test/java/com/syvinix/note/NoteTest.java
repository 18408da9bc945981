/*
 * Drives the app through Start, a fresh one per test, after seeding the database with store, then
 * checks by view id what the list or note screen shows. Notes are stored before open, so the list
 * that MainActivity builds on start already holds them. titles gives the listed titles and range
 * gives the expected ones, both newest first, so a whole list is compared in one assert.
 */
package com.syvinix.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One test a job of the app, through MainActivity and ItemActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {
	private Start app;

	@Before
	public void newProcess() throws Exception {
		// A new Start also clears ISQLite's held helper, so store gets a new one for this test.
		app = new Start();
	}

	/** Stores notes t1 to tN, t1 oldest; note i on the date that dates gives it. */
	private void store(int n, String... dates) {
		ISQLite db = ISQLite.getInstance(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= n; i++) {
			// Dates are spread by the index (i - 1) * dates.length / n. With one date, all notes
			// share it. With 14 dates for 14 notes, note i gets date i. The hour is i % 24, so
			// note 1 and note 25 are both at 01:00:00.
			db.insert("t" + i, "c" + i, dates[(i - 1) * dates.length / n], String.format("%02d:00:00", i % 24));
		}
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		// Each row is read as the adapter draws it, and rows() leaves out the footer, so only
		// notes are read.
		for (int i = 0; i < app.rows(); i++) {
			titles.add(app.row(i, R.id.title));
		}
		return titles;
	}

	private static List<String> range(int from, int to) {
		List<String> titles = new ArrayList<String>();
		// Counts down to match the newest-first list: range(14, 3) is t14 to t3, twelve titles.
		for (int i = from; i >= to; i--) {
			titles.add("t" + i);
		}
		return titles;
	}

	@Test
	public void startShowsCountAndNewestTwelve() {
		store(14, "2026年11月01日");
		app.open();
		assertEquals("14", app.text(R.id.textview_jilu));
		// All 14 are counted, but only the first twelve are listed until the list is scrolled to
		// its end.
		assertEquals(range(14, 3), titles());
	}

	@Test
	public void newNoteIsStoredWithTodayAndListedFirst() {
		store(2, "2026年11月01日");
		app.open();
		app.click(R.id.btn_xinjian);
		// Uses the same pattern as the stored dates, e.g. 2026年11月01日.
		String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		assertEquals(today, app.text(R.id.date));
		// A new note shows the editable title, the content and the save button, with no delete
		// button.
		assertTrue(app.view(R.id.title).isShown() && app.view(R.id.content).isShown() && app.view(R.id.btn_ok).isShown());
		assertFalse(app.view(R.id.btn_del).isShown());
		app.type(R.id.title, "购物");
		app.type(R.id.content, "牛奶");
		app.click(R.id.btn_ok);
		assertEquals("3", app.text(R.id.textview_jilu));
		// The new note is the newest, so it heads the list.
		assertEquals("购物", titles().get(0));
		app.tapRow(0);
		assertEquals(today, app.text(R.id.date));

		app.click(R.id.btn_back);
		app.click(R.id.btn_xinjian);
		// Only the content is typed, so the title stays empty and saving is refused.
		app.type(R.id.content, "没有标题");
		app.click(R.id.btn_ok);
		assertEquals("标题或内容不能为空", ShadowToast.getTextOfLatestToast());
		assertNotNull("the note screen stays open", app.item);
		// The typed content is kept on the refused screen.
		assertEquals("没有标题", app.text(R.id.content));
		app.click(R.id.btn_back);
		// Going back after the refusal stores nothing, so the count is still 3.
		assertEquals("3", app.text(R.id.textview_jilu));
	}

	@Test
	public void tappedRowOpensThatNote() {
		store(2, "2026年11月01日", "2026年11月02日");
		app.open();
		// t2 has the later date, so it is row 0 and row 1 is t1.
		app.tapRow(1);
		assertEquals("t1", app.text(R.id.tv_title));
		assertEquals("c1", app.text(R.id.tv_content));
		assertEquals("2026年11月01日", app.text(R.id.date));
		// Note 1 was stored at hour 1 % 24.
		assertEquals("01:00:00", app.text(R.id.time));
		assertTrue(app.view(R.id.btn_del).isShown());
		assertFalse(app.view(R.id.btn_ok).isShown() || app.view(R.id.title).isShown() || app.view(R.id.content).isShown());
	}

	@Test
	public void deleteRemovesThatNote() {
		store(3, "2026年11月01日");
		app.open();
		// Row 1 of t3, t2, t1 is t2, so t3 and t1 remain.
		app.tapRow(1);
		app.click(R.id.btn_del);
		assertEquals("2", app.text(R.id.textview_jilu));
		assertEquals(List.of("t3", "t1"), titles());
	}

	@Test
	public void backAndBackKeyStoreNothing() {
		store(2, "2026年11月01日");
		app.open();
		app.click(R.id.btn_xinjian);
		app.type(R.id.title, "a");
		app.type(R.id.content, "b");
		app.click(R.id.btn_back);
		// Both the back button and the back key close the note screen, which Start records by
		// clearing item.
		assertNull(app.item);
		app.click(R.id.btn_xinjian);
		app.type(R.id.title, "a");
		app.type(R.id.content, "b");
		app.backKey();
		assertNull(app.item);
		assertEquals("2", app.text(R.id.textview_jilu));
		assertEquals(range(2, 1), titles());
	}

	@Test
	public void filterOffersEveryDateAndListsOnlyItsNotes() {
		String[] dates = new String[14];
		for (int i = 0; i < 14; i++) {
			// Note i gets day i of the month, one note per date.
			dates[i] = String.format("2026年11月%02d日", i + 1);
		}
		store(14, dates);
		app.open();
		app.click(R.id.btn_ss);
		Spinner spinner = app.view(R.id.spinner1);
		assertTrue(spinner.isShown() && app.view(R.id.view1).isShown());
		// ALL comes first, then the 14 dates newest first, so position p holds day 15 - p.
		assertEquals(15, spinner.getCount());
		assertEquals("ALL", spinner.getItemAtPosition(0));
		assertEquals("2026年11月14日", spinner.getItemAtPosition(1));
		assertEquals("2026年11月01日", spinner.getItemAtPosition(14));
		app.scrollToEnd();
		assertEquals(range(14, 1), titles());

		// Position 13 is day 2, which holds only t2, and scrolling then adds no other note.
		app.pick(13);
		assertEquals(List.of("t2"), titles());
		app.scrollToEnd();
		assertEquals(List.of("t2"), titles());
		app.pick(0);
		// ALL lists all 14 again at once, with no scroll needed.
		assertEquals(range(14, 1), titles());
		app.click(R.id.btn_ss);
		// A second tap on the same button hides the spinner.
		assertEquals(View.GONE, spinner.getVisibility());
	}

	@Test
	public void pagingListsEachNoteOnce() {
		store(30, "2026年11月01日");
		app.open();
		app.scrollToEnd();
		// Pages are twelve notes each: the first is t30 to t19 and one scroll adds t18 to t7. The
		// footer is hidden after the load.
		assertEquals(range(30, 7), titles());
		assertEquals(View.GONE, app.view(R.id.footer_ll).getVisibility());
		app.scrollToEnd();
		app.scrollToEnd();
		// A third scroll adds the last six, t6 to t1, and a fourth adds nothing, so no note is
		// listed twice.
		assertEquals(range(30, 1), titles());

		// a deletion rebuilds the whole list, and the end of it then adds nothing
		app.tapRow(0);
		// Row 0 is t30.
		app.click(R.id.btn_del);
		app.scrollToEnd();
		assertEquals(range(29, 1), titles());
	}

	@Test
	public void timeNameTellsHowOldANoteIs() {
		IBaseAdapter adapter = new IBaseAdapter(RuntimeEnvironment.getApplication(), null) {
			@Override
			public String getDate() {
				return "2026年12月17日";
			}

			@Override
			public String getTime() {
				return "14:07:30";
			}
		};
		// A note 4.5 minutes old gets a label of its own, while one 5.5 minutes old shows its
		// time. A note from the day before gets a second label even at 23:00, and one two days old
		// shows its date.
		assertEquals("刚刚", adapter.getTimeName("2026年12月17日", "14:03:00"));
		assertEquals("14:02:00", adapter.getTimeName("2026年12月17日", "14:02:00"));
		assertEquals("昨天", adapter.getTimeName("2026年12月16日", "23:00:00"));
		assertEquals("2026年12月15日", adapter.getTimeName("2026年12月15日", "14:05:00"));
	}
}
