/*
 * Lets the user edit the menstrual cycle length and the period length, then saves them. onCreate
 * loads the stored parameters from AppState and shows them, and taps on both values and both
 * buttons go to ParamClickListener instances. The static dialog helpers open a number picker
 * seeded from the tapped field. saveParams checks both fields, copies them into innerParams and
 * runs the task. doInBackground saves through SaveDueDateTask and stores the values back into
 * AppState only on success; onTaskResult then closes the screen or shows an error.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.DueDateParams;
import com.torveria.bodymgr.widget.HeightPickerDialog;

/**
 * 月经周期参数设置
 * 
 * 点击一个参数时，显示设置参数的dialog
 * 
 */
public class JQInnerParamsActivity extends BaseActivity {

	private TextView cycleLengthView;
	private TextView periodLengthView;
	private Button cancelButton;
	private Button saveButton;

	// 当前的月经参数
	private DueDateParams innerParams;

	public static void showCycleDialog(final Context context,
			final TextView view) {
		final String value = view.getText().toString();
		// An empty field starts the picker at 28; otherwise it starts at the shown number. The
		// range is 15 to 99 days, and non-numeric text would throw from Integer.valueOf.
		final int start = CommonUtils.isEmptyOrNull(value) ? 28 : Integer
				.valueOf(value);
		new HeightPickerDialog(context, R.string.female_str3, 15, 99, context
				.getText(R.string.day).toString(), start, new CycleCallback(view))
				.show();
	}

	public static void showPeriodDialog(final Context context,
			final TextView view) {
		final String value = view.getText().toString();
		// Works like the cycle dialog but starts at 5 and allows 1 to 14 days. Both dialogs report
		// back through a CycleCallback on the tapped view.
		final int start = CommonUtils.isEmptyOrNull(value) ? 5 : Integer
				.valueOf(value);
		new HeightPickerDialog(context, R.string.female_str4, 1, 14, context
				.getText(R.string.day).toString(), start, new CycleCallback(view))
				.show();
	}

	public static void saveParams(final JQInnerParamsActivity activity) {
		final String cycleValue = activity.cycleLengthView.getText().toString();
		final String periodValue = activity.periodLengthView.getText().toString();
		// If either field is empty, the save stops with a toast and innerParams is left untouched.
		if (CommonUtils.isEmptyOrNull(periodValue) || CommonUtils.isEmptyOrNull(cycleValue)) {
			activity.showToast(R.string.err_no_msg);
		} else {
			final int period = Integer.valueOf(periodValue);
			final int cycle = Integer.valueOf(cycleValue);

			// innerParams is changed before the save runs, so this object keeps the new values
			// even if the save fails.
			activity.innerParams.setPeriodDays(period);
			activity.innerParams.setCycleDays(cycle);
			activity.executeTask();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_menstrualperiodparameters_7000_0005_02);

		// Read once here; saveParams later edits this same object.
		innerParams = AppState.instance.getDueDateParams(this);

		cycleLengthView = (TextView) findViewById(R.id.MenstrualCycleEditText);
		periodLengthView = (TextView) findViewById(R.id.menstrualPeriodDaysEditText);
		cancelButton = (Button) findViewById(R.id.cancerButton);
		saveButton = (Button) findViewById(R.id.saveButton);

		cycleLengthView.setOnClickListener(new ParamClickListener(this));
		periodLengthView.setOnClickListener(new ParamClickListener(this));
		cancelButton.setOnClickListener(new ParamClickListener(this));
		saveButton.setOnClickListener(new ParamClickListener(this));

		cycleLengthView.setText(String.valueOf(innerParams.getCycleDays()));
		periodLengthView.setText(String.valueOf(innerParams.getPeriodDays()));
	}

	@Override
	protected final Object doInBackground(Object... params) {
		boolean result = false;
		final SaveDueDateTask task = new SaveDueDateTask(this);
		// AppState is updated only when the save reports success; otherwise the result stays
		// false.
		if (task.save(innerParams)) {
			AppState.instance.setDueDateParams(this, innerParams);
			result = true;
		}
		return result;
	}

	@Override
	protected final void onTaskResult(Object data) {
		final Boolean result = (Boolean) data;
		if (result) {
			finish();
		} else {
			showToast(R.string.action_no);
		}
	}
}
