/*
 * Edits which record types count as selected, using a draggable grid of selected types and a list
 * of the remaining ones, both built from RecordService. Every entry is a map with "item_text",
 * "item_id" and "item_color" keys, so both adapters share one shape. The grid list ends with a
 * "more" entry with id 0, and addSelectedItem keeps inserting before it. addSelectedItem and
 * addAvailableItem are public so other classes can move entries into either list. On back,
 * saveAndFinish writes the grid's ids into the Filter taken from AppState and saves that Filter
 * back through AppState.
 */
package com.torveria.bodymgr.activity.health;

import android.os.Bundle;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.DragGridAdapter;
import com.torveria.bodymgr.adapter.EditListAdapter;
import com.torveria.bodymgr.model.Filter;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.DragGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentCustomizationActivity extends BaseActivity {

	/** 服务 **/
	private RecordService recordService;

	/** service **/
	private Filter userPreference;

	/** 控件 **/
	private DefaultHead headView;
	private DragGridView gridView;
	private DragGridAdapter gridAdapter;
	private EditListAdapter listAdapter;
	private ListView listView;

	/**
	 * Grid entries. The last element is the "more" entry, as long as additions go through
	 * addSelectedItem.
	 */
	List<Map<String, Object>> selectedItems = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> availableItems = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1075);

		userPreference = AppState.instance.getRedPointState(this);

		this.recordService = RecordService.getInstance(this);

		headView = (DefaultHead) findViewById(R.id.head);
		headView.setClickInterceptor(new ContentCustomizationActionListener(
				this));

		gridView = (DragGridView) findViewById(R.id.dragGridView);

		listView = (ListView) findViewById(R.id.dragGridViewList);
         listView.setOnItemClickListener(new ContentCustomizationItemClickListener(this));
		// The list is built before the grid, and each build reads getSavedRecordTypes on its own.
		this.availableItems = buildAvailableItems();
		this.listAdapter = new EditListAdapter(this, availableItems);
		this.listAdapter
				.setListener(new ContentCustomizationEditCallback(this));
		listView.setAdapter(listAdapter);

		this.selectedItems = buildSelectedItems();
		this.gridAdapter = new DragGridAdapter(this, selectedItems);
		this.gridAdapter.setListener(new ContentCustomizationListCallback(this));
		gridView.setAdapter(gridAdapter);

	}

	@Override
	public void onBackPressed() {
		saveAndFinish();
	}

	final void saveAndFinish() {
		saveSelection(selectedItems);
		this.finish();
	}

	public void addSelectedItem(Map<String, Object> item) {
		// Inserts at size()-1 so the new entry lands just before the trailing "more" entry, e.g.
		// [5, 7, more] becomes [5, 7, 9, more]. The adapter then gets the same list and is told to
		// redraw.
		this.selectedItems.add(selectedItems.size() - 1, item);
		this.gridAdapter.setItems(selectedItems);
		this.gridAdapter.notifyDataSetChanged();
	}

	public void addAvailableItem(Map<String, Object> item) {
		// Appends to the end of the list with no duplicate check.
		this.availableItems.add(item);
		this.listAdapter.setItems(availableItems);
		this.listAdapter.notifyDataSetChanged();
	}

	/** Build **/

	private List<Map<String, Object>> buildSelectedItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		List<Integer> types = recordService.getSavedRecordTypes();
		// Types 0 and 1 are left out. Id 0 is used for the "more" entry.
		for (int type : types) {
			if (type > 1) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("item_text",
						getString(CommonUtils.getTypeNameRes(type)));
				item.put("item_id", type);
				item.put("item_color", R.color.tfcolor);
				items.add(item);
			}
		}
		// The "more" entry is added last, with id 0 and the white color. saveSelection skips it by
		// that id.
		HashMap<String, Object> moreType = new HashMap<String, Object>();
		moreType.put("item_text", "更多");
		moreType.put("item_id", 0);
		moreType.put("item_color", R.color.white_color);
		items.add(moreType);
		return items;
	}

	private List<Map<String, Object>> buildAvailableItems() {
		List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
		List<Integer> selected = recordService.getSavedRecordTypes();
		List<Integer> allAvailableTypes = recordService
				.getRecordTypesFor(AppState.instance.getCurrentUser(this));
		// Keeps each type above 1 that is not in the saved list, so at start a type shows in
		// either the grid or the list, never both. Example: saved [5], available [2, 5, 9] gives
		// list entries 2 and 9.
		for (int type : allAvailableTypes) {
			if (type > 1) {
				boolean selectedType = false;
				for (int selType : selected) {
					if (selType == type) {
						selectedType = true;
						break;
					}
				}
				if (!selectedType) {
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("item_text",
							getString(CommonUtils.getTypeNameRes(type)));
					item.put("item_id", type);
					item.put("item_color", R.color.tfcolor);
					tempList.add(item);
				}
			}
		}
		return tempList;
	}

	/**
	 * 保存常用数据
	 * 
	 * @param items
	 */
	private void saveSelection(List<Map<String, Object>> items) {
		String keyword = null;
		if (items != null && items.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (Map<String, Object> item : items) {
				// Skips the "more" entry by its id "0". Every other id is followed by a comma, so
				// ids 5 and 9 give "5,9,". A grid holding only "more" gives an empty string. The
				// keyword stays null only for a null or empty list.
				if (!CommonUtils.isEmptyOrNull(item.get("item_id").toString()) && !"0".equals(item.get("item_id").toString())) {
					sb.append(item.get("item_id")).append(",");
				}
			}
			keyword = sb.toString();
		}
		userPreference.setKeyword(keyword);
		AppState.instance.saveRedPointState(this, userPreference);

	}

}
