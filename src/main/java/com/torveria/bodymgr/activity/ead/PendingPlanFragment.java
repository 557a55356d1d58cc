/*
 * Shows only the inflated list layout; no data is loaded or bound, so the list stays empty, and
 * HistoryPlanFragment inherits this.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.fragment.BaseFragment;

/**
 * ExerciseProgramRapidReplicationActivity's 待办计划 tab: the list of plans to copy, empty while no
 * plan is kept apart from the day logs.
 */
public class PendingPlanFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_energybalance_list, container, false);
	}
}
