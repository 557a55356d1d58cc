/*
 * Shows one vaccination in two tabs built from the "task" and "vaccine" intent extras. onCreate
 * reads the extras before building the pager, because getFragments puts them into the arguments
 * given to both fragments. getTitles and getFragments return their arrays in matching order,
 * Fragment1023 first and then Fragment1022, and the adapter takes its page count from the titles.
 */
package com.torveria.bodymgr.activity.health;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.fragment.Fragment1022;
import com.torveria.bodymgr.fragment.Fragment1023;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.model.UserProfile;
import com.torveria.bodymgr.widget.TabPageIndicator;

public class VaccinationContentActivity extends BaseActivity {

    /**
     * ViewPager adapter
     */
    public class ServiceFragmentAdapter extends FragmentStatePagerAdapter {

        public Fragment[] fragments;

        public String[] titles;

        public ServiceFragmentAdapter(FragmentManager fm, Fragment[] fragments,
                                      String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        /**
         * Replaces the pages and refreshes the pager; titles stay as they were, so the new array
         * needs one fragment per title.
         */
        public void setFragments(Fragment[] fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // The page count follows titles, so getItem needs fragments to have at least as many
            // entries.
            return titles.length;
        }
    }

    private ServiceFragmentAdapter pagerAdapter;

    private Reminder task;

    private UserProfile vaccine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1148);
        // These extras must be read before getFragments runs below; otherwise both fragments would
        // receive null values.
        task = (Reminder) getIntent().getSerializableExtra("task");
        vaccine = (UserProfile) getIntent().getSerializableExtra("vaccine");

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ServiceFragmentAdapter(getSupportFragmentManager(),
                getFragments(), getTitles());
        pager.setAdapter(pagerAdapter);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    public String[] getTitles() {
        // The order must match getFragments: the first tab, person_m, shows Fragment1023, and the
        // second, basic_information, shows Fragment1022.
        return new String[]{getString(R.string.person_m),
                getString(R.string.basic_information)};
    }

    public Fragment[] getFragments() {
        // Both fragments are given the same Bundle object, so each receives the same task and
        // vaccine.
        Bundle args = new Bundle();
        args.putSerializable("task", task);
        args.putSerializable("vaccine", vaccine);
        Fragment1023 personM = new Fragment1023();
        personM.setArguments(args);
        Fragment1022 basicInfo = new Fragment1022();
        basicInfo.setArguments(args);
        return new Fragment[]{personM, basicInfo};
    }

}
