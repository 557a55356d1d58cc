/*
 * Lets the user enter a birth date and saves it into the shared due-date parameters. onCreate
 * takes DueDateParams from AppSession, shows any stored birth date, and hands the cancel, save,
 * how-to and date views to listeners built with this activity. saveDate validates the field text,
 * stores the date with flags 64 and starts a background save through SaveDueDateTask. onDataLoaded
 * turns the boolean outcome into either finishing with the params' result code or showing an
 * error.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.text.ParseException;
import java.util.Date;

import unnamed.AccountUtil;
import unnamed.AppSession;
import unnamed.BirthDateClickListener;
import unnamed.DueDateButtonListener;
import unnamed.DueDateParams;
import unnamed.HowDateClickListener;
import unnamed.SaveDueDateTask;

/**
 * 录入预产期
 * 
 */
public class HYDueDateActivity extends BaseActivity {

	private DueDateParams dueDateParams;
	private TextView birthDateView;
	private Button cancelButton;
	private Button saveButton;
	private View howDateView;

	public static TextView getBirthDateView(HYDueDateActivity activity) {
		return activity.birthDateView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_duedate_7000_0019_01);

		// 获取参数
		dueDateParams = AppSession.instance.getDueDateParams(this);

		cancelButton = (Button) findViewById(R.id.cancerButton);
		saveButton = (Button) findViewById(R.id.saveButton);

		// 取消保存事件
		cancelButton.setOnClickListener(new DueDateButtonListener(this));
		saveButton.setOnClickListener(new DueDateButtonListener(this));

		// 怎么算listener
		// 推算预产期
		howDateView = (View) findViewById(R.id.howDateTextView);
		howDateView.setOnClickListener(new HowDateClickListener(this));

		// 出生日期
		birthDateView = (TextView) findViewById(R.id.service_female_hyparams_borndate);
		birthDateView.setOnClickListener(new BirthDateClickListener(this));

		if (dueDateParams.getBirthDate() != null) {
			birthDateView.setText(AccountUtil.getDateFormat().format(
					dueDateParams.getBirthDate()));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with result code 1 carries a date. The date is parsed, passed
		// through convertDate and reformatted; unparseable text leaves the field unchanged.
		if (requestCode == 1 && resultCode == 1) {
			String msg = data.getStringExtra("date");

			try {
				Date date = AccountUtil.getDateFormat().parse(msg);
				date = AccountUtil.convertDate(date);
				birthDateView
						.setText(AccountUtil.getDateFormat().format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	public final void saveDate() {
		String birthdateStr = birthDateView.getText().toString();

		// The field text is the only input, so an empty field shows err_no_msg and nothing is
		// saved.
		if (AccountUtil.isEmpty(birthdateStr)) {
			showMessage(R.string.err_no_msg);
		} else {

			// 验证日期是否合法
			try {
				Date date = AccountUtil.getDateFormat().parse(birthdateStr);
				dueDateParams.setBirthDate(date);
				dueDateParams.setFlags(64);

				this.startTask(new DueDateParams[] { dueDateParams });
			} catch (ParseException e) {
				// Text the date format cannot parse is only logged; no task starts and no message
				// appears.
				e.printStackTrace();
			}

		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		DueDateParams dueDateParams = ((DueDateParams[]) params)[0];
		SaveDueDateTask task = new SaveDueDateTask(this);
		boolean result = task.save(dueDateParams);
		return result;
	}

	@Override
	protected final void onDataLoaded(Object result) {
		boolean isSucc = (Boolean) result;
		if (isSucc) {
			// On success the caller receives the params' result code; on failure the screen stays
			// open.
			setResult(dueDateParams.getResultCode());
			finish();
		}
		else {
			showMessage(R.string.action_no);
		}
	}
}
