/*
 * Reuses ManualTimerFragment's layout and button, but starts timing as soon as the view is
 * created.
 */
package com.torveria.bodymgr.activity.recording;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 系统计时: 打开页面就开始计时, 按停止结束
 */
public class SystemTimerFragment extends ManualTimerFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// Simulates the first tap: running is still false, so the chronometer starts now. Passing
		// root is harmless because onClick ignores its view.
		onClick(root);
		return root;
	}
}
