/*
 * One button toggles a six-minute countdown shown as mm:ss. With no timer running it starts a
 * CountDownTimer that ticks each second, and with one running it cancels it. The timer field
 * doubles as the running flag, so every path that ends a countdown sets it back to null and
 * restores the start label.
 */
package com.torveria.bodymgr.activity.recording;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.fragment.BaseFragment;

/**
 * 系统倒计时: 按开始从 6 分钟倒数到 0, 按停止结束
 */
public class CountdownFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * 6 * 60 * 1000 = 360000 ms; the L suffix keeps the product a long.
	 */
	private static final long DURATION = 6 * 60 * 1000L;

	private TextView timerView;
	private Button button;
	private CountDownTimer timer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_walking_timer, container, false);
		timerView = (TextView) root.findViewById(R.id.walking_timer);
		button = (Button) root.findViewById(R.id.walking_button);
		button.setOnClickListener(this);
		showRemaining(DURATION);
		return root;
	}

	@Override
	public void onClick(View v) {
		if (timer != null) {
			timer.cancel();
			timer = null;
			button.setText(R.string.old1_start);
			return;
		}
		timer = new CountDownTimer(DURATION, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				showRemaining(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				showRemaining(0);
				timer = null;
				button.setText(R.string.old1_start);
			}
		};
		timer.start();
		button.setText(R.string.old1_stop);
	}

	@Override
	public void onDestroyView() {
		// Cancelling here stops ticks that would otherwise write into the destroyed view.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroyView();
	}

	private void showRemaining(long millis) {
		// Truncates to whole seconds: 359500 ms shows 05:59, and 0 shows 00:00.
		long seconds = millis / 1000;
		timerView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
	}
}
