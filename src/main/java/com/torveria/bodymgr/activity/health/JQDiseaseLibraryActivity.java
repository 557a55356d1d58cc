/*
 * Shows two swipeable tabs, Fragment1013 and Fragment1014, labelled by the two strings given with
 * them. They sit under a header whose click interceptor is a DiseaseRightClickListener.
 * ServiceFragmentAdapter feeds the ViewPager from parallel fragment and title arrays, and
 * TabPageIndicator draws its tabs from that pager.
 */
package com.torveria.bodymgr.activity.health;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.fragment.Fragment1013;
import com.torveria.bodymgr.fragment.Fragment1014;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.TabPageIndicator;

public class JQDiseaseLibraryActivity extends BaseActivity {

	private ServiceFragmentAdapter pagerAdapter;
	private DefaultHead head = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_1107);
		
		ViewPager pager = (ViewPager) this.findViewById(R.id.pager);
		// Fragments and titles are paired by index, so the two arrays must keep the same order and
		// length.
		pagerAdapter = new ServiceFragmentAdapter(getSupportFragmentManager(), new Fragment[]{
		        new Fragment1013(),
		        new Fragment1014()
		    }, new String[] {"疾病库", "我的收藏"});
		
		pager.setAdapter(pagerAdapter);

		TabPageIndicator indicator = (TabPageIndicator) this.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		
		head = (DefaultHead) this.findViewById(R.id.head);
		head.setTitle(R.string.diseaseofdepartmentofgynaecologylibrary);
		head.setClickInterceptor(new DiseaseRightClickListener(this));
	}
	
	public static class ServiceFragmentAdapter extends FragmentStatePagerAdapter {

	    /**
	     * Public and replaceable through setFragments; the fragment at position i is labelled by
	     * titles[i].
	     */
	    public Fragment[] fragments;
	    public String[] titles;

	    public ServiceFragmentAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
	        super(fm);

	        this.fragments = fragments;
	        this.titles = titles;
	    }

	    public void setFragments(Fragment[] fragments) {
	        this.fragments = fragments;
	        notifyDataSetChanged();
	    }

	    @Override
	    public int getItemPosition(Object object) {
	        // Returning POSITION_NONE makes the pager treat every page as gone on each
	        // notifyDataSetChanged, so setFragments rebuilds all pages instead of keeping the old
	        // ones.
	        return POSITION_NONE;
	    }

	    @Override
	    public Fragment getItem(int position) {
	        // Returns the stored instance rather than a new one, so the pager shows the exact
	        // fragments given to the constructor or setFragments.
	        return fragments[position];
	    }

	    @Override
	    public CharSequence getPageTitle(int position) {
	        return titles[position];
	    }

	    @Override
	    public int getCount() {
	        // The page count comes from titles, so fragments needs at least as many entries as
	        // titles for getItem to stay in range.
	        return titles.length;
	    }
	}

}
