/*
 * Lists the messages stored locally for the current user in message_detail and lets the user
 * accept one as a friend request. When launched with "isnew" true, onCreate marks messages read;
 * it then attaches a NewFriendAdapter. onStart reloads the list from the table each time the
 * screen starts. startAgreeRequest runs the accept call in a background task. onTaskResult then
 * closes the screen with a success toast, or keeps it open with a failure toast.
 */
package com.torveria.bodymgr.activity.msg;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.service.female.BackListener;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.MessageDetail;
import com.torveria.bodymgr.service.FriendService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NewFriendMsgActivity extends BaseActivity {

    private NewFriendAdapter adapter;
    private ListView listView;
    private View backView;
    private View emptyView;

    /**
     * The request message itself goes to the task: its sender is the new friend, and its content
     * holds the sender's group, remark and shared data.
     */
    public static void startAgreeRequest(NewFriendMsgActivity activity, MessageDetail itemData) {
        activity.executeTask(itemData);
    }

    /**
     * Runs in the background task. On success FriendService stores the friendship for the current
     * user (in group 0, with no remark and no shared data); a failure gives false.
     */
    private Boolean agreeFriendRequest(MessageDetail itemData) {
        // The new friend's id and avatar are taken from the request message itself.
        return FriendService.getInstance(this).agreeFriendApply(itemData, itemData.getSendUserId(), "",
                itemData.getAvatar(), 0, "");
    }

    @Override
    protected final void onTaskResult(Object resultObject) {
        // On failure the activity stays open, so the same request can be accepted again.
        if (!(Boolean) resultObject) {
            showToast(R.string.action_no);
        } else {
            showToast(R.string.action_agree_friend_add_ok);
            finish();
        }
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        return agreeFriendRequest((MessageDetail) objects[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_new_friend_5000_0008);
        // Marking runs only when the caller passes "isnew" true. Otherwise read state is left as
        // it is.
        boolean isnew = getIntent().getBooleanExtra("isnew", false);
        if (isnew) {
            HealthDataStore db = HealthDataStore.getInstance(this);
            db.markMessageRead(HealthDataStore.TYPE_MESSAGE);
            db.close();
        }

        backView = findViewById(R.id.back);
        backView.setOnClickListener(new BackListener(this));

        emptyView = findViewById(R.id.empty);
        listView = (ListView) findViewById(R.id.listview);
        listView.setEmptyView(emptyView);

        adapter = new NewFriendAdapter(this, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        HealthDataStore friendDb = HealthDataStore.getInstance(this);

        try {
            // Selects rows addressed to the current user, highest id first, so the newest stored
            // message is listed on top.
            Cursor cursor = friendDb.getDatabase().rawQuery(
                    "select * from message_detail   where  recevierid = ?  order by id  desc",
                    new String[]{String.valueOf(AppState.instance.getCurrentUser(this).getId())});

            List<MessageDetail> list = new ArrayList<MessageDetail>();
            while (cursor.moveToNext()) {

                MessageDetail fm = new MessageDetail();
                // The row id is kept on the message as a string label.
                fm.setLabel(cursor.getString(cursor.getColumnIndex("id")));
                fm.setType(cursor.getInt(cursor.getColumnIndex("type")));
                fm.setReceiverId(cursor.getInt(cursor.getColumnIndex("recevierid")));
                fm.setReceiveType(cursor.getInt(cursor.getColumnIndex("receivetype")));

                // Receive time is parsed with the date-time format, while send time below uses the
                // date-only format. Empty or null text leaves the field unset.
                String receiveTime = cursor.getString(cursor.getColumnIndex("receivetime"));
                if (!CommonUtils.isEmptyOrNull(receiveTime)) {
                    fm.setReceiveTime(CommonUtils.getDateTimeFormat().parse(receiveTime));
                }

                fm.setSendName(cursor.getString(cursor.getColumnIndex("sendname")));
                fm.setSendUserId(cursor.getInt(cursor.getColumnIndex("senduserid")));

                String sendTime = cursor.getString(cursor.getColumnIndex("sendtime"));
                if (!CommonUtils.isEmptyOrNull(sendTime)) {
                    fm.setSendTime(CommonUtils.getDateFormat().parse(sendTime));
                }
                fm.setContent(cursor.getString(cursor.getColumnIndex("content")));

                list.add(fm);
            }

            cursor.close();
            friendDb.close();

            // The adapter gets the new list only after every row has parsed. One unparsable time
            // jumps to the catch and leaves the previous list on screen.
            NewFriendAdapter.setItems(adapter, list);
            adapter.notifyDataSetChanged();

            // super.onStart runs after the query on both the success path and the parse-failure
            // path.
            super.onStart();
        } catch (ParseException e) {
            e.printStackTrace();
            super.onStart();
        }
    }

}
