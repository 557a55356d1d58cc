/*
 * Holds navigation helpers shared by the health-screen tests. shortcut taps a button in the first
 * row of the health tab's pull-to-refresh list and follows to the activity that tap starts; page
 * finds a pager page's fragment by its tag and returns its view.
 */
package com.torveria.bodymgr.activity.health;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView;

/** Ways through the health-service screens for their tests. */
final class Screens {
	private Screens() {
	}

	/** Taps one of the health tab's shortcuts (item1-item8) and returns the screen it opens. */
	static <T extends Activity> T shortcut(Activity main, int id) throws Exception {
		// The shortcut buttons sit in row 0 of the inner ListView, so a fresh view of that row is
		// built and the button clicked on it.
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		list.getAdapter().getView(0, null, list).findViewById(id).performClick();
		return TestSupport.follow(main);
	}

	/** The view of a pager's page, as FragmentPagerAdapter tags it. */
	static View page(FragmentActivity a, int position) {
		// The tag has the form android:switcher:<pager id>:<position>; if that page was never
		// created, findFragmentByTag returns null and the getView call throws.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
				.getView();
	}
}
