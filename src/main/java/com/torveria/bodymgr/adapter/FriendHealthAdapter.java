/*
 * Shows a friend's health records in a ListView and picks one of three row layouts from each
 * record's type code: a mood row with an image grid, or a chart row with one or two named values.
 * getView inflates and configures a row once and keeps its views in a ViewHolder tag. It then
 * binds the record's values and starts a ChartLoadTask, which builds chart data from RecordService
 * off the main thread and applies it when done. Each row's two action buttons use
 * ActionClickListener: the first toggles a like through ToggleTask and rewrites the count and
 * checkbox, and the second opens FriendShareItemDataActivity with the record and the user passed
 * to setRecords. Rows appear only after setRecords, because getCount reports zero while the list
 * is null.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.health.FriendShareItemDataActivity;
import com.torveria.bodymgr.activity.main.AddDynamicActivity;
import com.torveria.bodymgr.activity.recording.Recording006Activity;
import com.torveria.bodymgr.activity.recording.Recording009Activity;
import com.torveria.bodymgr.activity.recording.Recording012Activity;
import com.torveria.bodymgr.activity.recording.Recording013Activity;
import com.torveria.bodymgr.activity.recording.Recording015Activity;
import com.torveria.bodymgr.activity.recording.Recording018Activity;
import com.torveria.bodymgr.activity.recording.Recording024Activity;
import com.torveria.bodymgr.activity.recording.Recording1003Activity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ChartConfig;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.measure.BloodGlucoseRecord;
import com.torveria.bodymgr.measure.BloodPressureRecord;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.measure.BodyTemperatureRecord;
import com.torveria.bodymgr.measure.DailyCountRecord;
import com.torveria.bodymgr.measure.EarTemperatureRecord;
import com.torveria.bodymgr.measure.HeartRateRecord;
import com.torveria.bodymgr.measure.HeightWeightRecord;
import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.measure.WaistHipRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.NoScrollGridView;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendHealthAdapter extends BaseAdapter {
	/**
	 * Four view types are declared, while getLayoutType returns 0, 1 or 2 for known codes.
	 * AdapterView requires every non-negative view type to be below this count.
	 */
	private static final int VIEW_TYPE_COUNT = 4;
	/**
	 * Set only through setRecords and public, so callers can also read it. getRecord,
	 * getItemViewType and getView index into it without a null check, which holds whenever
	 * getCount is above zero.
	 */
	public List<BodyRecord> records;
	Context context;
	/**
	 * Friend whose records are listed; passed unchanged as the "user" extra when the second action
	 * button opens the share detail screen.
	 */
	private HealthRecord user;
	/**
	 * One map handed to every ImageGridAdapter made for mood rows, so all mood rows across all
	 * binds share the same bitmap cache.
	 */
	Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
	/**
	 * Reused across getView calls: each call either builds a new holder or reads one from the
	 * convertView tag and leaves it in this field, and the binding switch reads this field, not a
	 * local.
	 */
	private ViewHolder holder = null;
	private LayoutInflater inflater;
	/**
	 * Supplies friend chart data to buildChart and the like and unlike calls in ToggleTask.
	 */
	private RecordService recordService;

	@Override
	public Object getItem(int position) {
		// Returns the BodyRecord itself, so callers can cast the result directly.
		return getRecord(position);
	}

	/**
	 * Context is kept for inflating rows, resolving strings and colors, and starting activities
	 * from the click listeners.
	 */
	public FriendHealthAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.recordService = RecordService.getInstance(context);
	}
	
	/**
	 * Stores the given list reference as is, not a copy, together with the user.
	 * notifyDataSetChanged makes the ListView requery the count and rebind visible rows. Passing
	 * null empties the list, because getCount then returns zero.
	 */
	public void setRecords(List<BodyRecord> records, HealthRecord user) {
		this.records = records;
		this.user = user;
		notifyDataSetChanged();		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached to the list before
		// setRecords is called.
		return records != null ? records.size() : 0;
	}

	public BodyRecord getRecord(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list, as the list's get
		// does.
		return records.get(position);
	}

	@Override
	public boolean isEnabled(int position) {
		// Delegates to BaseAdapter, which reports every row as enabled; clicks inside a row are
		// handled by the per-row listeners that getView sets.
		return super.isEnabled(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow a record when setRecords supplies a
		// reordered list.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Must agree with the layout type getView computes from the same code. ListView hands back
		// a recycled convertView only of the same view type, and which holder fields are filled
		// depends on that layout.
		return getLayoutType(records.get(position).getDefaultCode());
	}

	// Maps a record type code to one of the three item layouts, -1 for unknown types
	private int getLayoutType(int type) {
		// Unknown codes keep -1, which AdapterView treats as ITEM_VIEW_TYPE_IGNORE, so such rows
		// are never recycled.
		int viewType = -1;
		// Code 1 uses the mood layout; 30, 90 and 99 use the layout with two named values; 10, 11,
		// 20, 60 and 80 use the layout with one named value. For example, code 60 yields 2 and so
		// inflates layout_1103.
		switch (type) {
		case 1:
			viewType = 0;
			break;
		case 10:
		case 11:
		case 20:
		case 60:
		case 80:
			viewType = 2;
			break;
		case 30:
		case 90:
		case 99:
			viewType = 1;
			break;
		}
		return viewType;
	}
	

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Binding runs in two passes. The first switch, on the layout type, creates or recovers
		// the row views; the second, on the raw type code, fills them. Both passes come from the
		// same code, so a recycled convertView always has the holder fields the second pass needs.
		BodyRecord record = records.get(position);
		final int type = record.getDefaultCode();
		
		int layoutType = getLayoutType(type);

		// New rows are inflated with attachToRoot false so the ListView attaches them itself. The
		// holder is stored as the view's tag and recovered on recycling, which avoids repeating
		// the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (layoutType) {
			// The mood layout has text fields, an image grid and an empty placeholder, but no
			// image, name, unit or chart views, so the mood branch below must not touch those
			// holder fields.
			case 0:
				convertView = inflater
						.inflate(R.layout.layout_1101, parent, false);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.gridView = (NoScrollGridView) convertView
						.findViewById(R.id.gridView);
				holder.itemValue1 = (TextView) convertView
						.findViewById(R.id.itemValue1);
				holder.itemValue2 = (TextView) convertView
						.findViewById(R.id.itemValue2);
				holder.item1View = convertView.findViewById(R.id.item1);
				holder.item2View = convertView.findViewById(R.id.item2);
				holder.emptyView = convertView.findViewById(R.id.empty);
				holder.itemCheckBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox1);
				break;
			// Two-value chart layout. The chart settings below run only once per inflated row;
			// recycled rows keep them, and the binding pass only works on the data.
			case 1: {
				convertView = inflater
						.inflate(R.layout.layout_1102, parent, false);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.unit = (TextView) convertView.findViewById(R.id.unit);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.typeName1 = (TextView) convertView.findViewById(R.id.typeName1);
				holder.typeValue1 = (TextView) convertView.findViewById(R.id.typeValue1);
				holder.typeName2 = (TextView) convertView.findViewById(R.id.typeName2);
				holder.typeValue2 = (TextView) convertView.findViewById(R.id.typeValue2);
				holder.chart = (LineChart) convertView.findViewById(R.id.chart);
				holder.chart.c(context.getResources().getString(R.string.no_data));
				// Paint for text the chart draws: anti-aliased, centered and colored with
				// border_color, handed to the chart together with the value 7.
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		        p.setColor(context.getResources().getColor(R.color.border_color));
		        p.setTextAlign(Paint.Align.CENTER);
		        p.setTextSize(com.github.mikephil.charting.g.m.a(28.0F));
		        holder.chart.a(p, 7);
		        // The formatter gets a reference to this adapter. The one-value layout below uses
		        // HealthAxisFormatter instead, which is the only difference between the two chart
		        // setups.
		        holder.chart.a(new HealthValueFormatter(this));
		        holder.chart.l(true);
		        holder.chart.z(true);
		        holder.chart.r(true);
		        holder.chart.q(false);
		        holder.chart.p(false);
		        holder.chart.u(false);
		        holder.chart.a(new BarLineChartBase.a_2[]{BarLineChartBase.a_2.BOTTOM});
		        holder.chart.b("");
		        holder.chart.w(false);
		        holder.chart.y(false);
		        holder.chart.m(false);
		        holder.chart.n(false);
		        holder.chart.v(false);
		        holder.chart.s(false);
		        com.github.mikephil.charting.g.o as = holder.chart.O();
		        as.c(false);
		        as.a(com.github.mikephil.charting.g.o.a_2.BOTTOM);
		        as.a(0);
		        holder.chart.b(2000, 2000);
				holder.itemValue1 = (TextView) convertView
						.findViewById(R.id.itemValue1);
				holder.itemValue2 = (TextView) convertView
						.findViewById(R.id.itemValue2);
				holder.item1View = convertView.findViewById(R.id.item1);
				holder.item2View = convertView.findViewById(R.id.item2);
				holder.itemCheckBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox1);
				break;
			}
			// One-value chart layout. It has no typeName2 or typeValue2 views, so rows for codes
			// 10, 11, 20, 60 and 80 leave those holder fields null.
			case 2: {
				convertView = inflater
						.inflate(R.layout.layout_1103, parent, false);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.unit = (TextView) convertView.findViewById(R.id.unit);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.typeName1 = (TextView) convertView.findViewById(R.id.typeName1);
				holder.typeValue1 = (TextView) convertView.findViewById(R.id.typeValue1);
				holder.chart = (LineChart) convertView.findViewById(R.id.chart);
				holder.chart.c(context.getResources().getString(R.string.no_data));
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		        p.setColor(context.getResources().getColor(R.color.border_color));
		        p.setTextAlign(Paint.Align.CENTER);
		        p.setTextSize(com.github.mikephil.charting.g.m.a(28.0F));
		        holder.chart.a(p, 7);
		        holder.chart.a(new HealthAxisFormatter(this));
		        holder.chart.l(true);
		        holder.chart.z(true);
		        holder.chart.r(true);
		        holder.chart.q(false);
		        holder.chart.p(false);
		        holder.chart.u(false);
		        holder.chart.a(new BarLineChartBase.a_2[]{BarLineChartBase.a_2.BOTTOM});
		        holder.chart.b("");
		        holder.chart.w(false);
		        holder.chart.y(false);
		        holder.chart.m(false);
		        holder.chart.n(false);
		        holder.chart.v(false);
		        holder.chart.s(false);
		        com.github.mikephil.charting.g.o as = holder.chart.O();
		        as.c(false);
		        as.a(com.github.mikephil.charting.g.o.a_2.BOTTOM);
		        as.a(0);
		        holder.chart.b(2000, 2000);
				
				holder.itemValue1 = (TextView) convertView
						.findViewById(R.id.itemValue1);
				holder.itemValue2 = (TextView) convertView
						.findViewById(R.id.itemValue2);
				holder.item1View = convertView.findViewById(R.id.item1);
				holder.item2View = convertView.findViewById(R.id.item2);
				holder.itemCheckBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox1);
				break;
			}
			// Unknown codes get a bare View with an empty holder. The binding switch has no case
			// for them, so nothing else is set.
			default:
				convertView = new View(context);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each case casts the record to the class its code implies. A record whose class does not
		// match its code throws ClassCastException here.
		switch (type) {

		case 1:
			final MoodRecord moodRecord = (MoodRecord) record;
			// Visibility is reset first because a recycled mood row may have had its content or
			// grid hidden by an earlier record.
			holder.title.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.VISIBLE);
			holder.gridView.setVisibility(View.VISIBLE);
			holder.emptyView.setVisibility(View.GONE);
			holder.item1View.setEnabled(true);
			holder.item2View.setEnabled(true);
			
			// With a null record, the row keeps the text it already had, and only the click
			// listeners below are replaced, each holding the null record.
			if(moodRecord != null) {
				// A new ImageGridAdapter is built on every bind from the record and the shared
				// imageCache. Its count decides further down whether the grid is shown at all.
				ImageGridAdapter adapter = new ImageGridAdapter(context, moodRecord, imageCache);
				// The title is health_condition followed by the level text. Levels 1, 2 and 3 pick
				// feel_good, sub_health and sick. Any other level gives resource id 0, for which
				// getText returns its empty default, leaving only the health_condition text.
				holder.title.setText(new StringBuilder(context.getResources().getString(R.string.health_condition)).append(context.getResources().getText(getTitleRes(moodRecord.getLevel()), "")).toString());
				if(CommonUtils.isEmptyOrNull(moodRecord.getExtraLabel())) {
					holder.content.setVisibility(View.GONE);
				} else {
					holder.content.setVisibility(View.VISIBLE);
					holder.content.setText(moodRecord.getExtraLabel());
				}
				// The row date is the record's creation time, formatted with the shared
				// CommonUtils.getDateTimeFormat.
				holder.date.setText(CommonUtils.getDateTimeFormat().format(moodRecord.getCreatedAt()));
				holder.gridView.setAdapter(adapter);
				// Taps on grid items go to FriendItemClickListener, which gets this adapter and
				// the record. Touches outside the grid items are sent to NoScrollGridItemListener,
				// which is set at the end of this block.
				holder.gridView.setOnItemClickListener(new FriendItemClickListener(this, moodRecord));
				if(adapter.getCount() == 0) {
					holder.gridView.setVisibility(View.GONE);
				} else {
					holder.gridView.setVisibility(View.VISIBLE);
				}
				// flagY and flagX are shown as numbers when above zero; otherwise the praise and
				// remarks labels are shown instead. For example, flagY 3 shows "3" and flagY 0
				// shows the praise text. isSynced sets the first button's checkbox. Every chart
				// case below repeats this block.
				int flagY = moodRecord.getFlagY();
				boolean isGood = moodRecord.isSynced();
				int flagX = moodRecord.getFlagX();
				if(flagY > 0) {
					holder.itemValue1.setText(String.valueOf(flagY));
				} else {
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(flagX > 0) {
					holder.itemValue2.setText(String.valueOf(flagX));
				} else {
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test","isGood:"+isGood);
				holder.itemCheckBox.setChecked(isGood);
				holder.gridView.setOnOutsideTouchListener(new NoScrollGridItemListener(this));
			}
			
			// Listeners are replaced on every bind, so a recycled row never acts on the record of
			// an earlier position. Action 1 toggles the like and action 2 opens the share detail
			// screen.
			holder.item1View.setOnClickListener(new ActionClickListener(moodRecord, type, 1));
			holder.item2View.setOnClickListener(new ActionClickListener(moodRecord, type, 2));
			
			break;
		case 30:
			final HeightWeightRecord wr = (HeightWeightRecord) record;
			// The icon, name, unit and value labels are set before the null check, so they appear
			// even when the record is null.
			holder.imageView.setImageResource(R.drawable.record_05);
			holder.name.setText(R.string.heightandweight);
			holder.unit.setText("[厘米;千克]");
			holder.typeName1.setText(R.string.height);
			holder.typeName2.setText(R.string.weight);
			// U() runs on every bind, including for a null record, before any new ChartLoadTask is
			// started for this chart.
			holder.chart.U();
			if(wr != null) {
				holder.item1View.setEnabled(true);
				holder.item2View.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(wr.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(wr.getHeight()));
				holder.typeValue2.setText(String.valueOf(wr.getWeight()));
				int flagY = wr.getFlagY();
				boolean isGood = wr.isSynced();
				int flagX = wr.getFlagX();
				if(flagY > 0) {
					holder.itemValue1.setText(String.valueOf(flagY));
				} else {
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(flagX > 0) {
					holder.itemValue2.setText(String.valueOf(flagX));
				} else {
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test","isGood:"+isGood);
				holder.itemCheckBox.setChecked(isGood);
				
				// Series labels split the combined type name into its first two characters and its
				// next two, each followed by its unit in parentheses. A name ABCD gives AB(unit 0)
				// and CD(unit 1). A type name shorter than four characters makes substring throw
				// here, on the main thread.
				ChartConfig config1 = new ChartConfig(new StringBuilder(context.getString(CommonUtils.getTypeNameRes(30)).substring(0, 2)).append("(").append(context.getString(HeightWeightRecord.UNIT_IDS[0])).append(")").toString(), "data1");
				ChartConfig config2 = new ChartConfig(new StringBuilder(context.getString(CommonUtils.getTypeNameRes(30)).substring(2, 4)).append("(").append(context.getString(HeightWeightRecord.UNIT_IDS[1])).append(")").toString(), "data2");
				// Only the second series gets the line2 color resource for circles, fill and line;
				// the first keeps the colors ChartConfig starts with.
				config2.setCircleColorRes(R.color.line2);
				config2.setFillColorRes(R.color.line2);
				config2.setLineColorRes(R.color.line2);
				// buildChart takes only the label, width, style, size and colors from each config.
				// It pairs configs[0] with key 1 and configs[1] with key 2 of each data item, by
				// position in this array.
				ChartConfig[] configs = new ChartConfig[]{config1, config2};
				// getDataVersion is passed as the sourceId argument of
				// RecordService.getFriendChartData. The task loads in the background and applies
				// the result on the main thread.
				new ChartLoadTask(wr.getDataVersion(), type, configs, holder.chart).execute();
			}
			holder.item1View.setOnClickListener(new ActionClickListener(wr, type, 1));
			holder.item2View.setOnClickListener(new ActionClickListener(wr, type, 2));
			
			break;
		case 90:
			final WaistHipRecord wh = (WaistHipRecord) record;
			holder.imageView.setImageResource(R.drawable.record_09);
			holder.name.setText(R.string.recording_ytw);
			holder.unit.setText("[厘米]");
			holder.typeName1.setText(R.string.waistcircumference);
			holder.typeName2.setText(R.string.hipcircumference);
			holder.chart.U();
			if(wh != null) {
				holder.item1View.setEnabled(true);
				holder.item2View.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(wh.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(wh.getWaist()));
				holder.typeValue2.setText(String.valueOf(wh.getHip()));
				int flagY = wh.getFlagY();
				boolean isGood = wh.isSynced();
				int flagX = wh.getFlagX();
				if(flagY > 0) {
					holder.itemValue1.setText(String.valueOf(flagY));
				} else {
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(flagX > 0) {
					holder.itemValue2.setText(String.valueOf(flagX));
				} else {
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test","isGood:"+isGood);
				holder.itemCheckBox.setChecked(isGood);
				
				// Both series use unit index 0. Waist comes first in the array, so buildChart
				// plots it from key 1 of each data item, and hip from key 2.
				ChartConfig config1 = new ChartConfig(new StringBuilder(context.getString(R.string.waistcircumference)).append("(").append(context.getString(WaistHipRecord.UNIT_IDS[0])).append(")").toString(), "data2");
				ChartConfig config2 = new ChartConfig(new StringBuilder(context.getString(R.string.hipcircumference)).append("(").append(context.getString(WaistHipRecord.UNIT_IDS[0])).append(")").toString(), "data1");
				config2.setCircleColorRes(R.color.line2);
				config2.setFillColorRes(R.color.line2);
				config2.setLineColorRes(R.color.line2);
				ChartConfig[] configs = new ChartConfig[]{config1, config2};
				new ChartLoadTask(wh.getDataVersion(), type, configs, holder.chart).execute();
			}
			holder.item1View.setOnClickListener(new ActionClickListener(wh, type, 1));
			holder.item2View.setOnClickListener(new ActionClickListener(wh, type, 2));
			
			break;
		case 20:
			final DailyCountRecord countR = (DailyCountRecord) record;
			holder.imageView.setImageResource(R.drawable.record_02);
			holder.name.setText(R.string.defecation);
			holder.unit.setText("[次/日]");
			holder.typeName1.setText(R.string.today_total);
			holder.chart.U();
			if(countR != null) {
				holder.item1View.setEnabled(true);
				holder.item2View.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(countR.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(countR.getValue()));
				int flagY = countR.getFlagY();
				boolean isGood = countR.isSynced();
				int flagX = countR.getFlagX();
				if(flagY > 0) {
					holder.itemValue1.setText(String.valueOf(flagY));
				} else {
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(flagX > 0) {
					holder.itemValue2.setText(String.valueOf(flagX));
				} else {
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test","isGood:"+isGood);
				holder.itemCheckBox.setChecked(isGood);
				
				// With a single config, buildChart builds one series from key 1 of each data item.
				ChartConfig config = new ChartConfig(new StringBuilder(context.getString(CommonUtils.getTypeNameRes(20))).append("(").append(context.getString(DailyCountRecord.UNIT_IDS[0])).append(")").toString(), "data1");
				ChartConfig[] configs = new ChartConfig[]{config};
				new ChartLoadTask(countR.getDataVersion(), type, configs, holder.chart).execute();
			}
			holder.item1View.setOnClickListener(new ActionClickListener(countR, type, 1));
			holder.item2View.setOnClickListener(new ActionClickListener(countR, type, 2));
			
			break;
		case 11:
			final EarTemperatureRecord temperatureR = (EarTemperatureRecord) record;
			holder.imageView.setImageResource(R.drawable.record_08);
			holder.name.setText(R.string.womenbasalbodytemperature);
			holder.unit.setText("[摄氏度]");
			holder.typeName1.setText(R.string.temperature_kq);
			holder.chart.U();
			if(temperatureR != null) {
				holder.item1View.setEnabled(true);
				holder.item2View.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(temperatureR.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(temperatureR.getValue()));
				int flagY = temperatureR.getFlagY();
				boolean isGood = temperatureR.isSynced();
				int flagX = temperatureR.getFlagX();
				if(flagY > 0) {
					holder.itemValue1.setText(String.valueOf(flagY));
				} else {
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(flagX > 0) {
					holder.itemValue2.setText(String.valueOf(flagX));
				} else {
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test","isGood:"+isGood);
				holder.itemCheckBox.setChecked(isGood);
				
				ChartConfig config = new ChartConfig(new StringBuilder(context.getString(CommonUtils.getTypeNameRes(11))).append("(").append(context.getString(EarTemperatureRecord.UNIT_IDS[0])).append(")").toString(), "data1");
				ChartConfig[] configs = new ChartConfig[]{config};
				new ChartLoadTask(temperatureR.getDataVersion(), type, configs, holder.chart).execute();
			}
			holder.item1View.setOnClickListener(new ActionClickListener(temperatureR, type, 1));
			holder.item2View.setOnClickListener(new ActionClickListener(temperatureR, type, 2));
			
			break;
		case 60:
			final HeartRateRecord heartR = (HeartRateRecord) record;
			holder.imageView.setImageResource(R.drawable.record_04);
			holder.name.setText(R.string.heartrate);
			holder.unit.setText("[次/分钟]");
			holder.typeName1.setText(R.string.silent_heartrate);
			holder.chart.U();
			if(heartR != null) {
				holder.item1View.setEnabled(true);
				holder.item2View.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(heartR.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(heartR.getValue()));
				int flagY = heartR.getFlagY();
				boolean isGood = heartR.isSynced();
				int flagX = heartR.getFlagX();
				if(flagY > 0) {
					holder.itemValue1.setText(String.valueOf(flagY));
				} else {
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(flagX > 0) {
					holder.itemValue2.setText(String.valueOf(flagX));
				} else {
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test","isGood:"+isGood);
				holder.itemCheckBox.setChecked(isGood);
				
				ChartConfig config = new ChartConfig(new StringBuilder(context.getString(CommonUtils.getTypeNameRes(60))).append("(").append(context.getString(HeartRateRecord.UNIT_IDS[0])).append(")").toString(), "data1");
				ChartConfig[] configs = new ChartConfig[]{config};
				new ChartLoadTask(heartR.getDataVersion(), type, configs, holder.chart).execute();
			}
			holder.item1View.setOnClickListener(new ActionClickListener(heartR, type, 1));
			holder.item2View.setOnClickListener(new ActionClickListener(heartR, type, 2));

			break;
		case 80:
			final BloodGlucoseRecord bloodR = (BloodGlucoseRecord) record;
			holder.imageView.setImageResource(R.drawable.record_10);
			holder.name.setText(R.string.recording_xt);
			holder.unit.setText("[毫摩尔/升]");
			holder.typeName1.setText(R.string.emptiness);
			holder.chart.U();
			if(bloodR != null) {
				holder.item1View.setEnabled(true);
				holder.item2View.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(bloodR.getCreatedAt()));
				// The fasting value wins when above zero; otherwise a post-meal value above zero
				// is shown under its own label. When both are zero or less, neither branch runs
				// and typeValue1 keeps the text already in the view.
				if(bloodR.getFastingGlucose() > 0) {
					holder.typeName1.setText(R.string.emptiness);
					holder.typeValue1.setText(String.valueOf(bloodR.getFastingGlucose()));
				} else if(bloodR.getPostMealGlucose() > 0) {
					holder.typeName1.setText(R.string.afterthemeal);
					holder.typeValue1.setText(String.valueOf(bloodR.getPostMealGlucose()));
				}
				int flagY = bloodR.getFlagY();
				boolean isGood = bloodR.isSynced();
				int flagX = bloodR.getFlagX();
				if(flagY > 0) {
					holder.itemValue1.setText(String.valueOf(flagY));
				} else {
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(flagX > 0) {
					holder.itemValue2.setText(String.valueOf(flagX));
				} else {
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test","isGood:"+isGood);
				holder.itemCheckBox.setChecked(isGood);

				// Code 80 is the only code for which buildChart reads two separate lists from the
				// service: history at key 0 and contrast at key 1. configs[0] is plotted over the
				// first list and configs[1] over the second.
				ChartConfig config1 = new ChartConfig(new StringBuilder(context.getString(R.string.emptiness)).append("(").append(context.getString(BloodGlucoseRecord.UNIT_IDS[0])).append(")").toString(), "data1");
				ChartConfig config2 = new ChartConfig(new StringBuilder(context.getString(R.string.afterthemeal)).append("(").append(context.getString(BloodGlucoseRecord.UNIT_IDS[0])).append(")").toString(), "data2");
				config2.setCircleColorRes(R.color.line2);
				config2.setFillColorRes(R.color.line2);
				config2.setLineColorRes(R.color.line2);
				ChartConfig[] configs = new ChartConfig[]{config1, config2};
				new ChartLoadTask(bloodR.getDataVersion(), type, configs, holder.chart).execute();
			}
			holder.item1View.setOnClickListener(new ActionClickListener(bloodR, type, 1));
			holder.item2View.setOnClickListener(new ActionClickListener(bloodR, type, 2));

			break;
		case 10:
			final BodyTemperatureRecord temperatureR2 = (BodyTemperatureRecord) record;
			holder.imageView.setImageResource(R.drawable.record_07);
			holder.name.setText(R.string.temperature);
			holder.unit.setText("[摄氏度]");
			holder.typeName1.setText(R.string.temperature_kq);
			holder.chart.U();
			if(temperatureR2 != null) {
				holder.item1View.setEnabled(true);
				holder.item2View.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(temperatureR2.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(temperatureR2.getValue()));
				int flagY = temperatureR2.getFlagY();
				boolean isGood = temperatureR2.isSynced();
				int flagX = temperatureR2.getFlagX();
				if(flagY > 0) {
					holder.itemValue1.setText(String.valueOf(flagY));
				} else {
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(flagX > 0) {
					holder.itemValue2.setText(String.valueOf(flagX));
				} else {
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test","isGood:"+isGood);
				holder.itemCheckBox.setChecked(isGood);

				ChartConfig config = new ChartConfig(new StringBuilder(context.getString(CommonUtils.getTypeNameRes(10))).append("(").append(context.getString(BodyTemperatureRecord.UNIT_IDS[0])).append(")").toString(), "data1");
				ChartConfig[] configs = new ChartConfig[]{config};
				new ChartLoadTask(temperatureR2.getDataVersion(), type, configs, holder.chart).execute();
			}
			holder.item1View.setOnClickListener(new ActionClickListener(temperatureR2, type, 1));
			holder.item2View.setOnClickListener(new ActionClickListener(temperatureR2, type, 2));

			break;
		case 99:
			final BloodPressureRecord bloodR2 = (BloodPressureRecord) record;
			holder.imageView.setImageResource(R.drawable.record_01);
			holder.name.setText(R.string.recording_xy);
			holder.unit.setText("[毫米汞柱]");
			holder.typeName1.setText(R.string.systolicbloodpressure);
			holder.typeName2.setText(R.string.diastolicbloodpressure);
			holder.chart.U();
			if(bloodR2 != null) {
				holder.item1View.setEnabled(true);
				holder.item2View.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(bloodR2.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(bloodR2.getSystolic()));
				holder.typeValue2.setText(String.valueOf(bloodR2.getDiastolic()));
				int flagY = bloodR2.getFlagY();
				boolean isGood = bloodR2.isSynced();
				int flagX = bloodR2.getFlagX();
				if(flagY > 0) {
					holder.itemValue1.setText(String.valueOf(flagY));
				} else {
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(flagX > 0) {
					holder.itemValue2.setText(String.valueOf(flagX));
				} else {
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test","isGood:"+isGood);
				holder.itemCheckBox.setChecked(isGood);

				// Systolic and diastolic come from keys 1 and 2 of the same data items, in the
				// order of these two configs.
				ChartConfig config1 = new ChartConfig(new StringBuilder(context.getString(R.string.systolicbloodpressure)).append("(").append(context.getString(BloodPressureRecord.UNIT_IDS[0])).append(")").toString(), "data1");
				ChartConfig config2 = new ChartConfig(new StringBuilder(context.getString(R.string.diastolicbloodpressure)).append("(").append(context.getString(BloodPressureRecord.UNIT_IDS[0])).append(")").toString(), "data2");
				config2.setCircleColorRes(R.color.line2);
				config2.setFillColorRes(R.color.line2);
				config2.setLineColorRes(R.color.line2);
				ChartConfig[] configs = new ChartConfig[]{config1, config2};
				new ChartLoadTask(bloodR2.getDataVersion(), type, configs, holder.chart).execute();
			}
			holder.item1View.setOnClickListener(new ActionClickListener(bloodR2, type, 1));
			holder.item2View.setOnClickListener(new ActionClickListener(bloodR2, type, 2));

			break;
		}

		return convertView;
	}

	/**
	 * Maps a mood level to its title string resource: 1, 2 and 3 give feel_good, sub_health and
	 * sick. Any other level returns 0, which getView passes to getText together with an empty
	 * default.
	 */
	public int getTitleRes(int level) {
		int titleRes = 0;
		switch (level) {
		case 1:
			titleRes = R.string.feel_good;
			break;
		case 2:
			titleRes = R.string.sub_health;
			break;
		case 3:
			titleRes = R.string.sick;
			break;
		default:
			break;
		}
		return titleRes;
	}
	
	/**
	 * Holds the views of one row. Which fields are filled depends on the layout inflated; fields
	 * missing from that layout stay null.
	 */
	class ViewHolder {
	    NoScrollGridView gridView;
	    ImageView imageView;
	    TextView name;
	    TextView unit;
	    TextView date;
	    
	    TextView title;
	    TextView content;
	    TextView itemValue2;
	    TextView itemValue1;
	    View emptyView;
	    View item2View;
	    View item1View;
	    TextView typeValue2;
	    TextView typeName2;
	    TextView typeValue1;
	    TextView typeName1;
	    
	    CheckBox itemCheckBox;
	    
	    LineChart chart;
	  }
	
	/**
	 * Builds line data from RecordService.getFriendChartData: a SparseArray of lists of
	 * SparseArrays whose key 0 holds the x label, key 1 the first value and key 2 the second. It
	 * runs inside ChartLoadTask.doInBackground. Any exception, such as a service failure, a
	 * missing key or a value that is not a Float, is left for that task to catch.
	 */
	private com.github.mikephil.charting.a.m buildChart(int sourceId, int type, ChartConfig[] configs) throws Exception {
		SparseArray<List<SparseArray<Object>>> showData = recordService.getFriendChartData(sourceId, type);
		com.github.mikephil.charting.a.m chartData = null;
		ArrayList<com.github.mikephil.charting.a.n> dataSets = null;
		com.github.mikephil.charting.a.n dataSet1 = null, dataSet2 = null;
		ArrayList<com.github.mikephil.charting.a.l> yVals = null;
		List<SparseArray<Object>> historyData = null, contrastData = null;
		ChartConfig config = null, config2 = null;
		ArrayList<String> xVals = null;
		int i = 0;
		// For code 80, the x labels are the history labels followed by the contrast labels, while
		// each series numbers its own points from 0. For example, 3 history and 2 contrast items
		// give 5 labels, with history points at x 0 to 2 and contrast points at x 0 and 1.
		if(type == 80) {
			historyData = showData.get(0);
			contrastData = showData.get(1);
			xVals = new ArrayList<String>();
			for(SparseArray<Object> item : historyData) {
				String value = item.get(0).toString();
				// substring(5) drops the first five characters of each label, so a ten-character
				// label keeps its last five. A shorter label throws, and the chart gets no new
				// data.
				xVals.add(value.substring(5));
			}

			for(SparseArray<Object> item : contrastData) {
				String value = item.get(0).toString();
				xVals.add(value.substring(5));
			}
			
			config = configs[0]; 
			config2 = configs[1];
			
			yVals = new ArrayList<com.github.mikephil.charting.a.l>();
			// i is reset before each series so both number their points from 0.
			i = 0;
			for(SparseArray<Object> item : historyData) {
				float f = (Float)item.get(1);
				yVals.add(new com.github.mikephil.charting.a.l(f, i));
				i++;
			}
			
			ArrayList<com.github.mikephil.charting.a.l> contrastYVals = new ArrayList<com.github.mikephil.charting.a.l>();
			i = 0;
			for(SparseArray<Object> item : contrastData) {
				float f = (Float)item.get(1);
				contrastYVals.add(new com.github.mikephil.charting.a.l(f, i));
				i++;
			}
			
			// Both data sets are styled the same way from their configs: line width, style and
			// circle size, then circle, fill and line colors resolved from resource ids through
			// the context.
			dataSet1 = new com.github.mikephil.charting.a.n(yVals, config.getLabel());
			dataSet1.c(config.getLineWidth());
			dataSet1.b(config.getLineStyle());
			dataSet1.m(config.getCircleSize());
			dataSet1.l(context.getResources().getColor(config.getCircleColorRes()));
			dataSet1.j(context.getResources().getColor(config.getFillColorRes()));
			dataSet1.b(context.getResources().getColor(config.getLineColorRes()));
			
			dataSet2 = new com.github.mikephil.charting.a.n(contrastYVals, config2.getLabel());
			dataSet2.c(config2.getLineWidth());
			dataSet2.b(config2.getLineStyle());
			dataSet2.m(config2.getCircleSize());
			dataSet2.l(context.getResources().getColor(config2.getCircleColorRes()));
			dataSet2.j(context.getResources().getColor(config2.getFillColorRes()));
			dataSet2.b(context.getResources().getColor(config2.getLineColorRes()));
			
			dataSets = new ArrayList<com.github.mikephil.charting.a.n>();
			dataSets.add(dataSet1);
			dataSets.add(dataSet2);
			chartData = new com.github.mikephil.charting.a.m(xVals, dataSets);
		} else {
			// All other codes read one list at key 0. SparseArray.get returns null for a missing
			// key, and the loop then throws NullPointerException.
			List<SparseArray<Object>> data = showData.get(0);
			xVals = new ArrayList<String>();
			i = 0;
			for(SparseArray<Object> item : data) {
				String value = item.get(0).toString();
				xVals.add(value.substring(5));
			}
			
			// One config builds a single series from key 1. Otherwise configs[0] and configs[1]
			// are both filled from the same items, from key 1 and key 2, sharing x indexes;
			// configs beyond the second are not read.
			if(configs.length == 1) {
				config = configs[0];
				
				yVals = new ArrayList<com.github.mikephil.charting.a.l>();
				for(SparseArray<Object> item : data) {
					float f = (Float)item.get(1);
					yVals.add(new com.github.mikephil.charting.a.l(f, i));
					i++;
				}
				
				dataSet1 = new com.github.mikephil.charting.a.n(yVals, config.getLabel());
				dataSet1.c(config.getLineWidth());
				dataSet1.b(config.getLineStyle());
				dataSet1.m(config.getCircleSize());
				dataSet1.l(context.getResources().getColor(config.getCircleColorRes()));
				dataSet1.j(context.getResources().getColor(config.getFillColorRes()));
				dataSet1.b(context.getResources().getColor(config.getLineColorRes()));
				
				// The single data set goes straight to the chart data constructor; the two-series
				// branches pass a list instead.
				chartData = new com.github.mikephil.charting.a.m(xVals, dataSet1);
			} else {
				config = configs[0]; 
				config2 = configs[1];
				
				yVals = new ArrayList<com.github.mikephil.charting.a.l>();
				ArrayList<com.github.mikephil.charting.a.l> yVals2 = new ArrayList<com.github.mikephil.charting.a.l>();
				for(SparseArray<Object> item : data) {
					float f = (Float)item.get(1);
					yVals.add(new com.github.mikephil.charting.a.l(f, i));
					
					float f2 = (Float)item.get(2);
					yVals2.add(new com.github.mikephil.charting.a.l(f2, i));
					i++;
				}
				
				dataSet1 = new com.github.mikephil.charting.a.n(yVals, config.getLabel());
				dataSet1.c(config.getLineWidth());
				dataSet1.b(config.getLineStyle());
				dataSet1.m(config.getCircleSize());
				dataSet1.l(context.getResources().getColor(config.getCircleColorRes()));
				dataSet1.j(context.getResources().getColor(config.getFillColorRes()));
				dataSet1.b(context.getResources().getColor(config.getLineColorRes()));
				
				dataSet2 = new com.github.mikephil.charting.a.n(yVals2, config2.getLabel());
				dataSet2.c(config2.getLineWidth());
				dataSet2.b(config2.getLineStyle());
				dataSet2.m(config2.getCircleSize());
				dataSet2.l(context.getResources().getColor(config2.getCircleColorRes()));
				dataSet2.j(context.getResources().getColor(config2.getFillColorRes()));
				dataSet2.b(context.getResources().getColor(config2.getLineColorRes()));
				
				dataSets = new ArrayList<com.github.mikephil.charting.a.n>();
				dataSets.add(dataSet1);
				dataSets.add(dataSet2);
				
				chartData = new com.github.mikephil.charting.a.m(xVals, dataSets);
			}
		}
		return chartData;
	}
	
	/**
	 * Loads chart data off the main thread and applies it in onPostExecute. The task holds the
	 * chart view itself, so the data lands on whichever row that view is showing when the load
	 * finishes.
	 */
	class ChartLoadTask extends AsyncTask<Void, Void, com.github.mikephil.charting.a.m> {
		private int sourceId;
		private int type;
		private LineChart chart;
		private ChartConfig[] configs;
		
		/**
		 * sourceId is the record's getDataVersion value, as getView passes it.
		 */
		public ChartLoadTask(int sourceId, int type, ChartConfig[] configs, LineChart chart) {
			this.sourceId = sourceId;
			this.type = type;
			this.configs = configs;
			this.chart = chart;
		}
		
		@Override
		protected com.github.mikephil.charting.a.m doInBackground(Void... params) {
			com.github.mikephil.charting.a.m data = null;
			try {
				// Exceptions are printed and turned into null, which showChart ignores, so a
				// failed load leaves the chart as getView left it.
				data = buildChart(sourceId, type, configs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(com.github.mikephil.charting.a.m data) {
			showChart(data);
		}
		
		protected void showChart(com.github.mikephil.charting.a.m data) {
			// invalidate after setting the data makes the chart redraw with the new series.
			if(data != null) {
				chart.a(data);
				chart.invalidate();
			}
		}
	}
	
	/**
	 * One listener per action button per bind, holding the record, its type code and the action.
	 * getView creates only actions 1 and 2; any other action opens the recording screen for the
	 * type, with no extras.
	 */
	public class ActionClickListener implements View.OnClickListener {
		private BodyRecord record;
		private int action;
		/**
		 * Filled in onClick just before ToggleTask starts. The task reads both in the background
		 * and on completion, so they must be set first.
		 */
		private CheckBox checkBox;
		private TextView valueView;
		private int recordType;

		public ActionClickListener(BodyRecord record, int recordType,int action) {
			this.record = record;
			this.action = action;
			this.recordType = recordType;
		}

		@Override
		public void onClick(View v) {
			final Intent intent = new Intent();
			// A new ToggleTask is made on every click because an AsyncTask instance can run only
			// once.
			final ToggleTask task = new ToggleTask();
			// Every type case repeats the same three branches; only the activity in the last
			// branch differs: 1 AddDynamicActivity, 30 Recording009Activity, 90
			// Recording015Activity, 10 Recording012Activity, 11 Recording013Activity, 20
			// Recording024Activity, 60 Recording018Activity, 80 Recording006Activity, 99
			// Recording1003Activity. Unlisted codes do nothing.
			switch (recordType) {
			case 1:
				if (action == 1) {
					// The clicked view is item1View, so the checkbox and count text are looked up
					// inside it. The record is handed to the task as its single parameter.
					checkBox = (CheckBox)v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:"+checkBox.isChecked());
					task.execute(record);
				} else if(action == 2) {
					// The record and user travel as Serializable extras under the keys "record"
					// and "user".
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context,
							FriendShareItemDataActivity.class);
					context.startActivity(intent);
				} else {
					// Starts with no extras, so the target screen receives no record.
					intent.setClass(context,
							AddDynamicActivity.class);
					context.startActivity(intent);
				}
				break;
			case 30:
				if (action == 1) {
					checkBox = (CheckBox)v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:"+checkBox.isChecked());
					task.execute(record);
				} else if(action == 2) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context,
							FriendShareItemDataActivity.class);
					context.startActivity(intent);
				} else {
					intent.setClass(context,
							Recording009Activity.class);
					context.startActivity(intent);
				}
				break;
			case 90:
				if (action == 1) {
					checkBox = (CheckBox)v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:"+checkBox.isChecked());
					task.execute(record);
				} else if(action == 2) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context,
							FriendShareItemDataActivity.class);
					context.startActivity(intent);
				} else {
					intent.setClass(context,
							Recording015Activity.class);
					context.startActivity(intent);
				}
				break;
			case 10:
				if (action == 1) {
					checkBox = (CheckBox)v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:"+checkBox.isChecked());
					task.execute(record);
				} else if(action == 2) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context,
							FriendShareItemDataActivity.class);
					context.startActivity(intent);
				} else {
					intent.setClass(context,
							Recording012Activity.class);
					context.startActivity(intent);
				}
				break;
			case 11:
				if (action == 1) {
					checkBox = (CheckBox)v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:"+checkBox.isChecked());
					task.execute(record);
				} else if(action == 2) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context,
							FriendShareItemDataActivity.class);
					context.startActivity(intent);
				} else {
					intent.setClass(context,
							Recording013Activity.class);
					context.startActivity(intent);
				}
				break;
			case 20:
				if (action == 1) {
					checkBox = (CheckBox)v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:"+checkBox.isChecked());
					task.execute(record);
				} else if(action == 2) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context,
							FriendShareItemDataActivity.class);
					context.startActivity(intent);
				} else {
					intent.setClass(context,
							Recording024Activity.class);
					context.startActivity(intent);
				}
				break;
			case 60:
				if (action == 1) {
					checkBox = (CheckBox)v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:"+checkBox.isChecked());
					task.execute(record);
				} else if(action == 2) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context,
							FriendShareItemDataActivity.class);
					context.startActivity(intent);
				} else {
					intent.setClass(context,
							Recording018Activity.class);
					context.startActivity(intent);
				}
				break;
			case 80:
				if (action == 1) {
					checkBox = (CheckBox)v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:"+checkBox.isChecked());
					task.execute(record);
				} else if(action == 2) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context,
							FriendShareItemDataActivity.class);
					context.startActivity(intent);
				} else {
					intent.setClass(context,
							Recording006Activity.class);
					context.startActivity(intent);
				}
				break;
			case 99:
				if (action == 1) {
					checkBox = (CheckBox)v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:"+checkBox.isChecked());
					task.execute(record);
				} else if(action == 2) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context,
							FriendShareItemDataActivity.class);
					context.startActivity(intent);
				} else {
					intent.setClass(context,
							Recording1003Activity.class);
					context.startActivity(intent);
				}
				break;
			}

		}
		
		/**
		 * Chooses like or unlike from the checkbox state when the background work runs: unchecked
		 * calls likeRecord and checked calls unlikeRecord. Either call returns the updated record,
		 * or the task yields null on an exception.
		 */
		private class ToggleTask extends AsyncTask<BodyRecord, Void, BodyRecord> {
			@Override
			protected BodyRecord doInBackground(BodyRecord... records) {
				BodyRecord newRecord = null;
				Log.i("test", "checkBox:"+!checkBox.isChecked());
				try {
					if(!checkBox.isChecked()) {
						newRecord = recordService.likeRecord(records[0]);
					} else {
						newRecord = recordService.unlikeRecord(records[0]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return newRecord;
			}

			@Override
			protected void onPostExecute(BodyRecord newRecord) {
				showToggled(newRecord);
			}
			
			/**
			 * Rewrites the count text as getView does, showing the number when flagY is above zero
			 * and the praise label otherwise. It sets the checkbox from isSynced of the returned
			 * record. A null result leaves both views unchanged.
			 */
			protected void showToggled(BodyRecord newRecord) {
				if(newRecord != null) {
					int flagY = newRecord.getFlagY();
					boolean isGood = newRecord.isSynced();
					if(flagY > 0) {
						valueView.setText(String.valueOf(flagY));
					} else {
						valueView.setText(context.getString(R.string.praise));
					}
					checkBox.setChecked(isGood);
				}
			}
		}
	}
}
