/*
 * Runs a stopwatch driven by one button. The first tap starts the chronometer from zero, the next
 * stops it, and the button text follows. SystemTimerFragment reuses onClick to start on creation.
 */
package com.torveria.bodymgr.activity.recording;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.fragment.BaseFragment;

/**
 * 人工计时: 按开始计时, 按停止结束
 */
public class ManualTimerFragment extends BaseFragment implements View.OnClickListener {

	private Chronometer timerView;
	private Button button;
	private boolean running = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_walking_timer, container, false);
		timerView = (Chronometer) root.findViewById(R.id.walking_timer);
		button = (Button) root.findViewById(R.id.walking_button);
		button.setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View v) {
		if (running) {
			timerView.stop();
			button.setText(R.string.old1_start);
		} else {
			// Setting the base to the current time makes every start count from 00:00. stop only
			// freezes the display, so the last time shows until the next start.
			timerView.setBase(SystemClock.elapsedRealtime());
			timerView.start();
			button.setText(R.string.old1_stop);
		}
		// Flipped after the branch, so false always means the chronometer is idle and the button
		// reads start.
		running = !running;
	}
}
