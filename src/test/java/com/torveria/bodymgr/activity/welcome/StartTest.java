/*
 * Checks where SplashActivity sends each kind of user, and the first-run intro. The route helper
 * waits until the splash has finished and the app config title holds a value. Only then does it
 * read the activity the splash started. A new install gets WelcomeActivity, whose start button
 * leads to login and turns the intro off. A logged-in user with a birthday reaches MainActivity,
 * while an incomplete profile or no user reaches login. MainActivity opened without a user returns
 * to the splash.
 */
package com.torveria.bodymgr.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.activity.login.LoginActivity;
import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash routes once the push token has come; the first-run intro. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the splash and returns the screen it opens (the push stand-in hands the token). */
	private static Intent route() throws Exception {
		final SplashActivity splash = TestSupport.start(SplashActivity.class, null);
		TestSupport.await(splash::isFinishing);
		// The app config title must be filled before the next activity is judged, so routing is
		// checked only once a token has been stored.
		assertFalse(AppState.instance.getAppConfig(splash).getTitle().isEmpty());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunOpensTheIntroWhoseStartButtonLeadsToLogin() throws Exception {
		TestSupport.fresh();
		Intent intro = route();
		assertEquals(WelcomeActivity.class.getName(), intro.getComponent().getClassName());

		WelcomeActivity welcome = TestSupport.start(intro);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
		// Only the second of the two pages carries the open button. The pager moves there, and the
		// test runs until that view exists, with 1000 as the bound.
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		TestSupport.runUntil(() -> welcome.findViewById(R.id.open) != null, 1000);
		welcome.findViewById(R.id.open).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		// the intro is not shown again
		assertFalse(PreferenceStore.getInstance().loadLoginState(welcome).isEnabled());
	}

	@Test
	public void aLoggedInUserWithABirthdayGoesToMain() throws Exception {
		TestSupport.loggedIn();
		assertEquals(MainActivity.class.getName(), route().getComponent().getClassName());
	}

	@Test
	public void aUserWithoutABirthdayOrNoUserGoesToLogin() throws Exception {
		int id = TestSupport.loggedIn();
		// A saved profile holding only the user id has no birthday. That alone sends the splash to
		// login although the user stays logged in.
		HealthRecord unfinished = new HealthRecord();
		unfinished.setId(id);
		PreferenceStore.getInstance().saveUserProfile(RuntimeEnvironment.getApplication(), unfinished);
		assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());

		// After logout the splash route also ends at login.
		AppState.instance.logout(RuntimeEnvironment.getApplication());
		assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());
	}

	@Test
	public void mainWithoutALoggedInUserGoesBackToTheSplash() throws Exception {
		TestSupport.fresh();
		// MainActivity started with no logged-in user must start the splash and finish itself.
		Activity main = TestSupport.main();
		assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
