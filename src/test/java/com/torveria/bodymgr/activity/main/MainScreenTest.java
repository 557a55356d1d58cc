/*
 * Checks the main screen after login: which tab and fragment show first, switching to the my tab,
 * the red dot a pushed friend request puts on the contacts tab, the activities the plus popup
 * starts, and the flag extra that picks the first tab. Fragment checks come after
 * TestSupport.idle, because fragment transactions run on the main looper.
 */
package com.torveria.bodymgr.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.sina.push.b_2;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.fragment.Fragment1002;
import com.torveria.bodymgr.fragment.Fragment1004;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

/** The main screen's four tabs, their red dots and the "+" popup. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void tabsRedDotsAndThePlusPopup() throws Exception {
		int me = TestSupport.loggedIn();
		MainActivity main = TestSupport.main();
		// With no extra, the msg button is checked and Fragment1004 fills main_body.
		assertTrue(((RadioButton) main.findViewById(R.id.msg_button)).isChecked());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_body) instanceof Fragment1004);
		main.findViewById(R.id.main_my).performClick();
		// The fragment commit runs asynchronously, so the looper is idled before findFragmentById
		// can see Fragment1002.
		TestSupport.idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_body) instanceof Fragment1002);
		assertTrue(((RadioButton) main.findViewById(R.id.my_button)).isChecked());
		assertEquals(false, ((RadioButton) main.findViewById(R.id.msg_button)).isChecked());

		// a friend request is pushed: the contacts tab gets its dot
		int other = ApiServer.createUser("13800000002", TestSupport.PASSWORD);
		TestSupport.post(other, "AddFriend", "friendId", "" + me, "msg", "你好");
		// The AddFriend post queues one push for this user, delivered by hand; of the four dots
		// only friend_image must become visible.
		b_2.a(main).deliver(ApiServer.takePushes(me).get(0));
		TestSupport.idle();
		assertEquals(View.GONE, main.findViewById(R.id.msg_image).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.health_image).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.friend_image).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.my_image).getVisibility());

		main.findViewById(R.id.additem).performClick();
		PopupWindow plus = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		plus.getContentView().findViewById(R.id.item2).performClick();
		assertEquals(AddDynamicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// additem is tapped again to show the popup, and the latest popup is read from the
		// application shadow before item1 is tapped.
		main.findViewById(R.id.additem).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item1).performClick();
		assertEquals(FindFriendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theFlagExtraPicksTheFirstTab() throws Exception {
		TestSupport.loggedIn();
		// A flag extra of 8 makes MainActivity open on Fragment1002 instead of Fragment1004.
		Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("flag", 8);
		MainActivity main = TestSupport.start(MainActivity.class, fromNotification);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_body) instanceof Fragment1002);
	}
}
