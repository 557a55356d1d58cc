/*
 * Tests the parsing and date helpers of CommonUtils under Robolectric. parseResponse either yields
 * the payload or throws a CodedException, whose code tells which failure occurred.
 * createRecordByType must build a record of each known type. parseUser and parseRecord map JSON
 * keys onto model fields. addOffset and subtractOffset convert between a last period and a due
 * date.
 */
package com.torveria.bodymgr.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.measure.HeightWeightRecord;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.HealthRecord;

import java.util.Date;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void parseResponseGivesPayloadOrErrorCode() throws Exception {
		// Success with a live session returns data as JSON text that can be read again, and
		// options as given.
		ApiResponse ok = CommonUtils.parseResponse(
				"{\"success\":true,\"session\":true,\"code\":0,\"message\":\"\",\"data\":[{\"id\":5}],\"options\":\"3\"}");
		assertEquals(5, new JSONArray(ok.getData()).getJSONObject(0).getInt("id"));
		assertEquals("3", ok.getOptions());

		// Each failure has its own code. Empty text gives 1000 and success with session false
		// gives 1001. A failed response with code 2000 keeps that code, while a failed response
		// with code 0 gives 1002. Text that is not JSON gives 1003.
		assertCode(1000, "");
		assertCode(1001, "{\"success\":true,\"session\":false,\"code\":0}");
		assertCode(2000, "{\"success\":false,\"session\":true,\"code\":2000,\"message\":\"x\"}");
		assertCode(1002, "{\"success\":false,\"session\":true,\"code\":0}");
		assertCode(1003, "<html>busy</html>");
	}

	/**
	 * Passes only when parseResponse throws a CodedException with the expected code. A normal
	 * return fails the test, and any other exception escapes and fails it as well.
	 */
	private static void assertCode(int code, String text) {
		try {
			CommonUtils.parseResponse(text);
			fail("no error for " + text);
		} catch (CodedException e) {
			assertEquals(code, e.getErrorCode());
		}
	}

	@Test
	public void everyRecordTypeMakesTheRecordOfThatType() {
		for (int type : new int[] { 1, 10, 11, 12, 20, 21, 22, 30, 40, 50, 60, 70, 80, 90, 99 }) {
			// Every listed type code must round-trip from createRecordByType to getDefaultCode, so
			// a new type code needs to be added here and in the factory.
			assertEquals(type, CommonUtils.createRecordByType(type).getDefaultCode());
		}
	}

	@Test
	public void parsesUsersAndRecords() throws Exception {
		// The mapping checked here: sex "0" reads as not male, emailchecked 1 as archived, weight
		// as minValue and lastlogintime as endAt.
		HealthRecord user = CommonUtils.parseUser("{\"id\":7,\"name\":\"小王\",\"sex\":\"0\",\"bdate\":\"1990-02-03\","
				+ "\"email\":\"a@b.cn\",\"emailchecked\":1,\"height\":170,\"weight\":60.5,\"lastlogintime\":\"2024-05-06 07:08:09\"}");
		assertEquals(7, user.getId());
		assertFalse(user.isMale());
		assertEquals(CommonUtils.getDateFormat().parse("1990-02-03"), user.getBirthday());
		assertTrue(user.isArchived());
		assertEquals(60.5f, user.getMinValue(), 0f);
		assertEquals(CommonUtils.getDateTimeFormat().parse("2024-05-06 07:08:09"), user.getEndAt());

		// Type 30 yields a HeightWeightRecord. intval1 becomes height, floatval1 weight, id the
		// data id and goodcount flagY, and a record parsed from the server counts as synced.
		BodyRecord record = CommonUtils.parseRecord("{\"type\":30,\"id\":11,\"userid\":7,\"recorddate\":\"2024-05-06 07:08:09\","
				+ "\"createTimestamp\":\"2024-05-06 07:08:10\",\"intval1\":170,\"floatval1\":60.5,\"goodcount\":2,\"isgood\":\"1\"}");
		HeightWeightRecord hw = (HeightWeightRecord) record;
		assertEquals(170, hw.getHeight());
		assertEquals(60.5f, hw.getWeight(), 0f);
		assertEquals(11, hw.getDataId());
		assertEquals(2, hw.getFlagY());
		assertTrue(hw.isSynced());
	}

	@Test
	public void dueDateIsNineMonthsSevenDaysAfterTheLastPeriod() throws Exception {
		Date last = CommonUtils.getDateFormat().parse("2024-01-10");
		// The expected day is nine months and seven days after the parsed one. subtractOffset must
		// return exactly the original Date, so the two helpers stay inverses.
		Date due = CommonUtils.addOffset(last);
		assertEquals("2024-10-17", CommonUtils.getDateFormat().format(due));
		assertEquals(last, CommonUtils.subtractOffset(due));
	}
}
