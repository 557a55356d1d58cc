/*
 * Profile screen for a friend passed as a serialized HealthRecord in the "friend" extra. It loads
 * the avatar by the friend's id, fills the name, sex, age and id text views, and hands the add
 * button to an AddFriendClickListener that receives this activity. Like the other friend screens,
 * it registers with FriendManagerActivity so that a later finishAll closes it.
 */
package com.torveria.bodymgr.activity.friend;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.CircleImageView;

public class FriendDataActivity extends BaseActivity{
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView sexView;
    private TextView ageView;
    private TextView bodymgrNoView;
    private Button addButton;
    private ImageLoader imageLoader;
    HealthRecord friend;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1031);
        FriendManagerActivity.registerActivity(this);
        friend = (HealthRecord) getIntent().getSerializableExtra("friend");

        avatarView = (CircleImageView) findViewById(R.id.userHead);
        nameView = (TextView) findViewById(R.id.name);
        sexView = (TextView) findViewById(R.id.sex);
        ageView = (TextView) findViewById(R.id.age);
        bodymgrNoView = (TextView) findViewById(R.id.bodymgrno);

        // The three header labels get the same shadow: radius 10, offset 11 by 5, in
        // textView_color.
        nameView.setShadowLayer(10F, 11F, 5F, getResources().getColor(R.color.textView_color));
        sexView.setShadowLayer(10F, 11F, 5F, getResources().getColor(R.color.textView_color));
        ageView.setShadowLayer(10F, 11F, 5F, getResources().getColor(R.color.textView_color));

        imageLoader = ImageLoader.getInstance(this);

        imageLoader.display(BodyDataService.getInstance(this).buildImageUrl("user",String.valueOf(friend.getId())),avatarView);
        nameView.setText(friend.getName());
        // isSynced() decides the sex label: true shows 男 (male) and false shows 女 (female).
        sexView.setText(friend.isSynced() ? "男" : "女");
        // Without a recorded date, the age falls back to the default__ string. Otherwise only the
        // first element of getAgeParts is shown, followed by 岁 (years).
        if (friend.getRecordedAt() == null) {
            ageView.setText(getString(R.string.default__));
        } else {
            ageView.setText(CommonUtils.getAgeParts(friend.getRecordedAt())[0] + "岁");
        }

        bodymgrNoView.setText("身体管家号：" + friend.getId());

        addButton = (Button) findViewById(R.id.add);
        addButton.setOnClickListener(new AddFriendClickListener(this));
    }
}
