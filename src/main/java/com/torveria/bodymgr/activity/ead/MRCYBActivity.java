/*
 * Edits which meals a day includes, stored in the health profile as a six-bit mask. On create the
 * checkboxes are set from the stored mask, or to breakfast, lunch and dinner when none is stored.
 * Each row view and the save button get the same click listener class, keyed by view id, and the
 * static getters give other classes access to the private checkboxes. save() builds the mask,
 * rejects an empty one, writes it into the profile and runs the base class task. That task saves
 * the profile and either closes the screen or, on failure, restores the mask read at start.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.service.MealRecordService;

public class MRCYBActivity extends BaseActivity {

	private View saveButton;
	private CheckBox breakfastBox;
	private CheckBox lunchBox;
	private CheckBox dinnerBox;
	private CheckBox beforeMealsBox;
	private CheckBox afternoonSnacksBox;
	private CheckBox eveningMealsBox;
	private View breakfastItem;
	private View lunchItem;
	private View dinnerItem;
	private View beforeMealsItem;
	private View afternoonSnacksItem;
	private View eveningMealsItem;
	/**
	 * The mask read from the profile at creation. It may be null, and after a failed save it is
	 * written back to the profile object.
	 */
	private Integer savedMask;
	private HealthProfile profile;

	public static CheckBox getBreakfastBox(MRCYBActivity activity) {
		return activity.breakfastBox;
	}

	public static CheckBox getLunchBox(MRCYBActivity activity) {
		return activity.lunchBox;
	}

	public static CheckBox getDinnerBox(MRCYBActivity activity) {
		return activity.dinnerBox;
	}

	public static CheckBox getBeforeMealsBox(MRCYBActivity activity) {
		return activity.beforeMealsBox;
	}

	public static CheckBox getAfternoonSnacksBox(MRCYBActivity activity) {
		return activity.afternoonSnacksBox;
	}

	public static CheckBox getEveningMealsBox(MRCYBActivity activity) {
		return activity.eveningMealsBox;
	}

	/**
	 * On failure the in-memory profile is set back to the mask it held before this attempt.
	 */
	@Override
	protected final void onTaskResult(Object result) {
		if ((Boolean) result) {
			this.finish();
		} else {
			this.showToast(R.string.action_no);
			this.profile.setDailyMeals((Integer) this.savedMask);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return new MealRecordService(this).saveProfile(this.profile);
	}

	public final void save() {
		// Each meal is one bit of the mask
		Integer mask = 0;
		// Bit values are breakfast 1, before-meals 2, lunch 4, afternoon snacks 8, dinner 16 and
		// evening meals 32, so breakfast, lunch and dinner together give 1 + 4 + 16 = 21. The bits
		// are distinct, so adding them equals OR-ing them.
		if (this.breakfastBox.isChecked()) {
			mask += 1;
		}
		if (this.lunchBox.isChecked()) {
			mask += 4;
		}
		if (this.dinnerBox.isChecked()) {
			mask += 16;
		}
		if (this.beforeMealsBox.isChecked()) {
			mask += 2;
		}
		if (this.afternoonSnacksBox.isChecked()) {
			mask += 8;
		}
		if (this.eveningMealsBox.isChecked()) {
			mask += 32;
		}

		// With nothing checked the mask is 0, which is rejected, so this screen never saves an
		// empty meal set.
		if (mask == 0) {
			this.showToast(R.string.err_no_msg);
		} else {
			this.profile.setDailyMeals((Integer) mask);

			this.executeTask(new Void[0]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_number_daily_meals_3000_0012);

		this.profile = AppState.instance.getProfile(this);
		this.savedMask = this.profile.getDailyMeals();

		this.saveButton = this.findViewById(R.id.save);
		this.saveButton.setOnClickListener(new MealBoxClickListener(this, R.id.save));

		this.breakfastBox = (CheckBox) this.findViewById(R.id.breakfastCheckBox);
		this.lunchBox = (CheckBox) this.findViewById(R.id.lunchCheckBox);
		this.dinnerBox = (CheckBox) this.findViewById(R.id.dinnerCheckBox);
		this.beforeMealsBox = (CheckBox) this.findViewById(R.id.beforemealsCheckBox);
		this.afternoonSnacksBox = (CheckBox) this.findViewById(R.id.afternoonsnacksCheckBox);
		this.eveningMealsBox = (CheckBox) this.findViewById(R.id.eveningmealsCheckBox);
		this.breakfastItem = this.findViewById(R.id.breakfastItem);
		this.lunchItem = this.findViewById(R.id.lunchItem);
		this.dinnerItem = this.findViewById(R.id.dinnerItem);
		this.beforeMealsItem = this.findViewById(R.id.beforemealsItem);
		this.afternoonSnacksItem = this.findViewById(R.id.afternoonsnacksItem);
		this.eveningMealsItem = this.findViewById(R.id.eveningmealsItem);
		this.breakfastItem.setOnClickListener(new MealBoxClickListener(this, R.id.breakfastItem));
		this.lunchItem.setOnClickListener(new MealBoxClickListener(this, R.id.lunchItem));
		this.dinnerItem.setOnClickListener(new MealBoxClickListener(this, R.id.dinnerItem));
		this.beforeMealsItem.setOnClickListener(new MealBoxClickListener(this, R.id.beforemealsItem));
		this.afternoonSnacksItem.setOnClickListener(new MealBoxClickListener(this, R.id.afternoonsnacksItem));
		this.eveningMealsItem.setOnClickListener(new MealBoxClickListener(this, R.id.eveningmealsItem));

		// A null or non-positive stored mask counts as unset and falls to the three-main-meal
		// default. Example: 21 checks breakfast, lunch and dinner; 23 adds before-meals.
		if (this.savedMask != null && this.savedMask > 0) {
			this.breakfastBox.setChecked((this.savedMask & 1) == 1);
			this.lunchBox.setChecked((this.savedMask & 4) == 4);
			this.dinnerBox.setChecked((this.savedMask & 16) == 16);
			this.beforeMealsBox.setChecked((this.savedMask & 2) == 2);
			this.afternoonSnacksBox.setChecked((this.savedMask & 8) == 8);
			this.eveningMealsBox.setChecked((this.savedMask & 32) == 32);
		} else {
			this.breakfastBox.setChecked(true);
			this.lunchBox.setChecked(true);
			this.dinnerBox.setChecked(true);
			this.beforeMealsBox.setChecked(false);
			this.afternoonSnacksBox.setChecked(false);
			this.eveningMealsBox.setChecked(false);
		}
	}

}
