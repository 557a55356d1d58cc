/*
 * Outside-touch callback for a NoScrollGridView that keeps the adapter it was built with and
 * returns false for every position.
 */
package com.torveria.bodymgr.adapter;

import com.torveria.bodymgr.widget.NoScrollGridView;

class GridInterceptListener implements NoScrollGridView.OnOutsideTouchListener {
    final HealthFeedAdapter adapter;

    GridInterceptListener(HealthFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onOutsideTouch(int position) {
        return false;
    }
}
