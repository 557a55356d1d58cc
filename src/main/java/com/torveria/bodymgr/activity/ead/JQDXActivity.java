/*
 * Edits the basal metabolism value in the shared health profile. On create it computes a suggested
 * value with MealRecordService, shows the stored value when it is positive and the suggestion
 * otherwise, and appends the suggestion in colour to a prompt line. A digit picker edits the shown
 * number. save() writes that number into the profile object and runs the base class task, which
 * saves the profile and then either closes the screen or reports failure and puts the earlier
 * value back.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.service.MealRecordService;
import com.torveria.bodymgr.widget.DigitPickerDialog;

public class JQDXActivity extends BaseActivity {

	private MealRecordService analysisTask;
	private View saveButton;
	private TextView valueView;
	private View item1View;
	private TextView promptView;
	/**
	 * The value stored at creation, used to undo the in-memory change after a failed save; it
	 * stays 0 when the profile had none.
	 */
	private int savedValue;
	private HealthProfile profile;

	public static TextView getValueView(JQDXActivity activity) {
		return activity.valueView;
	}

	@Override
	protected final void onTaskResult(Object result) {
		if ((Boolean) result) {
			this.finish();
		} else {
			this.showToast(R.string.action_no);
			this.profile.setBasalMetabolism((Integer) this.savedValue);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return new MealRecordService(this).saveProfile(this.profile);
	}

	public final void showDialog() {
		String input = valueView.getText().toString();
		// An empty field starts the picker at 1000.
		int inputValue = CommonUtils.isEmptyOrNull(input) ? 1000 : Integer.valueOf(input).intValue();
		new DigitPickerDialog(this, R.string.basalmetabolism, new String[] { "", "", "", "" }, inputValue, new NumberPickerListener(this)).show();
	}

	public final void save() {
		String input = valueView.getText().toString();

		if (CommonUtils.isEmptyOrNull(input)) {
			this.showToast(R.string.err_no_msg);
		} else {
			// The profile is changed before the task runs because doInBackground saves this same
			// object.
			this.profile.setBasalMetabolism(Integer.valueOf(input));

			this.executeTask(new Void[0]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_basalmetabolism_3000_0003);

		this.analysisTask = new MealRecordService(this);
		this.profile = AppState.instance.getProfile(this);
		this.saveButton = this.findViewById(R.id.save);
		this.saveButton.setOnClickListener(new ItemClickListener(this, R.id.save));
		this.item1View = this.findViewById(R.id.checkbox_item1);
		this.item1View.setOnClickListener(new ItemClickListener(this, R.id.checkbox_item1));

		this.valueView = (TextView) this.findViewById(R.id.systemanalysisvalue);
		this.promptView = (TextView) this.findViewById(R.id.systemPrompt);

		// If the result has a fraction, the cast truncates it toward zero, e.g. 1450.8 becomes
		// 1450.
		int jccxValue = (int) this.analysisTask.calculateBasalMetabolism();
		
		if (this.profile.getBasalMetabolism() != null && this.profile.getBasalMetabolism() > 0) {
			this.valueView.setText(String.valueOf(this.profile.getBasalMetabolism()));
			this.savedValue = this.profile.getBasalMetabolism();
		} else {
			this.valueView.setText(String.valueOf(jccxValue));
		}
		String html = this.getResources().getString(R.string.systemPrompt) + "<font color=\"#5bb4da\">" + jccxValue + "</font>";
		this.promptView.setText(Html.fromHtml(html));
	}

}
