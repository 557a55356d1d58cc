/*
 * Saves values through PreferenceStore and AppState, then reads them back after
 * TestSupport.resetState. Values that still come back must have been kept in storage rather than
 * only in memory. The user profile and app config must survive that reset, logout must leave a
 * user with id 0, and message settings are kept apart by user id.
 */
package com.torveria.bodymgr.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.Filter;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.model.HealthRecord;

import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

	private Context context;
	/**
	 * Taken from getInstance when the test object is built, before setUp runs, so it is not
	 * renewed by resetState.
	 */
	private PreferenceStore store = PreferenceStore.getInstance();

	@Before
	public void setUp() throws Exception {
		TestSupport.resetState();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void loginStateAndUserComeBackAfterRestart() throws Exception {
		HealthRecord user = new HealthRecord(7);
		user.setName("小王");
		user.setMale(true);
		user.setBirthday(CommonUtils.getDateFormat().parse("1990-02-03"));
		user.setEmail("a@b.cn");
		user.setEmailActivated(true);
		user.setMaxValue(170f);
		user.setMinValue(60.5f);
		user.setEndAt(new Date(1700000000000L));
		store.saveUserProfile(context, user);

		FilterSettings settings = AppState.instance.getAppConfig(context);
		// A config that was never saved starts enabled, which is then turned off to prove the
		// saved value wins on reload.
		assertTrue(settings.isEnabled());
		settings.setEnabled(false);
		settings.setSortOrder(7);
		settings.setTitle("aid-1");
		settings.setTags(Collections.singleton("7"));
		AppState.instance.saveAppConfig(context, settings);

		TestSupport.resetState();
		FilterSettings loaded = AppState.instance.getAppConfig(context);
		assertFalse(loaded.isEnabled());
		assertEquals("aid-1", loaded.getTitle());
		assertEquals(Collections.singleton("7"), loaded.getTags());
		HealthRecord back = AppState.instance.getCurrentUser(context);
		assertEquals(7, back.getId());
		assertEquals("小王", back.getName());
		assertTrue(back.isMale());
		assertEquals(user.getBirthday(), back.getBirthday());
		// The stored email comes back as reference and emailActivated as archived, so these getter
		// names differ from the setters used above.
		assertEquals("a@b.cn", back.getReference());
		assertTrue(back.isArchived());
		assertEquals(60.5f, back.getMinValue(), 0f);
		assertEquals(user.getEndAt(), back.getEndAt());

		AppState.instance.logout(context);
		// After logout and a reset, getCurrentUser still returns a user, one with id 0.
		TestSupport.resetState();
		assertEquals(0, AppState.instance.getCurrentUser(context).getId());
	}

	@Test
	public void messageSettingsAreKeptPerUser() throws Exception {
		AppState.instance.setCurrentUser(new HealthRecord(7));
		// User 7 starts with sort -1. After saving through AppState, loadMessageSettings for user
		// 7 returns sort 3, page 5 and the keyword, while user 8 still gets -1.
		assertEquals(-1, AppState.instance.getRedPointState(context).getSort());
		Filter filter = AppState.instance.getRedPointState(context);
		filter.setSort(3);
		filter.setPage(5);
		filter.setKeyword("3,5,");
		AppState.instance.saveRedPointState(context, filter);

		Filter back = store.loadMessageSettings(context, 7);
		assertEquals(3, back.getSort());
		assertEquals(5, back.getPage());
		assertEquals("3,5,", back.getKeyword());
		assertEquals(-1, store.loadMessageSettings(context, 8).getSort());
	}
}
