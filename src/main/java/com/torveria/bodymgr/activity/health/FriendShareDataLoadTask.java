/*
 * Adds or withdraws a praise on the shared record off the UI thread, then updates the praise label
 * and reloads the first page. A Boolean passes from fetchPraiseState to showPraiseResult, and the
 * new count passes through the activity's goodCount.
 */
package com.torveria.bodymgr.activity.health;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.measure.BodyRecord;

class FriendShareDataLoadTask extends AsyncTask
{

    FriendShareDataLoadTask(FriendShareItemDataActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return fetchPraiseState((String[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showPraiseResult((Boolean)obj);
    }

    /**
     * Success means the service returned a record. A null record or any exception yields false,
     * and false leads to a toast.
     */
    protected Boolean fetchPraiseState(String as[])
    {
        String s = as[0];
        try
        {
            BodyRecord obj;
            // the first parameter selects whether the praise is added or taken back
            if("creategood".equals(s))
                obj = activity.shareService.likeRecord(activity.record);
            else
                obj = activity.shareService.unlikeRecord(activity.record);
            if(obj != null)
            {
                // The count is written on the background thread and read later in onPostExecute,
                // which AsyncTask runs on the UI thread after doInBackground ends.
                activity.goodCount = obj.getFlagY();
                return Boolean.valueOf(true);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return Boolean.valueOf(false);
    }

    protected void showPraiseResult(Boolean flag)
    {
        if(flag.booleanValue())
        {
            // The count follows a fixed prefix and is left out when it is zero or less: goodCount
            // 3 gives the prefix plus "3", and goodCount 0 gives the prefix alone.
            activity.itemValue4.setText((new StringBuilder("\u8D5E ")).append(activity.goodCount <= 0 ? "" : Integer.valueOf(activity.goodCount)).toString());
            activity.loadData(FriendShareItemDataActivity.FIRST_PAGE, 0);
        } else
        {
            activity.showToast(com.torveria.bodymgr.R.string.action_no);
        }
    }

    final FriendShareItemDataActivity activity;
}
