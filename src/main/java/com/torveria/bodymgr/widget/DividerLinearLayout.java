/*
 * Builds a LinearLayout that draws a divider drawable between visible children, with its settings
 * read from a theme style. setDividerDrawable caches the drawable's intrinsic size.
 * measureChildWithMargins then writes that size into the child's leading margin, so the measured
 * layout leaves a gap. onDraw paints the drawable into each gap along the orientation, inset by
 * dividerPadding. shouldDrawDivider is the single rule that both measuring and drawing use, so
 * gaps and drawn dividers stay in step.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * divider=""开启分隔线
 * showDividers="middle"显示样式
 */
class DividerLinearLayout extends LinearLayout {
	/**
	 * The order here fixes the TypedArray indices used in the constructor: 0 is the divider, 1 is
	 * showDividers and 2 is dividerPadding.
	 */
	private static final int[] ATTRS = {
		android.R.attr.divider,
		android.R.attr.showDividers,
		android.R.attr.dividerPadding
	};
	
	/**
	 * showDividers is treated as a bit mask, and shouldDrawDivider tests only the MIDDLE bit.
	 */
	private static final int SHOW_DIVIDER_NONE = 0;
	private static final int SHOW_DIVIDER_BEGINNING = 1;
	private static final int SHOW_DIVIDER_MIDDLE = 2;

	private Drawable divider;
	private int dividerWidth;
	private int dividerHeight;
	private int showDividers;
	private int dividerPadding;
	
	/**
	 * No AttributeSet is passed, so all three values come only from the style referenced by the
	 * resId theme attribute, or from the defaults.
	 */
	public DividerLinearLayout(Context context, int resId) {
		super(context);
		
		TypedArray a;
		a = context.obtainStyledAttributes(null, ATTRS, resId, 0);
		setDividerDrawable(a.getDrawable(0));
		dividerPadding = a.getDimensionPixelSize(2, 0);
		showDividers = a.getInteger(1, SHOW_DIVIDER_NONE);
		a.recycle();
	}
	

	
	/**
	 * Returning early for the same drawable avoids a needless relayout. setWillNotDraw(false) is
	 * what makes this ViewGroup's onDraw run at all once a divider exists.
	 */
	@Override
	public void setDividerDrawable(Drawable drawable) {
		if (drawable == divider) {
            return;
        }
        divider = drawable;
        if (drawable != null) {
            dividerWidth = drawable.getIntrinsicWidth();
            dividerHeight = drawable.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        setWillNotDraw(drawable == null);
        requestLayout();
	}

    /**
     * The child's top margin (vertical) or left margin (horizontal) is overwritten with the
     * divider size before measuring. Any margin set on such a child is therefore replaced, not
     * added to; with dividerHeight 2, that child ends up with topMargin 2.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int childWidthOffset, int parentHeightMeasureSpec, int childHeightOffset) {
    	int index = indexOfChild(child);
    	final int orientation = getOrientation();
    	final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
    	if(shouldDrawDivider(index)) {
    		if(orientation == VERTICAL) {
        		lp.topMargin = dividerHeight;
        	} else {
        		lp.leftMargin = dividerWidth;
        	}
    	}
    	final int count = getChildCount();
    	if(index == count - 1 && shouldDrawDivider(count)) {
    		if(orientation == VERTICAL) {
        		lp.bottomMargin = dividerHeight;
        	} else {
        		lp.rightMargin = dividerWidth;
        	}
    	}
    	super.measureChildWithMargins(child, parentWidthMeasureSpec, childWidthOffset, parentHeightMeasureSpec, childHeightOffset);
    }



	@Override
	protected void onDraw(Canvas canvas) {
        if (divider != null) {
            if (getOrientation()==VERTICAL) {
                drawHorizontalDividers(canvas);
            } else {
                drawVerticalDividers(canvas);
            }
        }
		super.onDraw(canvas);
	}
	
	private void drawHorizontalDividers(Canvas canvas) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDivider(i)) {
                    final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                    // Subtracting the margin gives the start of the gap that was reserved during
                    // measuring, so the divider fills exactly that space.
                    final int top = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }
		if(shouldDrawDivider(count)) {
			final View child = getChildAt(count - 1);
			final int bottom = (child == null) ? (getHeight() - getPaddingBottom() - dividerHeight) : child.getBottom();
			drawHorizontalDivider(canvas, bottom);
		}
	}
	
	private void drawVerticalDividers(Canvas canvas) {
		final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDivider(i)) {
                    final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }
        if (shouldDrawDivider(count)) {
            final View child = getChildAt(count - 1);
            final int right = (child == null) ? (getWidth() - getPaddingRight() - dividerWidth) : child.getRight();
            drawVerticalDivider(canvas, right);
        }
	}
	
	/**
	 * The divider spans the inner width minus dividerPadding on each side and is dividerHeight
	 * tall from top.
	 */
	private void drawHorizontalDivider(Canvas canvas, int top) {
		divider.setBounds(
				getPaddingLeft() + dividerPadding,
				top,
				getWidth() - getPaddingRight() - dividerPadding, 
				top + dividerHeight);
		divider.draw(canvas);
	}
	
	/**
	 * The vertical counterpart spans the inner height minus dividerPadding at both ends and is
	 * dividerWidth wide from left.
	 */
	private void drawVerticalDivider(Canvas canvas, int left) {
		divider.setBounds(
				left, 
				getPaddingTop() + dividerPadding, 
				left + dividerWidth, 
				getHeight() - getPaddingBottom() - dividerPadding);
		divider.draw(canvas);
	}
	
	/**
	 * Index 0 and the index past the last child never get a divider. Otherwise a divider is drawn
	 * only if the MIDDLE bit is set and some earlier child is not GONE. With children A (GONE), B
	 * and C, B gets none because only A precedes it, while C gets one because B is visible.
	 */
	private boolean shouldDrawDivider(int index) {
		if (index == 0 || index == getChildCount()) {
            return false;
        }
        if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
            for (int i = index - 1; i >= 0; i--) {
                if (getChildAt(i).getVisibility() != GONE) {
                    return true;
                }
            }
        }
        return false;
	}

}
