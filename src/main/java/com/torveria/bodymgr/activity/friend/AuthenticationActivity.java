/*
 * Screen that shows a friend's avatar and name from the serialized HealthRecord passed in the
 * "friend" extra, and collects a remark of at most 12 characters. It registers itself with
 * FriendManagerActivity, so that class's finishAll can close it together with the other registered
 * screens. Header clicks go to a FriendConfirmListener, which receives this activity and so can
 * read friend and remarkInput.
 */
package com.torveria.bodymgr.activity.friend;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.CircleImageView;
import com.torveria.bodymgr.widget.DefaultHead;

public class AuthenticationActivity extends BaseActivity {
    private CircleImageView avatarView;
    private TextView nameView;
    private ImageLoader imageLoader;
    HealthRecord friend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1033);
        FriendManagerActivity.registerActivity(this);
        // The caller must supply this extra, because friend.getId() and getName() are used below
        // without a null check.
        friend = (HealthRecord) getIntent().getSerializableExtra("friend");
        avatarView = (CircleImageView) findViewById(R.id.userHead);
        nameView = (TextView) findViewById(R.id.name);
        imageLoader = ImageLoader.getInstance(this);

        imageLoader.display(BodyDataService.getInstance(this).buildImageUrl("user",String.valueOf(friend.getId())), avatarView);
        nameView.setText(friend.getName());
        remarkInput = (EditText) findViewById(R.id.me);
        remarkInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        head = (DefaultHead) findViewById(R.id.head);
        head.setClickInterceptor(new FriendConfirmListener(this));
    }
    private DefaultHead head;
    EditText remarkInput;
}
