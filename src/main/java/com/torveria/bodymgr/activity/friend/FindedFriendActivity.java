/*
 * Shows a found user's avatar, name, sex and age and sends a friend request that carries the typed
 * message. onSend passes the user id and the message to executeTask, and doInBackground hands them
 * to sendFriendRequest, which returns 1 on success and 0 on failure. onTaskResult shows a toast
 * and closes the screen only on 1. The user comes from a serializable "user" extra that onCreate
 * reads before filling any view.
 */
package com.torveria.bodymgr.activity.friend;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.FriendService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

/**
 * 发送好友申请界面
 */
public class FindedFriendActivity extends BaseActivity {
    private HealthRecord user;
    private ImageView avatar;
    private TextView nameView;
    private TextView sexView;
    private TextView ageView;
    private EditText messageInput;
    private CustomLinearLayoutTitle titleBar;

    //发送请求
    private Integer sendFriendRequest(String... args) {
        // The result starts as success and drops to 0 when addFriend returns false or anything
        // throws, including a non-numeric id.
        int ret = 1;
        String friendid = args[0];
        String msg = args[1];
        try {
            // No remark, group 0 and no shared data: only the message goes with the request. Any
            // exception here counts as failure.
            if (!FriendService.getInstance(this).addFriend(Integer.parseInt(friendid), "", 0, "", msg)) {
                ret = 0;
            }
        } catch (Exception e) {
            Log.e("FindedFriendActivity", String.valueOf(e.getMessage()));
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }

    @Override
    protected final void onTaskResult(Object result) {
        int ret = (Integer) result;
        if (ret == 1) {
            showToast(R.string.add_sent);
            finish();
        } else {
            showToast(R.string.add_sent_flase);
        }
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return sendFriendRequest((String[]) args);
    }

    public final void onSend() {
        String message = messageInput.getText().toString();
        // The id goes in slot 0 and the message in slot 1, the order sendFriendRequest reads them
        // in.
        executeTask((Object[]) new String[]{String.valueOf(user.getId()), message});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_friend_5000_0002_05);
        this.featureFlag = false;

        user = (HealthRecord) getIntent().getSerializableExtra("user");

        avatar = (ImageView) findViewById(R.id.userpic);
        ImageLoader.getInstance(this).displayImage(BodyDataService.getInstance(this).buildImageUrl(BodyDataService.TYPE_USER, String.valueOf(user.getId())), avatar);
        nameView = (TextView) findViewById(R.id.name);
        nameView.setText(user.getName());
        sexView = (TextView) findViewById(R.id.sex);
        sexView.setText(user.isMale() ? "男" : "女");
        ageView = (TextView) findViewById(R.id.age);
        // The first element of getAgeParts is shown as years. Any error while working it out
        // leaves the age blank and the rest of the screen still loads.
        try {
            ageView.setText(CommonUtils.getAgeParts(user.getBirthday())[0] + "岁");
        } catch (Exception e) {
            ageView.setText("");
            e.printStackTrace();
        }
        messageInput = (EditText) findViewById(R.id.me);
        // The message box is made focusable and given focus so the user can type at once.
        messageInput.setFocusable(true);
        messageInput.setFocusableInTouchMode(true);
        messageInput.requestFocus();

        titleBar = (CustomLinearLayoutTitle) findViewById(R.id.head);
        titleBar.setBack(new FindedBackListener(this));
    }
}
