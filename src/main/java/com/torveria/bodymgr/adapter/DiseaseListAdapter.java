/*
 * Shows AccountInfo entries as single-line rows with each account's nickname. The text view is
 * cached in a holder kept on the row's tag.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.model.AccountInfo;

import java.util.List;

public class DiseaseListAdapter extends BaseAdapter{
private LayoutInflater inflater;
	
	private List<AccountInfo> items;
	
	public List<AccountInfo> getItems() {
		return items;
	}
	
	/**
	 * Swaps the list without notifying the view; callers refresh with notifyDataSetChanged.
	 */
	public void setItems(List<AccountInfo> items) {
		this.items = items;
	}

	public DiseaseListAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return (null != items) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of failing when no list is set; getCount is 0 then, so the
		// framework asks for no positions.
		return (null != items) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountInfo accountInfo = (AccountInfo) getItem(position);
		DiseaseHolder holder = null;
		if(null == convertView) {
			holder = new DiseaseHolder();
			convertView = inflater.inflate(R.layout.layout_1117, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(holder); 
		}else {
			holder = (DiseaseHolder) convertView.getTag();
		}
		// The nickname is rebound on every call, so a recycled row always shows the account at its
		// current position.
		holder.nameText.setText(accountInfo.getNickName());

		return convertView;
	}
	public class DiseaseHolder {
		public TextView nameText;
	}
}
