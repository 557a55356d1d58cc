/*
 * Applies a feed type chosen in HealthFeedAdapter by storing it in filterType, refreshing the
 * filter icons and then reloading from the first page. filterType is set first so that the icon
 * update and the reload both see the new type.
 */
package com.torveria.bodymgr.activity.health;

import com.torveria.bodymgr.adapter.HealthFeedAdapter;

class FriendShareSelectCallback
    implements HealthFeedAdapter.OnItemTypeListener
{

    FriendShareSelectCallback(FriendShareItemDataActivity friendshareitemdataactivity)
    {
        super();
        activity = friendshareitemdataactivity;
    }

    @Override
    public void onTypeSelected(int i)
    {
        activity.filterType = i;
        activity.updateFilterIcons();
        activity.loadData(FriendShareItemDataActivity.FIRST_PAGE, 0);
    }

    final FriendShareItemDataActivity activity;
}
