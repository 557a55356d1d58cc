package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.msg.FriendShareDataActivity;

import java.util.Map;

import unnamed.Account;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppSession;
import unnamed.AccountUtil;
import unnamed.DeleteClickListener;
import unnamed.DeleteConfirmListener;
import unnamed.FriendDatabase;
import unnamed.GroupClickListener;
import unnamed.ShareClickListener;
import unnamed.ShareSetClickListener;

/**
 * 用户详情
 */
public class UserActivity extends BaseActivity {
    //用户信息
    private Account user = null;

    //用户头像控件
    private ImageView avatar;
    //用户名控件
    private TextView nameView;
    //用户性别控件
    private TextView sexView;
    //用户年龄控件
    private TextView ageView;
    //用户id控件
    private TextView idView;
    private TextView groupNameView;

    private View deleteItem;
    //分组item
    private View groupItem;
    private View shareItem;
    private View shareSetItem;

    //删除好友
    private ApiResponse deleteFriend(String... args) {
        String friendId = args[0];//要删除好友id
        ApiClient client = new ApiClient(this.getApplicationContext());
        ApiResponse response = null;

        try {
            Map<String, String> params = client.createParams();
            params.put("friendId", friendId);

            response = client.requester.request("deletefriend", params, client.serviceUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    //供监听器访问的用户信息
    public static Account getUser(UserActivity activity) {
        return activity.user;
    }

    //供监听器启动后台任务
    public static void runTask(UserActivity activity, Object[] args) {
        activity.runOnThread(args);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiResponse response = (ApiResponse) result;
        // The local friend row is removed only after the server reports success; on failure the
        // local data is left unchanged.
        if (response != null && response.isSuccess()) {
            FriendDatabase db = new FriendDatabase(this.getApplicationContext());
            // The row is found by the pair of current user id and friend id.
            db.deleteFriend(AppSession.instance.getCurrentUser(this.getApplicationContext()).getId(),
                    this.user.getId());
            db.database.close();

            finish();
        } else {
            showToast(R.string.action_no);
        }
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return deleteFriend((String[]) args);
    }

    public final void openShareData() {
        Intent intent = new Intent();
        intent.setClass(this, FriendShareDataActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("user", user);
        intent.putExtras(b);
        startActivity(intent);
    }

    public final void openGroup() {
        Intent intent = new Intent();
        intent.setClass(this, UserGroupActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("user", user);
        intent.putExtras(b);
        // Request code 0 is the case onActivityResult reads for the new group.
        startActivityForResult(intent, 0);
    }

    public final void openShareSettings() {
        Intent intent = new Intent();
        intent.setClass(this, ShareSetActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("user", user);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent on request 0 updates the group, whatever the result code; a missing
        // "groupid" extra falls back to group 0.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    int groupid = data.getIntExtra("groupid", 0);
                    user.setGroupId(groupid);
                    this.groupNameView.setText(AccountUtil.getGroupName(groupid));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载用户布局
        setContentView(R.layout.fragment_friend_details_5000_0003);
        //用户信息
        user = (Account) getIntent().getSerializableExtra("user");
        //用户头像
        avatar = (ImageView) findViewById(R.id.userimg);
        // The "user" extra is required; every view below reads from it.
        avatar.setImageBitmap(AccountUtil.getAvatar(this, user));
        //用户名
        nameView = (TextView) findViewById(R.id.name);
        nameView.setText(user.getName());
        //用户年龄
        ageView = (TextView) findViewById(R.id.age);
        // A birthday that cannot be turned into an age shows "-岁" instead of stopping the screen.
        try {
            ageView.setText(AccountUtil.getAge(user.getBirthday()) + "岁");
        } catch (Exception e) {
            ageView.setText("-岁");
            e.printStackTrace();
        }
        //用户性别
        sexView = (TextView) findViewById(R.id.sex);
        sexView.setText(user.isMale() ? "男" : "女");
        //用户id
        idView = (TextView) findViewById(R.id.loginid);
        idView.setText(String.valueOf(user.getId()));
        //用户分组信息
        groupNameView = (TextView) findViewById(R.id.groupname);
        // The group id comes in with the user, for example as set by FindFriendActivity from the
        // search result.
        groupNameView.setText(AccountUtil.getGroupName(user.getGroupId()));

        //用户item 删除好友 分享中心 选择分组数据
        groupItem = findViewById(R.id.groupitem);
        groupItem.setOnClickListener(new GroupClickListener(this));
        shareItem = findViewById(R.id.shareitem);
        shareItem.setOnClickListener(new ShareClickListener(this));
        shareSetItem = findViewById(R.id.sharesetitem);
        shareSetItem.setOnClickListener(new ShareSetClickListener(this));
        deleteItem = findViewById(R.id.delete_friend);
        deleteItem.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Deletion goes through this dialog; DeleteConfirmListener handles the confirm choice.
     */
    public final void confirmDelete() {
        //弹出确定框
        System.out.println("fdafdafdas");
        AccountUtil.createDialog(this, "删除", "是否确定删除?",
                "确定", new DeleteConfirmListener(this), null, null, null, null).show();
    }
}
