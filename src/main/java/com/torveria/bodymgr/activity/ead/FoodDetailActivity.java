/*
 * Shows one food passed in the launching intent. Its name, its calories per 100 grams and its
 * image fill the header, and a two-tab pager below holds a nutrition page and a recipe page, both
 * handed the same Food object.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.TabPageIndicator;

import unnamed.AccountUtil;
import unnamed.Food;
import unnamed.FoodNutritionFragment;
import unnamed.FoodRecipeFragment;
import unnamed.PageFragment;
import unnamed.TabPagerAdapter;

public class FoodDetailActivity extends BaseActivity {

	private TabPagerAdapter pagerAdapter;
	private Food food;
	private TextView nameText;
	private TextView kcalText;
	private ImageView foodImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_ingredientslibrary_details_6000_0003_01);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The "food" extra must be a serializable Food; if it is missing, food is null and the
		// calls below fail.
		this.food = (Food) getIntent().getSerializableExtra("food");

		this.nameText = (TextView) findViewById(R.id.name);
		this.nameText.setText(this.food.getName());

		this.kcalText = (TextView) findViewById(R.id.kcal);
		// The calorie value is shown as stored, followed by a kcal-per-100-g unit suffix.
		this.kcalText.setText(this.food.getCalories() + "千卡/100克");

		foodImage = (ImageView) findViewById(R.id.img);
		AccountUtil.loadImage(this, foodImage, this.food.getImageUrl());

		FoodNutritionFragment nutritionFragment = new FoodNutritionFragment();
		nutritionFragment.setFood(this.food);

		FoodRecipeFragment recipeFragment = new FoodRecipeFragment();
		recipeFragment.setFood(this.food);

		// Each title pairs with the fragment at the same index: index 0 is nutrition per 100 grams
		// and index 1 is recipes.
		pagerAdapter = new TabPagerAdapter(this.fragmentManager, new PageFragment[] { nutritionFragment, recipeFragment }, new String[] { "营养素含量(100克)", "发现菜谱" });
		pager.setAdapter(pagerAdapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

}
