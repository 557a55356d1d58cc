/*
 * Shows today's intake and today's burn as two tabbed pages, EnergyInFragment and
 * EnergyOutFragment, in a ViewPager with a TabPageIndicator. The screen opens on the page named by
 * the "flag" extra.
 */
package com.torveria.bodymgr.activity.ead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.health.JQDiseaseLibraryActivity.ServiceFragmentAdapter;
import com.torveria.bodymgr.widget.TabPageIndicator;

public class EnergyBalanceActivity extends ActionBarActivity {

	private ServiceFragmentAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_energybalance_3000_0009);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);

		pagerAdapter = new ServiceFragmentAdapter(
				getSupportFragmentManager(),
				new Fragment[] {
						new EnergyInFragment(), new EnergyOutFragment() },
				new String[] { "今日摄入", "今日消耗" });
		
		pager.setAdapter(pagerAdapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// The indicator is bound after the adapter is set, so it sees both titled pages.
		indicator.setViewPager(pager);

		Intent intent = getIntent();
		// flag picks the first page shown: 0, the default when the extra is absent, opens 今日摄入,
		// and 1 opens 今日消耗.
		int flag = intent.getIntExtra("flag", 0);
		pager.setCurrentItem(flag);

	}

}
