/*
 * Drives the vaccination and custom reminder screens of the health tab end to end under
 * Robolectric. It checks each add, edit, done toggle and delete in two places: the list's
 * ReminderListAdapter and the server's tasks table. setUp opens the tab before each test,
 * Screens.shortcut reaches a list screen, and TestSupport.await waits out each reload before an
 * assertion reads the adapter. The Reminder found after an add is kept, and its getKind value is
 * the task id that task uses for every later server read.
 */
package com.torveria.bodymgr.activity.health;

import static com.torveria.bodymgr.TestSupport.back;
import static com.torveria.bodymgr.TestSupport.daysFromNow;
import static com.torveria.bodymgr.TestSupport.follow;
import static com.torveria.bodymgr.TestSupport.pickDate;
import static com.torveria.bodymgr.activity.health.Screens.shortcut;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.torveria.bodymgr.HealthFlow;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.adapter.ReminderListAdapter;
import com.torveria.bodymgr.activity.common.SelectVaccineActivity;
import com.torveria.bodymgr.model.Reminder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Vaccination and custom reminders on AbstractTaskActivity. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
	/**
	 * The health tab activity opened before each test; both tests start their list screens from
	 * it.
	 */
	private Activity main;

	@Before
	public void setUp() throws Exception {
		main = HealthFlow.openHealthTab();
	}

	@Test
	public void vaccinationReminders() throws Exception {
		VaccinationActivity list = shortcut(main, R.id.item3);
		final ListView rows = (ListView) list.findViewById(R.id.listview);
		final ReminderListAdapter adapter = (ReminderListAdapter) rows.getAdapter();
		// the schedule the server makes from the user's birthday: three vaccines, seven doses
		TestSupport.await(() -> adapter.getReminders() != null);
		assertEquals(7, adapter.getReminders().size());

		// add: pick a vaccine, set the date and one daily reminder, save
		list.findViewById(R.id.addButton).performClick();
		final SelectVaccineActivity select = follow(list);
		final ListView vaccines = (ListView) select.findViewById(R.id.listview);
		TestSupport.await(() -> vaccines.getAdapter().getCount() == 3);
		// Position 1 picks the second of the three listed vaccines; the saved task's name below
		// must match that entry.
		vaccines.performItemClick(null, 1, 1);
		VaccinationContentActivity content = follow(select);
		content.findViewById(R.id.projectcompletiontimetrimRelativeLayout).performClick();
		pickDate(daysFromNow(7));
		content.findViewById(R.id.howTimeRelativeLayout).performClick();
		// Sets the values of the picker dialog just opened; the assertions below expect rmk1's
		// times array to hold exactly one entry.
		TestSupport.pick(1, 1);
		content.findViewById(R.id.saveButton).performClick();
		// Returns from content to select and then from select to list, innermost first; the list
		// only reaches eight rows after both returns.
		back(select, content);
		back(list, select);
		TestSupport.await(() -> adapter.getReminders().size() == 8);
		// The new reminder is expected at index 7, after the seven scheduled doses.
		Reminder added = adapter.getReminders().get(7);
		JSONObject saved = task(added.getKind());
		assertEquals("卡介苗", saved.getString("name"));
		assertEquals("2", saved.getString("value"));
		assertEquals(1, new JSONObject(saved.getString("rmk1")).getJSONArray("times").length());

		// edit: the second dose, saved over the same task
		int row = adapter.getCount() - 1;
		rows.performItemClick(null, row, row);
		content = follow(list);
		content.findViewById(R.id.inoculumTime_name_nRelativeLayout).performClick();
		TestSupport.pick(2);
		content.findViewById(R.id.saveButton).performClick();
		back(list, content);
		// The edit is confirmed by value1 changing on the same task id. The list staying at eight
		// shows the save updated the existing row rather than adding one.
		TestSupport.await(() -> "2".equals(task(added.getKind()).getString("value1")));
		assertEquals(8, adapter.getReminders().size());

		// toggle done
		adapter.getView(row, null, rows).findViewById(R.id.done_check).performClick();
		TestSupport.await(() -> !task(added.getKind()).getString("date").isEmpty());

		// delete
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, row, row);
		TestSupport.confirm();
		TestSupport.await(() -> adapter.getReminders().size() == 7);
		assertEquals(7, TestSupport.rows("tasks", "type", 4).size());
	}

	@Test
	public void customReminders() throws Exception {
		CustomRemindActivity list = shortcut(main, R.id.item4);
		final ListView rows = (ListView) list.findViewById(R.id.listview);
		final ReminderListAdapter adapter = (ReminderListAdapter) rows.getAdapter();
		TestSupport.await(() -> adapter.getReminders() != null);
		// Two custom reminders exist before this test adds one, so the new one is expected at
		// index 2.
		assertEquals(2, adapter.getReminders().size());

		// add in the reminder dialog: a title and, by default, one daily time
		list.findViewById(R.id.addButton).performClick();
		// Adding opens an AlertDialog rather than an activity, so the title field and positive
		// button are reached through the latest shown dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.tasknametrim)).setText("吃维生素");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> adapter.getReminders().size() == 3);
		final Reminder added = adapter.getReminders().get(2);
		assertEquals("吃维生素", task(added.getKind()).getString("name"));

		// edit the title
		rows.performItemClick(null, 2, 2);
		// The dialog is fetched again so the edit acts on the one this row tap showed.
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.tasknametrim)).setText("吃钙片");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> "吃钙片".equals(task(added.getKind()).getString("name")));
		// Renaming must update the same task, leaving three reminders in the list.
		assertEquals(3, adapter.getReminders().size());

		// toggle, then delete
		adapter.getView(2, null, rows).findViewById(R.id.done_check).performClick();
		TestSupport.await(() -> !task(added.getKind()).getString("date").isEmpty());
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 2, 2);
		TestSupport.confirm();
		TestSupport.await(() -> adapter.getReminders().size() == 2);
		// Type-3 task rows are back to two, the count before the add.
		assertEquals(2, TestSupport.rows("tasks", "type", 3).size());
	}

	/**
	 * Reads the server's tasks row with the given id as JSON; callers pass a Reminder's getKind
	 * value.
	 */
	private static JSONObject task(int id) throws Exception {
		return TestSupport.row("tasks", "id", id);
	}
}
