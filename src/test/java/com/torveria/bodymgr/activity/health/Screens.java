package com.torveria.bodymgr.activity.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torveria.bodymgr.HealthFlow;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

/** Ways through the health-service screens for the tests of issue 9. */
final class Screens {
	private static final Map<Activity, Integer> requests = new HashMap<Activity, Integer>();

	private Screens() {
	}

	/** Taps one of the health tab's shortcuts (item1-item8) and returns the screen it opens. */
	static <T extends Activity> T shortcut(Activity main, int id) throws Exception {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		list.getAdapter().getView(0, null, list).findViewById(id).performClick();
		return open(main);
	}

	/** Starts the activity that from asked to start last, remembering the request code. */
	static <T extends Activity> T open(Activity from) throws Exception {
		int request = shadowOf(from).peekNextStartedActivityForResult().requestCode;
		T next = HealthFlow.follow(from);
		requests.put(next, request);
		return next;
	}

	/** Hands the result child finished with back to the screen that opened it. */
	static void back(Activity parent, Activity child) {
		shadowOf(parent).callOnActivityResult(requests.get(child), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets the date picker that is showing and confirms it. */
	static void pickDate(Calendar c) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Calendar daysFromNow(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	/** The number pickers inside a view, in order. */
	static void pickers(View v, List<NumberPicker> into) {
		if (v instanceof NumberPicker)
			into.add((NumberPicker) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				pickers(((ViewGroup) v).getChildAt(i), into);
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The view of a pager's page, as FragmentPagerAdapter tags it. */
	static View page(FragmentActivity a, int position) {
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
				.getView();
	}
}
