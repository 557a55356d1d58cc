/*
 * Shows RecordItem entries as an expandable list. Each group is one item's title, and its single
 * child is the same item's note rendered as HTML. Group rows switch their spot and arrow icons
 * with the expanded state, and child rows show a placeholder message when the note is empty. Both
 * row kinds share one holder class but fill different fields, because they inflate different
 * layouts.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;

import java.util.List;

public class CommonSymptomsExpandableAdapter extends BaseExpandableListAdapter{

private Context context;
	
	private LayoutInflater inflater;
	
	private List<RecordItem>symptoms;
	
	
	
	/**
	 * Replaces the list reference without notifying the view, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void setSymptoms(List<RecordItem> symptoms) {
		this.symptoms = symptoms;
	}
	
	public CommonSymptomsExpandableAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public CommonSymptomsExpandableAdapter(Context context, List<RecordItem> symptoms) {
		super();
		this.symptoms = symptoms;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	
	@Override
	public int getGroupCount() {
		return (null != symptoms) ? symptoms.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, which is why getChild returns the group's own item
		// and child ids reuse the group position.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
        return symptoms.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return symptoms.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Returning false tells the list view that ids cannot carry state across data changes,
		// which fits ids that are plain positions.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A recycled group view must carry a holder with groupText, spotImage and arrowImage
		// filled; child views fill only childText.
		SymptomsHolder holder = null;
		if(null == convertView) {
			holder = new SymptomsHolder();
			convertView = inflater.inflate(R.layout.layout_1113, null); 
			holder.spotImage = (ImageView) convertView
					.findViewById(R.id.commonsymptomsspot);
			holder.arrowImage = (ImageView) convertView
					.findViewById(R.id.commonsymptomsimageview);
			holder.groupText = (TextView) convertView
					.findViewById(R.id.commonsymptomstextview);
			convertView.setTag(holder); 
		}else {
			holder = (SymptomsHolder) convertView.getTag();
		}
		holder.groupText.setText(symptoms.get(groupPosition).getTitle());
		// Both branches set both images, so a recycled row never keeps the previous state's icons:
		// expanded gets the green spot and down arrow, collapsed gets the grey spot and top arrow.
		if (isExpanded) {
			holder.spotImage.setImageResource(R.drawable.spotgreen);
			holder.arrowImage.setImageResource(R.drawable.downarrow);
		} else {
			holder.spotImage.setImageResource(R.drawable.spotglay);
			holder.arrowImage.setImageResource(R.drawable.toparrow);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		RecordItem commonSymptoms = (RecordItem) getChild(groupPosition, childPosition);
		SymptomsHolder holder = null;
		if(null == convertView) {
			holder = new SymptomsHolder();
			convertView = inflater.inflate(R.layout.layout_1114, null); 
			holder.childText = (TextView) convertView
					.findViewById(R.id.childTo);
			convertView.setTag(holder); 
		}else {
			holder = (SymptomsHolder) convertView.getTag();
		}
		String contentHtml = commonSymptoms.getNote();
		Log.i("test", "html:"+contentHtml);
		if(CommonUtils.isEmptyOrNull(contentHtml)) {
			holder.childText.setText("暂无相关内容");
		} else {
			// Drop <p> tags, turn paragraph ends into line breaks and trim the trailing one
			String s2 = contentHtml.replaceAll("<p.*?>", "").replaceAll("</p>", "<br/><br/>");
			// Example: "<p>a</p><p>b</p>" becomes "a<br/><br/>b<br/><br/>". This trim leaves
			// "a<br/><br/>b", so no blank lines follow the last paragraph.
			if(s2.endsWith("<br/><br/>"))
				s2 = s2.substring(0, s2.length() - "<br/><br/>".length());
			Log.i("test", "html:后"+s2);
			// The text is wrapped in html and body tags, and Html.fromHtml turns it into styled
			// text for the TextView.
			holder.childText.setText(Html.fromHtml("<html><body>"+s2+"</body></html>"));		
		}

		return convertView;
	}
	
	
	public class SymptomsHolder {
		public TextView groupText;
		public TextView childText;
		public ImageView spotImage;
		public ImageView arrowImage;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected, so tapping the note body gives no child click.
		return false;
	}

}
