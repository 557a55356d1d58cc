/*
 * Shows four model options on the shared model selection layout, each option view with its own
 * OptionClickListener. The "type" value from the starting intent decides which box onStart checks.
 * navigateTo maps negative action codes to other screens. runTask sends DueDateParams through
 * executeTask, where doInBackground saves them and, on success, stores them in AppState before
 * onTaskResult closes the screen.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.health.HYDueDateActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.DueDateParams;

public class TransModelActivity extends BaseActivity {

	private View item1View;
	private View item2View;
	private View item3View;
	private View item4View;

	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3;
	private CheckBox checkBox4;

	private DueDateParams periodParams;

	/**
	 * Defaults to 0 when the intent has no "type" extra, and onStart checks no box for 0.
	 */
	private int type = 0;

	private void navigateTo(final int action) {
		Intent intent = new Intent();
		// Codes -4, -3 and -2 open HYDueDateActivity, BYParamsActivity and JQParamsActivity and
		// then finish this screen. Code -1 only finishes it, and any other code does nothing.
		switch (action) {
		case -4:
			intent.setClass(this, HYDueDateActivity.class);
			startActivity(intent);
			finish();
			break;
		case -3:
			intent.setClass(this, BYParamsActivity.class);
			startActivity(intent);
			finish();
			break;
		case -2:
			intent.setClass(this, JQParamsActivity.class);
			startActivity(intent);
			finish();
			break;
		case -1:
			finish();
			break;
		}
	}

	@Override
	protected final void onTaskResult(final Object result) {
		DueDateParams params = (DueDateParams) result;
		if (params == null) {
			showToast(R.string.action_no);
			return;
		} else {
			navigateTo(-1);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		DueDateParams[] settings = (DueDateParams[]) params;
		SaveDueDateTask mSaveDueDateTask = new SaveDueDateTask(this);
		// Only a successful save is copied into AppState, through the application context, and
		// returned. Null marks a failure, which onTaskResult shows as action_no.
		if (mSaveDueDateTask.save(settings[0])) {
			AppState.instance.setDueDateParams(getApplicationContext(), settings[0]);
			return settings[0];
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_model_selection_7000_0020);

		periodParams = AppState.instance.getDueDateParams(this);

		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);

		checkBox1 = (CheckBox) this.findViewById(R.id.checkbox1);
		checkBox2 = (CheckBox) this.findViewById(R.id.checkbox2);
		checkBox3 = (CheckBox) this.findViewById(R.id.checkbox3);
		checkBox4 = (CheckBox) this.findViewById(R.id.checkbox4);

		item1View = this.findViewById(R.id.item1);
		item1View.setOnClickListener(new OptionClickListener(this));
		item2View = this.findViewById(R.id.item2);
		item2View.setOnClickListener(new OptionClickListener(this));
		item3View = this.findViewById(R.id.item3);
		item3View.setOnClickListener(new OptionClickListener(this));
		item4View = this.findViewById(R.id.item4);
		item4View.setOnClickListener(new OptionClickListener(this));

	}

	@Override
	public void onStart() {
		// Types 2, 4 and 8, the modes JQParamsActivity saves, share the second box, and 16 and 32
		// share the third. For example, type 4 checks checkBox2. This runs on every start, before
		// super.onStart.
		switch (type) {
		case 1:
			checkBox1.setChecked(true);
			break;
		case 2:
		case 4:
		case 8:
			checkBox2.setChecked(true);
			break;
		case 16:
		case 32:
			checkBox3.setChecked(true);
			break;
		case 64:
			checkBox4.setChecked(true);
			break;
		}
		super.onStart();
	}

	public static int getType(TransModelActivity activity) {
		return activity.type;
	}

	public static void openTarget(TransModelActivity activity,
			final int position) {
		activity.navigateTo(position);
	}

	public static void runTask(final TransModelActivity activity,
			final Object[] params) {
		activity.executeTask(params);
	}

	public static void setPeriodParams(TransModelActivity activity,
			DueDateParams periodParams) {
		activity.periodParams = periodParams;
	}

	public static DueDateParams getPeriodParams(TransModelActivity activity) {
		return activity.periodParams;
	}
}
