/*
 * List screen showing the health data a friend shares; the friend's id arrives in the "friendId"
 * extra (default 0). If the screen was opened from an enabled Schedule message, that message is
 * dismissed first. FriendShareLoadTask loads the list on every onStart and on pull-to-refresh
 * through FriendShareRefreshListener. Row taps go to FriendShareItemClickListener, and these
 * helpers receive the activity so they can reach listView, adapter, the services and friendId.
 */
package com.torveria.bodymgr.activity.friend;

import android.os.Bundle;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.FriendHealthAdapter;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.Schedule;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.service.ReminderService;
import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView;

public class FriendShareActivity extends BaseActivity {

    PullToRefreshListView listView;
    FriendHealthAdapter adapter;
    RecordService shareService;
    BodyDataService friendService;
    HealthRecord friend;
    private Schedule message;
    private ReminderService messageService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1100);
        shareService = RecordService.getInstance(this);
        friendService = BodyDataService.getInstance(this);
        messageService = ReminderService.getInstance(this);
        message = (Schedule) getIntent().getSerializableExtra("message");
        // Only a non-null, enabled message is dismissed, so opening the screen without the extra
        // skips this step.
        if (message != null && message.isEnabled()) {
            messageService.dismissTask(message);
        }
        friendId = getIntent().getIntExtra("friendId", 0);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        adapter = new FriendHealthAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new FriendShareRefreshListener(this));
        listViewContent = (ListView) listView.getRefreshableView();
        listViewContent.setOnItemClickListener(new FriendShareItemClickListener(this));
    }


    @Override
    protected void onStart() {
        // This runs on every onStart, not only on creation, so returning to the screen reloads the
        // list without the refresh flag.
        loadMessages(false);
        super.onStart();
    }

    public void loadMessages(boolean refresh) {
        new FriendShareLoadTask(this, refresh).execute();
    }
    int friendId;
    private ListView listViewContent;
}
