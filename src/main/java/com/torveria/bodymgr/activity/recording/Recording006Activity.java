/*
 * Records one blood glucose reading, either fasting or after a meal, depending on `mode`. A ruler
 * callback reports each new value to onValueChanged. That method keeps the value for the current
 * mode, moves the turntable and shows the band label that findBucket picks from that mode's
 * thresholds. ButtonClickListener sends the date and time texts to picker dialogs and routes the
 * remaining buttons to the question page, the history chart or saveRecord. saveRecord then reads
 * back those texts and the stored value for the active mode.
 */
package com.torveria.bodymgr.activity.recording;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.BloodGlucoseRecord;
import com.torveria.bodymgr.model.Measure;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.RotaryTableView;
import com.torveria.bodymgr.widget.Ruler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * 血糖
 *
 */
public class Recording006Activity extends BaseActivity {

	/**
	 * Ascending lower bounds of the fasting bands. glucoseLabels is indexed by findBucket minus
	 * one. createFastingItems pairs each bound with the fastingColorIds entry at the same index,
	 * so all three arrays must be at least this long.
	 */
	public static float[] glucoseThresholds = { 0, 2.8f, 3.9f, 6.1f, 7.0f,
			8.4f, 10.1f, 12.0f };
	public static String[] glucoseLabels = { "低血糖", "临界低血糖", "正常", "临界", "轻度糖尿病",
			"中度糖尿病", "重度糖尿病", "重度糖尿病" };
	private static int[] fastingColorIds = { 0, R.color.pressurecolor1,
			R.color.pressurecolor2, R.color.pressurecolor3,
			R.color.pressurecolor4, R.color.pressurecolor5,
			R.color.pressurecolor6, R.color.pressurecolor7 };

	/**
	 * createPostMealItems loops over these four bounds, so it reads only the first four entries of
	 * postMealColorIds.
	 */
	public static float[] postMealThresholds = { 0, 7.8f, 11.0f, 12.0f };
	public static String[] postMealLabels = { "正常", "临界", "糖尿病", "糖尿病" };
	private static int[] postMealColorIds = { 0, R.color.pressurecolor1,
			R.color.pressurecolor2, R.color.pressurecolor3,
			R.color.pressurecolor4, R.color.pressurecolor5,
			R.color.pressurecolor6, R.color.pressurecolor7 };

	/**
	 * saveRecord tests `mode == 0` directly, which equals fastingMode.
	 */
	private final int fastingMode = 0;
	private final int postMealMode = 1;

	int mode = fastingMode;

	RotaryTableView turntable;// 血糖转盘
	Ruler ruler;// 血糖标尺
	private TextView turntableText;
	private TextView r1ValueText;
	private RadioButton type0Radio;
	private RadioButton type1Radio;
	TextView afterMealText;
	/**
	 * One value is kept per mode; saveRecord reads only the one belonging to the current mode.
	 */
	float fastingValue = 4.0f;
	float postMealValue = 4.0f;

	private DecimalFormat valueFormat = null;
	private SimpleDateFormat dateFormat = null;
	private SimpleDateFormat timeFormat = null;

	private View questionButton;
	private View cancelButton;
	private View doneButton;

	private TextView dateText;

	private TextView timeText;

	private Date currentDate = null;
	RecordService recordService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1060);
		recordService = RecordService.getInstance(this);

		valueFormat = CommonUtils.getOneDecimalFormat();
		dateFormat = CommonUtils.getDateFormat();
		timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
		// Fallback date for the picker handler when the date or time text is empty.
		currentDate = new Date(System.currentTimeMillis());

		questionButton = findViewById(R.id.recording_question);
		cancelButton = findViewById(R.id.recording_cancel);
		doneButton = findViewById(R.id.recording_done);
		dateText = (TextView) findViewById(R.id.recording_item_date);
		timeText = (TextView) findViewById(R.id.recording_item_time);

		questionButton.setOnClickListener(new ButtonClickListener());
		cancelButton.setOnClickListener(new ButtonClickListener());
		doneButton.setOnClickListener(new ButtonClickListener());
		dateText.setOnClickListener(new ButtonClickListener());
		timeText.setOnClickListener(new ButtonClickListener());

		dateText.setText(dateFormat.format(currentDate));
		timeText.setText(timeFormat.format(currentDate));

		r1ValueText = (TextView) findViewById(R.id.recording_item_r1_value);
		ruler = (Ruler) findViewById(R.id.recording_item_ruler1);
		ruler.setCallback(new Recording006RulerListener(this));
		turntable = (RotaryTableView) findViewById(R.id.recording_turntable);
		// The turntable starts with the fasting bands, matching the initial value of `mode`.
		turntable.setItems(createFastingItems());
		turntableText = (TextView) findViewById(R.id.recording_turntable_text);
		type0Radio = (RadioButton) findViewById(R.id.recording_item_type0);
		type0Radio
				.setOnCheckedChangeListener(new Recording006SugarCheckListener(
						this));

		type1Radio = (RadioButton) findViewById(R.id.recording_item_type1);
		type1Radio
				.setOnCheckedChangeListener(new Recording006AfterSugarCheckListener(
						this));
		afterMealText = (TextView) findViewById(R.id.afterthemeal);

	}

	/*
	 * 根据类型跳转到列表图显页面
	 */
	private void openHistory() {
		Intent intent = new Intent();
		intent.setClass(Recording006Activity.this,
				HistoryChartActivity.class);
		intent.putExtra("type", 80);
		startActivity(intent);
	}

	/*
	 * 弹出问题就跳转
	 */
	protected void openQuestion() {
		Intent intent = new Intent();
		intent.setClass(Recording006Activity.this, QuestionActivity.class);
		intent.putExtra("type", 80);
		startActivity(intent);
	}

	/*
	 * 保存数据
	 */
	public void saveRecord() {
		String datetext = dateText.getText().toString();
		String timetext = timeText.getText().toString();
		int dataVersion = AppState.instance.getCurrentUser(this).getId();
		SimpleDateFormat sdf = CommonUtils.getMinuteFormat();
		AsyncTask<BloodGlucoseRecord, Void, Boolean> task = new Recording006SaveTask(
				this);
		Date date = null;
		try {
			// The date and time texts are joined with a space and parsed as one timestamp. On
			// ParseException nothing is saved and only the stack trace is printed.
			date = sdf.parse(datetext + " " + timetext);
			BloodGlucoseRecord br = new BloodGlucoseRecord();
			br.setUpdatedAt(date);
			br.setDataVersion(dataVersion);
			if (mode == 0) {
				// Formatting and parsing again stores the value as the text valueFormat produces,
				// not the raw ruler float.
				float value = Float.valueOf(valueFormat.format(fastingValue));
				br.setFastingGlucose(value);
				// The reading that was not taken in this mode is stored as -1.
				br.setPostMealGlucose(-1);
			} else {
				float value = Float.valueOf(valueFormat.format(postMealValue));
				br.setFastingGlucose(-1);
				br.setPostMealGlucose(value);
			}
			// The record is passed to Recording006SaveTask, whose background work runs off the UI
			// thread through AsyncTask.
			task.execute(br);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 找出数值所在的区间序号，序号从1开始
	 */
	public static int findBucket(float value, float[] values) {
		// Finds the first index whose threshold exceeds the value and returns it as a 1-based band
		// number. For example, fasting 5.0 stops at 6.1, index 3, which gives label index 2, "正常".
		int j = 0;
		for (j = 0; j < values.length; j++) {
			if (value < values[j]) {
				break;
			}
		}
		// Clamps the result to the range 1..length. A value of 0 or below gives 1. A value of 12.0
		// or 12.5 never breaks the loop, and the clamp returns 8, the last fasting band.
		if (value <= values[0]) {
			j = 1;
		} else if (value >= values[values.length - 1]) {
			j = values.length;
		}
		return j;
	}


	protected void onValueChanged(float value) {
		Log.i("test", "value:" + value);
		r1ValueText.setText(valueFormat.format(value));
		turntable.setValue(value);
		float[] thresholds;
		String[] labels;
		if (mode == fastingMode) {
			fastingValue = value;
			thresholds = glucoseThresholds;
			labels = glucoseLabels;
		} else {
			postMealValue = value;
			thresholds = postMealThresholds;
			labels = postMealLabels;
		}
		// Since findBucket returns 1..length and each label array is as long as its threshold
		// array, k stays a valid index. Post-meal 9.0 stops at 11.0 (j=2), so k=1 gives "临界".
		int k = findBucket(value, thresholds) - 1;
		String msg = labels[k];
		turntableText.setText(msg);

	}


	/**
	 * Builds one Measure per fasting threshold, carrying the colour resource id of the same index
	 * in its type. The first entry's type is 0, not a resource.
	 */
	public static List<Measure> createFastingItems() {
		List<Measure> items = new ArrayList<Measure>();
		for (int i = 0; i < glucoseThresholds.length; i++) {
			Measure item = new Measure();
			item.setValue(glucoseThresholds[i]);
			item.setType(fastingColorIds[i]);
			items.add(item);
		}
		return items;
	}

	public static List<Measure> createPostMealItems() {
		List<Measure> items = new ArrayList<Measure>();
		for (int i = 0; i < postMealThresholds.length; i++) {
			Measure item = new Measure();
			item.setValue(postMealThresholds[i]);
			item.setType(postMealColorIds[i]);
			items.add(item);
		}
		return items;
	}

	/**
	 * A separate instance is attached to each of the five views; onClick dispatches on the clicked
	 * view's id.
	 */
	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			Date date = null;
			switch (id) {
			case R.id.recording_item_date:
				String datestr = dateText.getText().toString();
				try {
					// Empty text falls back to currentDate. If parsing fails, date stays null and
					// is still passed to the dialog.
					if (CommonUtils.isEmptyOrNull(datestr)) {
						date = currentDate;
					} else {
						date = dateFormat.parse(datestr);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The dialog receives dateText itself, the same view saveRecord later reads; the
				// time case passes 1 and timeText instead.
				Dialog dateDialog = CommonUtils.createPickerDialog(
						Recording006Activity.this, 0, date, dateText);
				dateDialog.show();
				break;
			case R.id.recording_item_time:
				String timestr = timeText.getText().toString();
				try {
					if (CommonUtils.isEmptyOrNull(timestr)) {
						date = currentDate;
					} else {
						date = timeFormat.parse(timestr);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Dialog timeDialog = CommonUtils.createPickerDialog(
						Recording006Activity.this, 1, date, timeText);
				timeDialog.show();
				break;
			case R.id.recording_question:
				openQuestion();
				break;
			case R.id.recording_cancel:
				// Cancel opens the history chart rather than closing, using the same type 80 as
				// the question page.
				openHistory();
				break;
			case R.id.recording_done:
				saveRecord();
				break;

			default:
				break;
			}

		}
	}

}
