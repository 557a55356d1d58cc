/*
 * Records a height and weight pair and shows the BMI against age-dependent bands. onCreate first
 * computes the static bmiThresholds and bmiLabels for the current user's age today. It then loads
 * the last saved height and weight, and updateTurntable draws bands from those thresholds. Ruler
 * callbacks lead to updateBmi. For users under seven, updateBmi compares the BMI with the middle
 * entry of a three-value growth reference; for older users it uses findBucket over five bounds.
 * saveRecord parses the shown texts and hands a HeightWeightRecord to Recording009SaveTask.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.growth.GrowthCurveData;
import com.torveria.bodymgr.measure.HeightWeightRecord;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.Measure;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.RotaryTableView;
import com.torveria.bodymgr.widget.Ruler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * 称重
 *
 */
public class Recording009Activity extends BaseActivity {

	// 默认bmi分级
	private static float[] bmiThresholds = { 10f, 18.5f, 24f, 28f, 40.0f };
	/**
	 * Replaced by getBmiLabels: five labels from age seven up, three below seven, to match the
	 * size of bmiThresholds.
	 */
	public static String[] bmiLabels = { "消瘦", "正常", "超重", "肥胖", "肥胖" };
	/**
	 * Indexed in step with bmiThresholds by createBmiItems, so the thresholds may hold at most
	 * five entries; the tables used here hold three or five.
	 */
	private static int[] colorIds = { 0, R.color.pressurecolor1,
			R.color.pressurecolor3, R.color.pressurecolor6,
			R.color.pressurecolor7 };

	private final int minIndex = 0;
	private final int maxIndex = 1;

	private View questionButton;
	private View cancelButton;
	private View doneButton;

	TextView heightText;
	TextView weightText;
	TextView dateText;
	TextView timeText;
	private TextView bmiText;

	/**
	 * Starting values; loadProfile overwrites them with the last saved record when one exists.
	 */
	float weight = 80;
	float height = 170;
	/**
	 * A static field, so every instance shares it; onCreate resets it to the current time.
	 */
	static Calendar calendar;

	DecimalFormat integerFormat;
	DecimalFormat decimalFormat;
	private Ruler weightRuler;
	private Ruler heightRuler;
	private RotaryTableView turntable;

	HealthRecord profile = null;
	RecordService recordService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1061);
		profile = AppState.instance.getCurrentUser(this);
		calendar = Calendar.getInstance();
		// Both calls use the same date, which keeps the label count matched to the thresholds:
		// three each below seven, five each otherwise. Both must run before updateTurntable and
		// updateBmi read the static arrays.
		getBmiThresholds(profile, calendar.getTime());
		getBmiLabels(profile, calendar.getTime());
		recordService = RecordService.getInstance(this);
		integerFormat = new DecimalFormat("###0");
		decimalFormat = new DecimalFormat("###0.0");
		// Runs before any view is looked up, so it sets only the height and weight fields.
		loadProfile();
		questionButton = findViewById(R.id.recording_question);
		questionButton.setOnClickListener(new Recording009Button1Listener(this));
		cancelButton = findViewById(R.id.recording_cancel);
		cancelButton.setOnClickListener(new Recording009Button2Listener(this));
		doneButton = findViewById(R.id.recording_done);
		doneButton.setOnClickListener(new Recording009Button3Listener(this));

		heightText = (TextView) findViewById(R.id.recording_h_value);
		weightText = (TextView) findViewById(R.id.recording_w_value);
		dateText = (TextView) findViewById(R.id.recording_item_date);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		dateText.setText(df.format(calendar.getTime()));
		dateText.setOnClickListener(new Recording009DatePickerListener(this));
		timeText = (TextView) findViewById(R.id.recording_item_time);
		SimpleDateFormat tf = new SimpleDateFormat("HH:mm", Locale.CHINA);
		timeText.setText(tf.format(calendar.getTime()));
		timeText.setOnClickListener(new Recording009TimePickerListener(this));

		heightRuler = (Ruler) findViewById(R.id.recording_hw_r1);
		heightRuler.setCallback(new Recording009FirstRulerListener(this));

		weightRuler = (Ruler) findViewById(R.id.recording_hw_r2);
		weightRuler.setCallback(new Recording009SecondRulerListener(this));

		bmiText = (TextView) findViewById(R.id.recording_turntable_text);
		turntable = (RotaryTableView) findViewById(R.id.recording_turntable);
		updateTurntable(calendar.getTime());
	}

	/*
	 * 跳转到历史查询
	 */
	final void openHistory() {
		Intent intent = new Intent();
		intent.setClass(Recording009Activity.this, HistoryChartActivity.class);
		intent.putExtra("type", 30);
		startActivity(intent);
	}

	/*
	 * 跳转到问题页面
	 */
	protected void openQuestion() {
		Intent intent = new Intent();
		intent.setClass(Recording009Activity.this, QuestionActivity.class);
		intent.putExtra("type", 30);
		startActivity(intent);
	}

	/*
	 * 保存记录值
	 */
	final void saveRecord() {
		String datetext = dateText.getText().toString();
		String timetext = timeText.getText().toString();
		int dataVersion = AppState.instance.getCurrentUser(this).getId();
		SimpleDateFormat sdf = CommonUtils.getMinuteFormat();
		AsyncTask<HeightWeightRecord, Void, Boolean> task = new Recording009SaveTask(
				this);
		Date date = null;
		try {
			// Only ParseException is caught; on it nothing is saved.
			date = sdf.parse(datetext + " " + timetext);
			HeightWeightRecord hwr = new HeightWeightRecord();
			hwr.setUpdatedAt(date);
			hwr.setDataVersion(dataVersion);
			hwr.setWeight(Float.valueOf(weightText.getText().toString()));
			// The height text is read with Integer.valueOf, so it must hold a whole number; a
			// NumberFormatException here is not caught.
			hwr.setHeight(Integer.valueOf(heightText.getText().toString()));
			task.execute(hwr);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 更新转盘
	 */
	public void updateTurntable(Date date) {
		// age[0] is used as months, and dividing by 12 gives whole years, so 90 months is year 7.
		// Below seven, the range runs from the first to the third of the three reference values.
		// From seven up it is fixed at 10..40, the ends of every five-entry table.
		int[] age = CommonUtils.computeMonthsAndDays(profile.getRecordedAt(),
				date);
		int year = age[0] / 12;
		if (year < 7) {
			turntable.setMinValue(bmiThresholds[0]);
			turntable.setMaxValue(bmiThresholds[2]);
		} else {
			turntable.setMinValue(10);
			turntable.setMaxValue(40);
		}
		turntable.setItems(createBmiItems(profile));
	}

	/*
	 * 找出当前年份限制的最大和最小值的方法
	 */
	public static float[] loadGrowthReference(HealthRecord profile, int[] age) {
		// Takes the data1, data4 and data7 series from the percentile table built with flag 4 and
		// returns their values at the user's month in that order. Each entry's "value" must be a
		// Float, or the cast fails.
		int flag = 4;
		Map<String, List<Map<String, Object>>> percentileSeries = GrowthCurveData
				.buildPercentileSeries(profile.isSynced(),
						profile.getRecordedAt(), flag);
		List<Map<String, Object>> data1 = percentileSeries.get("data1");
		List<Map<String, Object>> data4 = percentileSeries.get("data4");
		List<Map<String, Object>> data7 = percentileSeries.get("data7");
		int month = age[0];
		// Clamps the month to 0..72, so each series needs at least 73 entries. For example, 78
		// months is year 6, which still reaches this method, and it reads index 72. A negative day
		// or month count reads index 0.
		if (age[1] < 0 || month < 0) {
			month = 0;
		} else if (month > 72) {
			month = 72;
		}

		Float l = 0f;
		Float m = 0f;
		Float s = 0f;
		l = (Float) data1.get(month).get("value");
		m = (Float) data4.get(month).get("value");
		s = (Float) data7.get(month).get("value");

		return new float[] { l, m, s };
	}

	public static String[] getBmiLabels(HealthRecord profile, Date date) {
		// The static array is reset on every call so an earlier under-seven result does not
		// persist.
		bmiLabels = new String[] { "消瘦", "正常", "超重", "肥胖", "肥胖" };
		int[] age = CommonUtils.computeMonthsAndDays(profile.getRecordedAt(),
				date);
		int year = age[0] / 12;
		if (year < 7) {
			bmiLabels = new String[] { "小于平均值", "平均值", "大于平均值" };
		}
		return bmiLabels;
	}

	/**
	 * Chooses the BMI bounds for the user's age at `date` and stores them in the static
	 * bmiThresholds as well as returning them.
	 */
	public static float[] getBmiThresholds(HealthRecord profile, Date date) {
		int[] age = CommonUtils.computeMonthsAndDays(profile.getRecordedAt(),
				date);
		int year = age[0] / 12;
		int month = age[0];
		// Adult defaults; these remain for ages 18 and up.
		bmiThresholds = new float[] { 10f, 18.5f, 24f, 28f, 40.0f };
		Log.i("test", "age:" + year + "month:" + month);
		if (year < 18) {
			// Below 18, one of two yearly tables is chosen by profile.isSynced(); under seven,
			// both branches use the growth reference instead.
			if (profile.isSynced()) {
				if (year < 7) {
					bmiThresholds = loadGrowthReference(profile, age);
				} else if (year < 8) {
					// 7岁
					bmiThresholds = new float[] { 10f, 13.8f, 18.1f, 20.3f,
							40.0f };
				} else if (year < 9) {
					// 8岁
					bmiThresholds = new float[] { 10f, 14f, 18.9f, 21.4f, 40f };
				} else if (year < 10) {
					// 9岁
					bmiThresholds = new float[] { 10f, 14.3f, 19.6f, 22.5f,
							40.0f };
				} else if (year < 11) {
					// 10岁
					bmiThresholds = new float[] { 10f, 14.7f, 20.3f, 23.6f,
							40.0f };
				} else if (year < 12) {
					// 11岁
					bmiThresholds = new float[] { 10f, 15.1f, 21f, 24.7f, 40f };
				} else if (year < 13) {
					// 12岁
					bmiThresholds = new float[] { 10f, 15.7f, 21.9f, 25.7f,
							40.0f };
				} else if (year < 14) {
					// 13岁
					bmiThresholds = new float[] { 10f, 16.3f, 22.6f, 26.4f,
							40.0f };
				} else if (year < 15) {
					// 14岁
					bmiThresholds = new float[] { 10f, 16.8f, 23.1f, 26.9f,
							40.0f };
				} else if (year < 16) {
					// 15岁
					bmiThresholds = new float[] { 10f, 17.3f, 23.5f, 27.4f,
							40.0f };
				} else if (year < 17) {
					// 16岁
					bmiThresholds = new float[] { 10f, 17.7f, 23.8f, 27.8f,
							40.0f };
				} else if (year < 18) {
					// 17岁
					bmiThresholds = new float[] { 10f, 18.1f, 24f, 28f, 40f };
				}
			} else {
				// Same ladder with the other table. For instance, 150 months is year 12, which
				// gives {10, 15.8, 22.6, 25.6, 40}.
				if (year < 7) {
					bmiThresholds = loadGrowthReference(profile, age);
				} else if (year < 8) {
					bmiThresholds = new float[] { 10f, 13.4f, 18.1f, 19.9f,
							40f };
				} else if (year < 9) {
					bmiThresholds = new float[] { 10f, 13.7f, 19f, 21f, 40f };
				} else if (year < 10) {
					bmiThresholds = new float[] { 10f, 14.1f, 20f, 22.1f, 40f };
				} else if (year < 11) {
					bmiThresholds = new float[] { 10f, 14.6f, 21.1f, 23.3f,
							40f };
				} else if (year < 12) {
					bmiThresholds = new float[] { 10f, 15.2f, 21.9f, 24.5f,
							40f };
				} else if (year < 13) {
					bmiThresholds = new float[] { 10f, 15.8f, 22.6f, 25.6f,
							40f };
				} else if (year < 14) {
					bmiThresholds = new float[] { 10f, 16.3f, 23f, 26.3f, 40f };
				} else if (year < 15) {
					bmiThresholds = new float[] { 10f, 16.7f, 23.4f, 26.9f,
							40f };
				} else if (year < 16) {
					bmiThresholds = new float[] { 10f, 16.9f, 23.7f, 27.4f,
							40f };
				} else if (year < 17) {
					bmiThresholds = new float[] { 10f, 17.1f, 23.8f, 27.7f,
							40f };
				} else if (year < 18) {
					bmiThresholds = new float[] { 10f, 17.2f, 24f, 28f, 40f };
				}
			}
		}
		return bmiThresholds;
	}

	/*
	 * 找出当前的值是中位中的哪一个
	 */
	public static int compareWithMedian(float value, float[] values) {
		// Compares the value only with the middle entry: below it gives 0, above it 2, equal 1. A
		// NaN value fails all three tests and falls through to 0.
		float v = values[1];
		if (value < v) {
			return 0;
		} else if (value > v) {
			return 2;
		} else if (value == v) {
			return 1;
		}

		return 0;
	}

	/*
	 * 找出数值所在的区间序号，序号从1开始
	 */
	public static int findBucket(float value, float[] values) {
		// Same banding as the glucose screen. With the year-12 table above, a BMI of 23 first
		// falls below 25.6 at index 3, so label index 2, "超重". A BMI of 40 or more clamps to 5,
		// the last "肥胖".
		int j = 0;
		for (j = 0; j < values.length; j++) {
			if (value < values[j]) {
				break;
			}
		}
		if (value <= values[0]) {
			j = 1;
		} else if (value >= values[values.length - 1]) {
			j = values.length;
		}
		return j;
	}

	/**
	 * Reads the static bmiThresholds; the profile argument is not used.
	 */
	public static List<Measure> createBmiItems(HealthRecord profile) {
		List<Measure> items = new ArrayList<Measure>();
		for (int i = 0; i < bmiThresholds.length; i++) {
			Measure item = new Measure();
			item.setValue(bmiThresholds[i]);
			item.setType(colorIds[i]);
			items.add(item);
		}
		return items;
	}

	/*
	 * 更新bmi的值
	 */
	void updateBmi(float height, float weight, Date date) {
		// The BMI is rounded through decimalFormat, then both shown and used for the label. `date`
		// should fall on the same side of age seven as the date the thresholds and labels were
		// built for. Otherwise a five-band index could land in the three-entry label array.
		float value = (float) CommonUtils.computeBmi(weight, height);
		value = Float.valueOf(decimalFormat.format(value));
		turntable.setValue(value);
		String bmiValue = null;
		int[] age = CommonUtils.computeMonthsAndDays(profile.getRecordedAt(),
				date);
		int year = age[0] / 12;
		if (year < 7) {
			bmiValue = bmiLabels[compareWithMedian(value, bmiThresholds)];
		} else {
			bmiValue = bmiLabels[findBucket(value, bmiThresholds) - 1];
		}
		bmiText.setText("BMI=" + value + " " + bmiValue);
	}

	/*
	 * 读取上次记录的身高体重，没有记录时用默认值
	 */
	private void loadProfile() {
		try {
			// Reads the last local record of type 30, the same type used for the history and
			// question pages. If a ParseException occurs, the defaults of 170 and 80 remain.
			HeightWeightRecord hwr = (HeightWeightRecord) recordService
					.getLocalRecord(30);
			if (hwr != null) {
				this.height = hwr.getHeight();
				this.weight = hwr.getWeight();
			} else {
				this.weight = 80;
				this.height = 170;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
