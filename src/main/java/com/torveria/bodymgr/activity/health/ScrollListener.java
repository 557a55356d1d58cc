/*
 * Only the scroll position matters: onScroll runs on every scroll update, and the index of the
 * first visible item sets the visibility of headViewShow. For example, 0 hides it, while 1 or more
 * shows it.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the screen's own copy of the tab row (headViewShow) once the record header has scrolled
 * out of the list, and hides it while the header is in view.
 */
class ScrollListener implements AbsListView.OnScrollListener {

    final FriendShareItemDataActivity activity;

    ScrollListener(FriendShareItemDataActivity activity) {
        this.activity = activity;
    }

    /**
     * A change of scroll state carries no position, so nothing is done here.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The record header is the list's only header view, at position 0.
        activity.headViewShow.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
    }
}
