/*
 * Sets up the sport screen as two tabbed pages, the sport library and the favourites, inside one
 * ViewPager. The adapter receives the fragments and their tab titles in matching order. The tab
 * indicator is bound to the pager only after the adapter is set. The title bar's back action goes
 * to a listener that holds this activity.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;
import com.torveria.bodymgr.widget.TabPageIndicator;

import unnamed.FavoritesFragment;
import unnamed.LibraryFragment;
import unnamed.PageFragment;
import unnamed.SportsBackListener;
import unnamed.SportsPagerAdapter;

/**
 * 运动管理
 */
public class SportsActivity extends ActionBarActivity {
    private CustomLinearLayoutTitle titleBar = null;
    //运动库和我的收藏分页适配器
    private SportsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sportslibrary_3000_0014);

        ViewPager vp = (ViewPager) findViewById(R.id.pager);

        // The order of the fragments must match the title array below: index 0 is the library and
        // index 1 the favourites.
        PageFragment[] fragments = {new LibraryFragment(), new FavoritesFragment()};
        pagerAdapter = new SportsPagerAdapter(this, getSupportFragmentManager(),
                fragments, new String[]{"运动库", "我的收藏"});

        vp.setAdapter(pagerAdapter);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(vp);

        titleBar = (CustomLinearLayoutTitle) findViewById(R.id.head);
        titleBar.setBack(new SportsBackListener(this));
    }

}
