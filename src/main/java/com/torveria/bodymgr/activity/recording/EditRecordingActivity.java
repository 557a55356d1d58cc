/*
 * Lets the user choose which record types MainActivity shows. refreshLists splits the record types
 * of the current user's record into allItems, shown in a DragGridView, and unselectedItems, shown
 * in a ListView, based on the id set saved in AppState. saveSelection turns allItems back into
 * that id set, stores it through AppState, rebuilds both lists and notifies both adapters, and the
 * static accessors expose the lists, the id set and the adapters. The back key opens a new
 * MainActivity and finishes this one.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.DragGridAdapter;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;
import com.torveria.bodymgr.widget.DragGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditRecordingActivity extends BaseActivity {

	/**
	 * Grid entries as maps with keys item_image, item_text, item_id and item_color;
	 * DragGridAdapter is given this list object, so refreshLists clears and refills it in place
	 * instead of replacing it.
	 */
	private List allItems = new ArrayList();
	private DragGridAdapter gridAdapter;
	private DragGridView dragGridView;
	private BaseAdapter listAdapter;
	private ListView listView;
	private List unselectedItems = new ArrayList();
	private HealthRecord recordingData;
	private Set selectedIds;
	private CustomLinearLayoutTitle titleLayout = null;

	public static void backToMainActivity(final EditRecordingActivity activity) {
		activity.openMainActivity();
	}

	public static List getUnselectedItems(final EditRecordingActivity activity) {
		return activity.unselectedItems;
	}

	public static Set getSelectedIds(final EditRecordingActivity activity) {
		return activity.selectedIds;
	}

	public static void refreshItems(final EditRecordingActivity activity) {
		activity.refreshLists();
	}

	public static DragGridAdapter getGridAdapter(final EditRecordingActivity activity) {
		return activity.gridAdapter;
	}

	public static BaseAdapter getListAdapter(final EditRecordingActivity activity) {
		return activity.listAdapter;
	}

	public static void saveSelection(final EditRecordingActivity activity) {
		activity.selectedIds.clear();

		Map itemInfo;
		// The for-update adds each entry's item_id as a string after the body fetches it, so every
		// entry, including the trailing id 0 entry, lands in selectedIds; refreshLists later skips
		// id 0.
		for (Iterator iterator = activity.allItems.iterator(); iterator.hasNext(); activity.selectedIds.add(itemInfo.get("item_id").toString()))
			itemInfo = (Map) iterator.next();

		AppState.instance.saveSelectedItems(activity, activity.selectedIds);
		activity.refreshLists();
		activity.gridAdapter.notifyDataSetChanged();
		activity.listAdapter.notifyDataSetChanged();
	}

	/**
	 * MainActivity reads the saved selection in its onCreate, so the new instance shows any change
	 * saved here.
	 */
	private void openMainActivity() {
		final Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Example: saved ids {"3","5"} and record types [0,3,5,7] put type 7 in unselectedItems and
	 * put 3 and 5, in the set's iteration order, then the fixed entry into allItems; with no saved
	 * ids every type except 0 goes to the grid and the list stays empty.
	 */
	private void refreshLists() {
		unselectedItems.clear();
		allItems.clear();
		Integer selectedTypes[];
		int i;
		if (selectedIds != null && selectedIds.size() > 0) {
			Object allTypes[];
			int j;
			Iterator iterator;
			Integer type;
			int k;
			boolean selected;

			selectedTypes = new Integer[selectedIds.size()];
			j = 0;
			for (iterator = selectedIds.iterator(); iterator.hasNext();) {
				String id = (String) iterator.next();
				selectedTypes[j] = Integer.valueOf(id);
				j++;
			}

			// Every known type that is not selected is offered in the list
			allTypes = RecordService.getInstance(this).getRecordTypesFor(recordingData).toArray();
			i = allTypes.length;
			for (j = 0; j < i; j++) {
				type = (Integer) allTypes[j];
				selected = false;
				for (k = 0; k < selectedTypes.length; k++) {
					if (type.intValue() == selectedTypes[k].intValue()) {
						selected = true;
						break;
					}
				}

				// Type 0 is left out here and in the grid loop below, so it appears only as the
				// fixed trailing entry.
				if (!selected && type.intValue() != 0) {
					Map item = new HashMap();
					item.put("text", getResources().getString(CommonUtils.getTypeNameRes(type.intValue())));
					item.put("id", type);
					unselectedItems.add(item);
				}
			}
		} else {
			selectedTypes = (Integer[]) RecordService.getInstance(this).getRecordTypesFor(recordingData).toArray(new Integer[0]);
		}

		i = selectedTypes.length;
		for (int index = 0; index < i; index++) {
			Integer type2 = selectedTypes[index];
			if (type2.intValue() == 0)
				continue;
			Map item = new HashMap();
			item.put("item_image", Integer.valueOf(R.drawable.ic_launcher));
			item.put("item_text", getResources().getString(CommonUtils.getTypeNameRes(type2.intValue())));
			item.put("item_id", type2);
			item.put("item_color", Integer.valueOf(R.color.tfcolor));
			allItems.add(item);
		}

		// Appended on every rebuild with id 0, so the grid always holds at least this one entry.
		Map item = new HashMap();
		item.put("item_image", Integer.valueOf(R.drawable.ic_launcher));
		item.put("item_text", "\u66F4\u591A");
		item.put("item_id", Integer.valueOf(0));
		item.put("item_color", Integer.valueOf(R.color.white));
		allItems.add(item);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_content_customization_1000_0026);

		final AppState configService = AppState.instance;
		recordingData = configService.getCurrentUser(this);
		selectedIds = configService.getSelectedItems(this);
		refreshLists();

		dragGridView = (DragGridView) findViewById(R.id.dragGridView);

		// A null set is replaced only after the first refresh, which copes with null on its own,
		// so saveSelection always has a set to clear and fill.
		if (selectedIds == null)
			selectedIds = new HashSet();

		System.out.println(selectedIds.size());

		titleLayout = (CustomLinearLayoutTitle) findViewById(R.id.head);
		titleLayout.setActivityBack(false);
		titleLayout.setBack(new EditTitleBackListener(this));

		listView = (ListView) findViewById(R.id.dragGridViewList);
		listAdapter = new EditUnselectedAdapter(this);
		listView.setAdapter(listAdapter);

		gridAdapter = new DragGridAdapter(this, allItems);
		gridAdapter.setListener(new EditGridListener(this));
		dragGridView.setAdapter(gridAdapter);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		boolean retValue = false;
		// Only the first back event is handled here; repeats from holding the key go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
			openMainActivity();
			retValue = true;
		} else {
			retValue = super.onKeyDown(keyCode, keyEvent);
		}
		return retValue;
	}
}
