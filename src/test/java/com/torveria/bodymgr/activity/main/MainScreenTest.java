package com.torveria.bodymgr.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.StartFlow;
import com.torveria.bodymgr.fragment.Fragment1002;
import com.torveria.bodymgr.fragment.Fragment1004;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7 of issue 6: the main screen's four tabs, their red dots and the "+" popup. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void tabsRedDotsAndThePlusPopup() throws Exception {
		StartFlow.loggedIn();
		MainActivity main = StartFlow.main();
		assertTrue(((RadioButton) main.findViewById(R.id.msg_button)).isChecked());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_body) instanceof Fragment1004);
		main.findViewById(R.id.main_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_body) instanceof Fragment1002);
		assertTrue(((RadioButton) main.findViewById(R.id.my_button)).isChecked());
		assertEquals(false, ((RadioButton) main.findViewById(R.id.msg_button)).isChecked());

		// a friend request arrived: messages and contacts get their dots
		Filter state = AppState.instance.getRedPointState(main);
		state.setPage(1 | 4);
		AppState.instance.saveRedPointState(main, state);
		main.sendBroadcast(new Intent("bodymgr.ACTION_NEWFRIEND_APPLY"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.msg_image).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.health_image).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.friend_image).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.my_image).getVisibility());

		main.findViewById(R.id.additem).performClick();
		PopupWindow plus = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		plus.getContentView().findViewById(R.id.item2).performClick();
		assertEquals(AddDynamicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.additem).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item1).performClick();
		assertEquals(FindFriendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theFlagExtraPicksTheFirstTab() throws Exception {
		StartFlow.loggedIn();
		Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("flag", 8);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, fromNotification).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_body) instanceof Fragment1002);
	}
}
