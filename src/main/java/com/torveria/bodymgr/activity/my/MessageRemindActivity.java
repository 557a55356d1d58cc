/*
 * Edits three reminder switches that are stored as bits 1, 2 and 4 of the Filter's sort value,
 * plus a master switch derived from them. onCreate turns the stored value into switch states, and
 * the toggle listeners keep the master and the three switches in step. saveSettings packs the
 * three switches back into bits and saves them through AppState when back is pressed.
 */
package com.torveria.bodymgr.activity.my;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.Filter;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.ToggleButton;

/**
 * 消息提醒
 */
public class MessageRemindActivity extends BaseActivity {
	// 总开关
	private ToggleButton allToggle;
	private ToggleButton firstToggle;
	private ToggleButton secondToggle;
	private ToggleButton thirdToggle;

	private Filter settings;
	private DefaultHead head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1017);
		settings = AppState.instance.getRedPointState(this);

		allToggle = (ToggleButton) findViewById(R.id.toggleButton1);
		firstToggle = (ToggleButton) findViewById(R.id.toggleButton2);
		secondToggle = (ToggleButton) findViewById(R.id.toggleButton3);
		thirdToggle = (ToggleButton) findViewById(R.id.toggleButton4);

		allToggle.setOnToggleListener(new RemindToggleListener(1));
		firstToggle.setOnToggleListener(new RemindToggleListener(2));
		secondToggle.setOnToggleListener(new RemindToggleListener(3));
		thirdToggle.setOnToggleListener(new RemindToggleListener(4));
		// 初始化开关状态
		if ((settings.getSort() & 1) == 1)
			firstToggle.toggleOn();
		else
			firstToggle.toggleOff();
		// Bit 2 drives the second switch and bit 4 the third, as bit 1 drives the first; for
		// example, a stored 5 turns on the first and third.
		if ((settings.getSort() & 2) == 2)
			secondToggle.toggleOn();
		else
			secondToggle.toggleOff();
		if ((settings.getSort() & 4) == 4)
			thirdToggle.toggleOn();
		else
			thirdToggle.toggleOff();

		// The master is on when any of the three is on: a stored 4 gives master on, and 0 gives
		// everything off.
		if (firstToggle.isToggleOn() || secondToggle.isToggleOn() || thirdToggle.isToggleOn())
			allToggle.toggleOn();
		else
			allToggle.toggleOff();

		// A value of -1 would pass every bit check, but here it is overridden so that only the
		// master and the second switch are on.
		if (settings.getSort() == -1) {
			allToggle.toggleOn();
			secondToggle.toggleOn();
			firstToggle.toggleOff();
			thirdToggle.toggleOff();
		}

		head = (DefaultHead) findViewById(R.id.head);
		head.setClickInterceptor(new BackClickListener(this));
	}

	private class RemindToggleListener implements ToggleButton.ToggleStateListener {
		private int option;

		public RemindToggleListener(int option) {
			this.option = option;
		}

		@Override
		public void onToggle(boolean state) {
			switch (option) {
			// 总开关
			case 1:
				// The master sets all three switches to its own state.
				if (allToggle.isToggleOn()) {
					firstToggle.toggleOn();
					secondToggle.toggleOn();
					thirdToggle.toggleOn();
				} else {
					firstToggle.toggleOff();
					secondToggle.toggleOff();
					thirdToggle.toggleOff();
				}
				break;
			case 2:
				// Switching one item on also turns the master on; switching items off never turns
				// the master off, so the master can stay on with all three off.
				if (firstToggle.isToggleOn())
					allToggle.toggleOn();
				break;
			case 3:
				if (secondToggle.isToggleOn())
					allToggle.toggleOn();
				break;
			case 4:
				if (thirdToggle.isToggleOn())
					allToggle.toggleOn();
				break;
			}
		}

	}

	final void saveSettings() {

		// Only the three switches are stored, not the master; first and third on give 1 + 4 = 5,
		// and a loaded -1 saves back as 2 unless changed.
		int setting = 0;
		if (firstToggle.isToggleOn()) {
			setting = 1;
		}

		if (secondToggle.isToggleOn()) {
			setting = setting + 2;
		}

		if (thirdToggle.isToggleOn()) {
			setting = setting + 4;
		}

		settings.setSort(setting);

		AppState.instance.saveRedPointState(this, settings);
	}

	@Override
	public void onBackPressed() {
		// Saves before the super call, which closes the screen.
		saveSettings();
		super.onBackPressed();
	}

}
