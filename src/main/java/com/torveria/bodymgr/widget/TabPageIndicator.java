/*
 * Draws a horizontally scrolling strip of tabs bound to a ViewPager. setViewPager makes the
 * indicator the pager's page change listener, and notifyDataSetChanged rebuilds one tab per
 * adapter page. Each tab uses the page title and, when the adapter implements TabIconProvider, a
 * left icon. Selection flows both ways: a tap calls setCurrentItem, which moves the pager, and the
 * pager's onPageSelected calls setCurrentItem, which marks the matching tab and posts a scroll.
 * Page events are forwarded to an optional outside listener, and tab taps also go to
 * TabClickListener.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torveria.bodymgr.R;

public class TabPageIndicator extends HorizontalScrollView implements
		PageIndicator {
	/**
	 * 占位符
	 */
	private static final CharSequence EMPTY_TITLE = "";

	public interface TabClickListener {
		void onTabClicked(int index);
	}

	/**
	 * Only TabView instances get this listener, so the cast holds; the pager moves before the
	 * outside tab listener hears of the tap.
	 */
	private final View.OnClickListener tabViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			TabPageIndicator.TabView tabView = (TabPageIndicator.TabView) view;
			setCurrentItem(tabView.getTabIndex());
			if (tabClickListener != null) {
				tabClickListener.onTabClicked(tabView.getTabIndex());
			}
		}
	};

	/**
	 * Holds the pending scroll, so a newer request cancels the older one and a detach followed by
	 * a reattach can re-post it.
	 */
	Runnable scrollRunnable;

	private final DividerLinearLayout tabLayout;

	TabClickListener tabClickListener;
	ViewPager viewPager;
	/**
	 * 当前页索引
	 */
	private int selectedIndex = 0;
	private int maxTabWidth;
	private ViewPager.OnPageChangeListener pageChangeListener;
	
	/**
	 * 分割线宽度
	 */
	private float tabWidth;
	
	/**
	 * 分割线高度
	 */
	private float tabHeight;
	
	/**
	 * 分割线上边距
	 */
	private float tabTopMargin;
	

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Styleable indices 0, 1 and 2 give the divider's width, height and top margin, with pixel
		// defaults of 2, 60 and 20.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.v);
		tabWidth = typedArray.getDimension(0, 2);
		tabHeight = typedArray.getDimension(1, 60);
		tabTopMargin = typedArray.getDimension(2, 20);
		typedArray.recycle();
		setHorizontalScrollBarEnabled(false);
		// The container reads its divider drawable, padding and showDividers mode from the
		// vpiTabPageIndicatorStyle theme style.
		tabLayout = new DividerLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.MATCH_PARENT));
	}

	public void setTabClickListener(TabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}

	/**
	 * Caps each TabView's width whenever the width spec has a bound and there are at least two
	 * tabs. For a 1000 px bound, three or more tabs get 400 px (40%) and two tabs get 500 px;
	 * otherwise -1 means no cap. If the exact width changed, the current tab is re-selected so the
	 * strip scrolls to it again.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		boolean isFillViewport = modeWidth == MeasureSpec.EXACTLY;
		setFillViewport(isFillViewport);
		int childCount = tabLayout.getChildCount();
		if (childCount > 1 && (modeWidth == MeasureSpec.EXACTLY || modeWidth == MeasureSpec.AT_MOST)) {
			if (childCount > 2)
				this.maxTabWidth = ((int) (0.4F * MeasureSpec.getSize(widthMeasureSpec)));
			else {
				this.maxTabWidth = (MeasureSpec.getSize(widthMeasureSpec) / 2);
			}
		} else {
			this.maxTabWidth = -1;
		}

		int measuredWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int calculatedWidth = getMeasuredWidth();
		if (isFillViewport && measuredWidth != calculatedWidth) {
			setCurrentItem(this.selectedIndex);
		}
	}

	/**
	 * The scroll is posted so it runs after layout, when the tab's left edge is known. It scrolls
	 * to that left edge minus 20% of the screen width: on a 1080 px screen, a tab at 600 scrolls
	 * to 600 - 216 = 384. The runnable clears itself once it has run.
	 */
	private void scrollToTab(int index) {
		final View tabView = tabLayout.getChildAt(index);
		if (this.scrollRunnable != null) {
			removeCallbacks(this.scrollRunnable);
		}
		this.scrollRunnable = new Runnable() {
			@Override
			public void run() {
				int leftDiff = tabView.getLeft();
				int leftOffsetToScrollCenter = getResources()
						.getDisplayMetrics().widthPixels;
				leftOffsetToScrollCenter = (int) ((float) leftOffsetToScrollCenter * 0.2F);
				leftDiff -= leftOffsetToScrollCenter;
				smoothScrollTo(leftDiff, 0);
				TabPageIndicator.this.scrollRunnable = null;
			}
		};
		post(this.scrollRunnable);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A scroll still pending from before the view was detached is re-posted now;
		// onDetachedFromWindow removes it so it cannot run while the view is off-window.
		if (this.scrollRunnable != null) {
			post(this.scrollRunnable);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.scrollRunnable != null) {
			removeCallbacks(this.scrollRunnable);
		}
	}

	/**
	 * Each tab is a wrapper holding a centred TabView plus, except after the last page, a divider
	 * TextView. Wrappers are added with width 0, MATCH_PARENT height and weight 1, so tabs share
	 * the strip's width evenly. The viewPager field must already be set, because the last-page
	 * check reads its adapter.
	 */
	private void addTab(int indexFocused, CharSequence text, int iconResId) {
		TabView tabView = new TabView(getContext());
		tabView.tabIndex = indexFocused;
		tabView.setFocusable(true);
		tabView.setOnClickListener(this.tabViewClickListener);
		tabView.setText(text);
		// 图标
		if (iconResId != 0) {
			tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		}
		
		LinearLayout idc_layout = new LinearLayout(getContext());
		LinearLayout contentLayout = new LinearLayout(getContext());
		// 分割线
		TextView idc_divider = new TextView(getContext());
		LinearLayout.LayoutParams idc_params = new LinearLayout.LayoutParams((int)tabWidth, (int)tabHeight);
		idc_params.topMargin = (int)tabTopMargin;
		idc_divider.setBackgroundResource(R.drawable.tab_border);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(tabView, new LinearLayout.LayoutParams(0,-1, 1));
		idc_layout.addView(contentLayout, new LinearLayout.LayoutParams(0,-1, 1));
		if(indexFocused != viewPager.getAdapter().getCount()-1)
			idc_layout.addView(idc_divider, idc_params);
		tabLayout.addView(idc_layout, new LinearLayout.LayoutParams(0,-1, 1));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (this.pageChangeListener != null)
			this.pageChangeListener.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (this.pageChangeListener != null)
			this.pageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		
		if (this.pageChangeListener != null)
			this.pageChangeListener.onPageSelected(position);
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		
		if (this.viewPager != null) {
			// This clears any listener already on the new pager. The pager must be non-null and
			// have an adapter, or setViewPager throws before any tabs are built.
			this.viewPager.setOnPageChangeListener(null);
		}
		if (this.viewPager.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}
		this.viewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		this.tabLayout.removeAllViews();
		PagerAdapter adapter = this.viewPager.getAdapter();
		TabIconProvider iconProvider = null;
		if (adapter instanceof TabIconProvider) {
			iconProvider = (TabIconProvider) adapter;
		}
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}
			int iconResId = 0;
			if (iconProvider != null) {
				iconResId = iconProvider.getIconResId(i);
			}
			addTab(i, title, iconResId);
		}
		// Only an index above count is pulled back: with selectedIndex 5 and 3 pages it becomes 2.
		if (this.selectedIndex > count) {
			this.selectedIndex = (count - 1);
		}
		setCurrentItem(this.selectedIndex);
		requestLayout();
	}

	@Override
	public void setViewPager(ViewPager viewPager, int initialPosition) {
		setViewPager(viewPager);
		setCurrentItem(initialPosition);
	}

	/**
	 index: 当前页
	 */
	@Override
	public void setCurrentItem(int index) {
		if (this.viewPager == null) {
			return;
		}
		this.selectedIndex = index;
		this.viewPager.setCurrentItem(index);

		int tabCount = this.tabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			View child = this.tabLayout.getChildAt(i);
			boolean isSelected = i == index;
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(index);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(
			ViewPager.OnPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	class TabView extends TextView {
		private int tabIndex;

		public TabView(Context context) {
			super(context, null, R.attr.vpiTabPageIndicatorStyle);
		}

		@Override
		public void onMeasure(int w, int h) {
			super.onMeasure(w, h);
			// The tab is measured once at its natural size. If that exceeds the cap it is measured
			// again at exactly the cap, so a tab wanting 520 px with a 400 px cap ends at 400.
			if ((TabPageIndicator.this.maxTabWidth > 0)
					&& (getMeasuredWidth() > TabPageIndicator.this.maxTabWidth))
				super.onMeasure(
						MeasureSpec.makeMeasureSpec(
								TabPageIndicator.this.maxTabWidth,
								MeasureSpec.EXACTLY), h);
		}

		public int getTabIndex() {
			return this.tabIndex;
		}
	}
}
