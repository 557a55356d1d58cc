/*
 * Opens a two-tab library, with the food list first and the recipe list second, in a pager with a
 * tab indicator. The launching intent's "item" value decides how the food list is ordered. Values
 * 1 to 4 each build a NutrientSort from a label string, a descending sort clause and a unit, and
 * any other value passes null. The title bar's back control and page-change handling are wired
 * through listener classes given this activity.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;
import com.torveria.bodymgr.widget.TabPageIndicator;

import unnamed.FoodListFragment;
import unnamed.FragmentManagerCompat;
import unnamed.NutrientSort;
import unnamed.PageChangeListener;
import unnamed.PageFragment;
import unnamed.RecipeListFragment;
import unnamed.TabPagerAdapter;
import unnamed.TitleBackListener;

public class IngredientsLibraryActivity extends BaseActivity {

	private TabPagerAdapter pagerAdapter;
	private CustomLinearLayoutTitle titleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_ingredientslibrary_6000_0001_01);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);

		/**
		 * 食材
		 */
		FragmentManagerCompat fm = fragmentManager;
		FoodListFragment f = new FoodListFragment();
		RecipeListFragment r = new RecipeListFragment();

		NutrientSort ndp = null;
		// Example: item 2 gives the calcium label, the sort "a.c37 desc" and the unit mg per 100
		// g; item 0 or 5 matches no branch and leaves ndp null.
		int currentItem = this.getIntent().getIntExtra("item", 0);
		if (currentItem == 1) {
			ndp = new NutrientSort(R.string.carbohydrates, "a.c12 desc", "克/100克");
		} else if (currentItem == 2) {
			ndp = new NutrientSort(R.string.calcium, "a.c37 desc", "毫克/100克");
		} else if (currentItem == 3) {
			ndp = new NutrientSort(R.string.folicacid, "a.c27 desc", "毫克/100克");
		} else if (currentItem == 4) {
			ndp = new NutrientSort(R.string.iron, "a.c42 desc", "毫克/100克");
		}

		((FoodListFragment) f).setNutrientSort(ndp);

		PageFragment[] fragments = new PageFragment[] { f, r };
		String[] titles = new String[] { "食材库", "食谱库" };

		pagerAdapter = new TabPagerAdapter(fm, fragments, titles);
		pager.setAdapter(pagerAdapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		this.titleBar = (CustomLinearLayoutTitle) findViewById(R.id.head);
		this.titleBar.setBack(new TitleBackListener(this));
		indicator.setOnPageChangeListener(new PageChangeListener(this));
	}

}
