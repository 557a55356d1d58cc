/*
 * Screen for setting a batch time. Two items and a next button are wired to listeners that receive
 * this activity. Static helpers let outside code open a number picker for the repeat value and a
 * date picker for a given TextView.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.widget.DigitPickerDialog;

import java.util.Date;

public class BatchTimeSettingActivity extends BaseActivity {
	private View item1View;
	private View item2View;
	private Button nextButton;
	private TextView weekText;

	public static void showRepeatDialog(final BatchTimeSettingActivity activity) {
		String weekTextValue = activity.weekText.getText().toString();
		// An empty week text starts the picker at 28; otherwise the text is parsed, so "14" starts
		// it at 14 and non-numeric text throws NumberFormatException.
		int initValue = CommonUtils.isEmptyOrNull(weekTextValue) ? 28 : Integer.valueOf(weekTextValue);
		DigitPickerDialog dialog = new DigitPickerDialog(activity,
				R.string.female_str3, new String[] {"",""}, initValue,
				new NumberPickerListener(activity));
		dialog.show();
	}

	public static void showDatePicker(BatchTimeSettingActivity activity,
			TextView textView, Date minDate) {
		CommonUtils.createPickerDialog(activity, 0, minDate,
				textView).show();
	}

	/**
	 * Exposes the private weekText to code outside the class.
	 */
	public static TextView getWeekText(BatchTimeSettingActivity activity) {
		return activity.weekText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_quantitative_plan_9000_0001_03);

		item1View = findViewById(R.id.item1);
		item2View = findViewById(R.id.item2);
		findViewById(R.id.date);
		weekText = (TextView) findViewById(R.id.week);

		item1View.setOnClickListener(new RepeatItem1Listener(this));
		item2View.setOnClickListener(new RepeatItem2Listener(this));
		nextButton = (Button) findViewById(R.id.nextStep);
		nextButton.setOnClickListener(new NextStepListener(this));
	}
}
