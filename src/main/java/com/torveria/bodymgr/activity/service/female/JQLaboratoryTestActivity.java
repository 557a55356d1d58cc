/*
 * Shows laboratory tests as three swipeable tabs. Each tab is a LabTestPage given the type string
 * "1", "2" or "3", and a TestPagerAdapter pairs the pages with their titles by array position. The
 * TabPageIndicator follows the pager, and the title bar's back action goes to a LabBackListener.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;
import com.torveria.bodymgr.widget.TabPageIndicator;

import unnamed.LabBackListener;
import unnamed.LabTestPage;
import unnamed.PageFragment;
import unnamed.TestPagerAdapter;

public class JQLaboratoryTestActivity extends BaseActivity {

    private TestPagerAdapter pagerAdapter;
    private CustomLinearLayoutTitle titleBar = null;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_laboratorytests_7000_0009);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);

        LabTestPage chemistryPage = new LabTestPage();
        chemistryPage.setType("1");
        LabTestPage physicsPage = new LabTestPage();
        physicsPage.setType("2");
        LabTestPage reportPage = new LabTestPage();
        reportPage.setType("3");

        // The titles follow the same order as the pages, so the first title belongs to the type
        // "1" page, and so on.
        PageFragment[] pages = {chemistryPage, physicsPage, reportPage};
        String[] titles = {"化学检查", "物理检查", "化验单"};

        // fragmentManager is inherited from BaseActivity.
        pagerAdapter = new TestPagerAdapter(this, fragmentManager, pages, titles);
        pager.setAdapter(pagerAdapter);

        TabPageIndicator indicator =
                (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        
        //titlebar设置
        titleBar = (CustomLinearLayoutTitle)findViewById(R.id.head);
        titleBar.setBack(new LabBackListener(this));
    }

}
