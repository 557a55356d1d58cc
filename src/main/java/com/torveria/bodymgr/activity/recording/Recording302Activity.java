/*
 * Screen for entering one heart-rate reading. onCreate starts from the newest stored record of
 * type 60, or from 60 when none is found. It wires listener objects built with this activity to
 * the question, cancel, done, date, time and ruler views. The static helpers let holders of the
 * activity read and change the value, refresh the display and save. Saving reads the date and time
 * text back and builds a HeartRateRecord for the current user, which is handed to executeTask.
 * doInBackground stores a record array through RecordService, and onTaskResult turns the Boolean
 * outcome into a toast.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.measure.HeartRateRecord;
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

public class Recording302Activity extends BaseActivity {
	/**
	 * The value being edited; 60 is only a starting point until onCreate replaces it with the
	 * newest stored reading.
	 */
	private float currentValue = 60f;
	private Ruler ruler;
	private RotaryTableView turntable;
	private TextView valueText;
	private TextView dateText;
	private TextView timeText;
	private TextView turntableText;
	private View questionButton;
	private View cancelButton;
	private View doneButton;
	/**
	 * The ###0 pattern prints no fraction digits and rounds with DecimalFormat's default half-even
	 * mode, so 72.5 shows as 72 and 73.5 as 74. saveRecording uses the same formatter, so the
	 * saved int matches the text shown.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("###0");
	/**
	 * These ascending bounds are shared by the turntable items and the status lookup in
	 * updateDisplay, and that lookup relies on the ascending order.
	 */
	private static float[] HREATRATE_THRESHOLDS = new float[] {  30, 60, 100, 220};
	/**
	 * updateDisplay indexes this array with a result from 0 to 3, so it needs one label per
	 * threshold.
	 */
	private String[] statusLabels = new String[] { "心跳过缓", "正常", "心跳过速",  "心跳过速" };
	/**
	 * buildTurntableData reads this at the same index as the thresholds, so only the first four
	 * entries are used and the first item gets 0.
	 */
	private static int[] levelColors = new int[] { 0, R.color.pressurecolor1,
			R.color.pressurecolor3, R.color.pressurecolor2,
			R.color.pressurecolor5, R.color.pressurecolor6,
			R.color.pressurecolor7 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_head_circumference_0001);
		// Declared outside the try so the finally block can reach it and close the store.
		HealthDataStore fd = null; 	//读取心跳本地存储  
		try{
			fd = HealthDataStore.getInstance(this); 
			// When no record of type 60 exists, the default 60 is kept.
			BodyRecord mac = fd.getLatestRecord(60); 
			if(mac != null)
				this.currentValue = mac.getPrimaryValue();
		}catch (ParseException e) {
			e.printStackTrace();
		}finally{
			// fd stays null if getInstance fails, so the close is guarded.
			if(fd != null){
				fd.close();
			}
		}
		this.questionButton = this.findViewById(R.id.recording_question);
		this.questionButton
				.setOnClickListener(new QuestionClickListener(this));
		this.cancelButton = this.findViewById(R.id.recording_cancel);
		this.cancelButton.setOnClickListener(new CancelClickListener(this));
		this.doneButton = this.findViewById(R.id.recording_done);
		this.doneButton.setOnClickListener(new DoneClickListener(this));
		this.valueText = (TextView) this
				.findViewById(R.id.recording_item_r1_value);

		this.dateText = (TextView) this.findViewById(R.id.recording_item_date);
		// One Date is taken so the date text, the time text and both pickers start from the same
		// instant.
		Date date = new Date(System.currentTimeMillis());
		// The date part is later joined with the time text and parsed with the minute format in
		// saveRecording, so this pattern has to match that format's date part.
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		this.dateText.setText(dateFormate.format(date));
		this.dateText.setOnClickListener(new DateClickListener(this, date));

		this.timeText = (TextView) this.findViewById(R.id.recording_item_time);
		SimpleDateFormat timeFormate = CommonUtils.createTimeFormat();
		this.timeText.setText(timeFormate.format(date));
		this.timeText.setOnClickListener(new TimeClickListener(this, date));

		this.ruler = (Ruler) this.findViewById(R.id.recording_item_ruler1);
		this.ruler.setCallback(new RulerListener(this));

		this.turntableText = (TextView) this
				.findViewById(R.id.recording_turntable_text);
		this.turntable = (RotaryTableView) this
				.findViewById(R.id.recording_turntable);
		this.turntable.setItems(buildTurntableData());
	}

	/**
	 * Turns each threshold into a Measure whose value is the bound and whose type is the colour at
	 * the same index. With four thresholds the list holds four items in ascending order.
	 */
	private static List buildTurntableData() {
		List list = new ArrayList();

		for (int i = 0; i < HREATRATE_THRESHOLDS.length; ++i) {
			Measure item = new Measure();
			item.setValue(HREATRATE_THRESHOLDS[i]);
			item.setType(levelColors[i]);
			list.add(item);
		}

		return list;
	}

	public static void openHistoryChart(Recording302Activity recording3Activity) {
		Intent intent = new Intent();
		intent.setClass(recording3Activity, HistoryChartActivity.class);
		// Uses the same type 60 as the record lookup in onCreate.
		intent.putExtra("type", 60);

		recording3Activity.startActivity(intent);
	}

	/**
	 * Only stores the value; the text, turntable and label change only when updateDisplay is also
	 * called.
	 */
	public static void setCurrentValue(
			Recording302Activity recording3Activity, float f) {
		recording3Activity.currentValue = f;
	}

	/**
	 * Joins the date and time texts with a space and parses them with the shared minute format.
	 * If parsing fails, an error is shown and nothing is saved. The value is rounded through
	 * decimalFormat before being stored as an int, so 72.6 becomes "73" and then 73.
	 */
	public static void saveRecording(Recording302Activity recording3Activity) {
		String dateFormat = recording3Activity.dateText.getText().toString();
		String timeFormat = recording3Activity.timeText.getText().toString();
		// The current user's id goes into the record through setDataVersion.
		int mid = AppState.instance.getCurrentUser(recording3Activity).getId();
		SimpleDateFormat format = CommonUtils.getMinuteFormat();
		
		try {
			Date date = format.parse(dateFormat + " " + timeFormat);

			HeartRateRecord rec = new HeartRateRecord();
			rec.setUpdatedAt(date);
			rec.setDataVersion(mid);
			rec.setValue(Integer.valueOf(recording3Activity.decimalFormat
					.format(recording3Activity.currentValue)).intValue());
			// The array is created as HeartRateRecord[] so that the cast in doInBackground, which
			// casts the whole params array rather than one element, can succeed. The (Object[])
			// cast only selects the varargs call without wrapping the array.
			recording3Activity.executeTask((Object[]) new HeartRateRecord[] { rec });
		} catch (ParseException e) {
			recording3Activity.showToast(R.string.err_9000);

			e.printStackTrace();
		}
	}

	/**
	 * Only the first record is saved. Any exception from RecordService is printed and false is
	 * returned, so onTaskResult shows the error toast.
	 */
	private Boolean saveRecord(HeartRateRecord... records) {
		boolean flag = false;
		HeartRateRecord rec = records[0];

		try {
			RecordService api = RecordService.getInstance(this);
			flag = api.addRecord(rec);
		} catch (Exception api) {
			api.printStackTrace();
		}

		return flag;
	}

	@Override
	protected final void onTaskResult(Object result) {
		// Unboxes the Boolean from saveRecord. On success the screen closes; on failure it stays
		// open so the user can try again.
		boolean flag = ((Boolean) result).booleanValue();
		if (!flag) {
			showToast(R.string.err_9000);
		} else {
			showToast(R.string.action_ok);
			finish();
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		HeartRateRecord[] arrayOfRec = (HeartRateRecord[]) params;

		return this.saveRecord(arrayOfRec);
	}

	/**
	 * The text and the turntable read the stored field, while the status label uses the
	 * currentValue argument. The loop stops at the first bound above the value. For 72 it passes
	 * 30 and 60 and stops at 100 with i = 2, giving label index 1; for 150 it gives i = 3 and
	 * index 2.
	 */
	public static void updateDisplay(
			Recording302Activity recording3Activity, float currentValue) {
		recording3Activity.valueText
				.setText(recording3Activity.decimalFormat.format(recording3Activity.currentValue));
		recording3Activity.turntable
				.setValue(recording3Activity.currentValue);
		int i;
		for (i = 0; (i < HREATRATE_THRESHOLDS.length)
				&& (currentValue >= HREATRATE_THRESHOLDS[i]); ++i)
			continue;
		// A value of 30 or less is forced into the first area. For 25 the loop leaves i at 0, and
		// without this step the label index would be -1.
		if (currentValue <= HREATRATE_THRESHOLDS[0]) {//第一区域
			i = 1;
		} else if (currentValue >= HREATRATE_THRESHOLDS[HREATRATE_THRESHOLDS.length-1]) {
			i = HREATRATE_THRESHOLDS.length;//最后一个区域
		}
		String text = recording3Activity.statusLabels[(i - 1)];
		recording3Activity.turntableText.setText(text);
	}

	public static TextView getDateText(Recording302Activity recording3Activity) {
		return recording3Activity.dateText;
	}

	public static TextView getTimeText(Recording302Activity recording3Activity) {
		return recording3Activity.timeText;
	}

	/**
	 * Passes type 60, the same type used by openHistoryChart.
	 */
	public final void openQuestionActivity() {
		Intent intent = new Intent();
		intent.setClass(this, QuestionActivity.class);
		intent.putExtra("type", 60);

		this.startActivity(intent);
	}

	public static float getCurrentValue(Recording302Activity recording3Activity) {
		return recording3Activity.currentValue;
	}
}
