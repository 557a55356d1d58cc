/*
 * Shows two tabbed pages, eugenics and fetal education, in a ViewPager linked to a
 * TabPageIndicator.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.health.JQDiseaseLibraryActivity.ServiceFragmentAdapter;
import com.torveria.bodymgr.widget.TabPageIndicator;

/**
 * 优生常识
 * 
 */
public class HYPrenatalEducationActivity extends BaseActivity {

	private ServiceFragmentAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_prenatal_education_7000_0018);

		// pager和adapter
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The fragments and titles are listed in the same order: 优生常识 goes with EugenicsFragment
		// and 胎教 with FetalEducationFragment.
		pagerAdapter = new ServiceFragmentAdapter(getSupportFragmentManager(), new Fragment[] {
				new EugenicsFragment(), new FetalEducationFragment() },
				new String[] { "优生常识", "胎教" });
		pager.setAdapter(pagerAdapter);

		// tabs
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}
}
