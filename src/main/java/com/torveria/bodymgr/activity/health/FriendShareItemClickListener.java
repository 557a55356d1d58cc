/*
 * Opens an image gallery dialog at the tapped position when a picture in a shared record's grid is
 * tapped. The record and the params map are fixed when the listener is built, so each record's
 * grid needs its own listener.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.widget.ImageGalleryDialog;

import java.util.Map;

class FriendShareItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    FriendShareItemClickListener(FriendShareItemDataActivity friendshareitemdataactivity, MoodRecord moodrecord, Map map)
    {
        super();
        activity = friendshareitemdataactivity;
        dataItem = moodrecord;
        params = map;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        (new ImageGalleryDialog(activity, dataItem, i, params)).show();
    }

    final FriendShareItemDataActivity activity;
    private final MoodRecord dataItem;
    private final Map params;
}
