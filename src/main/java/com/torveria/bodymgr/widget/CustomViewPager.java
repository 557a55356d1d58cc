/*
 * ViewPager whose finger swiping stays off until setSwipeEnabled(true) is called. While off, it
 * neither intercepts nor handles touches, so they pass on to its page views and swiping never
 * changes the page.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so a freshly inflated pager ignores swipes.
     */
    private boolean swipeEnabled = false;

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (this.swipeEnabled)
        {
            return super.onTouchEvent(event);
        }

        return false;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (this.swipeEnabled)
        {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    public void setSwipeEnabled(boolean enabled)
    {
        this.swipeEnabled = enabled;
    }
}
