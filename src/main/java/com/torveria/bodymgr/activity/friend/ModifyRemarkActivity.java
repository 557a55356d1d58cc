/*
 * Editor for a friend's remark. It prefills the field from the "remark" extra, limits input to 12
 * characters, and passes header clicks to a ModifyRemarkMenuListener that can reach remarkInput,
 * friendService and friendId.
 */
package com.torveria.bodymgr.activity.friend;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.service.FriendService;
import com.torveria.bodymgr.widget.DefaultHead;

public class ModifyRemarkActivity extends BaseActivity {
    EditText remarkInput;
    FriendService friendService;//好友的service
    int friendId;//好友的id
    private String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1045);
        friendService = FriendService.getInstance(this);
        friendId = getIntent().getIntExtra("friendId", 0);
        remark = getIntent().getStringExtra("remark");
        remarkInput = (EditText) findViewById(R.id.advice);
        remarkInput.setText(remark);
        // Places the cursor at the end of the prefilled text. An empty or null remark puts it at
        // 0, so remark.length() is never called on null.
        remarkInput.setSelection(CommonUtils.isEmptyOrNull(remark) ? 0 : remark.length());
        head = (DefaultHead) findViewById(R.id.head);
        remarkInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        head.setClickInterceptor(new ModifyRemarkMenuListener(this));
    }

    private DefaultHead head;
}
