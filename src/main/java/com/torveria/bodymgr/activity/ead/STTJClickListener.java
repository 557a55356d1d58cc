/*
 * Toggles the condition box for the row id given at construction, or saves the flags for any other
 * id.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;

/** STTJActivity: save stores the conditions; a condition row turns its box over. */
class STTJClickListener implements View.OnClickListener {
	final STTJActivity activity;
	final int id;

	STTJClickListener(STTJActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		CheckBox box;
		// The stored id selects the box, not the clicked view's id, so each row needs an instance
		// built with its own id.
		switch (id) {
		case R.id.item1:
			box = STTJActivity.getCheckBox1(activity);
			break;
		case R.id.item2:
			box = STTJActivity.getCheckBox2(activity);
			break;
		case R.id.item3:
			box = STTJActivity.getCheckBox3(activity);
			break;
		case R.id.item4:
			box = STTJActivity.getCheckBox4(activity);
			break;
		case R.id.item5:
			box = STTJActivity.getCheckBox5(activity);
			break;
		case R.id.item6:
			box = STTJActivity.getCheckBox6(activity);
			break;
		case R.id.item7:
			box = STTJActivity.getCheckBox7(activity);
			break;
		case R.id.item8:
			box = STTJActivity.getCheckBox8(activity);
			break;
		// Every id other than the eight rows calls saveFlags.
		default:
			activity.saveFlags();
			return;
		}
		// Toggling goes through setChecked, so any checked-change listener on the box runs just as
		// if the box itself had been tapped.
		box.setChecked(!box.isChecked());
	}
}
