/*
 * Runs the diet, sport and profile settings screens of the ead package through Robolectric, with
 * the food log, sport log and profile checked in ApiServer or the local store after each run. Diet
 * and sport logs are reached from a tile of the recording grid, and tile() chooses that tile by
 * saving it as the only one shown. Expected totals come from a 60 kg user: a food's kcal per 100 g
 * times the grams, and MET times weight times hours for sport. Calendar cells are found by the
 * Calendar tag they carry, and the energy tabs are read through their fragments' views.
 */
package com.torveria.bodymgr.activity.ead;

import static com.torveria.bodymgr.TestSupport.follow;
import static com.torveria.bodymgr.TestSupport.start;
import static com.torveria.bodymgr.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.activity.health.CookbookDetailActivity;
import com.torveria.bodymgr.activity.health.JQDiseaseLibraryActivity.ServiceFragmentAdapter;
import com.torveria.bodymgr.activity.recording.MainActivity;
import com.torveria.bodymgr.activity.recording.Recording200Activity;
import com.torveria.bodymgr.activity.recording.Recording201Activity;
import com.torveria.bodymgr.db.BodyMgrDbHelper;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.Filter;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.service.MealRecordService;
import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** The diet and sport screens (activity/ead, Recording200/201) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DietAndSportTest {

	@Before
	public void setUp() throws Exception {
		// Every test runs as the logged-in user, whose 170 cm and 60 kg the settings screen shows.
		TestSupport.loggedIn();
	}

	@Test
	public void foodPickedFromTheDietLogIsAddedToAMeal() throws Exception {
		Recording201Activity log = tile("201");
		log.findViewById(R.id.add).performClick();
		FoodsActivity foods = follow(log);
		ListView list = ((PullToRefreshListView) foods.findViewById(R.id.listview)).getRefreshableView();
		TestSupport.await(() -> list.getAdapter().getCount() > 1);
		// Row 0 is skipped; row 1 is the first food.
		list.performItemClick(null, 1, 0); // 稻米 010101, 346 kcal / 100 g
		FoodAddActivity add = follow(foods);
		add.findViewById(R.id.item2).performClick(); // lunch
		((NumberPicker) add.findViewById(R.id.numberPicker2)).setValue(5);
		((NumberPicker) add.findViewById(R.id.numberPicker1)).setValue(1);
		add.findViewById(R.id.saveButton).performClick();
		TestSupport.await(add::isFinishing);
		JSONObject row = ApiServer.stored("foodlog").get(0);
		assertEquals("010101", row.getString("code"));
		assertEquals(150, row.getInt("num"));
		// item2 (lunch) is stored as eattime 20.
		assertEquals(20, row.getInt("eattime"));

		// A fresh log screen reads the meal back from ApiServer rather than from the screen that
		// added it.
		Recording201Activity again = start(Recording201Activity.class, new Intent());
		TestSupport.await(() -> text(again, R.id.goal).equals("519.0"));
		assertEquals(1, ((ListView) again.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals(519, AppState.instance.getProfile(again).getFoodCalories());
	}

	@Test
	public void foodsScreenStillPicksAfterItIsRecreated() throws Exception {
		Recording201Activity log = tile("201");
		log.findViewById(R.id.add).performClick();
		// recreate() rebuilds the foods screen as after a configuration change; the item click
		// must still open FoodAddActivity.
		FoodsActivity foods = org.robolectric.Robolectric.buildActivity(FoodsActivity.class,
				shadowOf(log).getNextStartedActivity()).setup().recreate().get();
		ListView list = ((PullToRefreshListView) foods.findViewById(R.id.listview)).getRefreshableView();
		TestSupport.await(() -> list.getAdapter().getCount() > 1);
		list.performItemClick(null, 1, 0);
		assertEquals(FoodAddActivity.class.getName(), shadowOf(foods).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sportPlannedByCategoryAndBySearchIsLogged() throws Exception {
		Recording200Activity log = tile("200");
		log.findViewById(R.id.add).performClick();
		QuantitativePlanActivity plan = follow(log);
		// The add button of the sport log opens the plan with flag 1.
		assertEquals(1, plan.getIntent().getIntExtra("flag", 0));
		ListView sports = (ListView) plan.findViewById(R.id.listview);
		TestSupport.await(() -> sports.getAdapter().getCount() == 2); // 快走, 慢跑
		((RadioButton) plan.findViewById(R.id.basiclife)).setChecked(true);
		TestSupport.await(() -> "穿衣洗漱".equals(((RecordSummary) sports.getAdapter().getItem(0)).getLabel())); // 2 MET
		sports.getAdapter().getView(0, null, sports).performClick();
		TestSupport.confirm(); // 30 minutes
		TestSupport.await(() -> ApiServer.stored("sportlog").size() == 1);
		assertEquals(600101, ApiServer.stored("sportlog").get(0).getInt("sportid"));
		assertEquals(30, ApiServer.stored("sportlog").get(0).getInt("value"));

		QuerySportsByPlanActivity search = start(QuerySportsByPlanActivity.class,
				new Intent().putExtra("date", new Date().getTime()));
		((EditText) search.findViewById(R.id.search)).setText("跑");
		search.findViewById(R.id.searchTextView).performClick();
		ListView found = (ListView) search.findViewById(R.id.listview);
		// Searching "跑" leaves one sport, stored below as sportid 200201.
		TestSupport.await(() -> found.getAdapter().getCount() == 1); // 慢跑, 7 MET
		found.getAdapter().getView(0, null, found).performClick();
		TestSupport.confirm();
		TestSupport.await(() -> ApiServer.stored("sportlog").size() == 2);

		// 30 minutes each at 2 and 7 MET x 60 kg
		Recording200Activity again = start(Recording200Activity.class, new Intent());
		// 2 MET × 60 kg × 0.5 h = 60 and 7 × 60 × 0.5 = 210, so the goal shows 270.0.
		TestSupport.await(() -> text(again, R.id.goal).equals("270.0"));
		ListView logged = (ListView) again.findViewById(R.id.listview);
		// A long press on row 0 deletes the first logged sport, 600101, leaving only 200201 in
		// ApiServer.
		logged.getOnItemLongClickListener().onItemLongClick(logged, null, 0, 0);
		TestSupport.await(() -> logged.getAdapter().getCount() == 1);
		assertEquals(200201, ApiServer.stored("sportlog").get(0).getInt("sportid"));
	}

	/**
	 * Opens each profile editor from the settings screen, changes it and saves, then checks the
	 * stored profile and that a fresh settings screen shows the new summaries.
	 */
	@Test
	public void eachProfileEditorSavesWhatTheSettingsShow() throws Exception {
		SettingActivity setting = start(SettingActivity.class, new Intent());
		assertEquals("170.0CM/60.0KG", text(setting, R.id.wh_setTextView));
		assertEquals(getString(R.string.default_value), text(setting, R.id.jqdx_setTextView));

		JQDXActivity jqdx = open(setting, R.id.jqdx_set);
		// The expected value comes from MealRecordService itself, so the check follows the user's
		// current height, weight and age.
		int bmr = (int) new MealRecordService(jqdx).calculateBasalMetabolism();
		jqdx.findViewById(R.id.checkbox_item1).performClick();
		TestSupport.confirm();
		assertEquals(String.valueOf(bmr), text(jqdx, R.id.systemanalysisvalue));
		saved(jqdx);

		STTJActivity sttj = open(setting, R.id.sttj_set);
		sttj.findViewById(R.id.item1).performClick();
		sttj.findViewById(R.id.item5).performClick();
		// Clicking item6 after item5 leaves only one of the two ticked, so the stored flags are 1
		// + 32 rather than three bits.
		sttj.findViewById(R.id.item6).performClick(); // one pregnancy stage at a time
		saved(sttj);

		TLHTActivity tlht = open(setting, R.id.tlht_set);
		tlht.findViewById(R.id.item1).performClick();
		tlht.findViewById(R.id.item2).performClick();
		saved(tlht);

		NLGLMDActivity nlglmd = open(setting, R.id.nlglmd_set);
		nlglmd.findViewById(R.id.item1).performClick();
		nlglmd.findViewById(R.id.item10).performClick();
		// TestSupport.pick chooses 2 and 5, read as 2.5 kg a month in the stored goal value.
		TestSupport.pick(2, 5);
		assertEquals("642", text(nlglmd, R.id.textview10)); // 2.5 kg a month in kcal a day
		saved(nlglmd);

		MRCYBActivity mrcyb = open(setting, R.id.mrcyb_set);
		mrcyb.findViewById(R.id.beforemealsItem).performClick();
		saved(mrcyb);

		NLKKActivity nlkk = open(setting, R.id.nlkk_set);
		((SeekBar) nlkk.findViewById(R.id.sBar)).setProgress(70);
		assertEquals("70% : 30%", text(nlkk, R.id.sport));
		saved(nlkk);

		HealthProfile stored = HealthDataStore.getInstance(setting).loadProfile();
		assertEquals(Integer.valueOf(bmr), stored.getBasalMetabolism());
		// Flags 1 and 32 show as "高血压等", the first condition followed by "等".
		assertEquals(Integer.valueOf(1 + 32), stored.getConditionFlags());
		assertEquals(Integer.valueOf(2), stored.getActivityLevel());
		assertEquals(Integer.valueOf(1), stored.getEnergyGoalType());
		assertEquals(Float.valueOf(2.5f), stored.getEnergyGoalValue());
		// Four meal bits, shown as "4餐".
		assertEquals(Integer.valueOf(1 + 2 + 4 + 16), stored.getDailyMeals());
		// The seek bar at 70 stores ratio 70 and shows "70% : 30%".
		assertEquals(Integer.valueOf(70), stored.getEnergyRatio());

		SettingActivity shown = start(SettingActivity.class, new Intent());
		assertEquals(bmr + "千卡", text(shown, R.id.jqdx_setTextView));
		assertEquals("高血压等", text(shown, R.id.sttj_setTextView));
		assertEquals("中体力活动", text(shown, R.id.tlht_setTextView));
		assertEquals("减重 2.5KG/月", text(shown, R.id.nlglmd_setTextView));
		assertEquals("4餐", text(shown, R.id.mrcyb_setTextView));
		assertEquals("70% : 30%", text(shown, R.id.nlkk_setTextView));
	}

	@Test
	public void aFailedSaveRollsTheProfileBack() throws Exception {
		STTJActivity sttj = start(STTJActivity.class, new Intent());
		// Dropping the profile table makes the save fail.
		BodyMgrDbHelper.getInstance(sttj).getWritableDatabase().execSQL("drop table profile");
		sttj.findViewById(R.id.item2).performClick();
		sttj.findViewById(R.id.save).performClick();
		TestSupport.await(() -> getString(R.string.action_no).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(sttj.isFinishing());
		// After the failed save the toast shows action_no, the editor stays open and the in-memory
		// profile drops the change, so flags read 0 again.
		assertEquals(Integer.valueOf(0), AppState.instance.getProfile(sttj).getConditionFlags());
	}

	@Test
	public void targetHeartRateFollowsTheAge() throws Exception {
		MovementBullActivity bull = start(MovementBullActivity.class, new Intent());
		// The shown maximum is 220 minus the age in years; at age 30 that is 190, with 60% and 80%
		// rounding to 114 and 152.
		int max = 220 - CommonUtils.getAgeParts(AppState.instance.getCurrentUser(bull).getRecordedAt())[0];
		assertEquals(String.valueOf(max), text(bull, R.id.minute));
		assertEquals(String.valueOf(Math.round(max * 0.6)), text(bull, R.id.minute1));
		assertEquals(String.valueOf(Math.round(max * 0.8)), text(bull, R.id.minute3));
	}

	@Test
	public void energyBalanceShowsTodaysIntakeAndExpenditure() throws Exception {
		MealRecordService service = new MealRecordService(RuntimeEnvironment.getApplication());
		// 200 g of the 346 kcal food gives 692 kcal; 30 minutes of 200201 at 7 MET and 60 kg gives
		// 210 kcal.
		assertTrue(service.addRecord("010101", 200, new Date(), 10));
		assertEquals(1, service.addPlanSport(1, 200201, 30, new Date()));
		// flag 1 opens the pager on its second tab.
		EnergyBalanceActivity energy = start(EnergyBalanceActivity.class, new Intent().putExtra("flag", 1));
		ViewPager pager = (ViewPager) energy.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		ServiceFragmentAdapter tabs = (ServiceFragmentAdapter) pager.getAdapter();
		// The tabs' views exist only after their fragments are created, and total returns null
		// until then, so both texts are awaited together.
		TestSupport.await(() -> "今日摄入 692千卡".equals(total(tabs, 0)) && "今日消耗 210千卡".equals(total(tabs, 1)));
	}

	@Test
	public void calendarMarksTheDaysWithSportOrDiet() throws Exception {
		HealthProfile profile = AppState.instance.getProfile(RuntimeEnvironment.getApplication());
		// Saving sport calories for the profile makes today a day with sport, which the default
		// calendar view marks in link_color.
		profile.setSportCalories(210);
		assertTrue(new MealRecordService(RuntimeEnvironment.getApplication()).saveProfile(profile));
		SportDietaryActivity calendar = start(SportDietaryActivity.class, new Intent());
		TextView today = cell(calendar, Calendar.getInstance());
		assertEquals(color(R.color.link_color), ((ColorDrawable) today.getBackground()).getColor());
		((RadioButton) calendar.findViewById(R.id.radioButton2)).setChecked(true);
		TestSupport.idle();
		today = cell(calendar, Calendar.getInstance());
		assertTrue(today.getBackground() == null);
		today.performClick();
		assertEquals(color(R.color.tfcolor), ((ColorDrawable) today.getBackground()).getColor());
	}

	@Test
	public void cookbooksOfATypeOpenTheirDetail() throws Exception {
		RecordSummary type = new RecordSummary();
		type.setCount(1);
		type.setLabel("家常菜");
		// The cookbook type travels as a RecordSummary under "cbt", and its label becomes the
		// title.
		CookbookActivity cookbooks = start(CookbookActivity.class, new Intent().putExtra("cbt", type));
		assertEquals("家常菜", text(cookbooks, R.id.title));
		ListView list = (ListView) cookbooks.findViewById(R.id.listview);
		TestSupport.await(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		CookbookDetailActivity detail = follow(cookbooks);
		assertEquals("菠菜炒鸡蛋", text(detail, R.id.name));
	}

	@Test
	public void batchTimeGoesOnToTheMealPlanWithDateAndDays() throws Exception {
		BatchTimeSettingActivity batch = start(BatchTimeSettingActivity.class, new Intent());
		// Accepting the item2 dialog unchanged gives 28 days; accepting item1's gives today.
		batch.findViewById(R.id.item2).performClick();
		TestSupport.confirm();
		assertEquals("28", text(batch, R.id.week));
		batch.findViewById(R.id.item1).performClick();
		TestSupport.confirm();
		String today = CommonUtils.getDateFormat().format(new Date());
		assertEquals(today, text(batch, R.id.date));
		batch.findViewById(R.id.nextStep).performClick();
		Intent plane = shadowOf(batch).getNextStartedActivity();
		assertEquals(MealPlaneActivity.class.getName(), plane.getComponent().getClassName());
		assertEquals(28, plane.getIntExtra("value", 0));
		// The date passes as the midnight of today, parsed back from its formatted text, not the
		// current time.
		assertEquals(CommonUtils.getDateFormat().parse(today).getTime(), plane.getLongExtra("date", 0));
	}

	@Test
	public void mealPlanPlansTheCookbookForEachDay() throws Exception {
		Date start = CommonUtils.getDateFormat().parse("2030-05-01");
		MealPlaneActivity plane = start(MealPlaneActivity.class,
				new Intent().putExtra("date", start.getTime()).putExtra("value", 2));
		ListView list = (ListView) plane.findViewById(R.id.listview);
		TestSupport.await(() -> list.getAdapter().getCount() == 2);
		// One click plans the cookbook for both days: row 1 of the stored food log is dated the
		// second day with code 900001, meal 3 and 192 kcal.
		list.performItemClick(null, 0, 0); // 菠菜炒鸡蛋, eaten at meal 3
		TestSupport.await(plane::isFinishing);
		List<JSONObject> rows = ApiServer.stored("foodlog");
		assertEquals(2, rows.size());
		assertEquals("2030-05-02", rows.get(1).getString("date"));
		assertEquals("900001", rows.get(1).getString("code"));
		assertEquals(3, rows.get(1).getInt("eattime"));
		assertEquals(192, rows.get(1).getInt("kcal"));
	}

	@Test
	public void planScreensGoBackAndSave() throws Exception {
		MealPlanActivity meal = start(MealPlanActivity.class, new Intent());
		meal.findViewById(R.id.rapid_replication).performClick();
		ExerciseProgramRapidReplicationActivity copy = follow(meal);
		assertEquals(2, ((ViewPager) copy.findViewById(R.id.pager)).getAdapter().getCount());
		copy.findViewById(R.id.recording_back).performClick();
		assertTrue(copy.isFinishing());
		meal.findViewById(R.id.back).performClick();
		assertTrue(meal.isFinishing());
		ExerciseProgramActivity exercise = start(ExerciseProgramActivity.class, new Intent());
		exercise.findViewById(R.id.back).performClick();
		assertTrue(exercise.isFinishing());
		PlanTimeActivity time = start(PlanTimeActivity.class, new Intent());
		time.findViewById(R.id.back).performClick();
		assertTrue(time.isFinishing());
		CustomCookbookActivity custom = start(CustomCookbookActivity.class, new Intent());
		custom.findViewById(R.id.save).performClick();
		assertTrue(custom.isFinishing());
		assertFalse(start(SelectTemplateActivity.class, new Intent()).isFinishing());
	}

	// ---- helpers ----

	/** The log whose tile (its type) is the only one chosen on the common records grid, opened from it. */
	private static <T extends Activity> T tile(String type) throws Exception {
		// The saved Filter's keyword decides which tiles the grid shows, so saving just this type
		// puts its tile first on page 0.
		Filter chosen = AppState.instance.getRedPointState(RuntimeEnvironment.getApplication());
		chosen.setKeyword(type);
		AppState.instance.saveRedPointState(RuntimeEnvironment.getApplication(), chosen);
		MainActivity grid = start(MainActivity.class, new Intent());
		// Page 0 of the view pager is a GridView of tiles; building its first view and clicking it
		// opens the log.
		GridView tiles = (GridView) ((ViewPager) grid.findViewById(R.id.myviewpager)).getChildAt(0);
		tiles.getAdapter().getView(0, null, tiles).performClick();
		return follow(grid);
	}

	private static <T extends Activity> T open(SettingActivity setting, int row) throws Exception {
		setting.findViewById(row).performClick();
		return follow(setting);
	}

	private static void saved(Activity editor) throws Exception {
		editor.findViewById(R.id.save).performClick();
		// Saving finishes the editor, so waiting for that means the save is done before the next
		// editor opens.
		TestSupport.await(editor::isFinishing);
	}
	private static TextView cell(Activity calendar, Calendar day) {
		List<TextView> cells = new ArrayList<TextView>();
		collectCells(calendar.findViewById(R.id.calendarCardPager1), day, cells);
		// Exactly one cell must carry today's date, or the test fails here.
		assertEquals(1, cells.size());
		return cells.get(0);
	}

	private static void collectCells(View view, Calendar day, List<TextView> found) {
		Object tag = view.getTag();
		// Cells are matched by year and day of year, so the time of day in the tags does not
		// matter.
		if (tag instanceof Calendar && ((Calendar) tag).get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
				&& ((Calendar) tag).get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
			found.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectCells(((ViewGroup) view).getChildAt(i), day, found);
			}
		}
	}

	private static String total(ServiceFragmentAdapter tabs, int index) {
		View page = tabs.fragments[index].getView();
		// Returns null while the fragment has no view, so await keeps polling instead of throwing.
		return page == null ? null : ((TextView) page.findViewById(R.id.all)).getText().toString();
	}

	private static String getString(int id) {
		// Both helpers read the application's resources, so they work without an activity.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}
}
