/*
 * Lets the user enter a body temperature on a ruler, shows it on a colored dial with a level
 * label, and saves it with a chosen date and time. onCreate loads the last stored reading under
 * key 10, or 36.5 if there is none, into the temperature field. It then stamps the date and time
 * fields with the moment the screen opened and hands this activity to the ruler callback object.
 * The level label comes from findLevelIndex over TEMP_THRESHOLDS, used as an index into
 * TEMP_LABELS. The done button passes a BodyTemperatureRecord to a background save task, while
 * cancel and question open other screens with the same key 10.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.Measure;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.measure.BodyTemperatureRecord;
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

public class Recording012Activity extends BaseActivity {

	RecordService recordManager = null;
	
	private Ruler ruler;
	private RotaryTableView rotaryTable;
	private TextView valueText;
	private TextView levelText;
	private View questionButton; 
	private View cancelButton;
	private View doneButton;
	private final int baseValue = 0;
	private final int unitValue = 1;
	private DecimalFormat valueFormat = null;
	private SimpleDateFormat dateFormat = null;
	private SimpleDateFormat timeFormat = null;
	private Date now = null;
	
	/**
	 * The current reading in degrees, set by loadRecord and read by updateDisplay and saveRecord;
	 * it stays at 0 if the stored lookup throws.
	 */
	float temperature;
	
	
	/**
	 * Seven ascending boundaries. findLevelIndex returns 1 to 7 over them, so TEMP_LABELS also has
	 * seven entries, and its last two are identical.
	 */
	public static float[] TEMP_THRESHOLDS = {35.0f,36.2f,37.3f,38.1f,39.1f,41.0f,45.0f};
	public static String[] TEMP_LABELS = {"低体温","正常","低热","中等热度","高热","超高热","超高热"};
	
	/**
	 * Parallel to TEMP_THRESHOLDS, with one color per dial segment; entry 0 is the number 0 rather
	 * than a color resource.
	 */
	private static int[] levelColors = {0, R.color.pressurecolor1, R.color.pressurecolor3,
	      R.color.pressurecolor2, R.color.pressurecolor5, R.color.pressurecolor6,R.color.pressurecolor7};
	
	private TextView dateText;
	private TextView timeText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_1062);
		
		this.recordManager = RecordService.getInstance(this);
		
		// Must come after recordManager is assigned. It touches no views, so it can run before the
		// layout lookups.
		loadRecord();
		
		this.valueFormat = CommonUtils.getOneDecimalFormat();
		this.dateFormat = CommonUtils.getDateFormat();
		this.timeFormat = new SimpleDateFormat("HH:mm",Locale.CHINA);
		// Captured once, so a picker opened on an empty field starts at the moment the screen
		// opened, not at the moment of the click.
		this.now = new Date(System.currentTimeMillis());
		
		this.questionButton = findViewById(R.id.recording_question);
		this.cancelButton = findViewById(R.id.recording_cancel);
		this.doneButton = findViewById(R.id.recording_done);
		
		this.dateText = (TextView)findViewById(R.id.recording_item_date);
		this.timeText = (TextView)findViewById(R.id.recording_item_time);
		
		this.questionButton.setOnClickListener(new ClickListener());
		this.cancelButton.setOnClickListener(new ClickListener());
		this.doneButton.setOnClickListener(new ClickListener());
		this.dateText.setOnClickListener(new ClickListener());
		this.timeText.setOnClickListener(new ClickListener());
		
		this.dateText.setText(dateFormat.format(now));
		this.timeText.setText(timeFormat.format(now));
		
		this.valueText = (TextView)findViewById(R.id.recording_item_r1_value);
		this.ruler = (Ruler)findViewById(R.id.recording_item_ruler1);
		this.ruler.setCallback(new Recording012RulerListener(this));
		
		this.levelText = (TextView)this.findViewById(R.id.recording_turntable_text);
		this.rotaryTable = (RotaryTableView)this.findViewById(R.id.recording_turntable);
		this.rotaryTable.setItems(buildRotaryItems());
	}
	
	
	private void openHistory() {
		Intent intent = new Intent();
		intent.setClass(this, HistoryChartActivity.class);
		intent.putExtra("type", 10);
		this.startActivity(intent);
	}
	
	
	// 1-based level of value, clamped to the first and last level
	public static int findLevelIndex(float value,float[] thresholds) {
		// Example with 36.5: the loop stops at 37.3 with idx 2, neither clamp applies, and the
		// label at index 1 is shown. The array must not be empty, since thresholds[0] is read.
		int idx = 0;
		for (;idx < thresholds.length; idx ++) {
			if (value < thresholds[idx]) {
				break;
			}
		}
		// At or below 35.0 the loop yields 0, or 1 for exactly 35.0, and both become 1. At or
		// above 45.0 the loop runs out at 7, so the result always lies between 1 and length.
		if (value <= thresholds[0]) {
			idx = 1;
		} else if (value >= thresholds[thresholds.length-1]) {
			idx = thresholds.length;
		}
		return idx;
	}
	
	
	public void saveRecord() {
		String date = this.dateText.getText().toString();
		String time = this.timeText.getText().toString();
		HealthRecord user = AppState.instance.getCurrentUser(this);
		int userId = user.getId();
		SimpleDateFormat tempFormat = CommonUtils.getMinuteFormat();
		AsyncTask<BodyTemperatureRecord, Void, Boolean> task = new Recording012SaveTask(this);
		try {
			// The minute format must accept the date text and the 24-hour HH:mm text joined by a
			// space. If parsing fails, the trace is printed and the task created above never runs.
			Date updatedAt = tempFormat.parse(date + " " + time);
			BodyTemperatureRecord record = new BodyTemperatureRecord();
			record.setUpdatedAt(updatedAt);
			record.setDataVersion(userId);
			// Rounds through the text form, so 36.57 becomes "36.6" and then 36.6f, matching what
			// valueText displays.
			record.setValue(Float.valueOf(this.valueFormat.format(this.temperature)));
			task.execute(record);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	
	protected void openQuestion() {
		Intent intent = new Intent();
		intent.setClass(this, QuestionActivity.class);
		intent.putExtra("type", 10);
		this.startActivity(intent);
	}

	
	void updateDisplay(float value) {
		// The text and the dial read the temperature field, while the label is computed from the
		// argument. Because levelIdx is at least 1, levelIdx-1 stays inside TEMP_LABELS.
		this.valueText.setText(valueFormat.format(this.temperature));
		this.rotaryTable.setValue(this.temperature);
		int levelIdx = Recording012Activity.findLevelIndex(value, TEMP_THRESHOLDS);
		String level = TEMP_LABELS[levelIdx-1];
		this.levelText.setText(level);
	}


	private void loadRecord() {
		try {
			// Key 10 is also the type passed to the history and question screens. The cast expects
			// either a BodyTemperatureRecord or null.
			BodyTemperatureRecord bodyTemperatureRecord = (BodyTemperatureRecord) this.recordManager.getLocalRecord(10);
			if (bodyTemperatureRecord != null) {
				this.temperature = bodyTemperatureRecord.getValue();
			} else {
				this.temperature = 36.5f;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	

	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Stays null if the field text fails to parse, and that null is passed on to the
			// picker.
			Date date = null;
			switch (v.getId()) {
			case R.id.recording_item_date: {
				String dateStr = dateText.getText().toString();
				try {
					if (CommonUtils.isEmptyOrNull(dateStr)) {
						date = now;
					} else {
						date = dateFormat.parse(dateStr);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// 0 is passed with the date field and 1 with the time field. The picker is given
				// the TextView itself, which saveRecord later reads.
				CommonUtils.createPickerDialog(Recording012Activity.this, 
						0, date, dateText).show();
				break;
			} 
			case R.id.recording_item_time: {
				String dateStr = timeText.getText().toString();
				try {
					if (CommonUtils.isEmptyOrNull(dateStr)) {
						date = now;
					} else {
						date = timeFormat.parse(dateStr);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				CommonUtils.createPickerDialog(Recording012Activity.this, 
						1, date, timeText).show();
				break;
			} 
			case R.id.recording_question:
				openQuestion();
				break;
			case R.id.recording_cancel:
				openHistory();
				break;
			case R.id.recording_done:
				saveRecord();
				break;
			}
		}
	}
	
	
	public static List<Measure> buildRotaryItems() {
		List<Measure> items = new ArrayList<Measure>();
		
		// Index i pairs the i-th boundary with the i-th color, so the two arrays must keep the
		// same length.
		for (int i=0;i<TEMP_THRESHOLDS.length;i++) {
			Measure item = new Measure();
			item.setValue(TEMP_THRESHOLDS[i]);
			item.setType(levelColors[i]);
			items.add(item);
		}
		return items;
	}
	
}
