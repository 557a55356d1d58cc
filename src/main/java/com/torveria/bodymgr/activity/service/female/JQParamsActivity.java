/*
 * Edits and saves the stored due-date parameters through a form. onCreate loads the stored
 * DueDateParams from AppState and copies its dates, day counts and mode into the views. The static
 * picker methods and save read those views back. save checks the chosen mode, writes the values
 * onto the shared periodParams object and passes it to executeTask, where doInBackground saves it
 * with SaveDueDateTask. onTaskResult then returns the saved type as the activity result, so the
 * same object has to carry through from save to the callback.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.DueDateParams;
import com.torveria.bodymgr.widget.HeightPickerDialog;

import java.text.ParseException;
import java.util.Date;

/**
 * Form for the menstrual-period parameters. Three checkboxes pick the mode saved as type 2, 4 or
 * 8. The save runs through executeTask, and its Boolean result arrives in onTaskResult.
 */
public class JQParamsActivity extends BaseActivity {


	/**
	 * save tests these boxes in declaration order: cycleCheckBox gives type 2, cycleNoCheckBox
	 * gives 4 and postpartumNameCheckBox gives 8. If more than one is checked, the earliest one
	 * decides the type.
	 */
	private CheckBox cycleCheckBox;
	private CheckBox cycleNoCheckBox;
	private CheckBox postpartumNameCheckBox;

	/**
	 * On load both date views get the same last period date. save reads the first one for type 2,
	 * the second for type 4, and birthDateView only for type 8.
	 */
	private TextView recentPeriodStartDateView;
	private TextView recentPeriodStartDateNoView;
	private TextView birthDateView;

	private TextView menstrualCycleView;
	private TextView menstrualPeriodDaysView;

	private Button cancerButton;
	private Button saveButton;

	/**
	 * Loaded from AppState in onCreate and may be null. In that case save creates a new one
	 * carrying the current account's user id.
	 */
	private DueDateParams periodParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_menstrualperiodparameters_7000_0005);

		periodParams = AppState.instance.getDueDateParams(this);


		cycleCheckBox = (CheckBox) findViewById(R.id.cycleCheckBox);
		cycleNoCheckBox = (CheckBox) findViewById(R.id.cycleNoCheckBox);
		postpartumNameCheckBox = (CheckBox) findViewById(R.id.postpartumNameCheckBox);

		recentPeriodStartDateView = (TextView) findViewById(R.id.recentPeriodStartDateTextView);
		recentPeriodStartDateView.setOnClickListener(new ActivityClickListener(this));

		recentPeriodStartDateNoView = (TextView) findViewById(R.id.recentPeriodStartDateNoTextView);
		recentPeriodStartDateNoView.setOnClickListener(new ActivityClickListener(this));

		birthDateView = (TextView) findViewById(R.id.birthDateTextView);
		birthDateView.setOnClickListener(new ActivityClickListener(this));

		menstrualCycleView = (TextView) findViewById(R.id.MenstrualCycleEditText);
		menstrualPeriodDaysView = (TextView) findViewById(R.id.menstrualPeriodDaysEditText);

		cancerButton = (Button) findViewById(R.id.cancerButton);
		saveButton = (Button) findViewById(R.id.saveButton);
		cancerButton.setOnClickListener(new ActivityClickListener(this));
		saveButton.setOnClickListener(new ActivityClickListener(this));

		menstrualCycleView.setOnClickListener(new ActivityClickListener(this));

		menstrualPeriodDaysView.setOnClickListener(new ActivityClickListener(this));

		cycleCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));

		cycleNoCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));

		postpartumNameCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));

		// The change listeners are attached above, so these resets and the restore below go
		// through CheckChangeListener whenever a box actually changes state. All three boxes stay
		// unchecked when no params are stored or the stored type is zero or less.
		cycleCheckBox.setChecked(false);
		cycleNoCheckBox.setChecked(false);
		postpartumNameCheckBox.setChecked(false);

		if (null != periodParams) {

			// The single stored date fills both date views, so moving between the type 2 and type
			// 4 boxes keeps the same date.
			if (null != periodParams.getLastPeriodDate()) {
				recentPeriodStartDateView.setText(CommonUtils.getDateFormat().format(periodParams.getLastPeriodDate()));
				recentPeriodStartDateNoView.setText(CommonUtils.getDateFormat().format(periodParams.getLastPeriodDate()));
			}

			// A stored count of zero or less shows a default instead: 28 for the cycle here and 5
			// for the period below. These match the defaults the pickers use for empty text.
			if (periodParams.getCycleDays() > 0) {
				menstrualCycleView.setText(String.valueOf(periodParams.getCycleDays()));
			} else {
				menstrualCycleView.setText("28");
			}

			if (periodParams.getPeriodDays() > 0) {
				menstrualPeriodDaysView.setText(String.valueOf(periodParams.getPeriodDays()));
			} else {
				menstrualPeriodDaysView.setText("5");
			}

			if (null != periodParams.getBirthDate()) {
				birthDateView.setText(CommonUtils.getDateFormat().format(periodParams.getBirthDate()));
			}

			// Types 2, 4 and 8 map back to their own box. Any other positive value, for example
			// 16, falls to the default case and checks the cycle box.
			if (periodParams.getType() > 0) {
				switch (periodParams.getType()) {
				case 2:
					cycleCheckBox.setChecked(true);
					break;
				case 4:
					cycleNoCheckBox.setChecked(true);
					break;
				case 8:
					postpartumNameCheckBox.setChecked(true);
					break;
				default:
					cycleCheckBox.setChecked(true);
					break;
				}
			}
		}

	}

	/**
	 * Unchecks every mode box whose view id differs from the id of checkBox and leaves checkBox as
	 * it is. After the call only checkBox can still be checked, provided the three boxes have
	 * distinct ids.
	 */
	public final void uncheckOthers(CheckBox checkBox, boolean isChecked) {
		int length = 3;

		CheckBox[] mCheckBoxs = { cycleCheckBox, cycleNoCheckBox, postpartumNameCheckBox };

		for (int i = 0; i < length; i++) {
			if (checkBox.getId() != mCheckBoxs[i].getId()) {
				mCheckBoxs[i].setChecked(false);
			}
		}

	}

	@Override
	protected final void onTaskResult(final Object result) {
		// The result is the Boolean returned by SaveDueDateTask.save. periodParams is set at this
		// point because save fills it before starting the task. On success the saved type (2, 4 or
		// 8) becomes the result code.
		if ((Boolean) result) {
			setResult(periodParams.getType());
			finish();
		} else {
			showToast(R.string.action_no);
		}
	}

	/**
	 * params is the one-element DueDateParams array that save passes to executeTask. The cast depends
	 * on that.
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		DueDateParams duePeriodParams = ((DueDateParams[]) params)[0];
		SaveDueDateTask mTask = new SaveDueDateTask(this);
		return mTask.save(duePeriodParams);
	}

	public static void showDatePicker(final JQParamsActivity mActivity,
			final TextView textView, final Date mDate) {
		CommonUtils.createPickerDialog(mActivity, 0, mDate, textView).show();
	}

	public static void showDayPicker(JQParamsActivity mActivity) {
		// Empty text gives 5; otherwise the number shown is parsed, so "7" passes 7 as ending.
		String packageending = mActivity.menstrualPeriodDaysView.getText().toString();

		int ending;

		if (CommonUtils.isEmptyOrNull(packageending)) {
			ending = 5;
		} else {
			ending = Integer.valueOf(packageending);
		}

		// The dialog gets the literals 1 and 14, the localized day label and ending. CycleCallback
		// is bound to menstrualPeriodDaysView, the same view the value was read from.
		HeightPickerDialog mNumberPickerDialog = new HeightPickerDialog(mActivity,
				R.string.female_str4, 1, 14, mActivity.getText(R.string.day).toString(), ending,
				new CycleCallback(mActivity.menstrualPeriodDaysView));
		mNumberPickerDialog.show();
	}

	public static void showCycleDayPicker(JQParamsActivity mActivity) {
		// Follows the same steps as showDayPicker, but for the cycle view, with 28 for empty text
		// and the literals 15 and 99.
		String packageending = mActivity.menstrualCycleView.getText().toString();

		int ending;

		if (CommonUtils.isEmptyOrNull(packageending)) {
			ending = 28;
		} else {
			ending = Integer.valueOf(packageending);
		}

		HeightPickerDialog mNumberPickerDialog = new HeightPickerDialog(mActivity,
				R.string.female_str3, 15, 99, mActivity.getText(R.string.day).toString(), ending,
				new CycleCallback(mActivity.menstrualCycleView));
		mNumberPickerDialog.show();
	}

	public static void save(JQParamsActivity mActivity) {
		// At least one mode box must be checked; if none is, err_no_msg is shown and nothing is
		// saved. A missing periodParams is created only after this check, with the current user's
		// id, so the branches below can write to it.
		if (mActivity.cycleCheckBox.isChecked() || mActivity.cycleNoCheckBox.isChecked()
				|| mActivity.postpartumNameCheckBox.isChecked()) {
			if (null == mActivity.periodParams) {
				mActivity.periodParams = new DueDateParams();
				mActivity.periodParams.setUserId(AppState.instance.getCurrentUser(mActivity).getId());
			}
		} else {
			mActivity.showToast(R.string.err_no_msg);
			return;
		}

		// Type 2 needs a last period date, a cycle length and a period length, and each empty
		// field stops the save with err_no_msg.
		if (mActivity.cycleCheckBox.isChecked()) {
			String lastDate = mActivity.recentPeriodStartDateView.getText()
					.toString();
			if (CommonUtils.isEmptyOrNull(lastDate)) {
				mActivity.showToast(R.string.err_no_msg);
				return;
			} else {
				// A start date later than now is refused with valid_female_lastday1. For example,
				// text that parses to tomorrow makes now.before return true, so save returns. Text
				// that fails to parse returns without a toast.
				Date now = new Date();
				try {
					Date lstDate = CommonUtils.getDateFormat().parse(
							lastDate);
					if (now.before(lstDate)) {
						mActivity
								.showToast(R.string.valid_female_lastday1);
						return;
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
					return;
				}
			}

			String cycle = mActivity.menstrualCycleView.getText().toString();
			if (CommonUtils.isEmptyOrNull(cycle)) {
				mActivity.showToast(R.string.err_no_msg);
				return;
			}

			String period = mActivity.menstrualPeriodDaysView.getText()
					.toString();
			if (CommonUtils.isEmptyOrNull(period)) {
				mActivity.showToast(R.string.err_no_msg);
				return;
			}
			try {
				// The values are written onto the activity's own periodParams before the task
				// runs, so they stay on that object even if the save later reports false.
				mActivity.periodParams.setLastPeriodDate(CommonUtils.getDateFormat().parse(lastDate));
				mActivity.periodParams.setCycleDays(Integer.valueOf(cycle));
				mActivity.periodParams.setPeriodDays(Integer.valueOf(period));
			} catch (ParseException e) {
				mActivity.showToast(R.string.err_no_msg);
				e.printStackTrace();
			}
			mActivity.periodParams.setType(2);
		} else if (mActivity.cycleNoCheckBox.isChecked()) {
			String lastDateNo = mActivity.recentPeriodStartDateNoView.getText().toString();
			if (CommonUtils.isEmptyOrNull(lastDateNo)) {
				mActivity.showToast(R.string.err_no_msg);
				return;
			} else {
				Date now = new Date();
				try {
					Date lstDate = CommonUtils.getDateFormat().parse(
							lastDateNo);
					if (now.before(lstDate)) {
						mActivity
								.showToast(R.string.valid_female_lastday1);
						return;
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
					return;
				}
			}
			try {
				mActivity.periodParams.setLastPeriodDate(CommonUtils.getDateFormat().parse(
						lastDateNo));
			} catch (ParseException e) {
				mActivity.showToast(R.string.err_no_msg);
				e.printStackTrace();
			}
			mActivity.periodParams.setType(4);
		} else {
			// This branch runs only when the third box is the checked one. Type 8 needs a birth
			// date, and unlike the other two branches the date is not compared with now.
			String birthDate = mActivity.birthDateView.getText().toString();
			if (CommonUtils.isEmptyOrNull(birthDate)) {
				mActivity.showToast(R.string.err_no_msg);
				return;
			}
			try {
				mActivity.periodParams.setBirthDate(CommonUtils.getDateFormat().parse(
						birthDate));
			} catch (ParseException e) {
				mActivity.showToast(R.string.err_no_msg);
				e.printStackTrace();
			}
			mActivity.periodParams.setType(8);
		}
		// This is the same object whose type onTaskResult reads after the save.
		mActivity.executeTask(new DueDateParams[] { mActivity.periodParams });
	}

	/**
	 * These static accessors return the views assigned in onCreate, so they give null before
	 * onCreate runs.
	 */
	public static CheckBox getCycleCheckBox(JQParamsActivity activity) {
		return activity.cycleCheckBox;
	}

	public static TextView getRecentPeriodStartDateView(JQParamsActivity activity) {
		return activity.recentPeriodStartDateView;
	}

	public static TextView getMenstrualCycleView(JQParamsActivity activity) {
		return activity.menstrualCycleView;
	}

	public static TextView getMenstrualPeriodDaysView(JQParamsActivity activity) {
		return activity.menstrualPeriodDaysView;
	}

	public static CheckBox getCycleNoCheckBox(JQParamsActivity activity) {
		return activity.cycleNoCheckBox;
	}

	public static TextView getRecentPeriodStartDateNoView(JQParamsActivity activity) {
		return activity.recentPeriodStartDateNoView;
	}

	public static CheckBox getPostpartumNameCheckBox(JQParamsActivity activity) {
		return activity.postpartumNameCheckBox;
	}

	public static TextView getBirthDateView(JQParamsActivity activity) {
		return activity.birthDateView;
	}

}
