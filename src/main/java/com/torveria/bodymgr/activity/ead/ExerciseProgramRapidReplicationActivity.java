/*
 * Shows pending and history plans as two tabs, PendingPlanFragment and HistoryPlanFragment, in a
 * ViewPager with a TabPageIndicator, plus a back view wired to BackListener.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.health.JQDiseaseLibraryActivity.ServiceFragmentAdapter;
import com.torveria.bodymgr.activity.service.female.BackListener;
import com.torveria.bodymgr.widget.TabPageIndicator;

public class ExerciseProgramRapidReplicationActivity extends ActionBarActivity {
	private ServiceFragmentAdapter pagerAdapter;	
	private View backView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		setContentView(R.layout.fragment_exercise_program_rapid_replication_9000_0007);
		
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// Fragments and titles pair by position: index 0 is 待办计划, index 1 is 历史计划, and the pager
		// opens on index 0.
		pagerAdapter = new ServiceFragmentAdapter(getSupportFragmentManager(),
				new Fragment[] { new PendingPlanFragment(), new HistoryPlanFragment() },
				new String[] { "待办计划", "历史计划" });
		pager.setAdapter(pagerAdapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// Bound after the adapter is set, so the indicator sees both titled pages.
		indicator.setViewPager(pager);
		
		backView = findViewById(R.id.recording_back);
		backView.setOnClickListener(new BackListener(this));
	}
}
