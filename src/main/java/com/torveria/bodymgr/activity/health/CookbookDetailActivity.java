/*
 * Shows a cookbook entry passed in the serializable extra "cookbook": its subtitle, a fixed
 * calorie label, an image and an ingredient list. The image URL comes from BodyDataService, built
 * from the "cookbook" category and the entry's title, and ImageLoader draws it. Ingredients are
 * fetched on an AsyncTask through TaskService.getCookbookDetail, keyed by the title, and turned
 * into adapter rows by CookBookListAdapter.buildItems. showLoading runs before the fetch and
 * hideLoading after it, whether or not the fetch succeeds.
 */
package com.torveria.bodymgr.activity.health;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.CookBookListAdapter;
import com.torveria.bodymgr.model.ItemDetail;
import com.torveria.bodymgr.model.SportRecord;
import com.torveria.bodymgr.service.TaskService;

import java.util.List;

public class CookbookDetailActivity extends BaseActivity {
	/** 视图 **/
	private ImageView imageView;
	private ListView listView;
	private TextView nameView;
	private TextView valueView;

	private CookBookListAdapter ingredientAdapter; // 配料适配器

	/** 服务 **/
	private TaskService cookbookService;
	private com.torveria.bodymgr.service.BodyDataService imageUrlService;
	
	private com.torveria.bodymgr.service.ImageLoader imageLoader;

	/** 模型 **/
	private ItemDetail cookbook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1132);

		// The extra must be present, since its subtitle and title are read right away.
		cookbook = (ItemDetail) getIntent().getSerializableExtra("cookbook");

		// 服务
		cookbookService = TaskService.getInstance(this);
		imageUrlService = com.torveria.bodymgr.service.BodyDataService.getInstance(this);

		// 控件
		nameView = (TextView) findViewById(R.id.name);
		nameView.setText(cookbook.getSubtitle());
		valueView = (TextView) findViewById(R.id.value);
		valueView.setText("0 千卡/100克");
		imageView = (ImageView) findViewById(R.id.ballImageView);
		
		//set cookbook's picture 
		imageLoader = com.torveria.bodymgr.service.ImageLoader.getInstance(this);
		final String cookbookUrl = imageUrlService.buildImageUrl("cookbook", cookbook.getTitle());
		imageLoader.display(cookbookUrl, imageView);

		listView = (ListView) findViewById(R.id.listview);
		ingredientAdapter = new CookBookListAdapter(this);
		listView.setAdapter(ingredientAdapter);
		// 加载配料
		loadIngredients(cookbook.getTitle());
	}

	/**
	 * 加载食谱配料
	 * 
	 * @param type
	 */
	private void loadIngredients(String type) {
		// The title is wrapped in a one-element String array, which doInBackground casts back.
		new CookbookLoadTask().execute(new String[] { type });
	}

	/**
	 * 获取食谱所需的配料
	 * 
	 */
	private class CookbookLoadTask extends AsyncTask<Object, Void, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			// execute receives the String[] itself as its Object varargs array, so this cast to
			// String[] holds.
			return fetchIngredients((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showIngredients((List<SportRecord>) result);
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		protected List<SportRecord> fetchIngredients(String... params) {
			String type = params[0];
			List<SportRecord> ingredients = null;
			// Any exception is printed and leaves ingredients null.
			try {
				ingredients = cookbookService.getCookbookDetail(type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ingredients;
		}

		protected void showIngredients(List<SportRecord> ingredients) {
			hideLoading();
			// On a null result the list stays as it was, but the loading indicator is still hidden
			// first.
			if (ingredients != null) {
				ingredientAdapter.setItems(CookBookListAdapter.buildItems(ingredients));
				ingredientAdapter.notifyDataSetChanged();
			}
		}
	}


}
