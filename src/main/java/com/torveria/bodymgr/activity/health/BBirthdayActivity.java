/*
 * Lets the user pick a date, starting from the date stored in LastSyncTimeService, or from today
 * when none is stored, and saves the picked date on confirm. onCreate loads the date into the
 * birthYear, birthMonth and birthDay fields. The row click opens a DatePickerDialog seeded from
 * those fields, and its listener is handed this activity. The confirm click formats the fields as
 * a date string, parses it with CommonUtils' format and stores the result. Whether a date was
 * stored on entry decides the exit: a result to the caller, or a jump to FeedingProcessActivity.
 */
package com.torveria.bodymgr.activity.health;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.service.LastSyncTimeService;
import com.torveria.bodymgr.growth.CommonUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class BBirthdayActivity extends BaseActivity {

	/** service **/
	private LastSyncTimeService profileService;

	/** view **/
	TextView birthdayText;
	private Button confirmButton;
	private View birthdayRow;

	/** model **/
	Integer birthYear = null;
	Integer birthMonth = null;
	Integer birthDay = null;
	/**
	 * Holds the value read in onCreate. Null means no date was stored when the screen opened, and
	 * that picks the exit path on confirm.
	 */
	private Date birthday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1142);
		profileService = LastSyncTimeService.getInstance(this);

		birthdayRow = findViewById(R.id.item1);
		birthdayRow.setOnClickListener(new BirthdayClickListener());
		birthdayText = (TextView) findViewById(R.id.itemValue1);
		confirmButton = (Button) findViewById(R.id.confirm_name);
		confirmButton.setOnClickListener(new BirthdayClickListener());

		Calendar cal = Calendar.getInstance();
		this.birthday = profileService.getLastSyncTime();
		if (birthday != null) {
			cal.setTime(birthday);
		}
		// With no stored date, cal keeps the current time, so the fields start at today.
		// birthMonth is zero-based as Calendar gives it, e.g. March is 2.
		birthYear = cal.get(Calendar.YEAR);
		birthMonth = cal.get(Calendar.MONTH);
		birthDay = cal.get(Calendar.DAY_OF_MONTH);

		// Adds 1 only for display, so a stored month of 2 shows as "3".
		birthdayText.setText(birthYear + "-" + (birthMonth + 1) + "-"
				+ birthDay);

	}

	private void showDatePicker() {
		// onCreate always fills the fields, so the fallbacks 1981, 7 and 31 only apply if they are
		// null. The month argument is zero-based, as DatePickerDialog expects.
		Dialog dialog = new DatePickerDialog(this, new BirthdayDateSetListener(
				this), birthYear == null ? 1981 : birthYear,
				birthMonth == null ? 7 : birthMonth, birthDay == null ? 31
						: birthDay);
		dialog.show();
	}

	private class BirthdayClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item1:
				showDatePicker();
				break;
			case R.id.confirm_name:
				Intent intent = new Intent();
				try {
					// Rebuilds a string such as "2020-3-5" with the zero-based month plus 1, then
					// parses it. On ParseException nothing is stored and the screen stays open.
					profileService.setLastSyncTime(CommonUtils.getDateFormat()
							.parse(String.valueOf(birthYear) + "-"
									+ (birthMonth + 1) + "-"
									+ String.valueOf(birthDay)));
					// If a date was already stored on entry, it returns RESULT_OK to the caller.
					// Otherwise it starts FeedingProcessActivity. Both paths close this screen.
					if (birthday != null) {
						setResult(Activity.RESULT_OK);
						finish();
					} else {
						intent.setClass(BBirthdayActivity.this,
								FeedingProcessActivity.class);
						startActivity(intent);
						finish();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}
}
