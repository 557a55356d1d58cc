/*
 * Binds a list of health-record rows: each row's integer type code selects one of three inflated
 * layouts (a mood post with an image grid, a two-value card with a line chart, or a one-value card
 * with a line chart) and the record to show. getView first builds or reuses a ViewHolder for the
 * row's view type, then fills it from the record stored under that type code and, for chart rows,
 * from statistics that buildChart fetches through RecordService. Every row gets three
 * RecordClickListener instances. Action 1 toggles a like in a background ToggleGoodTask and writes
 * the new count back into the tapped item. Action 2 opens the share screen with the record and
 * user, and action 3 opens the recording screen for that type. The adapter keeps one shared holder
 * reference and one bitmap map for all mood rows.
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
import com.torveria.bodymgr.model.ChartConfig;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.NoScrollGridView;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordListAdapter extends BaseAdapter {
	
	/**
	 * Number of view types reported to the list; getItemViewType itself yields only 0, 1 or 2 for
	 * the known codes and -1 for anything else.
	 */
	private static final int VIEW_TYPE_COUNT = 4;
	Context context;
	/**
	 * Keyed by record type code, not by row position: getView calls getRecord with the code, for
	 * example 80 for the blood glucose row, so at most one record per code is shown.
	 */
	private SparseArray<BodyRecord> records;
	/**
	 * One type code per row, in display order; its size is the row count, and a code may appear in
	 * it even when records holds nothing under that code.
	 */
	public List<Integer> itemTypes;
	/**
	 * The same map is passed to every ImageGridAdapter created for mood rows, so its contents
	 * outlive a single bind and are not cleared by setRecords.
	 */
	Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	private RecordService service;
	/**
	 * Reassigned at the start of every getView call, either to a new holder or to the one tagged
	 * on the recycled view, so it is only meaningful inside that call.
	 */
	private ViewHolder holder = null;
	private LayoutInflater inflater;
	private HealthRecord user;
	
	/**
	 * Both lists are kept by reference, not copied; the service instance is fetched once here and
	 * reused by buildChart and the like task.
	 */
	public RecordListAdapter(Context context, List<Integer> itemTypes, SparseArray<BodyRecord> records, HealthRecord user) {
		this.context = context;
		this.itemTypes = itemTypes;
		this.records = records;
		this.user = user;
		inflater = LayoutInflater.from(this.context);
		service = RecordService.getInstance(context);
	}
	
	/**
	 * Replaces both collections together and refreshes the list, so the codes in itemTypes and the
	 * keys in records stay in step.
	 */
	public void setRecords(List<Integer> itemTypes, SparseArray<BodyRecord> records) {
		this.itemTypes = itemTypes;
		this.records = records;
		notifyDataSetChanged();
	}

	/**
	 * Despite the parameter name, getView passes a type code here; a null records array gives
	 * null, which the bind code treats as the empty state.
	 */
	public BodyRecord getRecord(int position){
		return records == null? null : records.get(position);
	}

	@Override
	public int getCount() {
		// A null type list yields zero rows, so getItemViewType and getView are never asked for a
		// position in that case.
		return itemTypes != null ? itemTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object; callers read row data through getRecord with a type code
		// instead.
		return null;
	}

	@Override
	public boolean isEnabled(int position) {
		
		return super.isEnabled(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes when rows are reordered.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// -1 is the value Android's AdapterView treats as an ignored view type, so views for
		// unknown codes are not offered back for recycling.
		int type = -1;
		switch (itemTypes.get(position).intValue()) {
		// Mood posts use the layout with title, text and image grid (view type 0).
		case 1: type = 0; break;//心情
		case 10/*体温*/:
		case 11/*经基础体温*/:
		case 20/*排便*/:
		case 60/*心率*/:
		case 80/*血糖*/:
			// Single-value measurements share the one-value chart layout (view type 2), which has
			// no second name and value fields.
			type = 2;
			break;
		case 30/*身高体重*/:
		case 99/*血压*/:
		// Two-value measurements use the layout with typeName2 and typeValue2 (view type 1);
		// moving a code between types requires its bind code to match the fields that layout sets.
		case 90/*腰臀围*/: type = 1; break;
		default:
			break;
		}
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int viewType = getItemViewType(position);
		
		// Recycled views are always from the same view type, so the holder found in the tag has
		// exactly the fields this branch would have looked up.
		if(convertView == null){
			holder = new ViewHolder();
			switch(viewType){
			case 0:
				// Mood layout: only the fields used by the type-1 bind code are looked up, so
				// chart, icon and name fields stay null for this view type.
				convertView = inflater.inflate(R.layout.layout_1069, parent, false);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);
				holder.itemValue1 = (TextView) convertView.findViewById(R.id.itemValue1);
				holder.itemValue2 = (TextView) convertView.findViewById(R.id.itemValue2);
				holder.itemValue3 = (TextView) convertView.findViewById(R.id.itemValue3);
				holder.item1 = convertView.findViewById(R.id.item1);
				holder.item2 = convertView.findViewById(R.id.item2);
				holder.item3 = convertView.findViewById(R.id.item3);
				holder.emptyView = convertView.findViewById(R.id.empty);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox1);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.layout_1071, parent, false);
				holder.icon = (ImageView) convertView.findViewById(R.id.imageView);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.unit = (TextView) convertView.findViewById(R.id.unit);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.typeName1 = (TextView) convertView.findViewById(R.id.typeName1);
				holder.typeValue1 = (TextView) convertView.findViewById(R.id.typeValue1);
				holder.typeName2 = (TextView) convertView.findViewById(R.id.typeName2);
				holder.typeValue2 = (TextView) convertView.findViewById(R.id.typeValue2);
				// The chart is set up once when the row view is created; later binds only hand it
				// new data, so the setup below is not repeated for recycled rows.
				holder.chart = (LineChart) convertView.findViewById(R.id.chart);
				holder.chart.c(context.getResources().getString(R.string.no_data));
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				p.setColor(context.getResources().getColor(R.color.border_color));
				p.setTextAlign(Paint.Align.CENTER);
				p.setTextSize(com.github.mikephil.charting.g.m.a(28f));
				holder.chart.a(p, 7);
				// Two-value rows get AxisValueFormatter while one-value rows below get
				// LabelValueFormatter; both receive this adapter.
				holder.chart.a(new AxisValueFormatter(this));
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
				com.github.mikephil.charting.g.o x = holder.chart.O();
				x.c(false);
				x.a(com.github.mikephil.charting.g.o.a_2.BOTTOM);
				x.a(0);
				holder.chart.b(2000, 2000);
				holder.itemValue1 = (TextView) convertView.findViewById(R.id.itemValue1);
				holder.itemValue2 = (TextView) convertView.findViewById(R.id.itemValue2);
				holder.itemValue3 = (TextView) convertView.findViewById(R.id.itemValue3);
				holder.item1 = convertView.findViewById(R.id.item1);
				holder.item2 = convertView.findViewById(R.id.item2);
				holder.item3 = convertView.findViewById(R.id.item3);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox1);
				break;
			case 2:
				// One-value layout: like the two-value branch but without typeName2 and
				// typeValue2, which stay null in this holder.
				convertView = inflater.inflate(R.layout.layout_1072, parent, false);
				holder.icon = (ImageView) convertView.findViewById(R.id.imageView);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.unit = (TextView) convertView.findViewById(R.id.unit);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.typeName1 = (TextView) convertView.findViewById(R.id.typeName1);
				holder.typeValue1 = (TextView) convertView.findViewById(R.id.typeValue1);
				holder.chart = (LineChart) convertView.findViewById(R.id.chart);
				holder.chart.c(context.getResources().getString(R.string.no_data));
				Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
				p2.setColor(context.getResources().getColor(R.color.border_color));
				p2.setTextAlign(Paint.Align.CENTER);
				p2.setTextSize(com.github.mikephil.charting.g.m.a(28f));
				holder.chart.a(p2, 7);
				holder.chart.a(new LabelValueFormatter(this));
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
				com.github.mikephil.charting.g.o xx = holder.chart.O();
				xx.c(false);
				xx.a(com.github.mikephil.charting.g.o.a_2.BOTTOM);
				xx.a(0);
				holder.chart.b(2000, 2000);
				holder.itemValue1 = (TextView) convertView.findViewById(R.id.itemValue1);
				holder.itemValue2 = (TextView) convertView.findViewById(R.id.itemValue2);
				holder.itemValue3 = (TextView) convertView.findViewById(R.id.itemValue3);
				holder.item1 = convertView.findViewById(R.id.item1);
				holder.item2 = convertView.findViewById(R.id.item2);
				holder.item3 = convertView.findViewById(R.id.item3);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox1);
				break;
			default:
				// Unknown codes get a bare View with an empty holder; the binding switch below has
				// no case for them, so no holder field is touched.
				convertView = new View(context);
				break;
			}
			// The holder is stored on the view so the else branch can recover it when the list
			// hands this view back for reuse.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The raw type code, not the view type, chooses the binding code and the record key.
		final int type = itemTypes.get(position).intValue();
		switch(type){
		case 1:
			// The cast requires the record stored under code 1 to be a MoodRecord; any other class
			// there throws ClassCastException.
			MoodRecord mr = (MoodRecord) getRecord(type);
			// Visibility and enabled state are reset first because a recycled view may come from a
			// row left in the empty state.
			holder.title.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.VISIBLE);
			holder.gridView.setVisibility(View.VISIBLE);
			holder.emptyView.setVisibility(View.GONE);
			holder.item1.setEnabled(true);
			holder.item2.setEnabled(true);

			if(null != mr){
				final ImageGridAdapter adapter = new ImageGridAdapter(context, mr, bitmapCache);
				
				final StringBuilder title = new StringBuilder(context.getResources().getString(R.string.health_condition));
				// getTitleRes returns 0 for levels outside 1 to 3, and getText then gives "".
				title.append(context.getResources().getText(getTitleRes(mr.getLevel()), ""));
				holder.title.setText(title.toString());
				// The text line is hidden when the extra label is empty or null, so an empty label
				// leaves no blank gap.
				if(CommonUtils.isEmptyOrNull(mr.getExtraLabel())){
					holder.content.setVisibility(View.GONE);
				}else{
					holder.content.setVisibility(View.VISIBLE);
					holder.content.setText(mr.getExtraLabel());
				}
				holder.date.setText(CommonUtils.getDateTimeFormat().format(mr.getCreatedAt()));
				holder.gridView.setAdapter(adapter);
				holder.gridView.setOnItemClickListener(new GridItemClickListener(this, mr));
				// The grid is hidden when the record yields no images.
				if(adapter.getCount() == 0){
					holder.gridView.setVisibility(View.GONE);
				}else{
					holder.gridView.setVisibility(View.VISIBLE);
				}
				// flagY is shown as the like count, flagX as the comment count and isSynced drives
				// the check box; a count of 0 shows the praise or remarks label instead, while 3
				// shows "3".
				final int likeCount = mr.getFlagY();
				final boolean isGood = mr.isSynced();
				final int comCount = mr.getFlagX();
				if(likeCount > 0){
					holder.itemValue1.setText(String.valueOf(likeCount));
				}else{
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(comCount > 0){
					holder.itemValue2.setText(String.valueOf(comCount));
				}else{
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test", "isGood:" + isGood);
				holder.checkBox.setChecked(isGood);
				holder.gridView.setOnOutsideTouchListener(new NoScrollListener(this));
			}else{
				// Empty state: the placeholder view replaces the post, and the like box is cleared
				// so a recycled row does not keep another record's state.
				holder.title.setVisibility(View.GONE);
				holder.content.setVisibility(View.GONE);
				holder.gridView.setVisibility(View.GONE);
				holder.emptyView.setVisibility(View.VISIBLE);
				holder.item1.setEnabled(false);
				holder.item2.setEnabled(false);
				holder.checkBox.setChecked(false);
			}
			// Listeners are installed even when mr is null; with item1 and item2 disabled only
			// item3, which never needs the record, responds to taps.
			holder.item1.setOnClickListener(new RecordClickListener(mr, type, 1));
			holder.item2.setOnClickListener(new RecordClickListener(mr, type, 2));
			holder.item3.setOnClickListener(new RecordClickListener(mr, type, 3));
			break;
		case 10:
		{
			// The cast requires the record under code 10 to be a BodyTemperatureRecord.
			BodyTemperatureRecord r = (BodyTemperatureRecord) getRecord(type);
			holder.icon.setImageResource(R.drawable.record_07);
			holder.name.setText(R.string.temperature);
			holder.unit.setText("[摄氏度]");
			holder.typeName1.setText(R.string.temperature_kq);
			holder.chart.U();
			if(null != r){
				holder.item1.setEnabled(true);
				holder.item2.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(r.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(r.getValue()));
				final int likeCount = r.getFlagY();
				final boolean isGood = r.isSynced();
				final int comCount = r.getFlagX();
				if(likeCount > 0){
					holder.itemValue1.setText(String.valueOf(likeCount));
				}else{
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(comCount > 0){
					holder.itemValue2.setText(String.valueOf(comCount));
				}else{
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test", "isGood:" + isGood);
				holder.checkBox.setChecked(isGood);
				// The series title is the type name followed by the first unit in parentheses;
				// buildChart reads only the title and styling from each config, not the "data1"
				// string.
				ChartConfig cc1 = new ChartConfig(context.getString(CommonUtils.getTypeNameRes(10)) + "(" + context.getString(BodyTemperatureRecord.UNIT_IDS[0]) + ")", "data1");
				ChartConfig[] cfgs = new ChartConfig[]{cc1};
				// Chart data is rebuilt from the service on every bind of this row, using the
				// record's data version and the type code.
				com.github.mikephil.charting.a.m chartData = buildChart(r.getDataVersion(), type, cfgs);
				holder.chart.a(chartData);
				holder.chart.invalidate();
			}else{
				// Without a record the values show the default placeholder and the like and
				// comment labels are reset, since a recycled row may still show another record's
				// counts.
				holder.item1.setEnabled(false);
				holder.item2.setEnabled(false);
				holder.typeValue1.setText(context.getString(R.string.default__));
				holder.date.setText(context.getString(R.string.default__));
				holder.checkBox.setChecked(false);
				holder.itemValue1.setText(context.getString(R.string.praise));
				holder.itemValue2.setText(context.getString(R.string.remarks));
			}
			// Same three actions as every row; for code 10, action 3 opens Recording012Activity.
			holder.item1.setOnClickListener(new RecordClickListener(r, type, 1));
			holder.item2.setOnClickListener(new RecordClickListener(r, type, 2));
			holder.item3.setOnClickListener(new RecordClickListener(r, type, 3));
		}
		break;
		case 11:
		{
			// Same binding as code 10 but with the EarTemperatureRecord class and its units;
			// action 3 opens Recording013Activity.
			EarTemperatureRecord r = (EarTemperatureRecord) getRecord(type);
			holder.icon.setImageResource(R.drawable.record_08);
			holder.name.setText(R.string.womenbasalbodytemperature);
			holder.unit.setText("[摄氏度]");
			holder.typeName1.setText(R.string.temperature_kq);
			holder.chart.U();
			if(null != r){
				holder.item1.setEnabled(true);
				holder.item2.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(r.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(r.getValue()));
				final int likeCount = r.getFlagY();
				final boolean isGood = r.isSynced();
				final int comCount = r.getFlagX();
				if(likeCount > 0){
					holder.itemValue1.setText(String.valueOf(likeCount));
				}else{
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(comCount > 0){
					holder.itemValue2.setText(String.valueOf(comCount));
				}else{
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test", "isGood:" + isGood);
				holder.checkBox.setChecked(isGood);
				ChartConfig cc1 = new ChartConfig(context.getString(CommonUtils.getTypeNameRes(11)) + "(" + context.getString(EarTemperatureRecord.UNIT_IDS[0]) + ")", "data1");
				ChartConfig[] cfgs = new ChartConfig[]{cc1};
				com.github.mikephil.charting.a.m chartData = buildChart(r.getDataVersion(), type, cfgs);
				holder.chart.a(chartData);
				holder.chart.invalidate();
			}else{
				holder.item1.setEnabled(false);
				holder.item2.setEnabled(false);
				holder.typeValue1.setText(context.getString(R.string.default__));
				holder.date.setText(context.getString(R.string.default__));
				holder.checkBox.setChecked(false);
				holder.itemValue1.setText(context.getString(R.string.praise));
				holder.itemValue2.setText(context.getString(R.string.remarks));
			}
			holder.item1.setOnClickListener(new RecordClickListener(r, type, 1));
			holder.item2.setOnClickListener(new RecordClickListener(r, type, 2));
			holder.item3.setOnClickListener(new RecordClickListener(r, type, 3));
		}
		break;
		case 20:
		{
			// Daily count row: one value per day, charted like the other single-value codes;
			// action 3 opens Recording024Activity.
			DailyCountRecord r = (DailyCountRecord) getRecord(type);
			holder.icon.setImageResource(R.drawable.record_02);
			holder.name.setText(R.string.defecation);
			holder.unit.setText("[次/日]");
			holder.typeName1.setText(R.string.today_total);
			holder.chart.U();
			if(null != r){
				holder.item1.setEnabled(true);
				holder.item2.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(r.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(r.getValue()));
				final int likeCount = r.getFlagY();
				final boolean isGood = r.isSynced();
				final int comCount = r.getFlagX();
				if(likeCount > 0){
					holder.itemValue1.setText(String.valueOf(likeCount));
				}else{
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(comCount > 0){
					holder.itemValue2.setText(String.valueOf(comCount));
				}else{
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test", "isGood:" + isGood);
				holder.checkBox.setChecked(isGood);
				ChartConfig cc1 = new ChartConfig(context.getString(CommonUtils.getTypeNameRes(20)) + "(" + context.getString(DailyCountRecord.UNIT_IDS[0]) + ")", "data1");
				ChartConfig[] cfgs = new ChartConfig[]{cc1};
				com.github.mikephil.charting.a.m chartData = buildChart(r.getDataVersion(), type, cfgs);
				holder.chart.a(chartData);
				holder.chart.invalidate();
			}else{
				holder.item1.setEnabled(false);
				holder.item2.setEnabled(false);
				holder.typeValue1.setText(context.getString(R.string.default__));
				holder.date.setText(context.getString(R.string.default__));
				holder.checkBox.setChecked(false);
				holder.itemValue1.setText(context.getString(R.string.praise));
				holder.itemValue2.setText(context.getString(R.string.remarks));
			}
			holder.item1.setOnClickListener(new RecordClickListener(r, type, 1));
			holder.item2.setOnClickListener(new RecordClickListener(r, type, 2));
			holder.item3.setOnClickListener(new RecordClickListener(r, type, 3));
		}
		break;
		case 30:
		{
			// Two-value row: both typeName fields exist only in the view-type-1 layout that code
			// 30 maps to.
			HeightWeightRecord r = (HeightWeightRecord) getRecord(type);
			holder.icon.setImageResource(R.drawable.record_05);
			holder.name.setText(R.string.heightandweight);
			holder.unit.setText("[厘米;千克]");
			holder.typeName1.setText(R.string.height);
			holder.typeName2.setText(R.string.weight);
			holder.chart.U();
			if(null != r){
				holder.item1.setEnabled(true);
				holder.item2.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(r.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(r.getHeight()));
				holder.typeValue2.setText(String.valueOf(r.getWeight()));
				final int likeCount = r.getFlagY();
				final boolean isGood = r.isSynced();
				final int comCount = r.getFlagX();
				if(likeCount > 0){
					holder.itemValue1.setText(String.valueOf(likeCount));
				}else{
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(comCount > 0){
					holder.itemValue2.setText(String.valueOf(comCount));
				}else{
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test", "isGood:" + isGood);
				holder.checkBox.setChecked(isGood);
				// Titles are cut from one type-name string, characters 0-2 for the first series
				// and 2-4 for the second, so that string must be at least four characters long or
				// substring throws.
				ChartConfig cc1 = new ChartConfig(context.getString(CommonUtils.getTypeNameRes(30)).substring(0, 2) + "(" + context.getString(HeightWeightRecord.UNIT_IDS[0]) + ")", "data1");
				ChartConfig cc2 = new ChartConfig(context.getString(CommonUtils.getTypeNameRes(30)).substring(2, 4) + "(" + context.getString(HeightWeightRecord.UNIT_IDS[1]) + ")", "data2");
				// Colors are stored as resource ids; buildChart turns them into color values with
				// getColor.
				cc2.setTextColor(R.color.line2);
				cc2.setLineColor(R.color.line2);
				cc2.setAxisColor(R.color.line2);
				// Array order decides the series: cfgs[0] styles the values read from item.get(1)
				// and cfgs[1] those from item.get(2) in buildChart's two-series branch.
				ChartConfig[] cfgs = new ChartConfig[]{cc1, cc2};
				com.github.mikephil.charting.a.m chartData = buildChart(r.getDataVersion(), type, cfgs);
				holder.chart.a(chartData);
				holder.chart.invalidate();
			}else{
				holder.item1.setEnabled(false);
				holder.item2.setEnabled(false);
				holder.typeValue1.setText(context.getString(R.string.default__));
				holder.typeValue2.setText(context.getString(R.string.default__));
				holder.date.setText(context.getString(R.string.default__));
				holder.checkBox.setChecked(false);
				holder.itemValue1.setText(context.getString(R.string.praise));
				holder.itemValue2.setText(context.getString(R.string.remarks));
			}
			holder.item1.setOnClickListener(new RecordClickListener(r, type, 1));
			holder.item2.setOnClickListener(new RecordClickListener(r, type, 2));
			holder.item3.setOnClickListener(new RecordClickListener(r, type, 3));
		}
		break;
		case 60:
		{
			HeartRateRecord r = (HeartRateRecord) getRecord(type);
			holder.icon.setImageResource(R.drawable.record_04);
			holder.name.setText(R.string.heartrate);
			holder.unit.setText("[次/分钟]");
			holder.typeName1.setText(R.string.silent_heartrate);
			holder.chart.U();
			if(null != r){
				holder.item1.setEnabled(true);
				holder.item2.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(r.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(r.getValue()));
				final int likeCount = r.getFlagY();
				final boolean isGood = r.isSynced();
				final int comCount = r.getFlagX();
				if(likeCount > 0){
					holder.itemValue1.setText(String.valueOf(likeCount));
				}else{
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(comCount > 0){
					holder.itemValue2.setText(String.valueOf(comCount));
				}else{
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test", "isGood:" + isGood);
				holder.checkBox.setChecked(isGood);
				ChartConfig cc1 = new ChartConfig(context.getString(CommonUtils.getTypeNameRes(60)) + "(" + context.getString(HeartRateRecord.UNIT_IDS[0]) + ")", "data1");
				ChartConfig[] cfgs = new ChartConfig[]{cc1};
				com.github.mikephil.charting.a.m chartData = buildChart(r.getDataVersion(), type, cfgs);
				holder.chart.a(chartData);
				holder.chart.invalidate();
			}else{
				holder.item1.setEnabled(false);
				holder.item2.setEnabled(false);
				holder.typeValue1.setText(context.getString(R.string.default__));
				holder.date.setText(context.getString(R.string.default__));
				holder.checkBox.setChecked(false);
				holder.itemValue1.setText(context.getString(R.string.praise));
				holder.itemValue2.setText(context.getString(R.string.remarks));
			}
			holder.item1.setOnClickListener(new RecordClickListener(r, type, 1));
			holder.item2.setOnClickListener(new RecordClickListener(r, type, 2));
			holder.item3.setOnClickListener(new RecordClickListener(r, type, 3));
		}
		break;
		case 80:
		{
			// The cast requires the record under code 80 to be a BloodGlucoseRecord.
			BloodGlucoseRecord r = (BloodGlucoseRecord) getRecord(type);
			holder.icon.setImageResource(R.drawable.record_10);
			holder.name.setText(R.string.recording_xt);
			holder.unit.setText("[毫摩尔/升]");
			holder.typeName1.setText(R.string.emptiness);
			holder.chart.U();
			if(null != r){
				holder.item1.setEnabled(true);
				holder.item2.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(r.getCreatedAt()));
				// Fasting wins when both are positive; for fasting 0 and after-meal 7.8 the label
				// switches to after-meal and 7.8 is shown.
				if(r.getFastingGlucose() > 0f){
					holder.typeName1.setText(R.string.emptiness);
					holder.typeValue1.setText(String.valueOf(r.getFastingGlucose()));
				}else if(r.getPostMealGlucose() > 0f){
					holder.typeName1.setText(R.string.afterthemeal);
					holder.typeValue1.setText(String.valueOf(r.getPostMealGlucose()));
				}
				final int likeCount = r.getFlagY();
				final boolean isGood = r.isSynced();
				final int comCount = r.getFlagX();
				if(likeCount > 0){
					holder.itemValue1.setText(String.valueOf(likeCount));
				}else{
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(comCount > 0){
					holder.itemValue2.setText(String.valueOf(comCount));
				}else{
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test", "isGood:" + isGood);
				holder.checkBox.setChecked(isGood);
				// Both series share the first unit; buildChart's code-80 branch pairs cfgs[0] with
				// the first statistics list and cfgs[1] with the second.
				ChartConfig cc1 = new ChartConfig(context.getString(R.string.emptiness) + "(" + context.getString(BloodGlucoseRecord.UNIT_IDS[0]) + ")", "data1");
				ChartConfig cc2 = new ChartConfig(context.getString(R.string.afterthemeal) + "(" + context.getString(BloodGlucoseRecord.UNIT_IDS[0]) + ")", "data2");
				cc2.setTextColor(R.color.line2);
				cc2.setLineColor(R.color.line2);
				cc2.setAxisColor(R.color.line2);
				ChartConfig[] cfgs = new ChartConfig[]{cc1, cc2};
				com.github.mikephil.charting.a.m chartData = buildChart(r.getDataVersion(), type, cfgs);
				holder.chart.a(chartData);
				holder.chart.invalidate();
			}else{
				holder.item1.setEnabled(false);
				holder.item2.setEnabled(false);
				holder.typeValue1.setText(context.getString(R.string.default__));
				holder.date.setText(context.getString(R.string.default__));
				holder.checkBox.setChecked(false);
				holder.itemValue1.setText(context.getString(R.string.praise));
				holder.itemValue2.setText(context.getString(R.string.remarks));
			}
			holder.item1.setOnClickListener(new RecordClickListener(r, type, 1));
			holder.item2.setOnClickListener(new RecordClickListener(r, type, 2));
			holder.item3.setOnClickListener(new RecordClickListener(r, type, 3));
		}
		break;
		case 90:
		{
			// The cast requires the record under code 90 to be a WaistHipRecord; action 3 opens
			// Recording015Activity.
			WaistHipRecord r = (WaistHipRecord) getRecord(type);
			holder.icon.setImageResource(R.drawable.record_09);
			holder.name.setText(R.string.recording_ytw);
			holder.unit.setText("[厘米]");
			holder.typeName1.setText(R.string.waistcircumference);
			holder.typeName2.setText(R.string.hipcircumference);
			holder.chart.U();
			if(null != r){
				holder.item1.setEnabled(true);
				holder.item2.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(r.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(r.getWaist()));
				holder.typeValue2.setText(String.valueOf(r.getHip()));
				final int likeCount = r.getFlagY();
				final boolean isGood = r.isSynced();
				final int comCount = r.getFlagX();
				if(likeCount > 0){
					holder.itemValue1.setText(String.valueOf(likeCount));
				}else{
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(comCount > 0){
					holder.itemValue2.setText(String.valueOf(comCount));
				}else{
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test", "isGood:" + isGood);
				holder.checkBox.setChecked(isGood);
				// Waist is first in the array, so its title and style go to the series built from
				// item.get(1); the "data2" and "data1" strings do not affect that choice.
				ChartConfig cc1 = new ChartConfig(context.getString(R.string.waistcircumference) + "(" + context.getString(WaistHipRecord.UNIT_IDS[0]) + ")", "data2");
				ChartConfig cc2 = new ChartConfig(context.getString(R.string.hipcircumference) + "(" + context.getString(WaistHipRecord.UNIT_IDS[0]) + ")", "data1");
				cc2.setTextColor(R.color.line2);
				cc2.setLineColor(R.color.line2);
				cc2.setAxisColor(R.color.line2);
				ChartConfig[] cfgs = new ChartConfig[]{cc1, cc2};
				com.github.mikephil.charting.a.m chartData = buildChart(r.getDataVersion(), type, cfgs);
				holder.chart.a(chartData);
				holder.chart.invalidate();
			}else{
				holder.item1.setEnabled(false);
				holder.item2.setEnabled(false);
				holder.typeValue1.setText(context.getString(R.string.default__));
				holder.typeValue2.setText(context.getString(R.string.default__));
				holder.date.setText(context.getString(R.string.default__));
				holder.checkBox.setChecked(false);
				holder.itemValue1.setText(context.getString(R.string.praise));
				holder.itemValue2.setText(context.getString(R.string.remarks));
			}
			holder.item1.setOnClickListener(new RecordClickListener(r, type, 1));
			holder.item2.setOnClickListener(new RecordClickListener(r, type, 2));
			holder.item3.setOnClickListener(new RecordClickListener(r, type, 3));
		}
		break;
		case 99:
		{
			// The cast requires the record under code 99 to be a BloodPressureRecord; action 3
			// opens Recording1003Activity.
			BloodPressureRecord r = (BloodPressureRecord) getRecord(type);
			holder.icon.setImageResource(R.drawable.record_01);
			holder.name.setText(R.string.recording_xy);
			holder.unit.setText("[毫米汞柱]");
			holder.typeName1.setText(R.string.systolicbloodpressure);
			holder.typeName2.setText(R.string.diastolicbloodpressure);
			holder.chart.U();
			if(null != r){
				holder.item1.setEnabled(true);
				holder.item2.setEnabled(true);
				holder.date.setText(CommonUtils.getDateTimeFormat().format(r.getCreatedAt()));
				holder.typeValue1.setText(String.valueOf(r.getSystolic()));
				holder.typeValue2.setText(String.valueOf(r.getDiastolic()));
				final int likeCount = r.getFlagY();
				final boolean isGood = r.isSynced();
				final int comCount = r.getFlagX();
				if(likeCount > 0){
					holder.itemValue1.setText(String.valueOf(likeCount));
				}else{
					holder.itemValue1.setText(context.getString(R.string.praise));
				}
				if(comCount > 0){
					holder.itemValue2.setText(String.valueOf(comCount));
				}else{
					holder.itemValue2.setText(context.getString(R.string.remarks));
				}
				Log.i("test", "isGood:" + isGood);
				holder.checkBox.setChecked(isGood);
				// Systolic is cfgs[0] and diastolic cfgs[1], giving them the values at item.get(1)
				// and item.get(2) respectively.
				ChartConfig cc1 = new ChartConfig(context.getString(R.string.systolicbloodpressure) + "(" + context.getString(BloodPressureRecord.UNIT_IDS[0]) + ")", "data1");
				ChartConfig cc2 = new ChartConfig(context.getString(R.string.diastolicbloodpressure) + "(" + context.getString(BloodPressureRecord.UNIT_IDS[0]) + ")", "data2");
				cc2.setTextColor(R.color.line2);
				cc2.setLineColor(R.color.line2);
				cc2.setAxisColor(R.color.line2);
				ChartConfig[] cfgs = new ChartConfig[]{cc1, cc2};
				com.github.mikephil.charting.a.m chartData = buildChart(r.getDataVersion(), type, cfgs);
				holder.chart.a(chartData);
				holder.chart.invalidate();
			}else{
				holder.item1.setEnabled(false);
				holder.item2.setEnabled(false);
				holder.typeValue1.setText(context.getString(R.string.default__));
				holder.typeValue2.setText(context.getString(R.string.default__));
				holder.date.setText(context.getString(R.string.default__));
				holder.checkBox.setChecked(false);
				holder.itemValue1.setText(context.getString(R.string.praise));
				holder.itemValue2.setText(context.getString(R.string.remarks));
			}
			holder.item1.setOnClickListener(new RecordClickListener(r, type, 1));
			holder.item2.setOnClickListener(new RecordClickListener(r, type, 2));
			holder.item3.setOnClickListener(new RecordClickListener(r, type, 3));
		}
		break;
		}

		return convertView;
	}
	
	/**
	 * Maps mood levels 1, 2 and 3 to their string resources.
	 */
	public int getTitleRes(int level){
		int res = 0;
		switch(level){
		case 1: res = R.string.feel_good;break;
		case 2: res = R.string.sub_health;break;
		case 3: res = R.string.sick;break;
		}
		return res;
	}
	
	/**
	 * Fetches statistics for a record version and type, turns each entry's key 0 into an x label
	 * and its later keys into y values, and styles each series from the matching ChartConfig. cfgs
	 * must hold one entry, or at least two, with the extras ignored; an empty array reaches
	 * cfgs[1] and throws.
	 */
	private com.github.mikephil.charting.a.m buildChart(int version, int type, ChartConfig[] cfgs){
		com.github.mikephil.charting.a.m result = null;
		// The 7 is passed through unchanged to the service; the returned array is indexed by list
		// number, and a missing index gives null and then NullPointerException in the loops.
		SparseArray<List<SparseArray<Object>>> statistics = service.getStatistics(version, type, 7);
		
		switch(type){
		case 80:
			// blood glucose: fasting and after-meal values come as two separate lists
			List<SparseArray<Object>> data1 = statistics.get(0);
			List<SparseArray<Object>> data2 = statistics.get(1);
			
			ArrayList<String> xVals = new ArrayList<String>();
			for(SparseArray<Object> item : data1){
				// Each label is the entry's key-0 value as text with its first five characters
				// removed; a value shorter than five characters throws.
				String label = item.get(0).toString().substring(5);
				xVals.add(label);
			}
			for(SparseArray<Object> item : data2){
				String label = item.get(0).toString().substring(5);
				xVals.add(label);
			}
			
			ChartConfig cc1 = cfgs[0];
			ChartConfig cc2 = cfgs[1];
			
			ArrayList<com.github.mikephil.charting.a.l> vs1 = new ArrayList<com.github.mikephil.charting.a.l>();
			ArrayList<com.github.mikephil.charting.a.l> vs2 = new ArrayList<com.github.mikephil.charting.a.l>();

			// The first set numbers its points from 0 and the second continues after the first
			// list, so each point sits above its own label in the combined label list.
			int startLine1Index = 0;
			int startLine2Index = data1.size();
			for(SparseArray<Object> item : data1){
				// Values must be stored as Float objects; another number type throws
				// ClassCastException and a missing value throws NullPointerException on unboxing.
				float val = (Float)item.get(1);
				vs1.add(new com.github.mikephil.charting.a.l(val, startLine1Index));
				startLine1Index++;
			}
			for(SparseArray<Object> item : data2){
				float val = (Float)item.get(1);
				vs2.add(new com.github.mikephil.charting.a.l(val, startLine2Index));
				startLine2Index++;
			}
			
			// Each series takes stroke width, radius, grid alpha and the three colors from its
			// config, with the color ids resolved through the context's resources.
			com.github.mikephil.charting.a.n set1 = new com.github.mikephil.charting.a.n(vs1, cc1.getTitle());
			set1.c(cc1.getStrokeWidth());
			set1.b(cc1.getRadius());
			set1.m(cc1.getGridAlpha());
			set1.l(context.getResources().getColor(cc1.getLineColor()));
			set1.j(context.getResources().getColor(cc1.getAxisColor()));
			set1.b(context.getResources().getColor(cc1.getTextColor()));
			
			com.github.mikephil.charting.a.n set2 = new com.github.mikephil.charting.a.n(vs2, cc2.getTitle());
			set2.c(cc2.getStrokeWidth());
			set2.b(cc2.getRadius());
			set2.m(cc2.getGridAlpha());
			set2.l(context.getResources().getColor(cc2.getLineColor()));
			set2.j(context.getResources().getColor(cc2.getAxisColor()));
			set2.b(context.getResources().getColor(cc2.getTextColor()));
			
			ArrayList<com.github.mikephil.charting.a.n> sets = new ArrayList<com.github.mikephil.charting.a.n>();
			sets.add(set1);
			sets.add(set2);
			
			// Both series share the combined label list.
			result = new com.github.mikephil.charting.a.m(xVals, sets);
			break;
		default:
			// Other types read a single list in which every entry carries all of its values.
			List<SparseArray<Object>> data4 = statistics.get(0);
			
			ArrayList<String> xVals2 = new ArrayList<String>();
			for(SparseArray<Object> item : data4){
				String label = item.get(0).toString().substring(5);
				xVals2.add(label);
			}
			
			// One config gives one series from key 1; otherwise two series are built from keys 1
			// and 2 of the same entries.
			if(cfgs.length == 1){
				ChartConfig cc5 = cfgs[0];
				ArrayList<com.github.mikephil.charting.a.l> vs5 = new ArrayList<com.github.mikephil.charting.a.l>();
				int startLineIndex = 0;
				for(SparseArray<Object> item : data4){
					float val = (Float)item.get(1);
					vs5.add(new com.github.mikephil.charting.a.l(val, startLineIndex));
					startLineIndex++;
				}
				
				com.github.mikephil.charting.a.n set5 = new com.github.mikephil.charting.a.n(vs5, cc5.getTitle());
				set5.c(cc5.getStrokeWidth());
				set5.b(cc5.getRadius());
				set5.m(cc5.getGridAlpha());
				set5.l(context.getResources().getColor(cc5.getLineColor()));
				set5.j(context.getResources().getColor(cc5.getAxisColor()));
				set5.b(context.getResources().getColor(cc5.getTextColor()));
				
				result = new com.github.mikephil.charting.a.m(xVals2, set5);
			}else{
				ChartConfig cc3 = cfgs[0];
				ChartConfig cc4 = cfgs[1];
				
				ArrayList<com.github.mikephil.charting.a.l> vs3 = new ArrayList<com.github.mikephil.charting.a.l>();
				ArrayList<com.github.mikephil.charting.a.l> vs4 = new ArrayList<com.github.mikephil.charting.a.l>();
				
				int startLineIndex = 0;
				for(SparseArray<Object> item : data4){
					// Both values of an entry share one x index, so the two lines line up under
					// the same label.
					float val1 = (Float)item.get(1);
					vs3.add(new com.github.mikephil.charting.a.l(val1, startLineIndex));
					float val2 = (Float)item.get(2);
					vs4.add(new com.github.mikephil.charting.a.l(val2, startLineIndex));
					startLineIndex++;
				}
				
				com.github.mikephil.charting.a.n set3 = new com.github.mikephil.charting.a.n(vs3, cc3.getTitle());
				set3.c(cc3.getStrokeWidth());
				set3.b(cc3.getRadius());
				set3.m(cc3.getGridAlpha());
				set3.l(context.getResources().getColor(cc3.getLineColor()));
				set3.j(context.getResources().getColor(cc3.getAxisColor()));
				set3.b(context.getResources().getColor(cc3.getTextColor()));
				
				com.github.mikephil.charting.a.n set4 = new com.github.mikephil.charting.a.n(vs4, cc4.getTitle());
				set4.c(cc4.getStrokeWidth());
				set4.b(cc4.getRadius());
				set4.m(cc4.getGridAlpha());
				set4.l(context.getResources().getColor(cc4.getLineColor()));
				set4.j(context.getResources().getColor(cc4.getAxisColor()));
				set4.b(context.getResources().getColor(cc4.getTextColor()));
				
				ArrayList<com.github.mikephil.charting.a.n> sets2 = new ArrayList<com.github.mikephil.charting.a.n>();
				sets2.add(set3);
				sets2.add(set4);
				
				result = new com.github.mikephil.charting.a.m(xVals2, sets2);
			}
			break;
		}
		return result;
	}
	
	/**
	 * Holds the union of fields for all row layouts; which ones are non-null depends on the view
	 * type that created the holder.
	 */
	class ViewHolder{
		TextView name;
		TextView unit;
		TextView date;
		TextView title;
		TextView content;
		View item1;
		View item2;
		View item3;
		TextView itemValue1;
		TextView itemValue2;
		TextView itemValue3;
		NoScrollGridView gridView;
		CheckBox checkBox;
		View emptyView;
		ImageView icon;
		TextView typeName1;
		TextView typeValue1;
		TextView typeName2;
		TextView typeValue2;
		LineChart chart;
	}
	
	/**
	 * One instance per tapped item: action 1 toggles a like, 2 opens the share screen and 3 opens
	 * the recording screen chosen by the type code.
	 */
	public class RecordClickListener implements View.OnClickListener{

		/**
		 * May be null for an empty row; only action 3 works then, because the other items are
		 * disabled.
		 */
		private BodyRecord record;
		private int action = 0;
		private int type;

		/**
		 * Filled in onClick just before the task starts and read by the task afterwards, so they
		 * point into the most recently tapped item.
		 */
		private CheckBox checkBox;
		private TextView valueView;
		
		public RecordClickListener(BodyRecord record, int type, int action) {
			this.record = record;
			this.action = action;
			this.type = type;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {
			// A new task is created on each click because an AsyncTask instance can only be
			// executed once; types with no case leave both objects unused.
			Intent intent = new Intent();
			ToggleGoodTask task = new ToggleGoodTask();
			switch(type){
			case 10:
				if(action == 1){
					// findViewById on the clicked view searches that view and its children, so the
					// check box and count text must sit inside item1.
					checkBox = (CheckBox) v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:" + checkBox.isChecked());
					
		    	    // The check box state is read later, in the task, to choose between like and
		    	    // unlike.
		    	    task.execute(record);
				}else if(action == 2){
					// The record and the adapter's user are passed as Serializable extras, so both
					// classes must be serializable.
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context, FriendShareItemDataActivity.class);
					context.startActivity(intent);
				}else{
					// The recording screen is opened without extras; only the class depends on the
					// type code.
					intent.setClass(context,Recording012Activity.class);
					context.startActivity(intent);
				}
			break;
			case 11:
				if(action == 1){
					checkBox = (CheckBox) v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:" + checkBox.isChecked());
					
		    	    task.execute(record);
				}else if(action == 2){
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context, FriendShareItemDataActivity.class);
					context.startActivity(intent);
				}else{
					intent.setClass(context,Recording013Activity.class);
					context.startActivity(intent);
				}
			break;
			case 20:
				if(action == 1){
					checkBox = (CheckBox) v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:" + checkBox.isChecked());
					
		    	    task.execute(record);
				}else if(action == 2){
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context, FriendShareItemDataActivity.class);
					context.startActivity(intent);
				}else{
					intent.setClass(context,Recording024Activity.class);
					context.startActivity(intent);
				}
			break;
			case 30:
				if(action == 1){
					checkBox = (CheckBox) v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:" + checkBox.isChecked());
					
		    	    task.execute(record);
				}else if(action == 2){
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context, FriendShareItemDataActivity.class);
					context.startActivity(intent);
				}else{
					intent.setClass(context,Recording009Activity.class);
					context.startActivity(intent);
				}
			break;
			case 60:
				if(action == 1){
					checkBox = (CheckBox) v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:" + checkBox.isChecked());
					
		    	    task.execute(record);
				}else if(action == 2){
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context, FriendShareItemDataActivity.class);
					context.startActivity(intent);
				}else{
					intent.setClass(context,Recording018Activity.class);
					context.startActivity(intent);
				}
			break;
			case 80:
				if(action == 1){
					checkBox = (CheckBox) v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:" + checkBox.isChecked());
					
		    	    task.execute(record);
				}else if(action == 2){
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context, FriendShareItemDataActivity.class);
					context.startActivity(intent);
				}else{
					// Code 80 opens Recording006Activity.
					intent.setClass(context,Recording006Activity.class);
					context.startActivity(intent);
				}
			break;
			case 90:
				if(action == 1){
					checkBox = (CheckBox) v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:" + checkBox.isChecked());
					
		    	    task.execute(record);
				}else if(action == 2){
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context, FriendShareItemDataActivity.class);
					context.startActivity(intent);
				}else{
					intent.setClass(context,Recording015Activity.class);
					context.startActivity(intent);
				}
			break;
			case 99:
				if(action == 1){
					checkBox = (CheckBox) v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:" + checkBox.isChecked());
					
		    	    task.execute(record);
				}else if(action == 2){
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context, FriendShareItemDataActivity.class);
					context.startActivity(intent);
				}else{
					intent.setClass(context,Recording1003Activity.class);
					context.startActivity(intent);
				}
			break;
			case 1:
				if(action == 1){
					checkBox = (CheckBox) v.findViewById(R.id.itemCheckBox1);
					valueView = (TextView) v.findViewById(R.id.itemValue1);
					Log.i("test", "checkBox:" + checkBox.isChecked());
					
		    	    // Mood rows toggle likes the same way as measurement rows.
		    	    task.execute(record);
				}else if(action == 2){
					Bundle bundle = new Bundle();
					bundle.putSerializable("record", record);
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					intent.setClass(context, FriendShareItemDataActivity.class);
					context.startActivity(intent);
				}else{
					// Code 1 opens AddDynamicActivity instead of a recording screen.
					intent.setClass(context,AddDynamicActivity.class);
					context.startActivity(intent);
				}
			break;
			}
		}
		
		/**
		 * Runs the like or unlike service call off the main thread and writes the returned record
		 * into the tapped item on the main thread.
		 */
		private class ToggleGoodTask extends AsyncTask<BodyRecord, Void, BodyRecord>{
			
			@Override
			protected BodyRecord doInBackground(BodyRecord... params) {
				return toggleGood(params);
			}
			
			@Override
			protected void onPostExecute(BodyRecord result) {
				showResult(result);
			}
			
			// likes the record when the box is not checked yet, otherwise takes the like back
			protected BodyRecord toggleGood(BodyRecord...records){
				// Stays null when the service call throws.
				BodyRecord r = null;
				
				Log.i("test", "checkBox:" + !checkBox.isChecked());
				try {
					// The box still shows the state before the tap is processed: unchecked sends a
					// like, checked sends an unlike.
					if(!checkBox.isChecked()){
						r = service.likeRecord(records[0]);
					}else{
						r = service.unlikeRecord(records[0]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return r;
			}
			
			/**
			 * Uses the same rule as getView: a positive flagY shows the number, 0 or less shows
			 * the praise label, and isSynced sets the box.
			 */
			protected void showResult(BodyRecord result){
				if(null != result){
					final int likeCount = result.getFlagY();
					final boolean isGood = result.isSynced();
					
					if(likeCount > 0){
						valueView.setText(String.valueOf(likeCount));
					}else{
						valueView.setText(context.getString(R.string.praise));
					}
					checkBox.setChecked(isGood);
				}
			}
		}
	}
}
