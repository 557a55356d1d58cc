/*
 * Backs one page of a grid of shortcut cells. Many adapters share one list of maps, and each takes
 * a six-item slice given by its page index. Each cell shows the map's "imageid" drawable and
 * "title" text and stores "itemid" as its tag. A tap maps that id to a recording screen and starts
 * it.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.main.AddDynamicActivity;

import java.util.List;
import java.util.Map;

/**
 * 常用记录的一页: 每页 6 个格子 (title, imageid, itemid), 点格子打开该类型的记录界面
 */
class ModuleGridAdapter extends BaseAdapter implements View.OnClickListener {

	private static final int PAGE_SIZE = 6;

	private final Context context;
	private final List<Map<String, Object>> items;
	private final int pageIndex;

	ModuleGridAdapter(Context context, List<Map<String, Object>> items, int pageIndex) {
		this.context = context;
		this.items = items;
		this.pageIndex = pageIndex;
	}

	@Override
	public int getCount() {
		// The slice holds what remains after earlier pages, capped at six. With 14 items, pages 0
		// and 1 show 6 each, and page 2 shows min(6, 14 - 12) = 2.
		return Math.min(PAGE_SIZE, items.size() - pageIndex * PAGE_SIZE);
	}

	@Override
	public Object getItem(int position) {
		// Position is local to the page. On page 1, position 3 is list index 6 + 3 = 9.
		return items.get(pageIndex * PAGE_SIZE + position);
	}

	@Override
	public long getItemId(int position) {
		return pageIndex * PAGE_SIZE + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_addmodule_item, parent, false);
		}
		Map<String, Object> item = items.get(pageIndex * PAGE_SIZE + position);
		((ImageView) convertView.findViewById(R.id.pic)).setImageResource((Integer) item.get("imageid"));
		((TextView) convertView.findViewById(R.id.name)).setText((String) item.get("title"));
		// The listener and tag are set again on every bind, so a recycled cell never keeps the
		// previous item's id. The "itemid" value must be an Integer, because onClick unboxes it.
		convertView.setTag(item.get("itemid"));
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Class<?> screen = null;
		// Each known item id picks one activity class. Any other id leaves screen null.
		switch ((Integer) v.getTag()) {
		case 1:
			screen = AddDynamicActivity.class;
			break;
		case 10:
			screen = Recording012Activity.class;
			break;
		case 11:
			screen = Recording013Activity.class;
			break;
		case 20:
			screen = Recording024Activity.class;
			break;
		case 30:
			screen = Recording009Activity.class;
			break;
		case 60:
			screen = Recording018Activity.class;
			break;
		case 80:
			screen = Recording006Activity.class;
			break;
		case 90:
			screen = Recording015Activity.class;
			break;
		case 99:
			screen = Recording1003Activity.class;
			break;
		case 200:
			screen = Recording200Activity.class;
			break;
		case 201:
			screen = Recording201Activity.class;
			break;
		}
		// An unlisted id starts nothing, and the tap is silently ignored.
		if (screen != null) {
			context.startActivity(new Intent(context, screen));
		}
	}
}
