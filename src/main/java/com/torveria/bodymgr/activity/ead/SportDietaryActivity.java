/*
 * Shows a swipeable calendar with two radio buttons that switch between the sport and the diet
 * view, and keeps a count per day for the cells. onCreate builds the page list and attaches
 * separate listener objects to the pager and the buttons. Those listeners read and write this
 * activity's state through the static accessors. It then checks the first radio button and finally
 * loads the counts from the store. The calendar, selected cell view, page list and counts are the
 * state those listeners share.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.widget.calendar.CalendarCardPager;
import com.torveria.bodymgr.widget.calendar.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历占位展示
 */
public class SportDietaryActivity extends BaseActivity {
    //日历卡包
    private CalendarCardPager calendarPager;
    //运动
    private RadioButton firstRadio;
    //饮食
    private RadioButton secondRadio;
    //日历控制
    private Calendar calendar = Calendar.getInstance();
    //日历数据源
    private List items;
    //日历当天日期View
    private View selectedView;
    //日历运动或者饮食记数集合
    private SparseIntArray counts = new SparseIntArray();

    //供监听器访问的字段存取方法
    public static List getItems(SportDietaryActivity activity) {
        return activity.items;
    }

    /**
     * The static accessors take the activity as an argument so the separate listener classes can
     * reach private fields. They return and assign the fields themselves, so listeners always work
     * on the live objects rather than copies.
     */
    public static void setSelectedView(SportDietaryActivity activity, View selectedView) {
        activity.selectedView = selectedView;
    }

    public static void setCalendar(SportDietaryActivity activity, Calendar calendar) {
        activity.calendar = calendar;
    }

    public static Calendar getCalendar(SportDietaryActivity activity) {
        return activity.calendar;
    }

    public static RadioButton getFirstRadio(SportDietaryActivity activity) {
        return activity.firstRadio;
    }

    public static RadioButton getSecondRadio(SportDietaryActivity activity) {
        return activity.secondRadio;
    }

    public static CalendarCardPager getCalendarPager(SportDietaryActivity activity) {
        return activity.calendarPager;
    }

    public static SparseIntArray getCounts(SportDietaryActivity activity) {
        return activity.counts;
    }

    public static View getSelectedView(SportDietaryActivity activity) {
        return activity.selectedView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_calendar_0001);

        featureFlag = true;
        List<CalendarDay> items = new ArrayList<CalendarDay>();
        // Builds 24 pages with offsets from -12 through 11. The page at index 12 is the one whose
        // offset is 0, which is why setCurrentItem(12) below opens on it.
        for (int i = -12; i < 12; i++) {
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.setOffset(i);
            items.add(calendarDay);
        }
        this.items = items;

        // setData must run before setCurrentItem, because index 12 only exists once the 24 pages
        // have been handed to the pager.
        calendarPager = (CalendarCardPager) findViewById(R.id.calendarCardPager1);
        calendarPager.setData(items);
        calendarPager.setCurrentItem(12);
        firstRadio = (RadioButton) findViewById(R.id.radioButton1);
        secondRadio = (RadioButton) findViewById(R.id.radioButton2);

        // Each button gets its own listener instance, but both instances hold this activity, so
        // they act on the same shared state.
        firstRadio.setOnCheckedChangeListener(new RadioCheckListener(this));
        secondRadio.setOnCheckedChangeListener(new RadioCheckListener(this));

        calendarPager.setOnPageChangeListener(new CalendarPageListener(this));
        calendarPager.setOnCellItemClick(new CalendarCellClickListener(this));
        calendarPager.setOnClick(new CalendarClickListener(this));
        calendarPager.setOnItemRender(new CalendarRenderListener(this));

        // The listener is attached first, so checking the button here goes through the same
        // listener path as a user tap if the button was not already checked.
        firstRadio.setChecked(true);

        // Counts are loaded after the listeners are set up; until the assignment below, listeners
        // see the empty SparseIntArray the field starts with. The store is closed right after
        // the query.
        HealthDataStore db = HealthDataStore.getInstance(this);
        // The queried array replaces the field wholesale rather than being merged into the initial
        // empty one.
        SparseIntArray counts = db.queryCounts();
        db.close();

        this.counts = counts;
    }

}
