package com.torveria.bodymgr.activity.health;

import static com.torveria.bodymgr.activity.health.Screens.back;
import static com.torveria.bodymgr.activity.health.Screens.daysFromNow;
import static com.torveria.bodymgr.activity.health.Screens.open;
import static com.torveria.bodymgr.activity.health.Screens.pickDate;
import static com.torveria.bodymgr.activity.health.Screens.pickers;
import static com.torveria.bodymgr.activity.health.Screens.shortcut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.torveria.bodymgr.HealthFlow;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.adapter.ReminderListAdapter;
import com.torveria.bodymgr.activity.common.SelectVaccineActivity;
import com.torveria.bodymgr.model.Reminder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 and 4 of issue 9: vaccination and custom reminders on AbstractTaskActivity. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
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
		TestSupport.runUntil(() -> adapter.getReminders() != null, 10000);
		assertEquals(7, adapter.getReminders().size());

		// add: pick a vaccine, set the date and one daily reminder, save
		list.findViewById(R.id.addButton).performClick();
		final SelectVaccineActivity select = open(list);
		final ListView vaccines = (ListView) select.findViewById(R.id.listview);
		TestSupport.runUntil(() -> vaccines.getAdapter().getCount() == 3, 10000);
		vaccines.performItemClick(null, 1, 1);
		VaccinationContentActivity content = open(select);
		content.findViewById(R.id.projectcompletiontimetrimRelativeLayout).performClick();
		pickDate(daysFromNow(7));
		content.findViewById(R.id.howTimeRelativeLayout).performClick();
		pick(ShadowDialog.getLatestDialog(), 1, 1);
		content.findViewById(R.id.saveButton).performClick();
		back(select, content);
		back(list, select);
		TestSupport.runUntil(() -> adapter.getReminders().size() == 8, 10000);
		Reminder added = adapter.getReminders().get(7);
		JSONObject saved = task(added.getKind());
		assertEquals("卡介苗", saved.getString("name"));
		assertEquals("2", saved.getString("value"));
		assertEquals(1, new JSONObject(saved.getString("rmk1")).getJSONArray("times").length());

		// edit: the second dose, saved over the same task
		int row = adapter.getCount() - 1;
		rows.performItemClick(null, row, row);
		content = open(list);
		content.findViewById(R.id.inoculumTime_name_nRelativeLayout).performClick();
		pick(ShadowDialog.getLatestDialog(), 2);
		content.findViewById(R.id.saveButton).performClick();
		back(list, content);
		TestSupport.runUntil(() -> "2".equals(task(added.getKind()).getString("value1")), 10000);
		assertEquals(8, adapter.getReminders().size());

		// toggle done
		adapter.getView(row, null, rows).findViewById(R.id.done_check).performClick();
		TestSupport.runUntil(() -> !task(added.getKind()).getString("date").isEmpty(), 10000);

		// delete
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, row, row);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.runUntil(() -> adapter.getReminders().size() == 7, 10000);
		assertEquals(7, tasksOfType(4).size());
	}

	@Test
	public void customReminders() throws Exception {
		CustomRemindActivity list = shortcut(main, R.id.item4);
		final ListView rows = (ListView) list.findViewById(R.id.listview);
		final ReminderListAdapter adapter = (ReminderListAdapter) rows.getAdapter();
		TestSupport.runUntil(() -> adapter.getReminders() != null, 10000);
		assertEquals(2, adapter.getReminders().size());

		// add in the reminder dialog: a title and, by default, one daily time
		list.findViewById(R.id.addButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.tasknametrim)).setText("吃维生素");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.runUntil(() -> adapter.getReminders().size() == 3, 10000);
		final Reminder added = adapter.getReminders().get(2);
		assertEquals("吃维生素", task(added.getKind()).getString("name"));

		// edit the title
		rows.performItemClick(null, 2, 2);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.tasknametrim)).setText("吃钙片");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.runUntil(() -> "吃钙片".equals(task(added.getKind()).getString("name")), 10000);
		assertEquals(3, adapter.getReminders().size());

		// toggle, then delete
		adapter.getView(2, null, rows).findViewById(R.id.done_check).performClick();
		TestSupport.runUntil(() -> !task(added.getKind()).getString("date").isEmpty(), 10000);
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 2, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.runUntil(() -> adapter.getReminders().size() == 2, 10000);
		assertEquals(2, tasksOfType(3).size());
	}

	/** Sets the number pickers of the dialog showing, in order, and confirms it. */
	private static void pick(Dialog dialog, int... values) {
		List<NumberPicker> pickers = new ArrayList<NumberPicker>();
		pickers(dialog.getWindow().getDecorView(), pickers);
		for (int i = 0; i < values.length; i++)
			pickers.get(i).setValue(values[i]);
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The task the server holds under an id. */
	private static JSONObject task(int id) throws Exception {
		for (JSONObject t : stubs.server.ApiServer.stored("tasks"))
			if (t.getInt("id") == id)
				return t;
		throw new AssertionError("no task " + id);
	}

	/** The tasks of one type that the server holds. */
	private static List<JSONObject> tasksOfType(int type) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : stubs.server.ApiServer.stored("tasks"))
			if (t.getInt("type") == type)
				rows.add(t);
		return rows;
	}
}
