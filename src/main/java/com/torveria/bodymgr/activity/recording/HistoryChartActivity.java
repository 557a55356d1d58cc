/*
 * Hosts two fragments that share a record type read from the launching Intent and swaps them
 * inside one frame through two tab buttons. onCreate builds both fragments with the same "type"
 * argument and shows the first. The click listeners restyle the tabs and call switchTab, which
 * records the active tab in currentTab. onConfigurationChanged reads currentTab to hide the header
 * and footer in landscape. The static createChartSeries turns a record type into one or two
 * labelled ChartConfig series.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.fragment.Fragment1006;
import com.torveria.bodymgr.fragment.Fragment1007;
import com.torveria.bodymgr.model.ChartConfig;
import com.torveria.bodymgr.measure.BloodGlucoseRecord;
import com.torveria.bodymgr.measure.BloodPressureRecord;
import com.torveria.bodymgr.measure.BodyTemperatureRecord;
import com.torveria.bodymgr.measure.DailyCountRecord;
import com.torveria.bodymgr.measure.EarTemperatureRecord;
import com.torveria.bodymgr.measure.HeartRateRecord;
import com.torveria.bodymgr.measure.HeightWeightRecord;
import com.torveria.bodymgr.measure.WaistHipRecord;
import com.torveria.bodymgr.growth.CommonUtils;

public class HistoryChartActivity extends BaseActivity {
	/**
	 * Record type from the "type" Intent extra; 0 when the extra is absent.
	 */
	private int chartType = 0;
	
	private View headView;
	
	private View bottomView;
	
	private View historyDataButton;
	
	private View historyChartButton;
	
	private Fragment1006 historyDataFragment;
	
	private Fragment1007 historyChartFragment;
	
	/**
	 * Starts at 0 until a tab is clicked, so onConfigurationChanged leaves the header and footer
	 * alone until the second tab has been chosen.
	 */
	private int currentTab;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1080);
		chartType = this.getIntent().getIntExtra("type", 0);
		headView = findViewById(R.id.head);
		bottomView = findViewById(R.id.bottom);
		
		historyDataButton = findViewById(R.id.historydata);
		historyDataButton.setOnClickListener(new HistoryDataClickListener());
		
		historyChartButton = findViewById(R.id.historychart);
		historyChartButton.setOnClickListener(new HistoryChartClickListener());
		
		// One Bundle is given to both fragments, so each receives the same "type" value.
		Bundle data = new Bundle();
		data.putInt("type", chartType);
		
		historyDataFragment = new Fragment1006();
		historyDataFragment.setArguments(data);
		
		historyChartFragment = new Fragment1007();
		historyChartFragment.setArguments(data);
		
		// On recreation the fragment manager restores the fragment already in the frame, so adding
		// again would stack a duplicate. The fields then hold new instances, and the frame keeps
		// the restored one until switchTab replaces it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.framelayout, historyDataFragment).commit();
		}
	}
	
	/**
	 * tabId 1 shows the first fragment and 2 the second. Any other value is still stored in
	 * currentTab but changes no fragment.
	 */
	protected void switchTab(int tabId) {
		currentTab = tabId;
		switch (tabId) {
			case 1: 
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.framelayout, historyDataFragment).commit();
				break;
			case 2:
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.framelayout, historyChartFragment).commit();
				break;
				
		}
	}
	
	private class HistoryDataClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The clicked tab gets the selected background and the other tab the unselected one.
			// The text color is set only on the clicked view, which must be a TextView for the
			// cast below.
			historyDataButton.setBackgroundResource(R.drawable.info_tab_selected);
			historyChartButton.setBackgroundResource(R.drawable.info_tab_unselect);
			TextView tx = (TextView) v;
			tx.setTextColor(getResources().getColor(R.color.link_color));
			
			switchTab(1);
		}
	}
	
	private class HistoryChartClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Mirror of the first listener: selects the second tab's background and then switches
			// to tab 2.
			historyChartButton.setBackgroundResource(R.drawable.info_tab_selected);
			historyDataButton.setBackgroundResource(R.drawable.info_tab_unselect);
			TextView tx = (TextView) v;
			tx.setTextColor(getResources().getColor(R.color.link_color));
			
			switchTab(2);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only while tab 2 is active: landscape hides the head and bottom views and portrait shows
		// them again. On tab 1 their visibility is kept as it was.
		if (currentTab == 2) {
	        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        	headView.setVisibility(View.GONE);
	        	bottomView.setVisibility(View.GONE);
	        } else {
	        	headView.setVisibility(View.VISIBLE);
	        	bottomView.setVisibility(View.VISIBLE);
	        }
		}
	}

	/**
	 * 通过记录的TYPE创建ChartSeries配置
	 */
	public static ChartConfig[] createChartSeries(Context context, int type) {
		// Types with no case below (for example 0) leave this null, so callers get null back.
		ChartConfig[] configs = null;
		switch (type) {
			case 10:
				// Single-series types build a label such as "<type name>(<first unit>)" and bind
				// it to the "data1" column.
				ChartConfig temperatureConfig = new ChartConfig(
						context.getString(CommonUtils.getTypeNameRes(type)) + "(" + 
								context.getString(BodyTemperatureRecord.UNIT_IDS[0]) + ")", 
						"data1");
				
				configs = new ChartConfig[]{
						temperatureConfig};
				break;
			case 11:
				ChartConfig earttemperatureConfig = new ChartConfig(
						context.getString(CommonUtils.getTypeNameRes(type)) + "(" + 
								context.getString(EarTemperatureRecord.UNIT_IDS[0]) + ")", 
						"data1");
				
				configs = new ChartConfig[]{
						earttemperatureConfig};
				break;
			case 20:
				ChartConfig heartrateConfig = new ChartConfig(
						context.getString(CommonUtils.getTypeNameRes(type)) + "(" + 
								context.getString(DailyCountRecord.UNIT_IDS[0]) + ")", 
						"data1");
				
				configs = new ChartConfig[]{
						heartrateConfig};
				break;
			case 60:
				ChartConfig stepConfig = new ChartConfig(
						context.getString(CommonUtils.getTypeNameRes(type)) + "(" + 
								context.getString(HeartRateRecord.UNIT_IDS[0]) + ")", 
						"data1");
				
				configs = new ChartConfig[]{
						stepConfig};
				break;
			case 90:
				ChartConfig hipConfig = new ChartConfig(
						context.getString(R.string.waistcircumference) + "(" + 
								context.getString(WaistHipRecord.UNIT_IDS[0]) + ")",
						"data2");
				ChartConfig waistConfig = new ChartConfig(
						context.getString(R.string.hipcircumference) + "(" + 
								context.getString(WaistHipRecord.UNIT_IDS[0]) + ")",
						"data1");
				// The second series of each two-series type uses the line2 color for text, axis
				// and line, which sets it apart from the first.
				waistConfig.setTextColor(R.color.line2);
				waistConfig.setAxisColor(R.color.line2);
				waistConfig.setLineColor(R.color.line2);
				
				configs = new ChartConfig[]{
						hipConfig, waistConfig};
				break;
			case 30:
				// The type-30 name is cut into characters 0–1 for the first label and 2–3 for the
				// second. That name must be at least 4 characters long, or substring throws
				// StringIndexOutOfBoundsException. The first label takes UNIT_IDS[0] and "data1",
				// the second UNIT_IDS[1] and "data2".
				ChartConfig weightConfig = new ChartConfig(
						context.getString(CommonUtils.getTypeNameRes(type)).substring(0, 2) + "(" + 
								context.getString(HeightWeightRecord.UNIT_IDS[0]) + ")",
						"data1");
				ChartConfig heightConfig = new ChartConfig(
						context.getString(CommonUtils.getTypeNameRes(type)).substring(2, 4) + "(" + 
							context.getString(HeightWeightRecord.UNIT_IDS[1]) + ")",
						"data2");
				heightConfig.setTextColor(R.color.line2);
				heightConfig.setAxisColor(R.color.line2);
				heightConfig.setLineColor(R.color.line2);
				
				configs = new ChartConfig[]{
						weightConfig, heightConfig};
				break;
			case 99:
				// For type 99 the result is two configs in order: the systolic label on "data1"
				// and the diastolic label on "data2". Both use BloodPressureRecord.UNIT_IDS[0].
				ChartConfig configLower = new ChartConfig(
						context.getString(R.string.systolicbloodpressure) + "(" + 
								context.getString(BloodPressureRecord.UNIT_IDS[0]) + ")", 
						"data1");
				ChartConfig configHigh = new ChartConfig(
						context.getString(R.string.diastolicbloodpressure) + "(" + 
								context.getString(BloodPressureRecord.UNIT_IDS[0]) + ")", 
						"data2");
				configHigh.setTextColor(R.color.line2);
				configHigh.setAxisColor(R.color.line2);
				configHigh.setLineColor(R.color.line2);
				
				configs = new ChartConfig[]{
						configLower, configHigh};
				break;
			case 80:
				// Type 80 pairs the emptiness label on "data1" with the after-meal label on
				// "data2". Both share the first blood-glucose unit.
				ChartConfig configEmpty = new ChartConfig(
						context.getString(R.string.emptiness) + "(" + 
								context.getString(BloodGlucoseRecord.UNIT_IDS[0]) + ")", 
						"data1");
				ChartConfig configMeal = new ChartConfig(
						context.getString(R.string.afterthemeal) + "(" + 
								context.getString(BloodGlucoseRecord.UNIT_IDS[0]) + ")", 
						"data2");
				configMeal.setTextColor(R.color.line2);
				configMeal.setAxisColor(R.color.line2);
				configMeal.setLineColor(R.color.line2);
				
				configs = new ChartConfig[]{
						configEmpty, configMeal};
				break;
		}
		// Array order follows the case, so index 0 is always the series with default colors.
		return configs;
}
}
