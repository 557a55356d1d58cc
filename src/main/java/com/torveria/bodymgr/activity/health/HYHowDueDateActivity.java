/*
 * Collects a single date from the user and returns it to the caller. The fields start at today,
 * with the month zero-based, and the row opens a DatePickerDialog whose listener is created with
 * this activity. Confirm puts the fields into a "date" extra as year-month-day with a one-based
 * month, sets RESULT_OK and finishes. HYDueDateActivity parses that extra in onActivityResult.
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

import java.util.Calendar;

public class HYHowDueDateActivity extends BaseActivity {

	private View itemRow;
	TextView dateValueView;
	private Button confirmButton;
	Integer year = null;
	Integer month = null;
	Integer day = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_1137);
		

		itemRow = findViewById(R.id.item1);
		itemRow.setOnClickListener(new HowDueDateClickListener());
		dateValueView = (TextView) findViewById(R.id.itemValue1);

		confirmButton = (Button) findViewById(R.id.confirm_name);
		confirmButton.setOnClickListener(new HowDueDateClickListener());

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		
		dateValueView.setText(year + "-" + (month + 1) + "-" + day);
	}

	private void showDatePicker() {

		DatePickerDialog.OnDateSetListener dateListener = new HowDueDateSetListener(this);

		// onCreate sets all three fields from the Calendar, so these fallbacks matter only if a
		// field is later reset to null; m stays zero-based for DatePickerDialog.
		int y = year == null ? 1981 : (int) year;
		int m = month == null ? 7 : (int) month;
		int _day = day == null ? 31 : (int) day;

		DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateListener, y, m, _day);

		datePickerDialog.show();
	}

	private class HowDueDateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.confirm_name:
				
				// Adding one turns the zero-based month into the calendar month, so month 2 with
				// day 9 gives "<year>-3-9", with no zero padding.
				intent.putExtra("date", String.valueOf(year) + "-" + (month + 1) + "-" + String.valueOf(day));

				setResult(RESULT_OK, intent);
				finish();
				break;

			case R.id.item1:
				showDatePicker();
				break;
			}

		}
	}

}
