/*
 * Records one ContraceptionRecord for a chosen day. onCreate wires two checkable items, the date
 * and time views, a question view and cancel and done views to listeners built with this activity,
 * and the value to save is whatever setRecordType last stored in recordType. submit parses the
 * date text, then passes the record to executeTask; doInBackground calls saveRecord, which uses
 * RecordService.addRecord and turns any exception into false, and onTaskResult shows an error
 * toast or a success toast and closes. openHistory and openQuestion both send the type extra 50.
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
import com.torveria.bodymgr.measure.ContraceptionRecord;
import com.torveria.bodymgr.service.RecordService;

public class Recording002Activity extends BaseActivity {

	private View cancelView;
	private CheckBox checkBox0;
	private CheckBox checkBox1;
	private TextView dateView;
	private View doneView;
	private View item0View;
	private View item1View;
	private View questionView;
	/**
	 * Value written into the record; it stays 0 unless setRecordType runs before submit.
	 */
	private int recordType = 0;
	private TextView timeView;

	public static CheckBox getCheckBox0(final Recording002Activity activity) {
		return activity.checkBox0;
	}

	public static CheckBox getCheckBox1(final Recording002Activity activity) {
		return activity.checkBox1;
	}

	public static TextView getDateView(final Recording002Activity activity) {
		return activity.dateView;
	}

	public static TextView getTimeView(final Recording002Activity activity) {
		return activity.timeView;
	}

	public static void openHistory(final Recording002Activity activity) {
		final Intent intent = new Intent();
		intent.setClass(activity, HistoryActivity.class);
		intent.putExtra("type", 50);
		activity.startActivity(intent);
	}

	public static void setRecordType(final Recording002Activity activity, final int type) {
		activity.recordType = type;
	}

	/**
	 * Only the date text is used and the time is always 00:00; timeView is not read. The date text
	 * must match the date part of getMinuteFormat.
	 */
	public static void submit(final Recording002Activity activity) {
		// After " 00:00" is appended the text must parse with getMinuteFormat; a mismatch lands in
		// the catch, shows the error toast and saves nothing.
		final String date = activity.dateView.getText().toString();
		final int userid = AppState.instance.getCurrentUser(activity).getUserId();

		final SimpleDateFormat format1 = CommonUtils.getMinuteFormat();
		try {
			final Date fulldate = format1.parse(date + " " + "00" + ":" + "00");
			final ContraceptionRecord record = new ContraceptionRecord();
			record.setUpdatedAt(fulldate);
			record.setDataVersion(userid);
			// recordType is copied when submit runs, so a later setRecordType does not change a
			// record already queued.
			record.setValue(activity.recordType);
			activity.executeTask((Object[]) new ContraceptionRecord[] {
				record
			});
		} catch (ParseException e) {
			activity.showToast(R.string.err_9000);
			e.printStackTrace();
		}
	}

	/**
	 * Exceptions are printed and become false, which onTaskResult turns into the error toast.
	 */
	private Boolean saveRecord(final ContraceptionRecord records[]) {
		final ContraceptionRecord record = records[0];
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
		// Failure leaves the screen open with its current choices; success closes it.
		if (!((Boolean) data).booleanValue()) {
			showToast(R.string.err_9000);
		} else {
			showToast(R.string.action_ok);
			finish();
		}
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return saveRecord((ContraceptionRecord[]) params);
	}

	public final void openQuestion() {
		final Intent intent = new Intent();
		intent.setClass(this, QuestionActivity.class);
		intent.putExtra("type", 50);
		startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_knew_1000_0002);

		questionView = findViewById(R.id.recording_question);
		questionView.setOnClickListener(new KnewQuestionListener(this));

		cancelView = findViewById(R.id.recording_cancel);
		cancelView.setOnClickListener(new KnewCancelListener(this));

		doneView = findViewById(R.id.recording_done);
		doneView.setOnClickListener(new KnewDoneListener(this));

		// These checkboxes are found here and exposed only through the static getters; this class
		// never reads their state itself.
		checkBox0 = (CheckBox) findViewById(R.id.recording_checkbox0);
		checkBox1 = (CheckBox) findViewById(R.id.recording_checkbox1);

		item0View = findViewById(R.id.recording_item_0);
		item0View.setOnClickListener(new KnewItem0Listener(this));

		item1View = findViewById(R.id.recording_item_1);
		item1View.setOnClickListener(new KnewItem1Listener(this));

		dateView = (TextView) findViewById(R.id.recording_item_date);
		final Date date = new Date(System.currentTimeMillis());
		final SimpleDateFormat format = CommonUtils.getDateFormat();
		dateView.setText(format.format(date));
		dateView.setOnClickListener(new KnewDateListener(this, date));

		// The date and time listeners both start from the same Date captured above.
		timeView = (TextView) findViewById(R.id.recording_item_time);
		final SimpleDateFormat format1 = CommonUtils.createTimeFormat();
		timeView.setText(format1.format(date));
		timeView.setOnClickListener(new KnewTimeListener(this, date));
	}
}
