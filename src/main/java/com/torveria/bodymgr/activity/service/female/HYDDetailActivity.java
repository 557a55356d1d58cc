/*
 * Shows one item's detail as an expandable list of five sections, loaded in the background from
 * the hyjc endpoint with showtype "2". onCreate reads the title, id and type extras and wires
 * back, favourite and group-click listeners that each receive this activity. It then starts the
 * load with type and id. loadDetail returns the parsed DetailResponse or null, and onDataLoaded
 * turns it into section rows. groupPosition is exposed through a static getter and setter.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AccountUtil;
import unnamed.ApiResponse;
import unnamed.DetailAdapter;
import unnamed.DetailBackClickListener;
import unnamed.DetailResponse;
import unnamed.FavoriteCheckListener;
import unnamed.GroupClickListener;
import unnamed.ItemData;
import unnamed.RequestHelper;

public class HYDDetailActivity extends BaseActivity {

	private View backButton;
	private TextView titleView;
	private CheckBox favoriteCheckBox;
	private ExpandableListView listView;
	private DetailAdapter adapter;

	/**
	 * Starts at -1, before any value is stored through setGroupPosition.
	 */
	private int groupPosition = -1;

	public static int getGroupPosition(HYDDetailActivity activity) {
		return activity.groupPosition;
	}

	public static void setGroupPosition(HYDDetailActivity activity, int groupPosition) {
		activity.groupPosition = groupPosition;
	}

	public static ExpandableListView getListView(HYDDetailActivity activity) {
		return activity.listView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_hyjc_detail);

		String title = this.getIntent().getStringExtra("title");
		String id = this.getIntent().getStringExtra("id");
		String type = this.getIntent().getStringExtra("type");

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);

		backButton = (View) findViewById(R.id.back);
		backButton.setOnClickListener(new DetailBackClickListener(this));

		favoriteCheckBox = (CheckBox) findViewById(R.id.rightImageView);
		favoriteCheckBox.setOnCheckedChangeListener(new FavoriteCheckListener(
				this));

		listView = (ExpandableListView) findViewById(R.id.listView);
		adapter = new DetailAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new GroupClickListener(this));

		// Order matters: loadDetail reads index 0 as the type and index 1 as the numeric id.
		startTask(new String[] { type, id });
	}

	@Override
	protected final void onDataLoaded(final Object data) {
		DetailResponse detail = (DetailResponse) data;

		if (detail != null) {
			// Each row pairs a fixed heading with one response field, and the groups appear in
			// this insertion order.
			List items = new ArrayList();
			items.add(new ItemData(1L, "介绍", detail.getIntro()));
			items.add(new ItemData(2L, "正常值", detail.getNormalValue()));
			items.add(new ItemData(3L, "临床意义", detail.getClinicalMeaning()));
			items.add(new ItemData(3L, "注意事项", detail.getPrecautions()));
			items.add(new ItemData(3L, "检查过程", detail.getCheckProcess()));

			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	private DetailResponse loadDetail(final String... ids) {
		DetailResponse detail = null;
		// The id is parsed before the try block, so a non-numeric id throws instead of returning
		// null.
		long id = Long.valueOf((String) ids[1]);
		final String type = (String) ids[0];
		RequestHelper rh = new RequestHelper(this);

		try {
			if ("1".equals(type)) {
				Map params = AccountUtil.buildParams(rh.session.getUserId());
				params.put("did", String.valueOf(id));
				params.put("type", "1");
				params.put("showtype", "2");

				// 请求
				ApiResponse response = rh.api.request("hyjc", params, rh.key);

				if (response != null && response.isSuccess()) {
					detail = AccountUtil.parseDetail(response.getData());
				}
			}
			else if ("2".equals(type)) {
				Map params = AccountUtil.buildParams(rh.session.getUserId());
				params.put("did", String.valueOf(id));
				params.put("type", "2");
				params.put("showtype", "2");

				// 请求
				ApiResponse response = rh.api.request("hyjc", params, rh.key);

				if (response != null && response.isSuccess()) {
					detail = AccountUtil.parseDetail(response.getData());
				}
			}
			else {
				Map params = AccountUtil.buildParams(rh.session.getUserId());
				params.put("did", String.valueOf(id));
				params.put("type", "3");
				params.put("showtype", "2");

				// 请求
				ApiResponse response = rh.api.request("hyjc", params, rh.key);

				if (response != null && response.isSuccess()) {
					detail = AccountUtil.parseDetail(response.getData());
				}
			}

		} catch (Exception e) {
			// After an exception detail stays null, which onDataLoaded treats as nothing to show.
			e.printStackTrace();
		}

		return detail;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadDetail((String[]) params);
	}
}
