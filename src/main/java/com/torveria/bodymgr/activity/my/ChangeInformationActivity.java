/*
 * Edits the current user's nickname, sex and birthday. onCreate fills the fields from the user
 * record. The sex and birthday rows open dialogs whose listeners, ItemSelectListener and
 * DateSetListener, are given this activity. The confirm button validates the three values, then
 * builds a SaveInfoTask that runs only after the user accepts a warning dialog through
 * ConfirmExecuteListener.
 */
package com.torveria.bodymgr.activity.my;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;

import java.util.Calendar;

public class ChangeInformationActivity extends BaseActivity {
	HealthRecord user;
	private EditText nickInput; // 昵称
	private View sexItem; // 性别区
	private View birthdayItem; // 生日区
	TextView sexValue; // 性别
	TextView birthdayValue; // 生日
	private Button confirmButton; // 确认按钮

	// 可选性别
	String[] sexOptions = null;

	/**
	 * Month is zero-based, as Calendar and DatePickerDialog use it; null means no date, which
	 * makes the picker fall back to its defaults.
	 */
	Integer birthYear = null;
	Integer birthMonth = null;
	Integer birthDay = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1022);

		sexOptions = new String[] { getString(R.string.sex_male), getString(R.string.sex_female) };

		user = AppState.instance.getCurrentUser(ChangeInformationActivity.this);

		nickInput = (EditText) findViewById(R.id.nickName);
		// Caps the nickname at 12 characters while typing.
		nickInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		sexItem = findViewById(R.id.item1);
		birthdayItem = findViewById(R.id.item2);
		sexValue = (TextView) findViewById(R.id.itemValue1);
		birthdayValue = (TextView) findViewById(R.id.itemValue2);
		sexItem.setOnClickListener(new InfoItemListener());
		birthdayItem.setOnClickListener(new InfoItemListener());

		confirmButton = (Button) findViewById(R.id.confirm_change);
		confirmButton.setOnClickListener(new InfoItemListener());

		nickInput.setText(user.getName());
		if (!CommonUtils.isEmptyOrNull(user.getName())) {
			nickInput.setSelection(user.getName().length());
		}
		// isSynced true shows the first option (R.string.sex_male), false the second; submitInfo
		// later sends whatever text this view holds.
		sexValue.setText(user.isSynced() ? sexOptions[0] : sexOptions[1]);
		birthdayValue.setText(CommonUtils.getDateFormat().format(user.getRecordedAt()));
		Calendar c = Calendar.getInstance();
		c.setTime(user.getRecordedAt());
		birthYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so a date in March gives 2, which is the form
		// DatePickerDialog expects.
		birthMonth = c.get(Calendar.MONTH);
		birthDay = c.get(Calendar.DAY_OF_MONTH);
	}

	private class InfoItemListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item1:
				showSexDialog();
				break;
			case R.id.item2:
				showBirthdayDialog();
				break;
			case R.id.confirm_change:
				submitInfo();
				break;
			}
		}

	}

	/**
	 * 显示性别选择对话框
	 */
	private void showSexDialog() {
		new AlertDialog.Builder(this).setTitle(getString(R.string.sex_select)).setItems(sexOptions, new ItemSelectListener(this))
				.setNegativeButton(getString(R.string.close), new DismissDialogListener(this)).show();
	}

	/**
	 * 显示生日选择对话框
	 */
	private void showBirthdayDialog() {
		DateSetListener listener = new DateSetListener(this);
		// Defaults apply only when a field is null: 1981, month index 7 and day 31.
		int year = birthYear == null ? 1981 : birthYear;
		int month = birthMonth == null ? 7 : birthMonth;
		int day = birthDay == null ? 31 : birthDay;
		new DatePickerDialog(this, listener, year, month, day).show();
	}

	/**
	 * 提交修改的个人资料
	 */
	private void submitInfo() {

		// The nickname is taken as typed, while sex and birthday are trimmed before the emptiness
		// checks.
		String nick = nickInput.getText().toString();
		String sex = sexValue.getText().toString().trim();
		String birthday = birthdayValue.getText().toString().trim();

		if (CommonUtils.isEmptyOrNull(nick)) {
			showToast(R.string.nick_null);
		} else if (CommonUtils.isEmptyOrNull(sex)) {
			showToast(R.string.sexull);
		} else if (CommonUtils.isEmptyOrNull(birthday)) {
			showToast(R.string.borthday_null);
		} else {
			// The task is created here but runs only if the user picks the confirm button; the
			// other button just dismisses the dialog.
			SaveInfoTask saveInfoTask = new SaveInfoTask(this, sex, birthday, nick);

			CommonUtils.createThreeButtonDialog(this, "提醒", "修改后会对数据评估产生影响，请填写真实数据", "已是真实数据", new ConfirmExecuteListener(this, saveInfoTask), "重填", new DialogDismissListener(
					this), null, null).show();

		}
	}
}
