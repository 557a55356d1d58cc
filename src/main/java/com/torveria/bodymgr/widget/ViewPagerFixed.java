/*
 * Wraps ViewPager touch handling so that an IllegalArgumentException thrown by the framework while
 * handling or intercepting a touch is printed and swallowed instead of propagating.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 忽略触摸处理中抛出的 IllegalArgumentException
 */
public class ViewPagerFixed extends ViewPager
{
	public ViewPagerFixed(Context context)
	{
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		try
		{
			boolean handled = super.onTouchEvent(event);
			return handled;
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		// After a swallowed exception, the event is reported as not handled.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		try
		{
			boolean intercepted = super.onInterceptTouchEvent(event);
			return intercepted;
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		// Likewise, a failed intercept is reported as not intercepted, so the event carries on to
		// the children.
		return false;
	}
}
