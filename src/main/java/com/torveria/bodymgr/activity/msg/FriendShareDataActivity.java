/*
 * Shows one friend's profile and the friend's newest health records, and marks that friend's
 * messages as read. onCreate fills the avatar, name, age and sex from the "user" extra and starts
 * the first load with operation 0. A pull on the scroll view reloads with operation 1.
 * doInBackground fetches the records into the friends field and hands the operation number back.
 * onTaskResult passes the list to the adapter, ends the pull-to-refresh only for operation 1, and
 * then marks messages read.
 */
package com.torveria.bodymgr.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.FriendHealthAdapter;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.List;

public class FriendShareDataActivity extends BaseActivity {

    private RecordService apiHelper;
    private RecordService messageApi;
    private HealthDataStore friendDb;

    private HealthRecord user;
    private ListView listView;
    private TextView emptyView;
    private FriendHealthAdapter adapter;
    private ImageView avatarView;
    private TextView nameView;
    private TextView sexView;
    private TextView ageView;
    /**
     * Written on the background thread and read in onTaskResult. It is null after a failed fetch.
     */
    private List<BodyRecord> friends;
    private PullToRefreshScrollView scrollView;

    public static RecordService getMessageApi(FriendShareDataActivity activity) {
        return activity.messageApi;
    }

    // The argument is ignored; this always reloads with operation 1.
    public static void refresh(FriendShareDataActivity activity, int i) {
        activity.loadData(1);
    }

    // The value is ignored; the flag is always set.
    public static void setShowProgress(FriendShareDataActivity activity, boolean value) {
        activity.showProgress = true;
    }

    private void loadData(int v) {
        executeTask(new Integer[]{v});
    }

    @Override
    protected final void onTaskResult(Object dataObject) {
        // The number returned by doInBackground: 0 for the first load, 1 for a pull refresh.
        int opearteId = (Integer) dataObject;

        // Only a pull refresh started the refresh animation, so only then is it ended.
        if (opearteId == 1) {
            scrollView.onRefreshComplete();
        }

        adapter.setRecords(this.friends, user);
        adapter.notifyDataSetChanged();

        // The store is opened for this update and closed right after, on every result, including
        // failed loads.
        friendDb.ensureOpen();
        friendDb.markMessageRead(user.getId());
        friendDb.close();
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        Integer[] operateItems = (Integer[]) objects;

        // The list is only stored here. It reaches the adapter on the main thread in onTaskResult.
        // A failed load leaves the list empty (null).
        try {
            this.friends = apiHelper.getFriendNewRecords(user.getId());
        } catch (Exception e) {
            this.friends = null;
            e.printStackTrace();
        }

        return operateItems[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_message_5000_0001);

        Intent intent = getIntent();
        user = (HealthRecord) intent.getSerializableExtra("user");
        apiHelper = RecordService.getInstance(this);
        messageApi = RecordService.getInstance(this);
        friendDb = HealthDataStore.getInstance(this);

        listView = (ListView) findViewById(R.id.listview);
        emptyView = (TextView) findViewById(R.id.empty);

        adapter = new FriendHealthAdapter(this);

        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);

        avatarView = (ImageView) findViewById(R.id.userimg);
        ImageLoader.getInstance(this).displayImage(BodyDataService.getInstance(this).buildImageUrl(BodyDataService.TYPE_USER, String.valueOf(user.getId())), avatarView);

        nameView = (TextView) findViewById(R.id.name);
        nameView.setText(user.getName());

        ageView = (TextView) findViewById(R.id.age);
        try {
            // Element 0 of the parts is the age in years, so 34 shows as "34岁". A missing or
            // unparsable birthday falls into the catch and shows "-岁".
            int age = CommonUtils.getAgeParts(user.getBirthday())[0];
            ageView.setText(new StringBuilder(String.valueOf(age)).append("岁").toString());
        } catch (Exception e) {
            ageView.setText("-岁");
            e.printStackTrace();
        }

        sexView = (TextView) findViewById(R.id.sex);
        sexView.setText(user.isMale() ? "男" : "女");

        // For operation 0, onTaskResult does not touch scrollView, so the first load does not
        // depend on scrollView being assigned below.
        loadData(0);
        
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView1);
        scrollView.setOnRefreshListener(new PullRefreshListener(this));
    }
}
