/*
 * Offers a menu of three necessities lists: hospital admission, mother and baby. Each entry gets
 * its own click listener built with this activity. openPage maps a type to the screen to start: 1
 * to HYRequisiteEnterActivity, 2 to HYRequisiteWomenActivity, 3 to HYRequisiteBabyActivity.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

/**
 * 入院/待产必需品
 * 
 */
public class HYRequisiteActivity extends BaseActivity {

	private View enterView;
	private View womenView;
	private View babyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_admission_to_give_7000_0016);

		enterView = findViewById(R.id.service_female_hy_requisite_enter);
		enterView.setOnClickListener(new EnterClickListener(this));

		womenView = findViewById(R.id.service_female_hy_requisite_women);
		womenView.setOnClickListener(new WomenClickListener(this));

		babyView = findViewById(R.id.service_female_hy_requisite_baby);
		babyView.setOnClickListener(new BabyClickListener(this));
	}

	public static void openPage(HYRequisiteActivity activity, int type) {
		Class cls = null;

		Intent intent = new Intent();
		// No extras are added, so each target screen decides its list from its own class alone.
		switch (type) {
		case 1:
			cls = HYRequisiteEnterActivity.class;
			break;
		case 2:
			cls = HYRequisiteWomenActivity.class;
			break;
		case 3:
			cls = HYRequisiteBabyActivity.class;
			break;
		}

		intent.setClass(activity, cls);
		activity.startActivity(intent);
	}
}
