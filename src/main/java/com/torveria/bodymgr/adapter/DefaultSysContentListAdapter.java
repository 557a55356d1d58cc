/*
 * Lists message entries whose description is a JSON string. Each row shows the entry's update
 * date, the JSON title and an optional image fetched through the shared ImageLoader. parseContent
 * decodes the JSON into a map keyed by the constants at the top, and getView reads title and
 * img_url from that map for each row.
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
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.MessageDetail;
import com.torveria.bodymgr.service.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultSysContentListAdapter extends BaseAdapter{
	public static final String TYPE_KEY = "type";
	public static final String TITLE_KEY = "title";
	public static final String CONTENT_URL_KEY = "content_url";
	public static final String IMG_URL_KEY = "img_url";
	public static final String CDATE_KEY = "cdate";
	public static final String ID_KEY = "id";
	
	private Context context;	
	private LayoutInflater inflater;
	private List<MessageDetail> items;
	private ImageLoader imageLoader;
	
	
	
	/**
	 * Notifies the view right after the swap, so callers need no separate refresh.
	 */
	public void setItems(List<MessageDetail> items) {
		this.items = items;
		super.notifyDataSetChanged();
	}

	public List<MessageDetail> getItems() {
		return items;
	}

	
	public DefaultSysContentListAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance(this.context);
	}
	
	public DefaultSysContentListAdapter(Context context, List<MessageDetail> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		imageLoader = ImageLoader.getInstance(this.context);
	}
	
	@Override
	public int getCount() {
		return (null != items) ? items.size() : 0;
	}

	public MessageDetail getItemAt(int p) {
		// Indexes the list directly and relies on callers passing positions below getCount.
		return items.get(p);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MessageDetail profile = this.getItemAt(position);
		DefaultSysContentHolder holder = null;
		if(null == view) {
			holder = new DefaultSysContentHolder();
			view = inflater.inflate(R.layout.layout_1105, null);
			holder.dateText = (TextView) view.findViewById(R.id.date);
			holder.contentText = (TextView) view.findViewById(R.id.content);
			holder.contentImage = (ImageView) view.findViewById(R.id.contentImage);
			view.setTag(holder); 
		} else {
			holder = (DefaultSysContentHolder) view.getTag();
		}
		 
		// The JSON is parsed again on every bind, including for recycled rows.
		Map<String, String> contentMap = this.parseContent(profile.getDescription());
		 
		holder.dateText.setText(CommonUtils.getDateFormat().format(profile.getUpdatedDate()));
		holder.contentText.setText(contentMap.get(TITLE_KEY));
		// Without an image URL the image is cleared, because a recycled row could still show the
		// previous entry's picture.
		if(!CommonUtils.isEmptyOrNull(contentMap.get(IMG_URL_KEY))) {
			imageLoader.loadImage(contentMap.get(IMG_URL_KEY), holder.contentImage);
		} else {
			holder.contentImage.setImageDrawable(null);
		}

		return view;
	}
	
	/*
	 * 解析 JSON 内容，取出 title、content_url、img_url
	 */
	public Map<String, String> parseContent(String content) {
		// Returns an empty map when CommonUtils.isEmptyOrNull rejects the content or the JSON
		// constructor throws. Lookups on that map give null for the title and the image URL, and
		// getView then clears the image.
		Map<String, String> result = new HashMap<String, String>();
		try {
			if(!CommonUtils.isEmptyOrNull(content)) {
				JSONObject json = new JSONObject(content);
				result.put(TITLE_KEY, CommonUtils.optString(json, TITLE_KEY));
				result.put(CONTENT_URL_KEY, CommonUtils.optString(json, CONTENT_URL_KEY));
				result.put(IMG_URL_KEY, CommonUtils.optString(json, IMG_URL_KEY));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		return result;
	}
	
	
	/**
	 * Caches the three row views so findViewById runs only when a row is first inflated.
	 */
	private class DefaultSysContentHolder {
		public TextView dateText;
		public TextView contentText;
		public ImageView contentImage;
	}

}
