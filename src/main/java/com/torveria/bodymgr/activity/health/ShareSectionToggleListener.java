/*
 * Flips a share section between expanded and collapsed on each click, using sharedFlag on the
 * activity as the single source of state for the spot, the arrow and the content layout.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torveria.bodymgr.R;

class ShareSectionToggleListener
    implements View.OnClickListener
{

    ShareSectionToggleListener(FriendShareItemDataActivity friendshareitemdataactivity, ImageView imageview, ImageView imageview1, LinearLayout linearlayout1)
    {
        super();
        activity = friendshareitemdataactivity;
        spotImage = imageview;
        arrowImage = imageview1;
        contentLayout = linearlayout1;
    }

    @Override
    public void onClick(View view)
    {
        activity.sharedFlag = !activity.sharedFlag;
        // True after the flip means expanded, with spotgreen, downarrow and VISIBLE. False means
        // collapsed, with spotglay, toparrow and GONE, so the hidden content no longer takes
        // space.
        if(activity.sharedFlag)
        {
            spotImage.setImageResource(R.drawable.spotgreen);
            arrowImage.setImageResource(R.drawable.downarrow);
            contentLayout.setVisibility(View.VISIBLE);
        } else
        {
            spotImage.setImageResource(R.drawable.spotglay);
            arrowImage.setImageResource(R.drawable.toparrow);
            contentLayout.setVisibility(View.GONE);
        }
    }

    final FriendShareItemDataActivity activity;
    private final ImageView spotImage;
    private final ImageView arrowImage;
    private final LinearLayout contentLayout;
}
