/*
 * Shows a food passed in the serializable extra "food": getRecordTime as its name, getNeck as
 * kilocalories per 100 grams, and an image. The image URL comes from BodyDataService, built from
 * the "food" category and getRecordDate, and ImageLoader draws it. Below, a ViewPager with a
 * TabPageIndicator holds two fragments through JQDiseaseLibraryActivity.ServiceFragmentAdapter.
 * Those are Fragment1018 under a nutrients-per-100-grams tab and Fragment1019 under a recipes tab,
 * and both receive the same food.
 */
package com.torveria.bodymgr.activity.health;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.fragment.Fragment1018;
import com.torveria.bodymgr.fragment.Fragment1019;
import com.torveria.bodymgr.model.BodyMetrics;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.TabPageIndicator;

public class FoodDetailActivity extends BaseActivity {
	/** 视图部分 **/
	private TextView nameView;
	private TextView kcalView;
	private ImageView imageView;
	private Fragment1018 nutritionFragment;
	private Fragment1019 recipeFragment;
	private JQDiseaseLibraryActivity.ServiceFragmentAdapter pagerAdapter;
	
	private BodyDataService imageUrlService;

	/** 模型 **/
	private BodyMetrics food;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1128);
		imageUrlService = BodyDataService.getInstance(this);
		ViewPager pager = (ViewPager) this.findViewById(R.id.pager);

		// The extra must be present, since its fields are read right away.
		this.food = (BodyMetrics) getIntent().getSerializableExtra("food");

		this.nameView = (TextView) findViewById(R.id.name);
		nameView.setText(this.food.getRecordTime());

		this.kcalView = (TextView) findViewById(R.id.kcal);
		kcalView.setText(String.valueOf(this.food.getNeck()) + "千卡/100克");
		this.imageView = (ImageView) findViewById(R.id.img);

		this.imageLoader = ImageLoader.getInstance(this);
		final String imageUrl = imageUrlService.buildImageUrl("food", food.getRecordDate());
		this.imageLoader.display(imageUrl, imageView);

		nutritionFragment = new Fragment1018();
		Bundle arguments = new Bundle();
		// One Bundle serves both fragments, so each reads the food under the key "food".
		arguments.putSerializable("food", this.food);
		nutritionFragment.setArguments(arguments);

		recipeFragment = new Fragment1019();
		recipeFragment.setArguments(arguments);

		// Fragments and tab titles pair up by index: the first tab is nutrition, the second is
		// recipes.
		pagerAdapter = new JQDiseaseLibraryActivity.ServiceFragmentAdapter(getSupportFragmentManager(),
				new Fragment[] { nutritionFragment, recipeFragment },
				new String[] { "营养素含量(100克)", "发现菜谱" });
		pager.setAdapter(pagerAdapter);

		TabPageIndicator pagerIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		pagerIndicator.setViewPager(pager);
	}
}
