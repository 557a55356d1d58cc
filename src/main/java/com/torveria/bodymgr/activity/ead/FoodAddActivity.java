/*
 * Form for adding one food entry: the user checks one of six meal boxes, sets a three-digit
 * quantity on digit pickers, then saves. The six items and the save button share
 * FoodItemClickListener, which receives this activity and can reach the boxes through the static
 * getters and uncheckOthers. submitFood checks the input and hands quantity and meal type to the
 * background task. doInBackground calls MealRecordService.addRecord with the food from the "food"
 * extra and the "date" extra. On success onTaskResult shows a toast and closes the screen.
 */
package com.torveria.bodymgr.activity.ead;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.model.BodyMetrics;
import com.torveria.bodymgr.service.MealRecordService;

import java.util.Date;

public class FoodAddActivity extends BaseActivity {
	private View item1View;
	private View item2View;
	private View item3View;
	private View item4View;
	private View item5View;
	private View item6View;
	private CheckBox mealCheckBox1;
	private CheckBox mealCheckBox2;
	private CheckBox mealCheckBox3;
	private CheckBox mealCheckBox4;
	private CheckBox mealCheckBox5;
	private CheckBox mealCheckBox6;
	/**
	 * Built in onCreate in box order 1 to 6 and null before that, so the static helpers that loop
	 * over it need onCreate to have run.
	 */
	private CheckBox[] mealCheckBoxes = null;
	private NumberPicker hundredsPicker;
	private NumberPicker tensPicker;
	private NumberPicker unitsPicker;
	private View saveButton;
	/**
	 * 当前食物
	 */
	private BodyMetrics food;
	/**
	 * 日历日期
	 */
	private Date date;
	/**
	 * 饮食服务
	 */
	private MealRecordService recordService;

	public static CheckBox getCheckBox1(FoodAddActivity activity) {
		return activity.mealCheckBox1;
	}

	/**
	 * Makes the boxes act as a single choice: when the given box is checked, every other box in
	 * the array is unchecked, matched by view id. An unchecked box changes nothing.
	 */
	public static void uncheckOthers(FoodAddActivity activity,
			CheckBox checkittedBox) {
		if (!checkittedBox.isChecked()) {
			return;
		}
		CheckBox[] mealCheckBoxes = activity.mealCheckBoxes;
		for (int i = 0; i < mealCheckBoxes.length; i++) {
			CheckBox checkBox = mealCheckBoxes[i];
			if (checkBox.getId() == checkittedBox.getId()) {
				continue;
			}
			checkBox.setChecked(false);
		}
	}

	public static CheckBox getCheckBox2(FoodAddActivity activity) {
		return activity.mealCheckBox2;
	}

	public static CheckBox getCheckBox3(FoodAddActivity activity) {
		return activity.mealCheckBox3;
	}

	public static CheckBox getCheckBox4(FoodAddActivity activity) {
		return activity.mealCheckBox4;
	}

	public static CheckBox getCheckBox5(FoodAddActivity activity) {
		return activity.mealCheckBox5;
	}

	public static CheckBox getCheckBox6(FoodAddActivity activity) {
		return activity.mealCheckBox6;
	}

	public static void submitFood(FoodAddActivity activity) {
		int mealType = 0;
		CheckBox[] mealCheckBoxes = activity.mealCheckBoxes;
		for (int i = 0; i < mealCheckBoxes.length; i++) {
			CheckBox checkBox = mealCheckBoxes[i];
			if (checkBox.isChecked()) {
				// The first checked box wins. Its tag is one of the nonzero codes set in onCreate,
				// so mealType stays 0 only when no box is checked.
				mealType = (Integer) checkBox.getTag();
				break;
			}
		}
		if (mealType == 0) {
			activity.showToast("请选择就餐时间.");
			return;
		}

		// Each picker is one decimal digit, so pickers at 1, 2 and 5 give 125, and the range is 0
		// to 999.
		int quantity = (activity.hundredsPicker.getValue() * 100)
				+ (activity.tensPicker.getValue() * 10)
				+ activity.unitsPicker.getValue();
		if (quantity == 0) {
			activity.showToast("请选择数量");
			return;
		}

		// Order matters: doInBackground reads index 0 as the quantity and index 1 as the meal
		// type.
		activity.executeTask(new Integer[] { quantity, mealType });
	}

	@Override
	protected final void onTaskResult(Object result) {
		Boolean success = (Boolean) result;
		// Success finishes the activity; failure keeps the form open so the user can try again.
		if (success) {
			showToast(R.string.action_ok);
			finish();
		} else {
			showToast(R.string.action_no);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Integer[] temps = (Integer[]) params;
		int quantity = temps[0].intValue();
		int mealType = temps[1].intValue();
		// The food's record date is the first argument, followed by the quantity, this screen's
		// date and the meal type code.
		return recordService.addRecord(food.getRecordDate(), quantity, date,
				mealType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The caller must pass a BodyMetrics under "food", because doInBackground reads its id.
		food = (BodyMetrics) intent.getSerializableExtra("food");
		// The "date" extra is a time in milliseconds; when it is absent it defaults to 0, which is
		// the epoch.
		long currentTime = intent.getLongExtra("date", 0l);
		date = new Date(currentTime);
		recordService = new MealRecordService(this);

		setContentView(R.layout.fragment_meal_dialog_0001);

		item1View = findViewById(R.id.item1);
		item2View = findViewById(R.id.item2);
		item3View = findViewById(R.id.item3);
		item4View = findViewById(R.id.item4);
		item5View = findViewById(R.id.item5);
		item6View = findViewById(R.id.item6);

		mealCheckBox1 = (CheckBox) findViewById(R.id.checkBox1);
		mealCheckBox2 = (CheckBox) findViewById(R.id.checkBox2);
		mealCheckBox3 = (CheckBox) findViewById(R.id.checkBox3);
		mealCheckBox4 = (CheckBox) findViewById(R.id.checkBox4);
		mealCheckBox5 = (CheckBox) findViewById(R.id.checkBox5);
		mealCheckBox6 = (CheckBox) findViewById(R.id.checkBox6);

		mealCheckBoxes = new CheckBox[] { mealCheckBox1, mealCheckBox2,
				mealCheckBox3, mealCheckBox4, mealCheckBox5, mealCheckBox6 };
		// 就餐类型编码
		mealCheckBox1.setTag(Integer.valueOf(10));
		mealCheckBox2.setTag(Integer.valueOf(20));
		mealCheckBox3.setTag(Integer.valueOf(30));
		mealCheckBox4.setTag(Integer.valueOf(11));
		mealCheckBox5.setTag(Integer.valueOf(21));
		mealCheckBox6.setTag(Integer.valueOf(31));

		hundredsPicker = (NumberPicker) findViewById(R.id.numberPicker1);
		tensPicker = (NumberPicker) findViewById(R.id.numberPicker2);
		unitsPicker = (NumberPicker) findViewById(R.id.numberPicker3);
		// These bounds limit each picker to a single digit, which the quantity formula in
		// submitFood depends on.
		hundredsPicker.setMinValue(0);
		hundredsPicker.setMaxValue(9);
		tensPicker.setMinValue(0);
		tensPicker.setMaxValue(9);
		unitsPicker.setMinValue(0);
		unitsPicker.setMaxValue(9);

		saveButton = findViewById(R.id.saveButton);

		// 绑定事件
		item1View.setOnClickListener(new FoodItemClickListener(this));
		item2View.setOnClickListener(new FoodItemClickListener(this));
		item3View.setOnClickListener(new FoodItemClickListener(this));
		item4View.setOnClickListener(new FoodItemClickListener(this));
		item5View.setOnClickListener(new FoodItemClickListener(this));
		item6View.setOnClickListener(new FoodItemClickListener(this));
		saveButton.setOnClickListener(new FoodItemClickListener(this));
	}
}
