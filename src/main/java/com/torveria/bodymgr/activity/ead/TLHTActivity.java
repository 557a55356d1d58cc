/*
 * Lets the user pick one of three occupational activity levels and saves the choice into the
 * health profile. onCreate reads the stored level into savedType and checks the matching box;
 * option click listeners reach the boxes through the static getters. submit turns the first
 * checked box into 1, 2 or 3, writes it into the profile and starts the background save.
 * onTaskResult then either closes the screen or, if the save failed, puts the old level back.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.service.MealRecordService;

/**
 * 职业活动
 */
public class TLHTActivity extends BaseActivity {
    private HealthProfile record;
    private Integer savedType;
    private View saveButton;
    private View item1View;
    private View item2View;
    private View item3View;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;

    //供选项监听器访问的复选框
    public static CheckBox getCheckBox1(TLHTActivity activity) {
        return activity.checkBox1;
    }

    public static CheckBox getCheckBox2(TLHTActivity activity) {
        return activity.checkBox2;
    }

    public static CheckBox getCheckBox3(TLHTActivity activity) {
        return activity.checkBox3;
    }

    /**
     * On failure the in-memory profile gets back the level it had when the screen opened, so the
     * unsaved choice does not stay in the profile object.
     */
    @Override
    protected final void onTaskResult(Object result) {
        boolean ret = (Boolean) result;
        if (ret) {
            finish();
        } else {
            showToast(R.string.action_no);
            record.setActivityLevel(savedType);
        }
    }

    @Override
    protected final Object doInBackground(Object... args) {
        MealRecordService db = new MealRecordService(this);
        return db.saveProfile(record);
    }

    public final void submit() {
        // Boxes are tested in order, so if more than one is ticked the lowest number wins. With
        // none ticked, type stays 0 and nothing is saved.
        int type = 0;
        if (checkBox1.isChecked()) {
            type = 1;
        } else if (checkBox2.isChecked()) {
            type = 2;
        } else if (checkBox3.isChecked()) {
            type = 3;
        }
        if (type == 0) {
            showToast(R.string.err_no_msg);
        } else {
            record.setActivityLevel(type);
            executeTask(new Void[0]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_occupationalactivities_3000_0005);

        record = AppState.instance.getProfile(this);
        // A profile with no level yet counts as 0, which leaves all three boxes unchecked below.
        savedType = record.getActivityLevel() == null ? 0 : record.getActivityLevel();

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new OptionClickListener(this, R.id.save));
        item1View = findViewById(R.id.item1);
        item1View.setOnClickListener(new OptionClickListener(this, R.id.item1));
        item2View = findViewById(R.id.item2);
        item2View.setOnClickListener(new OptionClickListener(this, R.id.item2));
        item3View = findViewById(R.id.item3);
        item3View.setOnClickListener(new OptionClickListener(this, R.id.item3));
        checkBox1 = (CheckBox) findViewById(R.id.checkbox1);
        checkBox2 = (CheckBox) findViewById(R.id.checkbox2);
        checkBox3 = (CheckBox) findViewById(R.id.checkbox3);

        // All boxes are cleared first, so at most the one box matching savedType ends up checked.
        checkBox1.setChecked(false);
        checkBox2.setChecked(false);
        checkBox3.setChecked(false);

        if (savedType == 1) {
            checkBox1.setChecked(true);
        } else if (savedType == 2) {
            checkBox2.setChecked(true);
        } else if (savedType == 3) {
            checkBox3.setChecked(true);
        }
    }
}
