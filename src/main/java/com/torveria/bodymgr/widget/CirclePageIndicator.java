/*
 * Draws one dot per pager page, using the pager adapter's count, and redraws when the pager
 * reports a selection. setViewPager must come first: until then the count is 0, nothing is drawn
 * and setCurrentItem does nothing. It installs itself as the pager's only page listener, so other
 * code hears page events through setOnPageChangeListener, and every callback is forwarded there.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per ViewPager page, the current one filled. Like TabPageIndicator it takes the pager's
 * page listener slot and forwards every callback to the listener given to setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4 dp in pixels, e.g. 8 px at density 2, and the hollow dots get a stroke a
		// third of that.
		radius = 4 * getResources().getDisplayMetrics().density;
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(radius / 3);
		strokePaint.setColor(Color.GRAY);
		fillPaint.setColor(Color.GRAY);
	}

	private int getCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot gets a slot four radii wide, a diameter plus a diameter of gap; e.g. 5 pages at
		// radius 8 want 160 px plus padding, and 32 px of height.
		int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * radius * 4);
		int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 4);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// The dots are centred, each 4 radii apart.
		float step = radius * 4;
		// Centre of the first dot: e.g. width 200, no padding, 5 dots and step 32 give (200 - 160)
		// / 2 + 16 = 36, and the last dot sits at 36 + 4 * 32 = 164.
		float left = getPaddingLeft()
				+ (getWidth() - getPaddingLeft() - getPaddingRight() - count * step) / 2
				+ step / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius,
					i == currentPage ? fillPaint : strokePaint);
		}
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		// Throws when the pager has no adapter yet, since the dot count comes from it.
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		this.viewPager = viewPager;
		// This replaces any listener already on the pager; pass that listener to
		// setOnPageChangeListener to keep its callbacks.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager viewPager, int initialPosition) {
		setViewPager(viewPager);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			return;
		}
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
