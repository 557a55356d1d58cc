/*
 * Walks the food, sport, disease and lab-test libraries opened from the health tab. Each test
 * opens a library through Screens.shortcut on the main activity, waits with TestSupport.await for
 * its asynchronously loaded lists, and follows clicks into search, detail and favourite screens
 * with follow(). Tab contents come from tab(), which reads the pager adapter's "fragments" array
 * by reflection, and list() finds the standard listview inside a view. The food list sits in a
 * PullToRefreshListView whose adapter may be wrapped, so count() and food() unwrap it first.
 * Favourites are checked both on screen and through the string CommonUtils loads for the current
 * user, parsed by favourites().
 */
package com.torveria.bodymgr.activity.health;

import static com.torveria.bodymgr.TestSupport.follow;
import static com.torveria.bodymgr.activity.health.Screens.shortcut;
import static com.torveria.bodymgr.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torveria.bodymgr.HealthFlow;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.adapter.FoodListAdapter;
import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.AccountInfo;
import com.torveria.bodymgr.model.ActivitySession;
import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The food, sport, disease and lab-test libraries. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {
	/**
	 * The health tab's activity, opened anew before each test; every library is reached from it
	 * and favourites are loaded with it as context.
	 */
	private Activity main;

	@Before
	public void setUp() throws Exception {
		main = HealthFlow.openHealthTab();
	}

	@Test
	public void foodLibrary() throws Exception {
		IngredientsLibraryActivity library = shortcut(main, R.id.item5);
		final ListView foods = ((PullToRefreshListView) library.findViewById(R.id.listview)).getRefreshableView();
		// food() gives "" while the row is missing, so the wait keeps polling instead of failing
		// on the index.
		TestSupport.await(() -> food(foods, 0).equals("稻米"));
		// sort by energy, low to high; then only vegetables
		library.findViewById(R.id.sortButton).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 2, 2);
		TestSupport.await(() -> food(foods, 0).equals("菠菜"));
		// Sorting shows five foods, with spinach first; the food_08 filter then leaves only one
		// row.
		assertEquals(5, count(foods));
		library.findViewById(R.id.food_08).performClick();
		TestSupport.await(() -> count(foods) == 1 && food(foods, 0).equals("猪肉（瘦）"));

		// search, then a food's nutrients and recipes, then a recipe
		library.findViewById(R.id.rightTextView).performClick();
		IngredientsLibrarySearchActivity search = follow(library);
		((EditText) search.findViewById(R.id.search)).setText("菠菜");
		search.findViewById(R.id.searchTextView).performClick();
		final ListView found = (ListView) search.findViewById(R.id.listview);
		// The search for spinach matches exactly one food, whose detail shows 24.0 kcal per 100 g.
		TestSupport.await(() -> found.getAdapter().getCount() == 1);
		found.performItemClick(null, 0, 0);
		FoodDetailActivity food = follow(search);
		assertEquals("菠菜", text(food, R.id.name));
		assertEquals("24.0千卡/100克", text(food, R.id.kcal));
		// Tab 0 holds the nutrients as soon as the screen opens, while the recipes on tab 1 load
		// later and are awaited.
		final ListView nutrients = list(tab(food, 0));
		assertTrue(nutrients.getAdapter().getCount() > 0);
		final ListView recipes = list(tab(food, 1));
		TestSupport.await(() -> recipes.getAdapter().getCount() == 1);
		recipes.performItemClick(null, 0, 0);
		final CookbookDetailActivity recipe = follow(food);
		assertEquals("菠菜炒鸡蛋", text(recipe, R.id.name));
		// The recipe screen's list is looked up from the window's decor view, then awaited until
		// it fills.
		TestSupport.await(() -> list(recipe.getWindow().getDecorView()).getAdapter().getCount() > 0);
	}

	@Test
	public void sportsLibrary() throws Exception {
		SportsActivity library = shortcut(main, R.id.item6);
		final ListView categories = list(tab(library, 0));
		// Two categories load first; the instrument and sports buttons switch which set the same
		// list shows, checked by the first row's label.
		TestSupport.await(() -> categories.getAdapter().getCount() == 2);
		library.findViewById(R.id.playaninstrument).performClick();
		// sport() returns a new RecordSummary while the row is missing, so the wait polls instead
		// of failing on the index.
		TestSupport.await(() -> "键盘乐器".equals(sport(categories, 0).getLabel()));
		library.findViewById(R.id.sports).performClick();
		TestSupport.await(() -> "跑步".equals(sport(categories, 1).getLabel()));

		// Row 1 is the running category confirmed just above.
		categories.performItemClick(null, 1, 1);
		SportsListActivity running = follow(library);
		final ListView sports = (ListView) running.findViewById(R.id.listview);
		TestSupport.await(() -> sports.getAdapter().getCount() == 1);
		// the star makes it a favourite, which the second tab lists
		sports.getAdapter().getView(0, null, sports).findViewById(R.id.selected).performClick();
		// The library stays open under the running list, so its favourites tab updates to one row
		// without being reopened.
		TestSupport.await(() -> list(tab(library, 1)).getAdapter().getCount() == 1);
		assertEquals("慢跑", favourites(CommonUtils.loadSportFavorites(main, AppState.instance.getCurrentUser(main)))
				.get(0).getLabel());

		library.findViewById(R.id.rightTextView).performClick();
		QuerySportsActivity search = follow(library);
		((EditText) search.findViewById(R.id.search)).setText("跑");
		search.findViewById(R.id.searchTextView).performClick();
		final ListView found = (ListView) search.findViewById(R.id.listview);
		TestSupport.await(() -> found.getAdapter().getCount() == 1);
		assertEquals("慢跑", sport(found, 0).getLabel());
	}

	@Test
	public void diseaseLibrary() throws Exception {
		JQDiseaseLibraryActivity library = shortcut(main, R.id.item7);
		// The typename13 category holds exactly one disease, hypertension.
		library.findViewById(R.id.typename13).performClick();
		final ListView diseases = list(tab(library, 0));
		TestSupport.await(() -> diseases.getAdapter().getCount() == 1);
		assertEquals("高血压", ((AccountInfo) diseases.getAdapter().getItem(0)).getName());
		diseases.performItemClick(null, 0, 0);
		JQSymptomDiseaseActivity detail = follow(library);
		final ExpandableListView sections = (ExpandableListView) detail.findViewById(R.id.listView);
		// The disease detail opens twelve sections once its data arrives.
		TestSupport.await(() -> sections.getExpandableListAdapter().getGroupCount() == 12);
		// a favourite is kept at once and listed on the second tab; tapping the star again drops it
		detail.findViewById(R.id.item).performClick();
		detail.onBackPressed();
		// Reopening through the shortcut rebuilds the favourites tab, which already holds its one
		// row without waiting.
		library = shortcut(main, R.id.item7);
		ListView favourites = list(tab(library, 1));
		assertEquals(1, favourites.getAdapter().getCount());
		favourites.performItemClick(null, 0, 0);
		detail = follow(library);
		assertEquals("高血压", text(detail, R.id.title));
		// A second tap on the star drops the favourite, so the saved list parsed for the current
		// user is empty.
		detail.findViewById(R.id.item).performClick();
		assertEquals(0, favourites(CommonUtils.loadDiseaseFavorites(main, AppState.instance.getCurrentUser(main))).size());

		// library now refers to the reopened screen, so the search starts from there.
		library.findViewById(R.id.rightTextView).performClick();
		JQDiseaseLibrarySearchActivity search = follow(library);
		((EditText) search.findViewById(R.id.search)).setText("糖尿");
		search.findViewById(R.id.searchTextView).performClick();
		final ListView found = (ListView) search.findViewById(R.id.listview);
		TestSupport.await(() -> found.getAdapter().getCount() == 1);
		found.performItemClick(null, 0, 0);
		assertEquals("糖尿病", text(follow(search), R.id.title));
	}

	@Test
	public void labTests() throws Exception {
		JQLaboratoryTestActivity library = shortcut(main, R.id.item8);
		final ListView categories = list(tab(library, 0));
		// The first of two categories opens a list of two tests; row 1 is hemoglobin.
		TestSupport.await(() -> categories.getAdapter().getCount() == 2);
		categories.performItemClick(null, 0, 0);
		HYDActivity tests = follow(library);
		final ListView names = (ListView) tests.findViewById(R.id.listview);
		TestSupport.await(() -> names.getAdapter().getCount() == 2);
		names.performItemClick(null, 1, 1);
		HYDDetailActivity detail = follow(tests);
		assertEquals("血红蛋白", text(detail, R.id.title));
		final ExpandableListView sections = (ExpandableListView) detail.findViewById(R.id.listView);
		TestSupport.await(() -> sections.getExpandableListAdapter().getGroupCount() == 5);
		detail.findViewById(R.id.item).performClick();
		detail.onBackPressed();

		// from the favourites tab: un-starring and starring again keeps the test's own type
		library = shortcut(main, R.id.item8);
		((ViewPager) library.findViewById(R.id.pager)).setCurrentItem(3);
		ListView favourites = list(tab(library, 3));
		assertEquals(1, favourites.getAdapter().getCount());
		favourites.performItemClick(null, 0, 0);
		detail = follow(library);
		final ExpandableListView again = (ExpandableListView) detail.findViewById(R.id.listView);
		TestSupport.await(() -> again.getExpandableListAdapter().getGroupCount() == 5);
		// Section 1's note holds the g/L unit, which shows the detail loaded the same test again.
		assertTrue(((RecordItem) again.getExpandableListAdapter().getGroup(1)).getNote().contains("g/L"));
		// Un-starring then starring again leaves one saved entry, whose getSteps value of 1 is the
		// type kept through the round trip.
		detail.findViewById(R.id.item).performClick();
		detail.findViewById(R.id.item).performClick();
		detail.onBackPressed();
		List<ActivitySession> saved = favourites(CommonUtils.loadHyjcFavorites(main, AppState.instance.getCurrentUser(main)));
		assertEquals(1, saved.size());
		assertEquals(Integer.valueOf(1), saved.get(0).getSteps());

		// the search is reached from the title bar; its rows are the tests' names
		library.findViewById(R.id.rightTextView).performClick();
		JQLaboratoryTestSearchActivity search = follow(library);
		((EditText) search.findViewById(R.id.sendEditText)).setText("血");
		search.findViewById(R.id.searchTextView).performClick();
		final ListView found = (ListView) search.findViewById(R.id.listview);
		TestSupport.await(() -> found.getAdapter().getCount() == 2);
		// The search matches two tests, and row 1 is hemoglobin.
		assertEquals("血红蛋白", ((RecordItem) found.getAdapter().getItem(1)).getTitle());
		found.performItemClick(null, 1, 1);
		assertEquals("血红蛋白", text(follow(search), R.id.title));
	}

	/** The view of a tab of the screen's ViewPager, whose adapter keeps its fragments in "fragments". */
	private static View tab(Activity a, int position) throws Exception {
		Object adapter = ((ViewPager) a.findViewById(R.id.pager)).getAdapter();
		// getField finds only public fields, so the adapter has to expose fragments publicly; a
		// fragment whose view isn't created yet gives null here.
		return ((Fragment[]) adapter.getClass().getField("fragments").get(adapter))[position].getView();
	}

	private static ListView list(View v) {
		return (ListView) v.findViewById(R.id.listview);
	}

	private static int count(ListView foods) {
		return unwrap(foods).getCount();
	}

	private static String food(ListView foods, int position) {
		FoodListAdapter adapter = (FoodListAdapter) unwrap(foods);
		// Food names are read through getRecordTime; "" while the list is shorter lets callers
		// keep polling.
		return adapter.getCount() > position ? adapter.getFood(position).getRecordTime() : "";
	}

	private static ListAdapter unwrap(ListView list) {
		ListAdapter a = list.getAdapter();
		// A list with header views wraps its adapter in a HeaderViewListAdapter; any other adapter
		// is returned as is.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static RecordSummary sport(ListView list, int position) {
		return list.getAdapter().getCount() > position ? (RecordSummary) list.getAdapter().getItem(position)
				: new RecordSummary();
	}

	private static List<ActivitySession> favourites(String saved) throws Exception {
		// Parses a saved favourites string into entries; each library test reads its own
		// favourites this way.
		return CommonUtils.parseValueEntries(saved);
	}
}
