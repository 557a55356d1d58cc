/*
 * Edits up to eight condition options that are stored as one bit mask in the profile. onCreate
 * reads the mask, counting null as 0, ticks box n when bit n-1 is set, and hides womenView when
 * the current user's isSynced is true. saveFlags rebuilds the mask from the boxes, writes it into
 * the profile and starts a background save. onTaskResult closes the screen on success, or on
 * failure puts the original mask back. Clicks go to STTJClickListener with the id of the clicked
 * view, and changes of boxes 5 to 8 go to STTJCheckedListener.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.MealRecordService;

/**
 * 身体特征
 */
public class STTJActivity extends BaseActivity {

    private View saveButton;        // 保存按钮
    private View item1View;
    private View item2View;
    private View item3View;
    private View item4View;
    private View item5View;
    private View item6View;
    private View item7View;
    private View item8View;
    private View womenView;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;
    private CheckBox checkBox4;
    private CheckBox checkBox5;
    private CheckBox checkBox6;
    private CheckBox checkBox7;
    private CheckBox checkBox8;
    /**
     * The mask as read in onCreate, kept so that a failed save can restore it in the profile.
     */
    private int flags;              // 编码
    private HealthRecord userSettings;    // 用户配置
    private HealthProfile profile;  // 用户健康信息

    /**
     * Static accessors that give code outside the class the checkboxes, which are private fields.
     */
    public static CheckBox getCheckBox6(STTJActivity instance) {
        return instance.checkBox6;
    }

    public static CheckBox getCheckBox7(STTJActivity instance) {
        return instance.checkBox7;
    }

    public static CheckBox getCheckBox8(STTJActivity instance) {
        return instance.checkBox8;
    }


    public static CheckBox getCheckBox5(STTJActivity instance) {
        return instance.checkBox5;
    }


    public static CheckBox getCheckBox1(STTJActivity instance) {
        return instance.checkBox1;
    }

    public static CheckBox getCheckBox2(STTJActivity instance) {
        return instance.checkBox2;
    }

    public static CheckBox getCheckBox3(STTJActivity instance) {
        return instance.checkBox3;
    }

    public static CheckBox getCheckBox4(STTJActivity instance) {
        return instance.checkBox4;
    }


    @Override
    protected final void onTaskResult(Object result) {
        // Unboxing needs doInBackground to return a non-null Boolean.
        boolean bool = (Boolean) result;

        if (bool) {
            // 直接关闭
            finish();
        } else {
            // 提示错误信息
            showToast(R.string.action_no);
            // 回退设置不保存
            profile.setConditionFlags(flags);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return new MealRecordService(STTJActivity.this).saveProfile(profile);
    }

    /**
     * 保存文本选择，完成退出
     * 提交后台异步处理
     */
    public final void saveFlags() {
        // Box n adds 2 to the power n-1, so the boxes map to bits 0 to 7 and the code stays within
        // 0 to 255. For example, boxes 1, 3 and 8 give 1 + 4 + 128 = 133.
        int code = 0;
        if (checkBox1.isChecked()) {
            code += 1;      // 1
        }
        if (checkBox2.isChecked()) {
            code += 2;      // 2
        }
        if (checkBox3.isChecked()) {
            code += 4;      // 4
        }
        if (checkBox4.isChecked()) {
            code += 8;      // 8
        }
        if (checkBox5.isChecked()) {
            code += 16;      // 16
        }
        if (checkBox6.isChecked()) {
            code += 32;      // 32
        }
        if (checkBox7.isChecked()) {
            code += 64;      // 64
        }
        if (checkBox8.isChecked()) {
            code += 128;      // 128
        }

        // The profile is changed before the save runs, which is why onTaskResult restores flags
        // when the save fails.
        profile.setConditionFlags(code);
        // An empty Void[] is enough because doInBackground ignores its parameters.
        executeTask(new Void[0]);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置使用的布局
        setContentView(R.layout.fragment_physicalcondition_3000_0004);

        // 读取配置信息
        profile = AppState.instance.getProfile(this);
        // 读取用户配置
        userSettings = AppState.instance.getCurrentUser(this);


        // 保存按钮
        saveButton = findViewById(R.id.save);
        // Each listener gets the id of the view it serves, so one listener class handles the save
        // button and all eight items.
        saveButton.setOnClickListener(new STTJClickListener(this, R.id.save));

        // 特征选项
        item1View = findViewById(R.id.item1);
        item1View.setOnClickListener(new STTJClickListener(this, R.id.item1));
        item2View = findViewById(R.id.item2);
        item2View.setOnClickListener(new STTJClickListener(this, R.id.item2));
        item3View = findViewById(R.id.item3);
        item3View.setOnClickListener(new STTJClickListener(this, R.id.item3));
        item4View = findViewById(R.id.item4);
        item4View.setOnClickListener(new STTJClickListener(this, R.id.item4));
        item5View = findViewById(R.id.item5);
        item5View.setOnClickListener(new STTJClickListener(this, R.id.item5));
        item6View = findViewById(R.id.item6);
        item6View.setOnClickListener(new STTJClickListener(this, R.id.item6));
        item7View = findViewById(R.id.item7);
        item7View.setOnClickListener(new STTJClickListener(this, R.id.item7));
        item8View = findViewById(R.id.item8);
        item8View.setOnClickListener(new STTJClickListener(this, R.id.item8));

        womenView = findViewById(R.id.womenview);

        checkBox1 = (CheckBox) findViewById(R.id.checkbox1);
        checkBox2 = (CheckBox) findViewById(R.id.checkbox2);
        checkBox3 = (CheckBox) findViewById(R.id.checkbox3);
        checkBox4 = (CheckBox) findViewById(R.id.checkbox4);
        checkBox5 = (CheckBox) findViewById(R.id.checkbox5);
        checkBox6 = (CheckBox) findViewById(R.id.checkbox6);
        checkBox7 = (CheckBox) findViewById(R.id.checkbox7);
        checkBox8 = (CheckBox) findViewById(R.id.checkbox8);

        // 绑定事件
        checkBox5.setOnCheckedChangeListener(new STTJCheckedListener(this));
        // Only boxes 5 to 8 get a change listener.
        checkBox6.setOnCheckedChangeListener(new STTJCheckedListener(this));
        checkBox7.setOnCheckedChangeListener(new STTJCheckedListener(this));
        checkBox8.setOnCheckedChangeListener(new STTJCheckedListener(this));

        // 不显示
        if (userSettings.isSynced()) {
            // The view is only hidden here and never shown again in this class, so otherwise the
            // layout's own visibility applies.
            womenView.setVisibility(View.GONE);
        }
        // getConditionFlags is read twice; a null mask counts as 0, which leaves every box
        // unticked.
        flags = (null == profile.getConditionFlags()) ? 0 : profile.getConditionFlags();

        // 数据读取
        checkBox1.setChecked((flags & 1) == 1);
        // Each test isolates one bit. With flags 133, 133 & 2 = 0 leaves box 2 clear, while 133 &
        // 4 = 4 ticks box 3.
        checkBox2.setChecked((flags & 2) == 2);
        checkBox3.setChecked((flags & 4) == 4);
        checkBox4.setChecked((flags & 8) == 8);
        checkBox5.setChecked((flags & 16) == 16);
        checkBox6.setChecked((flags & 32) == 32);
        checkBox7.setChecked((flags & 64) == 64);
        checkBox8.setChecked((flags & 128) == 128);
    }

}
