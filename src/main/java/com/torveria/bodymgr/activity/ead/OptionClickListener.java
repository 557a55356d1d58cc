/*
 * Handles clicks for two screens. The constructor used decides which activity field is set, and
 * the other stays null.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;

/**
 * NLGLMDActivity and TLHTActivity: save stores the choice; rows 1 to 3 check their box alone;
 * NLGLMD's rows 10 and 11 ask for the kg to lose or gain a month.
 */
class OptionClickListener implements View.OnClickListener {
	final NLGLMDActivity goalActivity;
	final TLHTActivity levelActivity;
	final int id;

	OptionClickListener(NLGLMDActivity activity, int id) {
		this.goalActivity = activity;
		this.levelActivity = null;
		this.id = id;
	}

	OptionClickListener(TLHTActivity activity, int id) {
		this.goalActivity = null;
		this.levelActivity = activity;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		// The three boxes come from whichever activity is present, so one default branch serves
		// both screens.
		CheckBox[] boxes = goalActivity != null
				? new CheckBox[] { NLGLMDActivity.getOption1Box(goalActivity), NLGLMDActivity.getOption2Box(goalActivity),
						NLGLMDActivity.getOption3Box(goalActivity) }
				: new CheckBox[] { TLHTActivity.getCheckBox1(levelActivity), TLHTActivity.getCheckBox2(levelActivity),
						TLHTActivity.getCheckBox3(levelActivity) };
		switch (id) {
		case R.id.save:
			if (goalActivity != null) {
				goalActivity.save();
			} else {
				levelActivity.submit();
			}
			break;
		// Only the NLGLMDActivity constructor sets goalActivity, so the item10 and item11 cases
		// need a listener built for that activity.
		case R.id.item10:
			goalActivity.showInputDialog(NLGLMDActivity.getValue1View(goalActivity));
			break;
		case R.id.item11:
			goalActivity.showInputDialog(NLGLMDActivity.getValue4View(goalActivity));
			break;
		default:
			// item1 picks index 0, item2 picks index 1, and any other id picks index 2, so an
			// unknown id checks the third box.
			int chosen = id == R.id.item1 ? 0 : id == R.id.item2 ? 1 : 2;
			for (int i = 0; i < boxes.length; i++) {
				// Exactly the chosen box ends up checked and the other two unchecked, even when
				// the chosen box was already checked.
				boxes[i].setChecked(i == chosen);
			}
			break;
		}
	}
}
