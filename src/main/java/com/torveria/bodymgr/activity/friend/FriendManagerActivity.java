/*
 * Hub screen for setting up a friend before sending. It holds the chosen group index and a
 * comma-separated list of shared item ids, opens GroupSettingActivity or ShareSettingActivity to
 * edit each one, and updates its summary labels from their results. Its static list of open
 * activities lets every screen that called registerActivity be finished with one call to
 * finishAll. save() starts a FriendSendTask that receives this activity, so it can read friend,
 * identityValue, groupIndex, checkedShares and remarkInput.
 */
package com.torveria.bodymgr.activity.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.widget.DefaultHead;

import java.util.LinkedList;
import java.util.List;

public class FriendManagerActivity extends BaseActivity {
    private TextView groupText;
    private TextView shareText;
    private View item1;
    private View item2;
    EditText remarkInput;

     HealthRecord friend;
     String identityValue;
     int groupIndex = 0;
     /**
      * Three share ids are selected by default, and the summary label counts the comma-separated
      * entries.
      */
     String checkedShares = "1,20,30";
     private DefaultHead head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1034);

        friend = (HealthRecord) getIntent().getSerializableExtra("friend");
        identityValue = getIntent().getStringExtra("identityValue");
        remarkInput=(EditText) findViewById(R.id.remarkValue);
        remarkInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        groupText = (TextView) findViewById(R.id.itemValue1);
        groupText.setText(getString(R.string.nogroup));

        shareText = (TextView) findViewById(R.id.itemValue2);
        // The count is shown as 共N项 (N items in total). An empty string shows 0; otherwise N is
        // the number of split parts, so "1,20,30" gives 3.
        shareText.setText("共" + (checkedShares.isEmpty() ? 0 : checkedShares.split(",").length) + "项");

        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);
        item1.setOnClickListener(new ItemClickListener());
        item2.setOnClickListener(new ItemClickListener());
        head = (DefaultHead) findViewById(R.id.head);
        head.setClickInterceptor(new FriendManagerMenuListener(this));
    }
    /**
     * The list is static and shared by all instances, so access goes through the synchronized
     * methods. It keeps references to the activities until finishAll clears it.
     */
    private static List<Activity> openActivities = new LinkedList<Activity>();

    public synchronized static void registerActivity(Activity activity) {
        openActivities.add(activity);
    }

    public synchronized static void finishAll() {
        for (Activity activity : openActivities) {
            if (activity != null) {
                activity.finish();
            }
        }
        openActivities.clear();
    }
    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.item1:
                    intent.putExtra("index", groupIndex);
                    intent.setClass(FriendManagerActivity.this, GroupSettingActivity.class);
                    break;
                case R.id.item2:
                    intent.putExtra("checks", checkedShares);
                    intent.setClass(FriendManagerActivity.this, ShareSettingActivity.class);
                    break;
            }
            // Both child screens are started with request code 1000, so onActivityResult tells
            // their answers apart by result code instead.
            startActivityForResult(intent, 1000);
        }
    }
    public void save(){
        new FriendSendTask(this).execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1002 carries the new share list under "checks", and 1001 carries the new
        // group index under "index" (default 0), which getRelationName turns into the group label.
        // Any other code leaves the state unchanged.
        switch (resultCode) {
            case 1002:
                checkedShares = data.getStringExtra("checks");
                shareText.setText("共" + (checkedShares.isEmpty() ? 0 : checkedShares.split(",").length) + "项");
                break;
            case 1001:
                groupIndex = data.getIntExtra("index", 0);
                groupText.setText(CommonUtils.getRelationName(groupIndex));
                break;
        }
    }
}
