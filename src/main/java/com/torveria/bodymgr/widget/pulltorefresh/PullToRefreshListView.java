/*
 * Adds paging to the pull-to-refresh list. A scroll listener calls onLoadMore when the last item
 * comes into view, and loadingMore blocks further calls until the owner clears it through
 * setLoadingMore or finishLoading. hasMore stops paging once the owner says no page follows. A
 * finished pull refresh also clears the loading state, and the footer shows while a page loads.
 */
package com.torveria.bodymgr.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh ListView that also asks its OnLoadMoreListener for the next page when the last
 * row shows, with a "loading" footer while that page loads.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private TextView footerView;
	private OnLoadMoreListener loadMoreListener;
	private boolean loadingMore;
	private boolean hasMore = true;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		// The ListView already exists here, because the base constructor created it, so
		// getRefreshableView can be used at once.
		super(context, attrs);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setText("正在加载…");
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setVisibility(View.GONE);
		// The footer cannot be selected, and it is counted in onScroll's totalItemCount even while
		// it is hidden.
		getRefreshableView().addFooterView(footerView, null, false);
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// This fires only when the list holds more items than show, so a first page that
				// fits the screen never asks for more. With 20 rows plus the footer (21 items),
				// showing rows 11 to 20 and the footer gives 11 + 10 = 21, which calls onLoadMore
				// once.
				if (loadMoreListener != null && hasMore && !loadingMore && visibleItemCount > 0
						&& visibleItemCount < totalItemCount
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadingMore = true;
					loadMoreListener.onLoadMore();
				}
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		// An empty list is always ready; otherwise the first visible row must be row 0, with its
		// top not scrolled above the top padding.
		return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	/** Shows or hides the "loading" footer of a page being loaded. */
	public void setLoadingMore(boolean loading) {
		loadingMore = loading;
		footerView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/** Ends the loading of a page; hasMore tells whether another may follow. */
	public void finishLoading(boolean hasMore) {
		setLoadingMore(false);
		setHasMore(hasMore);
	}

	@Override
	public void onRefreshComplete() {
		// Clearing loadingMore after a refresh lets paging start again on the refreshed list.
		super.onRefreshComplete();
		setLoadingMore(false);
	}
}
