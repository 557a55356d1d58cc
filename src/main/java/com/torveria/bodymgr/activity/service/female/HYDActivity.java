/*
 * Lists the items of one category, fetched in the background from the hyjc endpoint, and opens
 * HYDDetailActivity when an item is tapped. onCreate reads the title and type extras, sets up the
 * list and starts a load at index 0. doInBackground runs loadItems, and onDataLoaded wraps each
 * DetailResponse in an ItemData, then replaces or appends the adapter contents according to
 * replaceData.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AccountUtil;
import unnamed.ApiResponse;
import unnamed.DetailResponse;
import unnamed.HydItemClickListener;
import unnamed.ItemAdapter;
import unnamed.ItemData;
import unnamed.RequestHelper;

public class HYDActivity extends BaseActivity {

	private ListView listView;
	private ItemAdapter adapter = null;
	private CustomLinearLayoutTitle titleBar = null;

	private String type;
	private String title;
	/**
	 * Chooses between replacing and appending in onDataLoaded; in this class it is only ever set
	 * to true, just before the first load.
	 */
	private boolean replaceData;

	public static ItemAdapter getAdapter(HYDActivity activity) {
		return activity.adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_hyjc);

		title = this.getIntent().getStringExtra("title");
		type = this.getIntent().getStringExtra("type");

		titleBar = (CustomLinearLayoutTitle) findViewById(R.id.head);
		titleBar.setCustomTextView(title);

		listView = (ListView) findViewById(R.id.listview);
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HydItemClickListener(this));
		this.replaceData = true;
		// Parameters are positional: type, title, then the start index as a string, which
		// loadItems reads back by index.
		startTask(new String[] { type, this.title, String.valueOf(0) });
	}

	/**
	 * 打开详情页
	 * 
	 * @param item
	 */
	public static void openDetail(HYDActivity activity, ItemData item) {
		Intent intent = new Intent();
		intent.putExtra("title", item.getTitle());
		intent.putExtra("type", activity.type);
		// The id travels as a string; HYDDetailActivity parses it back with Long.valueOf.
		intent.putExtra("id", String.valueOf(item.getId()));
		intent.setClass(activity, HYDDetailActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected final void onDataLoaded(final Object data) {
		// A null result, from an unsupported type or an exception, leaves the current list
		// untouched.
		List list = (List) data;

		if (list != null) {
			List items = new ArrayList();

			Iterator it = list.iterator();

			while (it.hasNext()) {
				DetailResponse detail = (DetailResponse) it.next();
				items.add(new ItemData(detail.getId(), detail.getTitle(), null));
			}

			// 替换
			if (this.replaceData) {
				adapter.setItems(items);
			} else {
				// 添加
				if (adapter.getItems() != null) {
					adapter.getItems().addAll(items);
				}
			}

			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Builds a hyjc request with showtype "1" for type "1", "2" or "3", sending startIdx and the
	 * title as typename; for example, type "2" at index 0 sends type=2, startIdx=0. A null or
	 * unsuccessful response yields an empty list, while type "4", any other type, or an exception
	 * yields null.
	 */
	private List loadItems(final String... params) {
		final String type = params[0];
		final String title = params[1];
		// Parsing happens before the try block, so a non-numeric index throws out of this method.
		final int index = Integer.valueOf(params[2]);

		List list = null;

		RequestHelper rh = new RequestHelper(this);

		try {
			if ("1".equals(type)) {
				Map params2 = AccountUtil.buildParams(rh.session.getUserId());
				params2.put("startIdx", String.valueOf(index));
				params2.put("typename", String.valueOf(title));
				params2.put("type", "1");
				params2.put("showtype", "1");

				// 请求
				ApiResponse response = rh.api.request("hyjc", params2, rh.key);
				list = new ArrayList();
				if (response != null && response.isSuccess()) {
					list = AccountUtil.parseList(response.getData());
				}
			}
			else if ("2".equals(type)) {
				Map params2 = AccountUtil.buildParams(rh.session.getUserId());
				params2.put("startIdx", String.valueOf(index));
				params2.put("typename", String.valueOf(title));
				params2.put("type", "2");
				params2.put("showtype", "1");

				// 请求
				ApiResponse response = rh.api.request("hyjc", params2, rh.key);
				list = new ArrayList();
				if (response != null && response.isSuccess()) {
					list = AccountUtil.parseList(response.getData());
				}
			}
			else if ("3".equals(type)) {
				Map params2 = AccountUtil.buildParams(rh.session.getUserId());
				params2.put("startIdx", String.valueOf(index));
				params2.put("typename", String.valueOf(title));
				params2.put("type", "3");
				params2.put("showtype", "1");

				// 请求
				ApiResponse response = rh.api.request("hyjc", params2, rh.key);
				list = new ArrayList();

				if (response != null && response.isSuccess()) {
					list = AccountUtil.parseList(response.getData());
				}
			}
			else if ("4".equals(type)) {

			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}

		return list;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadItems((String[]) params);
	}

}
