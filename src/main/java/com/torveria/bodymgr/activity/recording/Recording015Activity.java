/*
 * Lets the user record waist and hip on two rulers, shows their ratio on a colored dial with a
 * level label, and saves both as a WaistHipRecord. onCreate loads the last stored pair under key
 * 90, or 80 and 80, into the height and weight fields, stamps date and time with the opening
 * moment, and hands this activity to two ruler callback objects. buildRotaryItems replaces the
 * static thresholds and levelLabels according to the current user's isSynced flag, and updateBmi
 * later reads those same static arrays, so buildRotaryItems must run first. Done passes the record
 * to a background save task, while cancel and question open other screens with key 90.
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
import com.torveria.bodymgr.measure.WaistHipRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.RotaryTableView;
import com.torveria.bodymgr.widget.Ruler;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Recording015Activity extends BaseActivity {

	private Ruler heightRuler;
	private Ruler weightRuler;
	private RotaryTableView rotaryTable;
	TextView heightText;
	TextView weightText;
	private TextView levelText;
	private View questionButton;
	private View cancelButton;
	private View doneButton;
	private final int baseValue = 0;
	private final int unitValue = 1;
	DecimalFormat valueFormat = null;
	private SimpleDateFormat dateFormat = null;
	private SimpleDateFormat timeFormat = null;
	private Date now = null;

	/**
	 * Replaced on every buildRotaryItems call. Because the array is static, the latest call from
	 * any instance decides what every updateBmi uses.
	 */
	private static float[] thresholds = { 0.5f, 0.9f, 1.2f };
	/**
	 * Kept one entry shorter than thresholds, which matches findLevelIndex returning at most
	 * length - 1.
	 */
	private static String[] levelLabels = {"正常值", "中心型肥胖" };
	/**
	 * Five colors cover the longer four-boundary set, and the items take only the first
	 * thresholds.length of them. Entry 0 is not a color resource.
	 */
	private static int[] levelColors = { 0, R.color.pressurecolor1, R.color.pressurecolor3, R.color.pressurecolor6,
		R.color.pressurecolor7 };

	private TextView dateText;
	private TextView timeText;

	RecordService recordManager = null;
	
	float height;
	float weight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_1064);
		
		this.recordManager = RecordService.getInstance(this);
		
		loadRecord();

		// Whole numbers without grouping; for example, 80.6 formats as "81".
		this.valueFormat = new DecimalFormat("###0");
		this.dateFormat = CommonUtils.getDateFormat();
		this.timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
		this.now = new Date(System.currentTimeMillis());

		this.questionButton = findViewById(R.id.recording_question);
		this.cancelButton = findViewById(R.id.recording_cancel);
		this.doneButton = findViewById(R.id.recording_done);

		this.dateText = (TextView) findViewById(R.id.recording_item_date);
		this.timeText = (TextView) findViewById(R.id.recording_item_time);

		this.questionButton.setOnClickListener(new ClickListener());
		this.cancelButton.setOnClickListener(new ClickListener());
		this.doneButton.setOnClickListener(new ClickListener());
		this.dateText.setOnClickListener(new ClickListener());
		this.timeText.setOnClickListener(new ClickListener());

		this.dateText.setText(dateFormat.format(now));
		this.timeText.setText(timeFormat.format(now));

		this.heightText = (TextView) findViewById(R.id.recording_h_value);
		this.weightText = (TextView) findViewById(R.id.recording_w_value);

		this.heightRuler = (Ruler) this.findViewById(R.id.recording_hw_r1);
		this.heightRuler.setCallback(new Recording015FirstRulerListener(this));

		this.weightRuler = (Ruler) this.findViewById(R.id.recording_hw_r2);
		this.weightRuler.setCallback(new Recording015SecondRulerListener(this));

		this.levelText = (TextView) this.findViewById(R.id.recording_turntable_text);
		this.rotaryTable = (RotaryTableView) this.findViewById(R.id.recording_turntable);
		// Must run before any updateBmi call, because it selects the thresholds and labels that
		// method reads.
		this.rotaryTable.setItems(buildRotaryItems(AppState.instance.getCurrentUser(this)));

	}

	public static List<Measure> buildRotaryItems(HealthRecord record) {
		// Unsynced users get four boundaries and three labels, synced users three and two. In both
		// cases the dial gets one segment per boundary.
		if (!record.isSynced()) {
			Recording015Activity.thresholds = new float[] { 0.5f, 0.67f, 0.8f,1.2f };
			Recording015Activity.levelLabels = new String[] { "低值", "理想值","中心型肥胖" };
		} else {
			Recording015Activity.thresholds = new float[] { 0.5f, 0.9f, 1.2f };
			Recording015Activity.levelLabels = new String[] { "正常值", "中心型肥胖" };
		}
		List<Measure> items = new ArrayList<Measure>();
		for (int i = 0; i < thresholds.length; i++) {
			Measure item = new Measure();
			item.setValue(thresholds[i]);
			item.setType(levelColors[i]);
			items.add(item);
		}
		return items;
	}

	// 1-based level of value, clamped to the first and the last label
	public static int findLevelIndex(float value, float[] thresholds) {
		// Example with the unsynced set and 0.85: the loop stops at 1.2 with idx 3, which selects
		// the third label. With the synced set, 0.85 stops at 0.9 with idx 1.
		int idx = 0;
		for (; idx < thresholds.length; idx++) {
			if (value < thresholds[idx]) {
				break;
			}
		}
		if (value <= thresholds[0]) {
			idx = 1;
		} else if (value >= thresholds[thresholds.length - 1]) {
			// The top clamp is length - 1, so the last interval and everything above it share the
			// last label. For example, 1.3 against three boundaries ends the loop at 3 and becomes
			// 2.
			idx = thresholds.length - 1;
		}
		return idx;
	}

	void updateBmi(float totalHealthRecord, float waistRecord) {
		// The ratio of the first argument to the second, rounded half-even to two decimals; 72 and
		// 90 give 0.80. A zero second argument makes divide throw ArithmeticException.
		float div = new BigDecimal(totalHealthRecord).divide(new BigDecimal(
				waistRecord), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		
		this.rotaryTable.setValue(div);
		int levelIdx = Recording015Activity.findLevelIndex(div, thresholds);
		// levelIdx lies between 1 and thresholds.length - 1, so this index stays inside
		// levelLabels as long as the two static arrays were set together.
		String level = levelLabels[levelIdx - 1];
		this.levelText.setText(level);

	}

	private void loadRecord() {
		try {
			// Key 90 matches the history and question screens. height receives the hip value and
			// weight the waist value. Both default to 80 without a stored record or if the
			// lookup throws.
			WaistHipRecord whRecord = (WaistHipRecord)this.recordManager.getLocalRecord(90);
			
			if (whRecord != null) {
				this.height = whRecord.getHip();
				this.weight = whRecord.getWaist();
			} else {
				this.height = 80;
				this.weight = 80;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			this.height = 80;
			this.weight = 80;
		}
	}
	
	public void saveRecord() {
		String date = this.dateText.getText().toString();
		String time = this.timeText.getText().toString();
		HealthRecord user = AppState.instance.getCurrentUser(this);
		int userId = user.getId();
		SimpleDateFormat tempFormat = CommonUtils.getMinuteFormat();
		AsyncTask<WaistHipRecord, Void, Boolean> task = new Recording015SaveTask(this);
		try {
			// On a parse failure the trace is printed and the save is skipped, although the task
			// object has already been created.
			Date updatedAt = tempFormat.parse(date + " " + time);
			WaistHipRecord record = new WaistHipRecord();
			record.setUpdatedAt(updatedAt);
			record.setDataVersion(userId);
			// Integer.valueOf needs whole-number text such as valueFormat produces. Any other text
			// throws NumberFormatException, which this catch does not handle.
			record.setHip(Integer.valueOf(this.weightText.getText().toString()));
			record.setWaist(Integer.valueOf(this.heightText.getText().toString()));
			
			task.execute(record);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	protected void openQuestion() {
		Intent intent = new Intent();
		intent.setClass(this, QuestionActivity.class);
		intent.putExtra("type", 90);
		this.startActivity(intent);
	}

	private void openHistory() {
		Intent intent = new Intent();
		intent.setClass(this, HistoryChartActivity.class);
		intent.putExtra("type", 90);
		this.startActivity(intent);
	}

	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Stays null when the field text fails to parse, and the null is passed to the picker.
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
				// 0 pairs with the date field and 1 with the time field. The picker gets the
				// TextView that saveRecord later reads.
				CommonUtils.createPickerDialog(
						Recording015Activity.this,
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
				CommonUtils.createPickerDialog(
						Recording015Activity.this,
						1, date, timeText).show();
				break;
			}
			case R.id.recording_question:
				openQuestion();
				break;
			case R.id.recording_cancel:
				// Opens the history chart for key 90 rather than closing this screen.
				openHistory();
				break;
			case R.id.recording_done:
				saveRecord();
				break;
			}
		}
	}
}
