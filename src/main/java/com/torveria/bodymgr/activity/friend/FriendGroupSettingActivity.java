/*
 * Screen for choosing one of four groups for a friend, with groupId and friendId read from the
 * intent (both default to 0). The four checkboxes act as a single choice: onCreate checks the box
 * matching the current groupId, and each row's click handler checks its own box and clears the
 * other three. Saving is handled by a GroupSettingSaveListener that receives this activity, so it
 * can read the package-visible check2 to check4, friendId and groupService.
 */
package com.torveria.bodymgr.activity.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.service.FriendService;

public class FriendGroupSettingActivity extends BaseActivity {
    private static final int OPTION_1 = 1;
    private static final int OPTION_2 = 2;
    private static final int OPTION_3 = 3;
    private View item1;
    private View item2;
    private View item3;
    private View item4;
    private CheckBox check1;
    CheckBox check2;
    CheckBox check3;
    CheckBox check4;
    private Button saveButton;
    private int groupId;//给的关联关系id组
    int friendId;//好友id
    FriendService groupService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1035);
        groupId=getIntent().getIntExtra("groupId",0);
        friendId= getIntent().getIntExtra("friendId",0);
        groupService=FriendService.getInstance(this);

        saveButton = (Button) findViewById(R.id.save);
        check1 = (CheckBox) findViewById(R.id.check1);
        check2 = (CheckBox) findViewById(R.id.check2);
        check3 = (CheckBox) findViewById(R.id.check3);
        check4 = (CheckBox) findViewById(R.id.check4);


        saveButton.setOnClickListener(new GroupSettingSaveListener(this));

        // groupId maps to a box as follows: 1 checks check2, 2 checks check3 and 3 checks check4.
        // A value of 0 or anything else falls back to check1, so a groupId of 5 shows the first
        // row selected.
        if(groupId==1){
            check2.setChecked(true);
        }else if(groupId==2) {
            check3.setChecked(true);
        }else if(groupId==3) {
            check4.setChecked(true);
        }else {
            check1.setChecked(true);
        }

        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);
        item3 = findViewById(R.id.item3);
        item4 = findViewById(R.id.item4);
        // Each row gets its own listener instance, and the shared onClick tells them apart by view
        // id.
        item1.setOnClickListener(new OptionClickListener());
        item2.setOnClickListener(new OptionClickListener());
        item3.setOnClickListener(new OptionClickListener());
        item4.setOnClickListener(new OptionClickListener());
    }
    private class OptionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The rows, not the checkboxes, carry the listeners, and a tap on a row is what keeps
            // exactly one box checked. An id outside the four cases changes nothing.
            switch (view.getId()) {
                case R.id.item1:
                    check1.setChecked(true);
                    check2.setChecked(false);
                    check3.setChecked(false);
                    check4.setChecked(false);
                    break;
                case R.id.item2:
                    check1.setChecked(false);
                    check2.setChecked(true);
                    check3.setChecked(false);
                    check4.setChecked(false);
                    break;
                case R.id.item3:
                    check1.setChecked(false);
                    check2.setChecked(false);
                    check3.setChecked(true);
                    check4.setChecked(false);
                    break;
                case R.id.item4:
                    check1.setChecked(false);
                    check2.setChecked(false);
                    check3.setChecked(false);
                    check4.setChecked(true);
                    break;
            }
        }
    }
}
