package com.torveria.bodymgr.activity.service.female;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torveria.bodymgr.HealthFlow;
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
		Female.login();
		EndBYActivity end = Female.start(EndBYActivity.class);
		end.findViewById(R.id.done).performClick();
		// nothing chosen: the screen stays
		assertTrue(!end.isFinishing());
		end.findViewById(R.id.item1).performClick();
		end.findViewById(R.id.done).performClick();
		assertEquals(HYDueDateActivity.class.getName(),
				shadowOf(end).getNextStartedActivity().getComponent().getClassName());

		end = Female.start(EndBYActivity.class);
		end.findViewById(R.id.item1).performClick();
		end.findViewById(R.id.item3).performClick();
		end.findViewById(R.id.done).performClick();
		final TransModelActivity mode = HealthFlow.follow(end);
		mode.findViewById(R.id.item2).performClick();
		assertEquals(JQParamsActivity.class.getName(),
				shadowOf(mode).getNextStartedActivity().getComponent().getClassName());

		// the current mode is checked; the first row saves the plain mode and closes the screen
		final TransModelActivity plain = Female.start(TransModelActivity.class, "type", 16);
		assertTrue(((android.widget.CheckBox) plain.findViewById(R.id.checkbox3)).isChecked());
		plain.findViewById(R.id.item1).performClick();
		TestSupport.runUntil(() -> plain.isFinishing(), 10000);
		JSONObject saved = ApiServer.stored("periods").get(0);
		assertEquals(1, saved.getInt("type"));
		assertEquals(1, AppState.instance.getDueDateParams(plain).getType());
	}
}
