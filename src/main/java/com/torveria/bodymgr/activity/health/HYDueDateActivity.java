/*
 * Lets the user pick a due date and stores it through PregnancyService. onCreate seeds year, month
 * and day from the saved due date, or from today if none is saved. The month is kept zero-based,
 * as Calendar gives it, and is shown one-based. The date row opens a DatePickerDialog. The help
 * row starts HYHowDueDateActivity for a result, and onActivityResult shifts the returned date with
 * CommonUtils.addOffset. Confirm parses the fields into a Date and saves it, then returns
 * RESULT_OK if a date existed before or opens PregnantActivity otherwise.
 */
package com.torveria.bodymgr.activity.health;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.service.PregnancyService;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class HYDueDateActivity extends BaseActivity {

	private View howDateRow;
	private View itemRow;
	TextView dateValueView;
	private Button confirmButton;
	Integer year = null;
	Integer month = null;
	Integer day = null;
	/**
	 * Non-null means a due date was already saved when the screen opened; confirm uses this to
	 * choose between returning a result and opening PregnantActivity.
	 */
	private Date savedDate;

	private PregnancyService dueDateService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_1136);

		dueDateService = PregnancyService.getInstance(this);

		howDateRow = findViewById(R.id.howDateTextView);
		howDateRow.setOnClickListener(new DueDateClickListener());

		itemRow = findViewById(R.id.item1);
		itemRow.setOnClickListener(new DueDateClickListener());
		dateValueView = (TextView) findViewById(R.id.itemValue1);

		confirmButton = (Button) findViewById(R.id.confirm_name);
		confirmButton.setOnClickListener(new DueDateClickListener());

		// 获取当前日期
		final Calendar c = Calendar.getInstance();

		savedDate = dueDateService.getDueDate();
		if (savedDate != null) {
			c.setTime(savedDate);
		}

		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		dateValueView.setText(year + "-" + (month + 1) + "-" + day);
	}

	private void showDatePicker() {

		DatePickerDialog.OnDateSetListener dateListener = new DueDateSetListener(this);

		// onCreate fills all three fields, so these fallbacks apply only if a field is later set
		// back to null.
		int y = year == null ? 1981 : (int) year;
		// The month stays zero-based here, as DatePickerDialog expects.
		int m = month == null ? 7 : (int) month;
		int _day = day == null ? 31 : (int) day;

		DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateListener, y, m, _day);

		datePickerDialog.show();
	}

	private class DueDateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.confirm_name:
				try {

					// The month is stored zero-based, so one is added before formatting; month
					// index 0 with day 5 gives "<year>-1-5", which is then parsed with
					// CommonUtils.getDateFormat().
					dueDateService
							.setDueDate(CommonUtils.getDateFormat().parse(
									String.valueOf(year) + "-" + (month + 1) + "-" + String.valueOf(day)));

					if (savedDate != null) {
						setResult(RESULT_OK);
						finish();
					} else {
						intent.setClass(HYDueDateActivity.this, PregnantActivity.class);

						startActivity(intent);
						finish();
					}

				} catch (ParseException e) {
					// On a parse failure nothing is saved and the screen stays open.
					e.printStackTrace();
				}

				break;

			case R.id.howDateTextView:
				intent.setClass(HYDueDateActivity.this, HYHowDueDateActivity.class);
				startActivityForResult(intent, 1000);
				break;

			case R.id.item1:
				showDatePicker();
				break;
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 1000 matches the startActivityForResult call above; any other result code
		// leaves the fields unchanged.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			String result = data.getStringExtra("date");
			try {
				Date date = CommonUtils.getDateFormat().parse(result);
				// The displayed text is the returned date after addOffset, and the fields are
				// re-read from that text so that confirm saves exactly what is shown.
				dateValueView.setText(CommonUtils.getDateFormat().format(CommonUtils.addOffset(date)));

				String[] string = dateValueView.getText().toString().split("-");
				year = Integer.valueOf(string[0]);
				// The text month is one-based; subtracting one restores Calendar's zero-based
				// month.
				month = Integer.valueOf(string[1]) - 1;
				day = Integer.valueOf(string[2]);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
}
