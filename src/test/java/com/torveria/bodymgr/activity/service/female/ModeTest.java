/*
 * Runs the end-of-preparation screen and the mode screen under Robolectric as a logged-in user.
 * Which rows are ticked before done decides the next screen. The mode picked on the mode screen
 * must reach both the periods stored by ApiServer and the due-date params held by AppState.
 */
package com.torveria.bodymgr.activity.service.female;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.activity.health.HYDueDateActivity;
import com.torveria.bodymgr.growth.AppState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

/** Choosing the mode: the end screens lead to the mode screen, which saves the plain mode. */
@RunWith(RobolectricTestRunner.class)
public class ModeTest {

	@Test
	public void endPreparationThenChooseMode() throws Exception {
		TestSupport.loggedIn();
		EndBYActivity end = TestSupport.start(EndBYActivity.class, null);
		end.findViewById(R.id.done).performClick();
		// nothing chosen: the screen stays
		assertTrue(!end.isFinishing());
		end.findViewById(R.id.item1).performClick();
		end.findViewById(R.id.done).performClick();
		// With only the first row ticked, done skips the mode screen and starts HYDueDateActivity
		// directly.
		assertEquals(HYDueDateActivity.class.getName(),
				shadowOf(end).getNextStartedActivity().getComponent().getClassName());

		// A new instance is started, and rows one and three are ticked together, which leads to
		// the mode screen instead of the due-date screen.
		end = TestSupport.start(EndBYActivity.class, null);
		end.findViewById(R.id.item1).performClick();
		end.findViewById(R.id.item3).performClick();
		end.findViewById(R.id.done).performClick();
		// the first row saves the plain mode and closes the screen
		final TransModelActivity mode = TestSupport.follow(end);
		mode.findViewById(R.id.item1).performClick();
		TestSupport.await(mode::isFinishing);
		// The choice must show up in two places: the first stored periods entry and the cached
		// due-date params both carry type 1.
		JSONObject saved = ApiServer.stored("periods").get(0);
		assertEquals(1, saved.getInt("type"));
		assertEquals(1, AppState.instance.getDueDateParams(mode).getType());
		// the current mode is checked
		TransModelActivity current = TestSupport.start(TransModelActivity.class, new Intent().putExtra("type", 16));
		assertTrue(((CheckBox) current.findViewById(R.id.checkbox3)).isChecked());
	}
}
