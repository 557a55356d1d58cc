/*
 * Checks the search text on FindFriendActivity. After trimming, a key that CommonUtils accepts as
 * digits or as an email starts a SearchTask in the background; anything else shows the
 * invalid-search toast.
 */
package com.torveria.bodymgr.activity.main;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;

class SearchClickListener implements View.OnClickListener
{
    final FindFriendActivity owner;
    
    SearchClickListener(FindFriendActivity owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View view)
    {
        final String key = owner.searchText.getText().toString().trim();
        if (CommonUtils.isValidDigits(key) || CommonUtils.isValidEmail(key))
        {
            new SearchTask(this, key).execute();
        }
        else
        {
            owner.showToast(R.string.prompt_search_invalid);
        }
    }
}
