/*
 * Records one period entry with a date, a time and a type set through setRecordType, then saves it
 * through RecordService. onCreate fills the date and time fields with the current moment and
 * attaches listener objects. saveFromInputs parses the two fields into one Date, builds a
 * VisitRecord carrying the user id and recordType, and runs it through executeTask. doInBackground
 * calls saveRecord, and onTaskResult closes the screen only when the save returned true.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.VisitRecord;
import com.torveria.bodymgr.service.RecordService;

public class Recording301Activity extends BaseActivity {
	/**
	 * Stored as the record's value. The constructor sets 0, and onCreate sets 1 while checking the
	 * first checkbox.
	 */
	private int recordType;

	private View questionView;
	private View cancelView;
	private View doneView;

	private View itemZeroView;
	private View itemOneView;
	private CheckBox checkBoxZero;
	private CheckBox checkBoxOne;
	private TextView dateView;
	private TextView timeView;

	public Recording301Activity() {
		this.recordType = 0;
	}

	/**
	 * Any exception from RecordService is caught and reported as false, so onTaskResult shows the
	 * error toast.
	 */
	private Boolean saveRecord(VisitRecord... params) {
		boolean flag = false;
		VisitRecord record = params[0];
		try {
			RecordService service = RecordService.getInstance(this);
			flag = service.addRecord(record);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public static void openHistory(Recording301Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, HistoryActivity.class);
		// Sends type 12, the same value openQuestion passes to QuestionActivity.
		intent.putExtra("type", 12);
		activity.startActivity(intent);
	}

	public static void setRecordType(Recording301Activity activity,
			int recordType) {
		activity.recordType = recordType;
	}

	public static void saveFromInputs(Recording301Activity activity) {
		String date = activity.dateView.getText().toString();
		String time = activity.timeView.getText().toString();
		// Date and time are joined with one space and must match CommonUtils.getMinuteFormat().
		// A parse failure shows err_9000 and saves nothing.
		String datetime = date + " " + time;

		// getCurrentUser must return a user here; its id is stored as the record's data version.
		int uid = AppState.instance.getCurrentUser(activity).getId();

		SimpleDateFormat dateformat = CommonUtils.getMinuteFormat();

		Date publishAt;
		try {
			// The combined text must match the minute format. The parsed instant becomes the
			// record's updated time.
			publishAt = dateformat.parse(datetime);
			VisitRecord record = new VisitRecord();

			record.setUpdatedAt(publishAt);
			record.setDataVersion(uid);
			record.setValue(activity.recordType);

			// Must be a VisitRecord array, because doInBackground casts the parameters to
			// VisitRecord[].
			activity.executeTask((Object[]) new VisitRecord[] { record });
		} catch (ParseException e) {
			activity.showToast(R.string.err_9000);
			e.printStackTrace();
		}
	}

	public static CheckBox getCheckBoxZero(Recording301Activity activity) {
		return activity.checkBoxZero;
	}

	public static CheckBox getCheckBoxOne(Recording301Activity activity) {
		return activity.checkBoxOne;
	}

	public static TextView getDateView(Recording301Activity activity) {
		return activity.dateView;
	}

	public static TextView getTimeView(Recording301Activity activity) {
		return activity.timeView;
	}

	@Override
	protected final void onTaskResult(Object result) {
		// result is the Boolean from saveRecord. false keeps the screen open so the entry can be
		// saved again.
		boolean res = (Boolean) result;
		if (!res) {
			showToast(R.string.err_9000);
		} else {
			showToast(R.string.action_ok);
			finish();
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return saveRecord((VisitRecord[]) params);
	}

	public final void openQuestion() {
		Intent intent = new Intent();
		intent.setClass(this, QuestionActivity.class);
		intent.putExtra("type", 12);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_menstrual_period_record_1000_0001);

		questionView = findViewById(R.id.recording_question);
		questionView.setOnClickListener(new PeriodQuestionClickListener(this));
		cancelView = findViewById(R.id.recording_cancel);
		cancelView.setOnClickListener(new PeriodCancelClickListener(this));
		doneView = findViewById(R.id.recording_done);
		doneView.setOnClickListener(new PeriodDoneClickListener(this));

		checkBoxZero = (CheckBox) findViewById(R.id.recording_checkbox0);
		checkBoxOne = (CheckBox) findViewById(R.id.recording_checkbox1);

		itemZeroView = findViewById(R.id.recording_item_0);
		itemZeroView.setOnClickListener(new PeriodFirstItemClickListener(this));
		itemOneView = findViewById(R.id.recording_item_1);
		itemOneView.setOnClickListener(new PeriodSecondItemClickListener(this));

		dateView = (TextView) this.findViewById(R.id.recording_item_date);
		// The date and time fields share one instant, so both start at the same moment and their
		// listeners get it as the starting value.
		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = CommonUtils.getDateFormat();
		dateView.setText(sdf.format(now));
		dateView.setOnClickListener(new PeriodDateClickListener(this, now));

		timeView = (TextView) this.findViewById(R.id.recording_item_time);
		// A separate time format fills the time field. Its output, joined with the date text, must
		// parse under the minute format in saveFromInputs.
		sdf = CommonUtils.createTimeFormat();
		timeView.setText(sdf.format(now));
		timeView.setOnClickListener(new PeriodTimeClickListener(this, now));

		// The first checkbox starts checked and recordType starts at 1, so saving without other
		// changes stores value 1.
		checkBoxZero.setChecked(true);
		checkBoxOne.setChecked(false);

		this.recordType = 1;
	}

}
