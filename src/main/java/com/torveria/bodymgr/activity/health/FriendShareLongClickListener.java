/*
 * Handles long presses on the share-detail list. It maps the list position to an index in the
 * activity's dataList, then acts by filterType: with -1 it offers to delete the record, and with 1
 * it opens a comment dialog for the record.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.BodyProfile;

class FriendShareLongClickListener implements AdapterView.OnItemLongClickListener {

    final FriendShareItemDataActivity activity;

    FriendShareLongClickListener(FriendShareItemDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The first two list positions map to negative indices and are skipped by the range checks
        // below. For example, position 2 becomes dataList index 0.
        int pos = position - 2;

        //我的时记录可删除
        if (this.activity.filterType ==-1 && this.activity.user.getId()==AppState.instance.getCurrentUser(this.activity).getId() && pos >= 0 && pos<this.activity.dataList.size()) {
            // The task is only created here and runs when the dialog's confirm button is pressed.
            RemoveRecordTask task = new RemoveRecordTask(this, pos);
            CommonUtils.createThreeButtonDialog(activity, null, "确定要删除?",
                    "确定", new StartTaskClickListener(this, task), null, null,
                    null, null).show();

        }
        // Unlike the delete branch, this branch does not check whether the shown user is the
        // current user.
        if (this.activity.filterType ==1 && pos >= 0 && pos<this.activity.dataList.size()) {
            BodyProfile record = (BodyProfile) this.activity.dataList.get(pos);
            this.activity.showCommentDialog(record);
        }
        // Returning false leaves the long press unconsumed, so Android may still deliver a normal
        // item click afterwards.
        return false;
    }

}
