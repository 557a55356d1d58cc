/*
 * Sets up the shared task screen for vaccinations by returning task type 4 and the vaccination
 * title string.
 */
package com.torveria.bodymgr.activity.health;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.common.AbstractTaskActivity;

public class VaccinationActivity extends AbstractTaskActivity {

	@Override
	protected int getTaskType() {
		return 4;
	}

	@Override
	protected int getHeadTitle() {
		return R.string.vaccination;
	}

}
