package com.torveria.bodymgr.activity.msg;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.Account;
import unnamed.AccountUtil;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppSession;
import unnamed.FriendDatabase;
import unnamed.FriendMessage;
import unnamed.NavigateBackListener;
import unnamed.NewFriendAdapter;

/**
 * Lists friend-request messages addressed to the current user and lets the user accept one.
 */
public class NewFriendMsgActivity extends BaseActivity {

    private NewFriendAdapter adapter;
    private ListView listView;
    private View backView;
    private View emptyView;

    /**
     * Only the sender's id is sent, as the friendId parameter of agreeaddfriend.
     */
    public static void startAgreeRequest(NewFriendMsgActivity activity, FriendMessage itemData) {
        activity.executeTask(new String[]{String.valueOf(itemData.getSendUserId())});
    }

    /**
     * Runs in the background task. It returns the response data on success. A failed response or a
     * thrown exception both give null.
     */
    private String agreeFriendRequest(String... objects) {

        String str = null;
        String friendId = objects[0];

        ApiClient apiClient = new ApiClient(this);
        try {
            Map parameters = apiClient.createParams();
            parameters.put("friendId", friendId);
            ApiResponse response = apiClient.client.request("agreeaddfriend", parameters, apiClient.endpoint);
            if (response.isSuccess()) {
                str = response.getData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return str;
    }

    @Override
    protected final void onTaskResult(Object resultObject) {
        String objString = (String) resultObject;

        // An empty result means the request failed.
        if (AccountUtil.isEmpty(objString)) {
            showToast(R.string.action_no);
        } else {
            try {
                // The returned data is parsed as the new friend's account and stored. The
                // friendship is then recorded for the current user, with the add time in epoch
                // milliseconds.
                Account friend = AccountUtil.parseAccount(objString);
                AccountUtil.saveAccount(getApplicationContext(), friend);

                Account currentUser = AppSession.instance.getCurrentUser(getApplicationContext());
                FriendDatabase friendDb = new FriendDatabase(getApplicationContext());

                friendDb.addFriend(currentUser.getId(), friend.getId(), friend.getAddTime().getTime());

                friendDb.db.close();

                showToast(R.string.action_agree_friend_add_ok);
                finish();

            } catch (Exception e) {
                // A parse or storage error is only logged. The screen stays open and shows no
                // toast.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final Object runInBackground(Object... objects) {
        return agreeFriendRequest((String[]) objects);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_new_friend_5000_0008);
        boolean isnew = getIntent().getBooleanExtra("isnew", false);
        // The read state is changed only when the caller passed isnew, so an ordinary open leaves
        // it untouched.
        if (isnew) {
            FriendDatabase db = new FriendDatabase(this);
            db.markRead(1);
            db.db.close();
        }

        backView = findViewById(R.id.back);
        backView.setOnClickListener(new NavigateBackListener(this));

        emptyView = findViewById(R.id.empty);
        listView = (ListView) findViewById(R.id.listview);
        listView.setEmptyView(emptyView);

        adapter = new NewFriendAdapter(this, this);
        listView.setAdapter(adapter);
    }

    /**
     * Reloads the messages on every start so the list picks up changes made while the screen was
     * hidden. The newest id comes first.
     */
    @Override
    public void onStart() {
        FriendDatabase friendDb = new FriendDatabase(this);

        try {
            Cursor cursor = friendDb.db.rawQuery(
                    "select * from message_detail   where  recevierid = ?  order by id  desc",
                    new String[]{String.valueOf(friendDb.currentUser.getId())});

            List list = new ArrayList();
            while (cursor.moveToNext()) {

                FriendMessage fm = new FriendMessage();
                fm.setId(cursor.getString(cursor.getColumnIndex("id")));
                fm.setType(cursor.getInt(cursor.getColumnIndex("type")));
                fm.setReceiverId(cursor.getInt(cursor.getColumnIndex("recevierid")));
                fm.setReceiveType(cursor.getInt(cursor.getColumnIndex("receivetype")));

                // An empty time string leaves the time unset instead of being parsed.
                String receiveTime = cursor.getString(cursor.getColumnIndex("receivetime"));
                if (!AccountUtil.isEmpty(receiveTime)) {
                    Date temp = AccountUtil.getDateFormat().parse(receiveTime);
                    fm.setReceiveTime(temp);
                }

                fm.setSendName(cursor.getString(cursor.getColumnIndex("sendname")));
                fm.setSendUserId(cursor.getInt(cursor.getColumnIndex("senduserid")));

                String sendTime = cursor.getString(cursor.getColumnIndex("sendtime"));
                if (!AccountUtil.isEmpty(sendTime)) {
                    Date temp = AccountUtil.getDateFormat().parse(sendTime);
                    fm.setSendTime(temp);
                }
                fm.setContent(cursor.getString(cursor.getColumnIndex("content")));

                list.add(fm);
            }

            cursor.close();
            friendDb.db.close();

            // The adapter's items are replaced as a whole, not merged.
            NewFriendAdapter.setItems(adapter, list);
            adapter.notifyDataSetChanged();

            super.onStart();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
