/*
 * Opens the article for a tapped row of SmallTubeActivity's list. The item is taken from the
 * owner's adapter by the row id rather than the position and passed to openArticle; a negative id
 * is ignored.
 */
package com.torveria.bodymgr.activity.msg;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.MessageDetail;

class SmallTubeItemClickListener implements AdapterView.OnItemClickListener
{
    final SmallTubeActivity owner;
    
    SmallTubeItemClickListener(SmallTubeActivity owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id)
    {
        if (id >= 0)
        {
            MessageDetail item = owner.adapter.getItemAt((int) id);
            owner.openArticle(item);
        }
    }
}
