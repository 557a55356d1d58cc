/*
 * Backs a one-section pinned list of health feed rows: a header with four tabs, then rows whose
 * layout depends on the currently selected type. A tap on a tab stores the new type through
 * getSectionSize and reports it to OnItemTypeListener, while setItems replaces the row list and
 * calls notifyDataSetChanged. getItemView inflates or recycles one of four layouts for the type
 * returned by getItemTypeId, and fills it only when the row object has the class that type
 * expects. Sender names come from a friend map built once in the constructor, and report image
 * grids share one bitmap cache with the gallery dialog.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.model.BodyProfile;
import com.torveria.bodymgr.model.ReminderItem;
import com.torveria.bodymgr.model.Summary;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.FriendService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthFeedAdapter extends PinnedSectionAdapter {

	/**
	 * Drives both the marked tab and every row's layout; tab clicks set it to -1, 0, 1 or 2, and
	 * it starts at 1.
	 */
	private int selectedType = 1; // 当期选定类型
	Context context;

	/**
	 * Read only in getSectionView; a value of zero or below shows the tab label without a number.
	 */
	private int likeCount, commentCount;

	/**
	 * Note the argument order: the comment count comes first and the like count second. Nothing is
	 * redrawn here; the values are read on the next header bind.
	 */
	public void setCounts(int comment, int like) {
		this.likeCount = like;
		this.commentCount = comment;
	}

	/**
	 * Only stores the type without notifying the list; the new value is read on the next
	 * getSectionView and getItemView calls.
	 */
	public void getSectionSize(int selectedType) {
		this.selectedType = selectedType;
	}

	/**
	 * Mixed row objects; a row is drawn only if its class matches the current type: BodyRecord,
	 * BodyProfile or Summary.
	 */
	private List<Object> items;
	private List<ReminderItem> userList;
	/**
	 * Friends keyed by ReminderItem.getType(), filled once in the constructor and used to replace
	 * the names shown on rows.
	 */
	private SparseArray<ReminderItem> userById;
	private BodyDataService avatarUrlBuilder;
	private ImageLoader imageLoader;

	/**
	 * A null list is accepted and gives zero rows through getSectionItemCount.
	 */
	public void setItems(List<Object> linkedHashMap) {
		this.items = linkedHashMap;
		notifyDataSetChanged();
	}

	/**
	 * Returns the stored list instance itself, so edits made by the caller change the rows.
	 */
	public List<?> cachedSectionCount() {
		return this.items;
	}

	public HealthFeedAdapter(Context context, OnItemTypeListener listener,
			BodyRecord healthInfo) {
		super();
		this.context = context;
		this.healthInfo = healthInfo;
		this.listener = listener;
		items = new ArrayList<Object>();
		avatarUrlBuilder = BodyDataService.getInstance(context);
		imageLoader = ImageLoader.getInstance(context);
		userById = new SparseArray<ReminderItem>();
		userList = FriendService.getInstance(context).getFriends();
		// A null or empty friend list leaves userById empty; when two friends share a key, the
		// later one replaces the earlier one in the SparseArray.
		if (userList != null && userList.size() > 0) {
			for (ReminderItem item : userList) {
				userById.put(item.getType(), item);
			}
		}
	}

	@Override
	public int getSectionCount() {
		return 1;
	}

	@Override
	public int getItemTypeId(int position, int itemPostition) {
		int bodyType = selectedType;
		// Both positions are ignored, so every row shares one layout. Example: -1 with
		// getDefaultCode() == 1 gives 3 (report rows), -1 with any other code stays -1 (date
		// rows), and other values pass through unchanged.
		if (selectedType == -1) {
			if (healthInfo.getDefaultCode() == 1)
				bodyType = 3;
		}
		return bodyType;
	}

	@Override
	public int getSectionTypeCount() {
		// Matches the four row layouts getItemView can inflate, for types -1, 1, 2 and 3.
		return 4;
	}

	@Override
	public int getSectionItemCount(int position) {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getSectionItem(int section, int itemPoistion) {
		return null;
	}

	@Override
	public long getSectionItemId(int section, int itemPosition) {
		return 0;
	}

	@Override
	public View getSectionView(int position, View convertView, ViewGroup parent) {
		ViewHolder listHolder;
		if (convertView == null) {
			listHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_1159, null);

			listHolder.item1Layout = convertView.findViewById(R.id.item1);
			listHolder.item1Value = (TextView) convertView
					.findViewById(R.id.itemValue1);
			listHolder.item1Image = (ImageView) convertView
					.findViewById(R.id.itemImage1);

			listHolder.item2Layout = convertView.findViewById(R.id.item2);
			listHolder.item2Value = (TextView) convertView
					.findViewById(R.id.itemValue2);
			listHolder.item2Image = (ImageView) convertView
					.findViewById(R.id.itemImage2);

			listHolder.item3Layout = convertView.findViewById(R.id.item3);
			listHolder.item3Value = (TextView) convertView
					.findViewById(R.id.itemValue3);
			listHolder.item3Image = (ImageView) convertView
					.findViewById(R.id.itemImage3);

			listHolder.item4Layout = convertView.findViewById(R.id.item4);
			listHolder.item4Value = (TextView) convertView
					.findViewById(R.id.itemValue4);
			listHolder.item4Image = (ImageView) convertView
					.findViewById(R.id.itemImage4);

			listHolder.borderView = convertView.findViewById(R.id.border);

			convertView.setTag(listHolder);
		} else {
			listHolder = (ViewHolder) convertView.getTag();
		}

		// Shows the marker image under the selected tab: -1 marks tab 1, 0 marks tab 2, 1 marks
		// tab 3 and 2 marks tab 4. Any other value, such as 3, leaves the visibilities that a
		// recycled header already had.
		switch (selectedType) {
		case -1:
			listHolder.item1Image.setVisibility(View.VISIBLE);
			listHolder.item2Image.setVisibility(View.GONE);
			listHolder.item3Image.setVisibility(View.GONE);
			listHolder.item4Image.setVisibility(View.GONE);
			break;
		case 1:
			listHolder.item1Image.setVisibility(View.GONE);
			listHolder.item2Image.setVisibility(View.GONE);
			listHolder.item3Image.setVisibility(View.VISIBLE);
			listHolder.item4Image.setVisibility(View.GONE);
			break;
		case 2:
			listHolder.item1Image.setVisibility(View.GONE);
			listHolder.item2Image.setVisibility(View.GONE);
			listHolder.item3Image.setVisibility(View.GONE);
			listHolder.item4Image.setVisibility(View.VISIBLE);
			break;
		case 0:
			listHolder.item1Image.setVisibility(View.GONE);
			listHolder.item2Image.setVisibility(View.VISIBLE);
			listHolder.item3Image.setVisibility(View.GONE);
			listHolder.item4Image.setVisibility(View.GONE);
			break;
		}
		// Tab 2 and the border are hidden on every bind, whatever the selected type.
		listHolder.item2Layout.setVisibility(View.GONE);
		listHolder.borderView.setVisibility(View.GONE);

		// With commentCount 5 the label reads "寄语 5"; with 0 it is only "寄语 " with a trailing
		// space.
		listHolder.item3Value.setText("寄语 "
				+ (commentCount > 0 ? commentCount : ""));
		listHolder.item4Value.setText("赞 " + (likeCount > 0 ? likeCount : ""));
		// New listeners are attached on each bind and replace any earlier listener on the same
		// view.
		listHolder.item1Layout.setOnClickListener(new TabClickListener());
		listHolder.item2Layout.setOnClickListener(new TabClickListener());
		listHolder.item3Layout.setOnClickListener(new TabClickListener());
		listHolder.item4Layout.setOnClickListener(new TabClickListener());

		return convertView;
	}

	private OnItemTypeListener listener;
	private BodyRecord healthInfo;

    private class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The default of 1 covers item3 and any id not listed below.
			int newType = 1;
			switch (v.getId()) {
			case R.id.item1:
				newType = -1;
				break;
			case R.id.item2:
				newType = 0;
				break;
			case R.id.item4:
				newType = 2;
				break;
			}

			// The type is stored before the listener is called, so a listener that reads or
			// redraws the list already sees the new value.
			getSectionSize(newType);
			if (listener != null)
				listener.onTypeSelected(newType);

		}
	}

	public interface OnItemTypeListener {
		void onTypeSelected(int type);
	}

	/**
	 * One holder per row type, reassigned on every getItemView call; each bind writes through the
	 * holder just set for its type.
	 */
	ViewHolder msgHolder = null;
	ViewHolder dateHolder = null;
	ViewHolder userHolder = null;
	ViewHolder reportHolder = null;

	/**
	 * Maps a record level to its condition title: 1 is feel_good, 2 is sick and 3 is sub_health.
	 * Any other level returns 0, which Resources.getText(id, def) turns into the empty default in
	 * getItemView.
	 */
	public int getTypeTitleRes(int type) {
		int resId = 0;
		switch (type) {
		case 1:
			resId = R.string.feel_good;
			break;
		case 3:
			resId = R.string.sub_health;
			break;
		case 2:
			resId = R.string.sick;
			break;
		}
		return resId;
	}

	/**
	 * Shared by every ImageGridAdapter and ImageGalleryDialog this adapter creates, and never
	 * cleared here.
	 */
	Map<String, Bitmap> bitmapCache = new HashMap<>();

	@Override
	public View getItemView(int position, int itemPosition, View convertView,
			ViewGroup parent) {

		int type = getItemTypeId(position, itemPosition);

		Log.i("test", "type:" + type);
		// A fresh view gets a new holder stored as its tag; for a recycled view, the tag is read
		// back into the holder field for the current type.
		if (convertView == null) {
			switch (type) {
			case 1:
				msgHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_1087, null);
				msgHolder.item1Value = (TextView) convertView
						.findViewById(R.id.username);
				msgHolder.item2Value = (TextView) convertView
						.findViewById(R.id.createdate);
				msgHolder.item1Image = (ImageView) convertView
						.findViewById(R.id.userhead);
				msgHolder.item3Value = (TextView) convertView
						.findViewById(R.id.msg);
				convertView.setTag(msgHolder);
				break;
			case 2:
				userHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_1086, null);
				userHolder.item1Value = (TextView) convertView
						.findViewById(R.id.username);
				userHolder.item2Value = (TextView) convertView
						.findViewById(R.id.createdate);
				userHolder.item1Image = (ImageView) convertView
						.findViewById(R.id.userhead);
				convertView.setTag(userHolder);
				break;
			case 3:
				reportHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_1094, null);
				reportHolder.item1Value = (TextView) convertView
						.findViewById(R.id.time);
				reportHolder.item2Value = (TextView) convertView
						.findViewById(R.id.title);
				reportHolder.item3Value = (TextView) convertView
						.findViewById(R.id.content);
				reportHolder.gridView = (NoScrollGridView) convertView
						.findViewById(R.id.gridView);
				convertView.setTag(reportHolder);
				break;
			case -1:
				dateHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_1081, null);
				dateHolder.item1Value = (TextView) convertView
						.findViewById(R.id.date);
				dateHolder.item2Value = (TextView) convertView
						.findViewById(R.id.value);
				dateHolder.item3Value = (TextView) convertView
						.findViewById(R.id.time);
				convertView.setTag(dateHolder);
				break;
			}
		} else {
			switch (type) {
            case 3:
				reportHolder = (ViewHolder) convertView.getTag();
				break;
			case 1:
				msgHolder = (ViewHolder) convertView.getTag();
				break;
			case 2:
				userHolder = (ViewHolder) convertView.getTag();
				break;
			case -1:
				dateHolder = (ViewHolder) convertView.getTag();
				break;
			}
		}
		// Each case binds only when the row has the expected class; otherwise the view keeps
		// whatever it showed last.
		switch (type) {
		case -1:
			if (items.get(itemPosition) instanceof BodyRecord) {
				BodyRecord h = (BodyRecord) items.get(itemPosition);
				// Date and time are formatted separately from the same getUpdatedAt value.
				dateHolder.item1Value.setText(CommonUtils.getDateFormat()
						.format(h.getUpdatedAt()));
				dateHolder.item3Value.setText(CommonUtils.createTimeFormat()
						.format(h.getUpdatedAt()));
				// The record's toString output is parsed as HTML before display.
				dateHolder.item2Value.setText(Html.fromHtml(h.toString()));
			}
			break;
		case 1:
			if (items.get(itemPosition) instanceof BodyProfile) {
				BodyProfile bh = (BodyProfile) items.get(itemPosition);
				// The number from getAge serves both as the avatar image key and as the friend
				// lookup key.
				imageLoader
						.displayImage(
								avatarUrlBuilder.buildImageUrl(
										"user", bh.getAge()
												+ ""), msgHolder.item1Image);
				ReminderItem user = userById.get(bh.getAge());
				if (user == null) {
					msgHolder.item1Value.setText(bh.getNickname());
				} else {
					// A known friend shows getContent, or getTitle when the content is null or
					// empty; an unknown sender shows the profile nickname.
					msgHolder.item1Value
							.setText(CommonUtils.isEmptyOrNull(user
									.getContent()) ? user.getTitle() : user
									.getContent());
				}
				msgHolder.item2Value.setText(bh.getEmail());
				// With avatar "A" and phone "hello" this shows "回复A:hello"; with an empty avatar
				// it shows just "hello".
				if (!CommonUtils.isEmptyOrNull(bh.getAvatar()))
					msgHolder.item3Value.setText("回复" + bh.getAvatar() + ":"
							+ bh.getPhone());
				else
					msgHolder.item3Value.setText(bh.getPhone());
			}
			break;
		case 2:
			if (items.get(itemPosition) instanceof Summary) {
				Summary s = (Summary) items.get(itemPosition);
				// Same avatar and name rules as type 1, but keyed by getMaxValue.
				imageLoader
						.displayImage(
								avatarUrlBuilder.buildImageUrl(
										"user", s.getMaxValue()
												+ ""), userHolder.item1Image);
				ReminderItem user = userById.get(s.getMaxValue());
				if (user == null) {
					userHolder.item1Value.setText(s.getName());
				} else {
					userHolder.item1Value
							.setText(CommonUtils.isEmptyOrNull(user
									.getContent()) ? user.getTitle() : user
									.getContent());
				}
				userHolder.item2Value.setText(s.getDescription());
			}
			break;
		case 3:
            if (items.get(itemPosition) instanceof BodyRecord) {
                MoodRecord record = (MoodRecord) items.get(itemPosition);
                // A new grid adapter is built on every bind; thumbnails carry over between binds
                // only through the shared bitmapCache.
                final ImageGridAdapter adapter = new ImageGridAdapter(context, record, bitmapCache);
                // The title is the health_condition string followed by the level title; an unknown
                // level adds an empty suffix.
                reportHolder.item2Value.setText(context.getResources().getString(
                        R.string.health_condition) + context.getResources().getText(getTypeTitleRes(record.getLevel()), ""));
                if (CommonUtils.isEmptyOrNull(record.getExtraLabel())) {
                    reportHolder.item3Value.setVisibility(View.GONE);
                } else {
                    reportHolder.item3Value.setVisibility(View.VISIBLE);
                    reportHolder.item3Value.setText(record.getExtraLabel());
                }
                reportHolder.item1Value.setText(CommonUtils.getDateTimeFormat().format(record.getCreatedAt()));
                reportHolder.gridView.setAdapter(adapter);
                reportHolder.gridView.setOnItemClickListener(new GridItemClickListener2(this, record));
                // An empty image list hides the grid, so the row shows no blank area.
                if (adapter.getCount() == 0)
                    reportHolder.gridView.setVisibility(View.GONE);
                else
                    reportHolder.gridView.setVisibility(View.VISIBLE);

                // Installed on each bind; its onOutsideTouch returns false for every position.
                reportHolder.gridView.setOnOutsideTouchListener(
                        new GridInterceptListener(this));
            }

			break;
		}
		return convertView;
	}

	/**
	 * Shared by the header and all four row layouts; each layout fills only the fields it looks
	 * up, and the rest stay null.
	 */
	private class ViewHolder {

		private ImageView item1Image;
		private ImageView item2Image;
		private ImageView item4Image;
		private ImageView item3Image;

		private TextView item1Value;
		private TextView item2Value;
		private TextView item3Value;
		private TextView item4Value;

		private View item1Layout;
		private View item2Layout;
		private View item3Layout;
		private View item4Layout;

		// border
		private View borderView;
		
		private NoScrollGridView gridView;

	}
}
