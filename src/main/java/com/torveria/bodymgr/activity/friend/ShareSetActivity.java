/*
 * Lets the user choose which record months a friend may see, and saves that choice. Background
 * work runs as one of two actions picked by an integer. Action 0 loads the share list for the
 * friend in the "user" extra; action 1 sends the selection string built from selectedIds.
 * onTaskResult maps -1 to a failure toast, 0 to filling the adapter, and 1 to a success toast and
 * closing. The adapter and listeners reach the list and the selected set through the static
 * getters.
 */
package com.torveria.bodymgr.activity.friend;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.RecordAuth;
import com.torveria.bodymgr.service.FriendService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 共享设置
 */
public class ShareSetActivity extends BaseActivity {
    private HealthRecord user;

    private ListView listView;
    private ShareAdapter adapter;
    private FriendService client;

    private List shareList;
    private Set selectedIds;
    private Button saveButton;
    private StringBuilder selection = new StringBuilder();

    //供列表适配器和监听器访问的字段
    public static Set getSelectedIds(ShareSetActivity activity) {
        return activity.selectedIds;
    }

    public static List getShareList(ShareSetActivity activity) {
        return activity.shareList;
    }

    @Override
    protected final void onTaskResult(Object result) {
        Integer actionid = (Integer) result;
        if (actionid == -1) {
            showToast(R.string.action_no);
        } else {
            switch (actionid) {
                case 0:
                    adapter.setData(shareList);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    showToast(R.string.action_ok);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected final Object doInBackground(Object... args) {
        // The action id doubles as the result. It is turned into -1 when a call fails, so
        // onTaskResult can tell which step finished and whether it worked.
        int actionid = ((Integer[]) args)[0];

        switch (actionid) {
            case 0:
                shareList = client.getFriendAuthList(user.getId());
                // An empty list is reported the same way as a failed load (null).
                if (shareList == null || shareList.size() == 0) {
                    actionid = -1;
                }
                break;
            case 1:
                if (!client.setShareSettings(user.getId(), selection.toString())) {
                    actionid = -1;
                }
                break;
        }

        return actionid;
    }

    public final void submitSelection() {
        // The builder is reused across saves, so it is emptied before each rebuild.
        selection.delete(0, selection.length());

        Iterator it = selectedIds.iterator();
        while (it.hasNext()) {
            RecordAuth sharing = (RecordAuth) it.next();
            // Each selected entry adds its month followed by ",-1,". For example, months 3 and 5
            // give "3,-1,5,-1," before trimming.
            selection.append(sharing.getMonth()).append(",-1,");
        }
        // Removes the trailing comma, giving "3,-1,5,-1". With nothing selected the string stays
        // empty and is still sent.
        if (selection.length() > 0) {
            selection.delete(selection.length() - 1, selection.length());
        }

        Log.i("test", selection.toString());

        executeTask((Object[]) new Integer[]{Integer.valueOf(1)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sharing_settings_5000_0004);

        client = FriendService.getInstance(this);

        listView = (ListView) findViewById(R.id.listview);
        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(new SaveClickListener(this));

        user = (HealthRecord) getIntent().getSerializableExtra("user");

        adapter = new ShareAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShareItemClickListener(this));

        executeTask((Object[]) new Integer[]{Integer.valueOf(0)});

        selectedIds = new HashSet();
    }
}
