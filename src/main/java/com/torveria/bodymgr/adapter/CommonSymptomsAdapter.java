/*
 * Adapts a list of RecordItem entries to simple rows that show each item's title. Recycled rows
 * are reused through a holder stored as the row's tag.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;

import java.util.List;

public class CommonSymptomsAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<RecordItem>symptoms;
	
	
	/**
	 * Only swaps the reference; the list does not refresh until the caller calls
	 * notifyDataSetChanged.
	 */
	public void setSymptoms(List<RecordItem> symptoms) {
		this.symptoms = symptoms;
	}

	public List<RecordItem> getSymptoms() {
		return symptoms;
	}

	public CommonSymptomsAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public CommonSymptomsAdapter(Context context, List<RecordItem> symptoms) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.symptoms = symptoms;
	}
	
	@Override
	public int getCount() {
		// A null list shows as empty. getItem and getView index the list directly, so they rely on
		// the framework asking only for positions below this count.
		return (null != symptoms) ? symptoms.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return symptoms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		// When convertView is null, a row is inflated and its title view is cached in a holder set
		// as the tag. Recycled rows reuse that holder, so findViewById runs once per row view.
		CommonSymptomsHolder holder = null;
		if(null == convertView) {
			holder = new CommonSymptomsHolder();
			convertView = inflater.inflate(R.layout.layout_1109, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.commonsymptomstextview);
			convertView.setTag(holder); 
		}else {
			holder = (CommonSymptomsHolder) convertView.getTag();
		}
		RecordItem commonSymptoms = symptoms.get(position);
		holder.nameText.setText(commonSymptoms.getTitle());
		return convertView;
	}
	/**
	 * This adapter sets only nameText; the two image fields stay null.
	 */
	public class CommonSymptomsHolder {
		public TextView nameText;
		public ImageView spotImage;
		public ImageView arrowImage;
	}
}
