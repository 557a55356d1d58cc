/*
 * Edits the energy goal in the shared health profile: one of three options plus, for options 1 and
 * 3, a number. On create every checkbox is cleared and every value view shows "0"; then the stored
 * type checks one box and fills that option's value and its converted form. Row clicks and save go
 * through one listener class keyed by view id, and a picker dialog edits a value view. save()
 * checks the type and value, writes them into the profile and runs the base class task. That task
 * saves the profile and either closes the screen or, on failure, puts the earlier type and value
 * back.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.service.MealRecordService;
import com.torveria.bodymgr.widget.WeightPickerDialog;

public class NLGLMDActivity extends BaseActivity {

	private View saveButton;
	private View item1View;
	private View item2View;
	private View item3View;
	private View item10View;
	private View item11View;
	private CheckBox option1Box;
	private CheckBox option2Box;
	private CheckBox option3Box;
	private TextView value1View;
	private TextView value10View;
	private TextView value4View;
	private TextView value40View;
	/**
	 * The type at creation, 0 when the profile has none. Together with savedValue it restores the
	 * profile object after a failed save.
	 */
	private Integer savedType;
	private Float savedValue;
	private HealthProfile profile;

	public static CheckBox getOption1Box(NLGLMDActivity activity) {
		return activity.option1Box;
	}

	public static CheckBox getOption2Box(NLGLMDActivity activity) {
		return activity.option2Box;
	}

	public static CheckBox getOption3Box(NLGLMDActivity activity) {
		return activity.option3Box;
	}

	public static TextView getValue1View(NLGLMDActivity activity) {
		return activity.value1View;
	}

	public static TextView getValue4View(NLGLMDActivity activity) {
		return activity.value4View;
	}

	public static TextView getValue10View(NLGLMDActivity activity) {
		return activity.value10View;
	}

	public static TextView getValue40View(NLGLMDActivity activity) {
		return activity.value40View;
	}

	public final void showInputDialog(TextView view) {
		String input = view.getText().toString();

		// An empty view starts the picker at 0. The picker spans 0 to 99, and FloatInputListener
		// is given the same view.
		float inputValue = CommonUtils.isEmptyOrNull(input) ? 0 : Float.valueOf(input);
		new WeightPickerDialog(this, R.string.energymanagementpurpose, 0, 99, new String[] { "", "." }, inputValue, new FloatInputListener(this, view)).show();
	}

	@Override
	protected final void onTaskResult(Object result) {
		if ((Boolean) result) {
			this.finish();
		} else {
			this.showToast(R.string.action_no);
			this.profile.setEnergyGoalType((Integer) this.savedType);
			this.profile.setEnergyGoalValue((Float) this.savedValue);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return new MealRecordService(this).saveProfile(this.profile);
	}

	public final void save() {
		Integer type = 0;
		Float value = 0.0f;

		// The first checked box wins, in the order 1, 2, 3, so if two are checked the lower number
		// is saved.
		if (this.option1Box.isChecked()) {
			type = 1;
		} else if (this.option2Box.isChecked()) {
			type = 2;
		} else if (this.option3Box.isChecked()) {
			type = 3;
		}

		if (type == 0) {
			this.showToast(R.string.err_no_msg);
		} else {
			// Only options 1 and 3 carry a number, read from value1View or value4View; option 2
			// keeps the value 0. Example: option 3 with "12.5" saves type 3 and value 12.5, while
			// "0" or an empty view stops the save with a message.
			if (type == 1 || type == 3) {
				String input;
				if (type == 1) {
					input = this.value1View.getText().toString();
				} else {
					input = this.value4View.getText().toString();
				}
				if (CommonUtils.isEmptyOrNull(input) || "0".equals(input)) {
					this.showToast(R.string.err_no_msg);
					return;
				}
				value = Float.valueOf(input);
			}
			this.profile.setEnergyGoalType((Integer) type);
			this.profile.setEnergyGoalValue((Float) value);

			this.executeTask(new Void[0]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_energymanagementpurpose_3000_0007);

		this.profile = AppState.instance.getProfile(this);
		this.savedType = this.profile.getEnergyGoalType() == null ? 0 : this.profile.getEnergyGoalType();
		this.savedValue = this.profile.getEnergyGoalValue();

		this.saveButton = this.findViewById(R.id.save);
		this.saveButton.setOnClickListener(new OptionClickListener(this, R.id.save));
		this.item1View = this.findViewById(R.id.item1);
		this.item1View.setOnClickListener(new OptionClickListener(this, R.id.item1));
		this.item2View = this.findViewById(R.id.item2);
		this.item2View.setOnClickListener(new OptionClickListener(this, R.id.item2));
		this.item3View = this.findViewById(R.id.item3);
		this.item3View.setOnClickListener(new OptionClickListener(this, R.id.item3));
		this.item10View = this.findViewById(R.id.item10);
		this.item10View.setOnClickListener(new OptionClickListener(this, R.id.item10));
		this.item11View = this.findViewById(R.id.item11);
		this.item11View.setOnClickListener(new OptionClickListener(this, R.id.item11));
		this.option1Box = (CheckBox) this.findViewById(R.id.checkbox1);
		this.option2Box = (CheckBox) this.findViewById(R.id.checkbox2);
		this.option3Box = (CheckBox) this.findViewById(R.id.checkbox3);
		// Everything is reset before the stored type is applied, so only the stored option ends up
		// checked.
		this.option1Box.setChecked(false);
		this.option2Box.setChecked(false);
		this.option3Box.setChecked(false);
		this.value1View = (TextView) this.findViewById(R.id.textView1);
		this.value1View.setText("0");
		this.value10View = (TextView) this.findViewById(R.id.textview10);
		this.value10View.setText("0");
		this.value4View = (TextView) this.findViewById(R.id.textView4);
		this.value4View.setText("0");
		this.value40View = (TextView) this.findViewById(R.id.textview40);
		this.value40View.setText("0");

		// Views 10 and 40 show CommonUtils.convertUnit of the stored value in integer format,
		// beside the raw number in views 1 and 4.
		if (this.savedType == 1) {
			this.option1Box.setChecked(true);
			this.value1View.setText(String.valueOf(this.profile.getEnergyGoalValue()));
			this.value10View.setText(CommonUtils.getIntegerFormat().format(CommonUtils.convertUnit(this.profile.getEnergyGoalValue())));
		} else if (this.savedType == 2) {
			this.option2Box.setChecked(true);
		} else if (this.savedType == 3) {
			this.option3Box.setChecked(true);
			this.value4View.setText(String.valueOf(this.profile.getEnergyGoalValue()));
			this.value40View.setText(CommonUtils.getIntegerFormat().format(CommonUtils.convertUnit(this.profile.getEnergyGoalValue())));
		}
	}

}
