/*
 * Lets the user move one friend into one of four groups, numbered 0 to 3. onCreate reads the
 * friend's record from the "user" extra and checks the box that matches its current group. It
 * gives the four rows plus save and back each an ItemClickListener that carries this activity and
 * the row's view id. The static accessors let outside code read the checkboxes and set groupId.
 * startSaveGroup then runs a background task, and onTaskResult turns its boolean result into a
 * finished activity or a toast.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.FriendService;

public class UserGroupActivity extends BaseActivity {

    /**
     * Read from the "user" extra in onCreate. It must be present, since its group and id are read
     * with no null check.
     */
    private HealthRecord user = null;
    /**
     * The group picked on screen. It starts as the friend's stored group and is the value that
     * gets saved and returned.
     */
    private int groupId = 0;
    private View item0View;
    private CheckBox checkBox0;
    private View item1View;
    private CheckBox checkBox1;
    private View item2View;
    private CheckBox checkBox2;
    private View item3View;
    private CheckBox checkBox3;
    private View saveView;
    private View backView;

    public static CheckBox getCheckBox0(UserGroupActivity activity) {
        return activity.checkBox0;
    }

    public static void setGroupId(UserGroupActivity activity, int groupId) {
        activity.groupId = groupId;
    }

    public static CheckBox getCheckBox1(UserGroupActivity activity) {
        return activity.checkBox1;
    }

    public static CheckBox getCheckBox2(UserGroupActivity activity) {
        return activity.checkBox2;
    }

    public static CheckBox getCheckBox3(UserGroupActivity activity) {
        return activity.checkBox3;
    }

    /**
     * Both ids go as strings because the task takes String arguments, and saveFriendGroup parses
     * them back to int. For example, friend 42 in group 2 is sent as {"42", "2"}.
     */
    public final void startSaveGroup() {
        executeTask(new String[]{String.valueOf(user.getId()), String.valueOf(this.groupId)});
    }

    /**
     * Runs in the background task. It returns false when the request fails or throws.
     */
    private Boolean saveFriendGroup(String... objects) {
        String friendId = objects[0];
        String groupId = objects[1];

        // On success FriendService also writes the new group to the local myfriends row.
        return FriendService.getInstance(getApplicationContext()).updateFriendGroup(
                Integer.parseInt(friendId), Integer.parseInt(groupId));
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        return saveFriendGroup((String[]) objects);
    }

    @Override
    protected final void onTaskResult(Object responseObject) {

        // On success the new group is in the local myfriends row (FriendService), and goes to the
        // in-memory account and to the result intent, so the caller can update without reloading.
        if ((Boolean) responseObject) {
            // Keeps the record held by this activity in step with the saved group.
            this.user.setGroupId(this.groupId);

            Intent i = new Intent();
            // The caller reads the chosen group from the "groupid" extra.
            i.putExtra("groupid", this.groupId);

            setResult(RESULT_OK, i);
            finish();
        } else {
            showToast(R.string.action_no);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_friend_group_5000_0002_05);
        showProgress = true;

        Intent intent = getIntent();
        user = (HealthRecord) intent.getSerializableExtra("user");
        groupId = user.getGroupId();
        item0View = findViewById(R.id.item0);
        item0View.setOnClickListener(new ItemClickListener(this, R.id.item0));
        checkBox0 = (CheckBox) findViewById(R.id.checkbox0);
        // One box is checked for a stored group from 0 to 3. A stored group outside that range
        // leaves all four boxes unchecked.
        checkBox0.setChecked(groupId == 0);

        item1View = findViewById(R.id.item1);
        item1View.setOnClickListener(new ItemClickListener(this, R.id.item1));
        checkBox1 = (CheckBox) findViewById(R.id.checkbox1);
        checkBox1.setChecked(groupId == 1);

        item2View = findViewById(R.id.item2);
        item2View.setOnClickListener(new ItemClickListener(this, R.id.item2));
        checkBox2 = (CheckBox) findViewById(R.id.checkbox2);
        checkBox2.setChecked(groupId == 2);

        item3View = findViewById(R.id.item3);
        item3View.setOnClickListener(new ItemClickListener(this, R.id.item3));
        checkBox3 = (CheckBox) findViewById(R.id.checkbox3);
        checkBox3.setChecked(groupId == 3);

        saveView = findViewById(R.id.save);
        saveView.setOnClickListener(new ItemClickListener(this, R.id.save));

        backView = findViewById(R.id.back);
        backView.setOnClickListener(new ItemClickListener(this, R.id.back));
    }
}
