/*
 * Lets the user record an ear temperature: a ruler sets the value, a colored dial and level label
 * show it, and a background task saves it with a chosen date and time. onCreate fills the
 * temperature field from the last stored reading under key 11, or 36.5 if there is none. It then
 * stamps the date and time fields with the opening moment and wires the ruler callback, the dial
 * and the buttons. The label comes from findLevelIndex over TEMP_THRESHOLDS, indexed into
 * TEMP_LABELS. Cancel and question open the history and question screens, both with key 11.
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
import com.torveria.bodymgr.measure.EarTemperatureRecord;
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

public class Recording013Activity extends BaseActivity {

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
	 * Set by loadRecord and read by updateDisplay and saveRecord; it keeps its default of 0 if the
	 * stored lookup throws.
	 */
	float temperature;
	
	
	/**
	 * Findable levels run from 1 to the number of boundaries, seven here, so TEMP_LABELS needs
	 * seven entries, and its last two are the same text.
	 */
	public static float[] TEMP_THRESHOLDS = {35.0f,36.2f,37.3f,38.1f,39.1f,41.0f,45.0f};
	public static String[] TEMP_LABELS = {"低体温","正常","低热","中等热度","高热","超高热","超高热"};
	
	/**
	 * Gives one color per dial segment, in threshold order; entry 0 holds 0 rather than a resource
	 * id.
	 */
	private static int[] levelColors = {0, R.color.pressurecolor1, R.color.pressurecolor3,
	      R.color.pressurecolor2, R.color.pressurecolor5, R.color.pressurecolor6,R.color.pressurecolor7};
	
	private TextView dateText;
	private TextView timeText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_1063);
		
		this.recordManager = RecordService.getInstance(this);
		
		// Relies on recordManager being set just above. It touches no views, so running it before
		// findViewById is fine.
		loadRecord();
		
		this.valueFormat = CommonUtils.getOneDecimalFormat();
		this.dateFormat = CommonUtils.getDateFormat();
		this.timeFormat = new SimpleDateFormat("HH:mm",Locale.CHINA);
		// The single instant used both for the initial date and time text and as the picker
		// fallback when a field is empty.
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
		this.ruler.setCallback(new Recording013RulerListener(this));
		
		this.levelText = (TextView)this.findViewById(R.id.recording_turntable_text);
		this.rotaryTable = (RotaryTableView)this.findViewById(R.id.recording_turntable);
		this.rotaryTable.setItems(buildRotaryItems());
	}
	
	
	public void saveRecord() {
		String date = this.dateText.getText().toString();
		String time = this.timeText.getText().toString();
		HealthRecord user = AppState.instance.getCurrentUser(this);
		int userId = user.getId();
		SimpleDateFormat tempFormat = CommonUtils.getMinuteFormat();
		AsyncTask<EarTemperatureRecord, Void, Boolean> task = new Recording013SaveTask(this);
		try {
			// Joins the date and the 24-hour time with a space for the minute format. On a parse
			// failure the trace is printed and the task is never executed.
			Date updatedAt = tempFormat.parse(date + " " + time);
			EarTemperatureRecord record = new EarTemperatureRecord();
			record.setUpdatedAt(updatedAt);
			record.setDataVersion(userId);
			// Rounds to one decimal through text, so 37.04 becomes "37.0" and then 37.0f, the same
			// value valueText shows.
			record.setValue(Float.valueOf(this.valueFormat.format(this.temperature)));
			task.execute(record);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	
	protected void openQuestion() {
		Intent intent = new Intent();
		intent.setClass(this, QuestionActivity.class);
		intent.putExtra("type", 11);
		this.startActivity(intent);
	}
	
	private void openHistory() {
		Intent intent = new Intent();
		intent.setClass(this, HistoryChartActivity.class);
		intent.putExtra("type", 11);
		this.startActivity(intent);
	}

	// 1-based level of value, clamped to the first and last level
	public static int findLevelIndex(float value,float[] thresholds) {
		// Example with 38.5: the loop stops at 39.1 with idx 4, and updateDisplay shows the label
		// at index 3. The array must be non-empty because thresholds[0] is read.
		int idx = 0;
		for (;idx < thresholds.length; idx ++) {
			if (value < thresholds[idx]) {
				break;
			}
		}
		// Values up to 35.0 end the loop at 0 or 1 and are set to 1. Values from 45.0 upward end
		// it at 7, which is kept, so the result always lies between 1 and length.
		if (value <= thresholds[0]) {
			idx = 1;
		} else if (value >= thresholds[thresholds.length-1]) {
			idx = thresholds.length;
		}
		return idx;
	}
	
	void updateDisplay(float value) {
		// The displayed number and the dial come from the temperature field, while the label comes
		// from the value argument.
		this.valueText.setText(valueFormat.format(this.temperature));
		this.rotaryTable.setValue(this.temperature);
		int levelIdx = Recording013Activity.findLevelIndex(value, TEMP_THRESHOLDS);
		String level = TEMP_LABELS[levelIdx-1];
		this.levelText.setText(level);
	}


	private void loadRecord() {
		try {
			// Key 11 matches the type sent to the history and question screens. The cast expects
			// either an EarTemperatureRecord or null.
			EarTemperatureRecord earTemperatureRecord = (EarTemperatureRecord)this.recordManager.getLocalRecord(11);
			if (earTemperatureRecord != null) {
				this.temperature = earTemperatureRecord.getValue();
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
			// Left null when the field text fails to parse; the null still reaches the picker.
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
				// The date field goes with 0 and the time field with 1. saveRecord reads the same
				// TextView that is handed to the picker.
				CommonUtils.createPickerDialog(Recording013Activity.this, 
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
				CommonUtils.createPickerDialog(Recording013Activity.this, 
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
		
		// Pairs each boundary with the color at the same index, so TEMP_THRESHOLDS and levelColors
		// must stay the same length.
		for (int i=0;i<TEMP_THRESHOLDS.length;i++) {
			Measure item = new Measure();
			item.setValue(TEMP_THRESHOLDS[i]);
			item.setType(levelColors[i]);
			items.add(item);
		}
		return items;
	}
}
