/*
 * Shows the selected record types as tiles on swipeable pages. The saved id set from AppState, or
 * every record type of the current user's record when none is saved, becomes a list of maps with
 * title, imageid and itemid. That list is split into three-column GridView pages fed to
 * GridPagerAdapter, a CirclePageIndicator is bound to the pager, and the close and edit views get
 * listeners built with this activity.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.torveria.bodymgr.widget.PageIndicator;

public class MainActivity extends BaseActivity {

	public static void closeActivity(final MainActivity activity) {
		activity.finish();
	}

	public static void openEditActivity(final MainActivity activity) {
		final Intent intent = new Intent();
		intent.setClass(activity, EditRecordingActivity.class);
		activity.startActivity(intent);
		// Finishing here means the editor has to start a fresh MainActivity on return, which
		// EditRecordingActivity.openMainActivity does.
		activity.finish();
	}

	private View closeView;
	private View editView;
	private ArrayList pages;
	private PageIndicator pageIndicator;
	private GridPagerAdapter pagerAdapter;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_addmodule_1000_0024);

		AppState configService = AppState.instance;
		HealthRecord recordingData = configService.getCurrentUser(this);
		Set selectedIds = configService.getSelectedItems(this);
		Integer[] selectedTypes;
		// Null or empty means no saved choice; saved ids are strings and each must parse as an
		// integer.
		if (selectedIds != null && selectedIds.size() != 0) {
			selectedTypes = new Integer[selectedIds.size()];
			int i = 0;
			for (final Iterator iterator = selectedIds.iterator(); iterator
					.hasNext();) {
				final String id = (String) iterator.next();

				selectedTypes[i] = Integer.valueOf(id);
				i++;
			}
		} else {
			selectedTypes = (Integer[]) RecordService.getInstance(this).getRecordTypesFor(recordingData).toArray(new Integer[0]);
		}

		final List items = new ArrayList();
		Log.i("YMQ", new StringBuilder(String.valueOf(selectedTypes.length)).toString());
		if (selectedTypes.length > 0) {
			final int amount = selectedTypes.length;
			for (int index = 0; index < amount; index++) {
				final int type = selectedTypes[index];
				// Type 0 is skipped, so the id 0 entry that the editor stores never becomes a
				// tile.
				if (type == 0)
					continue;

				final Map item = new HashMap();
				item.put("title", getResources().getString(CommonUtils.getTypeNameRes(type)));
				item.put("imageid", Integer.valueOf(CommonUtils.getItemImageRes(type)));
				item.put("itemid", Integer.valueOf(type));
				items.add(item);
			}
		}

		// Six items per page
		final int pageCount = (int) Math.ceil(items.size() / 6F);
		pages = new ArrayList();
		// pageCount is ceil(size/6F): 7 items give 2 pages, 6 give 1, and 0 give none, leaving the
		// pager empty; the float divisor keeps the partial last page that integer division would
		// drop.
		for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
			final GridView pageView = new GridView(this);
			// ColorDrawable(0) is transparent, which hides the selection highlight; stretch mode 2
			// is GridView.STRETCH_COLUMN_WIDTH.
			pageView.setSelector(new ColorDrawable(0));
			pageView.setStretchMode(2);
			// Each page adapter gets the whole item list together with its own page index.
			ModuleGridAdapter pageAdapter = new ModuleGridAdapter(this, items, pageIndex);
			pageView.setAdapter(pageAdapter);
			pageView.setNumColumns(3);
			pages.add(pageView);
		}

		closeView = findViewById(R.id.recording_close);
		closeView.setOnClickListener(new MainCloseListener(this));

		editView = findViewById(R.id.recording_edit);
		editView.setOnClickListener(new MainEditListener(this));

		viewPager = (ViewPager) findViewById(R.id.myviewpager);
		pagerAdapter = new GridPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pageIndicator.setViewPager(viewPager);
		Log.i("YMQ", "onCreate");
	}
}
