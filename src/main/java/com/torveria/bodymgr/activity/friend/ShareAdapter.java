/*
 * Backs the share settings list: each row is a RecordAuth from the data list, labelled through
 * CommonUtils.getTypeNameRes of its getMonth value, with its box ticked when the activity's
 * selected set contains that same entry. The adapter keeps no selection of its own and rereads the
 * set on every getView, so calling notifyDataSetChanged after the set changes redraws the ticks.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.RecordAuth;

import java.util.List;

/**
 * 共享设置的列表: 每项是一种记录类型, 选中的打勾
 */
class ShareAdapter extends BaseAdapter {

	private final ShareSetActivity activity;
	/**
	 * Raw list of RecordAuth entries; it is null until setData, and getCount reports 0 then.
	 */
	private List data;

	ShareAdapter(Context context, ShareSetActivity activity) {
		this.activity = activity;
	}

	public void setData(List data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.layout_1037, parent, false);
		}
		RecordAuth entry = (RecordAuth) data.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(CommonUtils.getTypeNameRes(entry.getMonth()));
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
		checkBox.setChecked(ShareSetActivity.getSelectedIds(activity).contains(entry));
		return convertView;
	}
}
