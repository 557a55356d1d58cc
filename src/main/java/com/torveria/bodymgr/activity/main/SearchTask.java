/*
 * Runs a friend lookup off the main thread for FindFriendActivity and opens the matching profile
 * screen. onPreExecute shows the loading indicator. search calls the owner's
 * friendService.findFriend with the query and stores the returned map in the owner's extras field.
 * showResult then hides the indicator and acts on an integer code. A CodedException supplies its
 * own code, and any other exception leaves the code at 0.
 */
package com.torveria.bodymgr.activity.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.friend.FriendDataActivity;
import com.torveria.bodymgr.activity.friend.MyFriendDataActivity;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.ReminderItem;

class SearchTask extends AsyncTask<Void, Void, Integer>
{
    final SearchClickListener outer;
    
    private final String query;
    
    SearchTask(SearchClickListener outer, String query)
    {
        this.outer = outer;
        this.query = query;
    }
    
    @Override
    protected void onPreExecute()
    {
        outer.owner.showLoading();
    }
    
    @Override
    protected Integer doInBackground(Void... params)
    {
        return search(params);
    }
    
    @Override
    protected void onPostExecute(Integer result)
    {
        showResult(result);
    }
    
    protected Integer search(Void... params)
    {
        int errorCode = 0;
        
        try
        {
            outer.owner.extras = outer.owner.friendService
                .findFriend(query);
            // This line is reached only when findFriend returned without throwing, so 1 is the
            // success code that showResult checks for.
            errorCode = 1;
        }
        catch (CodedException e)
        {
            errorCode = e.getErrorCode();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return errorCode;
    }
    
    protected void showResult(Integer errorCode)
    {
        outer.owner.hideLoading();
        
        // Codes 2001, 2002, 2003 and 5001 each map to their own string resource; any other code,
        // including 0 from an unexpected exception, shows err_10000.
        switch (errorCode)
        {
            case 1:
                // 查询用户详情
                ReminderItem friend = (ReminderItem)outer.owner.extras
                    .get("friend");
                HealthRecord user = (HealthRecord)outer.owner.extras.get("user");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("friendOwn", friend);
                bundle.putSerializable("friend", user);
                // A non-null "friend" entry selects MyFriendDataActivity, otherwise
                // FriendDataActivity is used. Both get the same bundle, with the friend entry
                // under "friendOwn" and the user under "friend".
                if (friend != null)
                {
                    intent.setClass(outer.owner, MyFriendDataActivity.class);
                }
                else
                {
                    intent.setClass(outer.owner, FriendDataActivity.class);
                }
                intent.putExtras(bundle);
                outer.owner.startActivity(intent);
                break;
            
            case 2001:
                outer.owner.showToast(R.string.err_2001);
                break;
            
            case 2002:
                outer.owner.showToast(R.string.err_2002);
                break;
            
            case 2003:
                outer.owner.showToast(R.string.err_2003);
                break;
            
            case 5001:
                outer.owner.showToast(R.string.prompt_search_no);
                break;
            
            default:
                outer.owner.showToast(R.string.err_10000);
                break;
        }
    }
}
