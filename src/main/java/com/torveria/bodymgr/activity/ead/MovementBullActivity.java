/*
 * Shows a maximum heart rate and a training range from the current user's record. The maximum is
 * 220 minus the first value CommonUtils.getAgeParts returns for the record time, and the low and
 * high bounds are 60% and 80% of it.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;

public class MovementBullActivity extends BaseActivity {
	private TextView maxHeartRateView;
	private TextView lowRateView;
	private TextView highRateView;
	private HealthRecord userProfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_movementthebullseyerate_2000_0001);

		this.userProfile = AppState.instance.getCurrentUser(this);

		this.maxHeartRateView = (TextView) findViewById(R.id.minute);
		this.lowRateView = (TextView) findViewById(R.id.minute1);
		this.highRateView = (TextView) findViewById(R.id.minute3);

		try {
			// Example: a first value of 30 gives 190, then bounds of 114 and 152. Any exception
			// leaves the three views as they were laid out.
			int maxHeartRate = 220 - CommonUtils.getAgeParts(this.userProfile.getRecordedAt())[0];
			this.maxHeartRateView.setText(String.valueOf(maxHeartRate));
			this.lowRateView.setText(CommonUtils.getIntegerFormat().format(maxHeartRate * 0.6));
			this.highRateView.setText(CommonUtils.getIntegerFormat().format(maxHeartRate * 0.8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
