/*
 * Records a count for a chosen date and time. The count starts at 1, is shown in valueView and
 * changes only through adjustCount, while the add and subtract buttons get touch listeners and a
 * QuickeningRepeatTimer is created at the end of onCreate. submit joins the date and time texts,
 * parses them with getMinuteFormat and queues an HourlyCountRecord with the count and the user id
 * through executeTask; doInBackground passes it to saveRecord, and onTaskResult shows an error on
 * false or a success toast and closes on true. The question and history-chart screens are opened
 * with type extra 40.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.HourlyCountRecord;
import com.torveria.bodymgr.service.RecordService;

public class Recording021Activity extends BaseActivity {

	private View cancelView;
	/**
	 * Starts at 1, so a record can be saved without touching the buttons.
	 */
	private int count = 1;
	private View doneView;
	private TextView dateView;
	private QuickeningRepeatTimer holdTimer;
	private View questionView;
	private TextView timeView;
	private TextView valueView;
	private ImageButton addButton;
	private ImageButton subtractButton;

	/**
	 * true adds one, false subtracts one, both clamped by changeCount.
	 */
	public static void adjustCount(final Recording021Activity activity, final boolean requiresPlus) {
		activity.changeCount(requiresPlus);
	}

	public static TextView getDateView(final Recording021Activity activity) {
		return activity.dateView;
	}

	public static QuickeningRepeatTimer getHoldTimer(final Recording021Activity activity) {
		return activity.holdTimer;
	}

	public static TextView getTimeView(final Recording021Activity activity) {
		return activity.timeView;
	}

	public static void openHistoryChart(final Recording021Activity activity) {
		final Intent intent = new Intent();
		intent.setClass(activity, HistoryChartActivity.class);
		intent.putExtra("type", 40);
		activity.startActivity(intent);
	}

	/**
	 * Date and time texts are joined with a single space and must together match
	 * getMinuteFormat, or the save is refused with an error.
	 */
	public static void submit(final Recording021Activity activity) {
		final String date = activity.dateView.getText().toString();
		// The time text is first set with createTimeFormat in onCreate, so that pattern carries
		// the same requirement for the time half.
		final String time = activity.timeView.getText().toString();
		final int userid = AppState.instance.getCurrentUser(activity).getUserId();

		final SimpleDateFormat format = CommonUtils.getMinuteFormat();
		try {
			final Date fulldate = format.parse(date + " " + time);
			final HourlyCountRecord record = new HourlyCountRecord();
			record.setUpdatedAt(fulldate);
			record.setDataVersion(userid);
			// The count is read when submit runs; later taps do not alter a record already queued.
			record.setValue(activity.count);
			activity.executeTask((Object[]) new HourlyCountRecord[] {
				record
			});
		} catch (ParseException e) {
			activity.showToast(R.string.err_9000);
			e.printStackTrace();
		}
	}

	// Keeps the count within 0..150
	private synchronized void changeCount(final boolean requiresPlus) {
		// Example: at 150 a plus leaves 150, at 0 a minus leaves 0, and at 1 a minus gives 0.
		if (requiresPlus) {
			count++;
			if (count > 150)
				count = 150;
		} else {
			count--;
			if (count < 0)
				count = 0;
		}
		// valueView must exist before any change; onCreate finds it before the touch listeners
		// that can lead here are attached.
		valueView.setText(String.valueOf(count));
	}

	/**
	 * Exceptions are printed and reported as false, which makes onTaskResult show the error toast.
	 */
	private Boolean saveRecord(final HourlyCountRecord records[]) {
		final HourlyCountRecord record = records[0];
		boolean result = false;
		try {
			final RecordService messageService = RecordService.getInstance(this);
			result = messageService.addRecord(record);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Boolean.valueOf(result);
	}

	@Override
	protected final void onTaskResult(final Object data) {
		if (!((Boolean) data).booleanValue()) {
			showToast(R.string.err_9000);
		} else {
			showToast(R.string.action_ok);
			finish();
		}
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return saveRecord((HourlyCountRecord[]) params);
	}

	public final void openQuestion() {
		final Intent intent = new Intent();
		intent.setClass(this, QuestionActivity.class);
		intent.putExtra("type", 40);
		startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_quickening_1000_0021);

		questionView = findViewById(R.id.recording_question);
		questionView.setOnClickListener(new QuickeningQuestionListener(this));

		cancelView = findViewById(R.id.recording_cancel);
		cancelView.setOnClickListener(new QuickeningCancelListener(this));

		doneView = findViewById(R.id.recording_done);
		doneView.setOnClickListener(new QuickeningDoneListener(this));

		valueView = (TextView) findViewById(R.id.recording_value);
		valueView.setText(String.valueOf(count));

		dateView = (TextView) findViewById(R.id.recording_item_date);
		final Date date = new Date(System.currentTimeMillis());
		// This fixed pattern has to agree with the date part of getMinuteFormat, because submit
		// parses this text back.
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		dateView.setText(format.format(date));
		dateView.setOnClickListener(new QuickeningDateListener(this, date));

		timeView = (TextView) findViewById(R.id.recording_item_time);
		final SimpleDateFormat format1 = CommonUtils.createTimeFormat();
		timeView.setText(format1.format(date));
		timeView.setOnClickListener(new QuickeningTimeListener(this, date));

		addButton = (ImageButton) findViewById(R.id.recording_add);
		addButton.setOnTouchListener(new QuickeningAddTouchListener(this));

		subtractButton = (ImageButton) findViewById(R.id.recording_subtract);
		subtractButton.setOnTouchListener(new QuickeningSubtractTouchListener(this));

		// getHoldTimer returns null until this line has run, so the timer is only available once
		// onCreate has finished.
		holdTimer = new QuickeningRepeatTimer(this, 3600000L, 100L);
	}

}
