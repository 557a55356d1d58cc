/*
 * Handles taps on the right text view of the share-detail title bar. It opens TrendChartActivity
 * and passes the activity's current record and user as serializable extras under the keys "record"
 * and "user".
 */
package com.torveria.bodymgr.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class TrendChartClickListener implements OnViewClickListener {

    final FriendShareItemDataActivity activity;

    TrendChartClickListener(FriendShareItemDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rightTextView: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this.activity, TrendChartActivity.class);
                // These keys must match what TrendChartActivity reads from its extras bundle.
                bundle.putSerializable("record", this.activity.record);
                bundle.putSerializable("user", this.activity.user);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                break;
            }
        }
        // Returns true for every view id, including ids that match no case, so each click is
        // reported as handled.
        return true;
    }

}
