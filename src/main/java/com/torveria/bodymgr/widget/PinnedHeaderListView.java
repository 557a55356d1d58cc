/*
 * Takes over ListView scrolling, drawing and touch. It registers itself as the scroll listener,
 * forwards every scroll event to the caller's listener and starts a load-more when the last row
 * comes into view. Each dispatchDraw draws the current section's header over the rows and records
 * in pinnedShown and pinnedOffset whether and where it drew it. dispatchTouchEvent reads those
 * fields to decide whether a gesture belongs to the pinned header.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose adapter has section header rows: the header of the section at the top stays
 * drawn at the top while its rows scroll under it. Scrolling to the last row asks the load-more
 * listener for the next page, until a page comes back empty.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	public interface SectionHeaderProvider {
		boolean isSectionHeader(int position);

		int sectionForPosition(int position);

		View getSectionView(int section, View convertView, ViewGroup parent);

		int getSectionTypeId(int section);
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private SectionHeaderProvider provider;
	private OnScrollListener scrollListener;
	private OnLoadMoreListener loadMoreListener;
	private boolean loadingMore;
	private boolean hasMore = true;
	private View pinnedHeader;
	private int pinnedSection = -1;
	private boolean pinnedShown;
	/**
	 * 0 or negative: how far the next section's header has pushed the pinned header up.
	 */
	private int pinnedOffset;
	private boolean touchingPinned;

	public PinnedHeaderListView(Context context) {
		this(context, null);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Calls the superclass directly, because this class's setOnScrollListener only stores the
		// caller's listener.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		provider = adapter instanceof SectionHeaderProvider ? (SectionHeaderProvider) adapter : null;
		// A kept header came from the old adapter, so it is dropped.
		pinnedHeader = null;
		pinnedSection = -1;
		super.setAdapter(adapter);
	}

	/** The given listener still gets every scroll callback. */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	/**
	 * After each load: the size of the page just loaded and the rows loaded in all. An empty page
	 * means there is nothing more to load.
	 */
	public void setLoadedCounts(int pageCount, int totalCount) {
		hasMore = pageCount > 0;
		// Also clears the loading flag, so a page can be reported without also calling
		// onLoadMoreComplete.
		loadingMore = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// Fires once on reaching the last row of a list longer than the screen, e.g. 20 rows with
		// rows 15 to 19 visible; loadingMore blocks repeats until the load is reported done.
		if (loadMoreListener != null && hasMore && !loadingMore && visibleItemCount > 0
				&& visibleItemCount < totalItemCount
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		pinnedShown = false;
		// Positions here use the adapter's own numbering, without the list's header and footer
		// views; a header view at the top gives a negative position and no pinned header.
		int position = getFirstVisiblePosition() - getHeaderViewsCount();
		if (provider == null || position < 0 || getAdapter() == null
				|| position >= getAdapter().getCount() - getHeaderViewsCount()
						- getFooterViewsCount()) {
			return;
		}
		int section = provider.sectionForPosition(position);
		View first = getChildAt(0);
		// A section header row that starts at or below the top edge shows itself, so no copy is
		// drawn.
		if (provider.isSectionHeader(position) && first != null && first.getTop() >= 0) {
			return;
		}
		// Bound again on every draw, so that it shows the adapter's current values.
		pinnedHeader = provider.getSectionView(section, pinnedSection >= 0
				&& provider.getSectionTypeId(section) == provider.getSectionTypeId(pinnedSection)
				? pinnedHeader : null, this);
		pinnedSection = section;
		pinnedShown = true;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedHeader.layout(0, 0, width, pinnedHeader.getMeasuredHeight());
		// The next section's header pushes this one up.
		int offset = 0;
		View second = getChildAt(1);
		if (second != null && position + 1 < getAdapter().getCount() - getHeaderViewsCount()
						- getFooterViewsCount()
				&& provider.isSectionHeader(position + 1)
				&& second.getTop() < pinnedHeader.getMeasuredHeight()) {
			// e.g. a header 40 px tall with the next header's top at 25 gives offset -15, so the
			// pinned header ends exactly where the next one begins.
			offset = second.getTop() - pinnedHeader.getMeasuredHeight();
		}
		pinnedOffset = offset;
		canvas.save();
		canvas.translate(getPaddingLeft(), offset);
		pinnedHeader.draw(canvas);
		canvas.restore();
	}

	/**
	 * The pinned header is only drawn, so a tap on it clicks the clickable view under the finger
	 * in it, and the rows under it see no touch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX() - getPaddingLeft();
		float y = ev.getY() - pinnedOffset;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The choice is made at ACTION_DOWN and holds for the whole gesture, so a press that
			// starts on the pinned header never reaches the rows; pinnedShown is tested first, so
			// pinnedHeader is read only after a draw has set it.
			touchingPinned = pinnedShown && y >= 0 && y < pinnedHeader.getHeight();
		}
		if (!touchingPinned) {
			return super.dispatchTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			touchingPinned = false;
			View target = findClickable(pinnedHeader, x, y);
			if (target != null) {
				target.performClick();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
			touchingPinned = false;
		}
		return true;
	}

	private static View findClickable(View view, float x, float y) {
		if (view.getVisibility() != VISIBLE || x < 0 || y < 0 || x >= view.getWidth()
				|| y >= view.getHeight()) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// The last child is tried first, since later children are drawn on top; coordinates
			// are made relative to each child's left and top.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				View found = findClickable(child, x - child.getLeft(), y - child.getTop());
				if (found != null) {
					return found;
				}
			}
		}
		// The deepest clickable view wins; a view itself is returned only when no clickable child
		// lies under the point.
		return view.isClickable() ? view : null;
	}
}
