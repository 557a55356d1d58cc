/*
 * Shows the due-date calculation screen with a date field and cancel and save buttons, each
 * handled by a listener built with this activity. The field starts with the params' date value
 * when one exists and today's date otherwise, formatted by AccountUtil. getBirthDateView lets code
 * outside the class reach that field.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.util.Date;

import unnamed.AccountUtil;
import unnamed.AppSession;
import unnamed.DueDateParams;
import unnamed.HowBirthDateClickListener;
import unnamed.HowDueDateButtonListener;

/**
 * 怎么算预产期
 */
public class HYHowDueDateActivity extends BaseActivity {
	private DueDateParams dueDateParams;
	private TextView birthDateView;
	private Button cancelButton;
	private Button saveButton;

	public static TextView getBirthDateView(HYHowDueDateActivity activity) {
		return activity.birthDateView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_duedate_7000_0019_02);

		// 获取参数
		dueDateParams = AppSession.instance.getDueDateParams(this);

		birthDateView = (TextView) findViewById(R.id.service_female_hyparams_borndate);
		birthDateView.setOnClickListener(new HowBirthDateClickListener(this));

		// Checking dueDateParams for null as well covers the case where AppSession supplies none,
		// and the field then falls back to the current date.
		if (dueDateParams != null && dueDateParams.getDateValue() != null) {
			birthDateView.setText(AccountUtil.getDateFormat().format(
					dueDateParams.getDateValue()));
		} else {
			birthDateView.setText(AccountUtil.getDateFormat().format(new Date()));
		}

		cancelButton = (Button) findViewById(R.id.cancerButton);
		saveButton = (Button) findViewById(R.id.saveButton);

		// 取消保存事件
		cancelButton.setOnClickListener(new HowDueDateButtonListener(this));
		saveButton.setOnClickListener(new HowDueDateButtonListener(this));
	}

}
