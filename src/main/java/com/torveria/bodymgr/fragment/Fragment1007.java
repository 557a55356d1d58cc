/*
 * Draws a line chart of one body-measure report for a user over a chosen period, and the day,
 * week, month and year tabs switch the period. onCreateView resolves the user and record type from
 * the arguments, builds the series configs through HistoryChartActivity.createChartSeries, sets up
 * the chart and calls loadChart. Each load runs LoadChartTask, which fetches the report from
 * RecordService in the background. Back on the main thread it parses the response with
 * CommonUtils.parseChartItems and passes the items to drawChart. The tab listener, loadChart and
 * onSaveInstanceState share periodType, so the selected period survives recreation.
 */
package com.torveria.bodymgr.fragment;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.recording.HistoryChartActivity;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.measure.BodyRecord;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

public class Fragment1007 extends BaseFragment {
	
	private LineChart chart;
	private View dayTab, weekTab, monthTab, yearTab;
	
	private com.torveria.bodymgr.model.HealthRecord user;
	private int recordType = 0;
	/**
	 * Selected period code, 1 by default; periodKey maps 1, 2, 3, 4 and 5 to day, week, month,
	 * quarter and year.
	 */
	private int periodType = 1;
	
	/**
	 * One config per plotted series; drawChart builds series when the array has one or two
	 * entries.
	 */
	private com.torveria.bodymgr.model.ChartConfig[] seriesConfigs;
	
	private com.torveria.bodymgr.service.RecordService recordService;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.layout_1082, container, false);
		
		// services dependencies
		recordService = com.torveria.bodymgr.service.RecordService.getInstance(getActivity());

		// initialize model and chart configs
		Bundle args = getArguments();
		user = (HealthRecord)args.getSerializable("user");
		BodyRecord record = (BodyRecord)args.getSerializable("record");
		// A passed record takes precedence and supplies its default code as the record type; the
		// "type" argument is read only when no record was passed.
		if (record == null) {
			recordType = args.getInt("type");
		} else {
			recordType = record.getDefaultCode();
		}
		seriesConfigs = HistoryChartActivity.createChartSeries(getActivity(), recordType);
		
		// Without a user argument the chart falls back to the app's current user, whose id is sent
		// with every report request.
		if (user == null) {
			user = com.torveria.bodymgr.growth.AppState.instance.getCurrentUser(getActivity());
		}
		
		dayTab = mainView.findViewById(R.id.day_name);
		dayTab.setOnClickListener(new PeriodClickListener());
		weekTab = mainView.findViewById(R.id.week_name);
		weekTab.setOnClickListener(new PeriodClickListener());
		monthTab = mainView.findViewById(R.id.month_name);
		monthTab.setOnClickListener(new PeriodClickListener());
		yearTab = mainView.findViewById(R.id.year_name);
		yearTab.setOnClickListener(new PeriodClickListener());
		
		// The chart is configured once here; each load only replaces its data.
		chart = (LineChart)mainView.findViewById(R.id.chart1);
		chart.l(true);
		chart.z(true);
		chart.r(true);
		chart.a(new BarLineChartBase.a_2[] { BarLineChartBase.a_2.BOTTOM });  
		chart.b("");
		chart.w(true);
		chart.y(true);
		chart.m(true);
		chart.n(true);
		
		chart.v(false);
		chart.s(false);
		chart.a(new ChartValueFormatter(this));
		chart.c(getString(R.string.temporarily_no_data));
		Paint dataNotAvailable = new Paint(Paint.ANTI_ALIAS_FLAG);
		dataNotAvailable.setColor(getResources().getColor(R.color.textColorHint_color));
        dataNotAvailable.setTextAlign(Paint.Align.CENTER);
        dataNotAvailable.setTextSize(com.github.mikephil.charting.g.m.a(15f));
        chart.a(dataNotAvailable, 7);
		chart.k(false);
		
		com.github.mikephil.charting.g.o xAxis = chart.O();
		xAxis.c(true);
		xAxis.a(com.github.mikephil.charting.g.o.a_2.BOTTOM);
		
		chart.f(2500);
		
		// initialize state
		if (savedInstanceState != null) {
			// restore the selected period
			periodType = savedInstanceState.getInt("typeIndex");
		}
		// load chart
		loadChart(periodType);
		
		return mainView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under "typeIndex", the same key onCreateView reads back.
		outState.putInt("typeIndex", periodType);
		
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Maps a series key to a composition field: data1 weight, data2 fat, data3 water and data4
	 * muscle. Any other key, including null, falls through to bone. The result can be null, and
	 * callers skip it.
	 */
	private Float pickValue(com.torveria.bodymgr.model.BodyComposition stat, String key) {
		Float vw;
		
		if ("data1".equals(key)) {
			vw = stat.getWeight();
		} else if ("data2".equals(key)) {
			vw = stat.getFat();
		} else if ("data3".equals(key)) {
			vw = stat.getWater();
		} else if ("data4".equals(key)) {
			vw = stat.getMuscle();
		} else {
			vw = stat.getBone();
		}
		
		return vw;
	}
	
	public void drawChart(List<com.torveria.bodymgr.model.BodyComposition> chartStats) {
		// An empty or missing list leaves the chart as it was, so the previous period's data stays
		// on screen.
		if (chartStats == null || chartStats.size() == 0) return;
		
		// One label per stat, in order; the series index used below refers to these positions.
		ArrayList<String> xVals = new ArrayList<String>();
		for (com.torveria.bodymgr.model.BodyComposition stat : chartStats) {
			xVals.add(stat.getName());
		}
		
		com.github.mikephil.charting.a.m lineData = null;
		if (seriesConfigs.length == 1) {
			com.torveria.bodymgr.model.ChartConfig config = seriesConfigs[0];
			ArrayList<com.github.mikephil.charting.a.l> entries = new ArrayList<com.github.mikephil.charting.a.l>();
			
			int index = 0;
			for (com.torveria.bodymgr.model.BodyComposition stat : chartStats) {
				// The config's unit string is the key given to pickValue. In this single-series
				// branch negative values are kept.
				Float vw = pickValue(stat, config.getUnit());
				// Null values are skipped, but the index still advances so points stay on their
				// labels.
				if (vw != null) {
					entries.add(new com.github.mikephil.charting.a.l(vw.floatValue(), index));
				}
				index++;
			}
			
			com.github.mikephil.charting.a.n dataSet = new com.github.mikephil.charting.a.n(entries, config.getTitle());
			dataSet.c(config.getStrokeWidth());
			dataSet.b(config.getRadius());
			dataSet.m(config.getGridAlpha());
			dataSet.l(getResources().getColor(config.getLineColor()));
			dataSet.j(getResources().getColor(config.getAxisColor()));
			dataSet.b(getResources().getColor(config.getTextColor()));
			lineData = new com.github.mikephil.charting.a.m(xVals, dataSet);
	        
		} else if (seriesConfigs.length == 2) {
			com.torveria.bodymgr.model.ChartConfig config0 = seriesConfigs[0];
			com.torveria.bodymgr.model.ChartConfig config1 = seriesConfigs[1];
			
			ArrayList<com.github.mikephil.charting.a.l> entries0 = new ArrayList<com.github.mikephil.charting.a.l>();
			ArrayList<com.github.mikephil.charting.a.l> entries1 = new ArrayList<com.github.mikephil.charting.a.l>();

			int index = 0;
			for (com.torveria.bodymgr.model.BodyComposition stat : chartStats) {
				Float vw;
				vw = pickValue(stat, config0.getUnit());
				// In the two-series case negative values are dropped as well as null, and each
				// series skips values on its own while sharing the same index. Example: if stat 3
				// has a weight but no fat, only the weight series gets a point at index 3.
				if (vw != null && vw >= 0) {
					entries0.add(new com.github.mikephil.charting.a.l(vw.floatValue(), index));
				}
				vw = pickValue(stat, config1.getUnit());
				if (vw != null && vw >= 0) {
					entries1.add(new com.github.mikephil.charting.a.l(vw.floatValue(), index));
				}
				index++;
			}

			com.github.mikephil.charting.a.n dataSet0 = new com.github.mikephil.charting.a.n(entries0, config0.getTitle());
			dataSet0.c(config0.getStrokeWidth());
			dataSet0.b(config0.getRadius());
			dataSet0.m(config0.getGridAlpha());
			dataSet0.l(getResources().getColor(config0.getLineColor()));
			dataSet0.j(getResources().getColor(config0.getAxisColor()));
			dataSet0.b(getResources().getColor(config0.getTextColor()));

			com.github.mikephil.charting.a.n dataSet1 = new com.github.mikephil.charting.a.n(entries1, config1.getTitle());
			dataSet1.c(config1.getStrokeWidth());
			dataSet1.b(config1.getRadius());
			dataSet1.m(config1.getGridAlpha());
			dataSet1.l(getResources().getColor(config1.getLineColor()));
			dataSet1.j(getResources().getColor(config1.getAxisColor()));
			dataSet1.b(getResources().getColor(config1.getTextColor()));

			// Both datasets share the one label list, so their points line up by index.
			ArrayList<com.github.mikephil.charting.a.n> dataSets = new ArrayList<com.github.mikephil.charting.a.n>();
			dataSets.add(dataSet0);
			dataSets.add(dataSet1);
			lineData = new com.github.mikephil.charting.a.m(xVals, dataSets);
		}
        
        chart.a(lineData);
        // The first argument uses integer division: 25 stats give 2, and fewer than 10 give 0.
        chart.a(chartStats.size()/10, 1.0f, chart.getWidth(), 0.0f);
        chart.invalidate();
	}
	
	/**
	 * Code 1 and any unknown code map to "day".
	 */
	private String periodKey(final int type) {
		String key = "day";
		switch (type) {
		case 2:
			key = "week";
			break;
		case 3:
			key = "month";
			break;
		case 4:
			key = "quarter";
			break;
		case 5:
			key = "year";
			break;
		default:
			key = "day";
		}
		
		return key;
	}
	
	private void loadChart(int type) {
		String period = periodKey(type);
		// The record type is sent as a string along with the period key, and fetchStats reads them
		// as params[0] and params[1].
		new LoadChartTask().execute(String.valueOf(recordType), period);
	}
	
	private class PeriodClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Views other than the four tabs return without reloading. The year tab selects code
			// 5, so its request uses "year".
			switch (v.getId()) {
			case R.id.day_name:
				periodType = 1;
				
				break;
			case R.id.week_name:
				periodType = 2;
				
				break;
			case R.id.month_name:
				periodType = 3;
				
				break;
			case R.id.year_name:
				periodType = 5;
				
				break;
				
			default:
				return;
			}
			
			loadChart(periodType);
		}
	}
	
	private class LoadChartTask extends AsyncTask<String, Void, com.torveria.bodymgr.model.ApiResponse> {

		@Override
		protected com.torveria.bodymgr.model.ApiResponse doInBackground(String... params) {
			return fetchStats(params);
		}
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected void onPostExecute(com.torveria.bodymgr.model.ApiResponse result) {
			showStats(result);
		}
		
		protected com.torveria.bodymgr.model.ApiResponse fetchStats(String[] params) {
			String recordCode = params[0];
			String period = params[1];
			com.torveria.bodymgr.model.ApiResponse response = null;
			// Any exception from the request is printed and becomes a null response, which
			// showStats reports with the error toast.
			try {
				response = recordService.getRecordReport(user.getId(), recordCode, period);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		
		protected void showStats(com.torveria.bodymgr.model.ApiResponse response) {
			// Hides the loading indicator shown in onPreExecute before checking the outcome.
			hideLoading();
			
			if (response != null && response.isSuccess()) {
				// A parse or drawing failure is only printed, so the chart keeps its previous
				// content and no toast is shown.
				try {
					List<com.torveria.bodymgr.model.BodyComposition> stats = com.torveria.bodymgr.growth.CommonUtils.parseChartItems(response.getData());
					drawChart(stats);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showShortToast(R.string.err_9000);
			}
		}
		
	}
}
