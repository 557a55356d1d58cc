/*
 * Shows a friend's profile and offers group choice, shared data, share settings and deletion.
 * onCreate fills the views from the serializable "user" extra and attaches a click listener to
 * each item. The group screen is opened for a result, and onActivityResult stores the returned
 * group id on the user and updates its label. Deletion goes through a confirmation dialog whose
 * listener starts the background task via runTask. doInBackground then calls deleteFriend, and
 * onTaskResult closes the screen on true or shows a failure toast.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.msg.FriendShareDataActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.FriendService;
import com.torveria.bodymgr.service.ImageLoader;

/**
 * 用户详情
 */
public class UserActivity extends BaseActivity {
    //用户信息
    private HealthRecord user = null;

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
    private Boolean deleteFriend(String... args) {
        // Only the first argument is read; Integer.parseInt throws if it is not a number.
        String friendId = args[0];//要删除好友id
        // On success FriendService also removes the local friend row of the current user.
        return FriendService.getInstance(this.getApplicationContext()).deleteFriend(Integer.parseInt(friendId));
    }

    //供监听器访问的用户信息
    public static HealthRecord getUser(UserActivity activity) {
        return activity.user;
    }

    //供监听器启动后台任务
    public static void runTask(UserActivity activity, Object[] args) {
        // The args must be a String array holding the friend id, because doInBackground casts them
        // to String[] before calling deleteFriend.
        activity.executeTask(args);
    }

    @Override
    protected final void onTaskResult(Object result) {
        if ((Boolean) result) {
            finish();
        } else {
            showToast(R.string.action_no);
        }
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return deleteFriend((String[]) args);
    }

    /**
     * Each of the three open methods passes the user under the "user" key, which is the key
     * ShareSetActivity reads.
     */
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
        // Request code 0 ties the group screen's result to the case handled in onActivityResult.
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
        // A result without data is ignored. Otherwise, a missing groupid extra falls back to 0.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    int groupid = data.getIntExtra("groupid", 0);
                    user.setGroupId(groupid);
                    this.groupNameView.setText(CommonUtils.getRelationName(groupid));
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
        user = (HealthRecord) getIntent().getSerializableExtra("user");
        //用户头像
        avatar = (ImageView) findViewById(R.id.userimg);
        ImageLoader.getInstance(this).displayImage(BodyDataService.getInstance(this).buildImageUrl(BodyDataService.TYPE_USER, String.valueOf(user.getId())), avatar);
        //用户名
        nameView = (TextView) findViewById(R.id.name);
        nameView.setText(user.getName());
        //用户年龄
        ageView = (TextView) findViewById(R.id.age);
        // An age that cannot be worked out shows as "-岁" and the rest of the screen still loads.
        try {
            ageView.setText(CommonUtils.getAgeParts(user.getBirthday())[0] + "岁");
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
        // The label comes from the group id carried in the user object, which FindFriendActivity
        // sets for an existing friend.
        groupNameView.setText(CommonUtils.getRelationName(user.getGroupId()));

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

    public final void confirmDelete() {
        //弹出确定框
        System.out.println("fdafdafdas");
        // Only the confirm button gets a listener and the remaining arguments are null, so nothing
        // is deleted until the user confirms.
        CommonUtils.createThreeButtonDialog(this, "删除", "是否确定删除?",
                "确定", new DeleteConfirmListener(this), null, null, null, null).show();
    }
}
