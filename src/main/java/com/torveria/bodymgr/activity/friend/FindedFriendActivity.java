package com.torveria.bodymgr.activity.friend;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import java.util.Map;

import unnamed.Account;
import unnamed.AccountUtil;
import unnamed.ApiClient;
import unnamed.FindedBackListener;

/**
 * 发送好友申请界面
 */
public class FindedFriendActivity extends BaseActivity {
    private Account user;
    private ImageView avatar;
    private TextView nameView;
    private TextView sexView;
    private TextView ageView;
    private EditText messageInput;
    private CustomLinearLayoutTitle titleBar;

    //发送请求
    private Integer sendFriendRequest(String... args) {
        int ret = 1;
        String friendid = args[0];
        String msg = args[1];
        ApiClient client = new ApiClient(this);
        try {
            Map<String, String> params = client.createParams();
            params.put("friendId", friendid);
            params.put("msg", msg);

            // Any exception here, including one thrown while reading the response, is caught below
            // and counts as failure.
            if (!client.requester.request("addfriend", params, client.serviceUrl).isSuccess()) {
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
    protected final void onPostExecute(Object result) {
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
        // Order matters: index 0 is the friend id and index 1 the message, as sendFriendRequest
        // reads them. An empty message is sent as it stands.
        runOnThread((Object[]) new String[]{String.valueOf(user.getId()), message});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_friend_5000_0002_05);
        this.featureFlag = false;

        // The "user" extra is required; the views below read it directly.
        user = (Account) getIntent().getSerializableExtra("user");

        avatar = (ImageView) findViewById(R.id.userpic);
        avatar.setImageBitmap(AccountUtil.getAvatar(this, user));
        nameView = (TextView) findViewById(R.id.name);
        nameView.setText(user.getName());
        sexView = (TextView) findViewById(R.id.sex);
        sexView.setText(user.isMale() ? "男" : "女");
        ageView = (TextView) findViewById(R.id.age);
        // A birthday that cannot be turned into an age leaves the age blank instead of stopping
        // the screen.
        try {
            ageView.setText(AccountUtil.getAge(user.getBirthday()) + "岁");
        } catch (Exception e) {
            ageView.setText("");
            e.printStackTrace();
        }
        messageInput = (EditText) findViewById(R.id.me);
        // Focus is requested so the message box is ready for typing when the screen opens.
        messageInput.setFocusable(true);
        messageInput.setFocusableInTouchMode(true);
        messageInput.requestFocus();

        titleBar = (CustomLinearLayoutTitle) findViewById(R.id.head);
        titleBar.setBack(new FindedBackListener(this));
    }
}
