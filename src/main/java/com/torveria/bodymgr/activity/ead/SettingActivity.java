/*
 * Lists the control settings, one row per item, each with a text summary of the stored value.
 * onCreate ties every row to a SettingClickListener carrying that row's id and keeps the summary
 * texts. openActivity starts another screen. onStart refills all seven summaries from the current
 * user and the profile each time the screen becomes visible, and onActivityResult empties them.
 */
package com.torveria.bodymgr.activity.ead;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.model.HealthRecord;

/**
 * 控制设置
 */
public class SettingActivity extends BaseActivity {

    // 身高体重
    private View whSetView;
    private View jqdxSetView;
    private View sttjSetView;
    private View tlhtSetView;
    private View nlglmdSetView;
    private View mrcybSetView;
    private View nlkkSetView;

    private TextView whSetText;
    private TextView jqdxSetText;
    private TextView sttjSetText;
    private TextView tlhtSetText;
    private TextView nlglmdSetText;
    private TextView mrcybSetText;
    private TextView nlkkSetText;

    /**
     * 定向打开Activity
     *
     * @param c 调用者
     */
    public static void openActivity(SettingActivity c, Class cls) {
        // The target class is resolved against the application context, and no extras are added to
        // the intent.
        Intent intent = new Intent();
        intent.setClass(c.getApplicationContext(), cls);
        // 无参数跳转
        c.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 清空文字
        whSetText.setText(null);
        jqdxSetText.setText(null);
        sttjSetText.setText(null);
        tlhtSetText.setText(null);
        nlglmdSetText.setText(null);
        mrcybSetText.setText(null);
        nlkkSetText.setText(null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 设置使用的布局
        setContentView(R.layout.fragment_quantitative_set_3000_0002);

        whSetView = findViewById(R.id.wh_set);
        whSetView.setOnClickListener(new SettingClickListener(this, R.id.wh_set));

        jqdxSetView = findViewById(R.id.jqdx_set);
        jqdxSetView.setOnClickListener(new SettingClickListener(this, R.id.jqdx_set));

        sttjSetView = findViewById(R.id.sttj_set);
        sttjSetView.setOnClickListener(new SettingClickListener(this, R.id.sttj_set));

        tlhtSetView = findViewById(R.id.tlht_set);
        tlhtSetView.setOnClickListener(new SettingClickListener(this, R.id.tlht_set));

        nlglmdSetView = findViewById(R.id.nlglmd_set);
        nlglmdSetView.setOnClickListener(new SettingClickListener(this, R.id.nlglmd_set));

        mrcybSetView = findViewById(R.id.mrcyb_set);
        mrcybSetView.setOnClickListener(new SettingClickListener(this, R.id.mrcyb_set));

        nlkkSetView = findViewById(R.id.nlkk_set);
        nlkkSetView.setOnClickListener(new SettingClickListener(this, R.id.nlkk_set));


        whSetText = (TextView) findViewById(R.id.wh_setTextView);
        jqdxSetText = (TextView) findViewById(R.id.jqdx_setTextView);
        sttjSetText = (TextView) findViewById(R.id.sttj_setTextView);
        tlhtSetText = (TextView) findViewById(R.id.tlht_setTextView);
        nlglmdSetText = (TextView) findViewById(R.id.nlglmd_setTextView);
        mrcybSetText = (TextView) findViewById(R.id.mrcyb_setTextView);
        nlkkSetText = (TextView) findViewById(R.id.nlkk_setTextView);

    }


    /**
     * Runs each time the screen becomes visible, so values edited on the screens opened from here
     * show on return. Every text starts at default_value and is replaced only when a stored value
     * qualifies. getCurrentUser must not return null here.
     */
    @Override
    protected void onStart() {

        // 读取用户配置
        HealthRecord userSetting = AppState.instance.getCurrentUser(this);

        // 默认值
        whSetText.setText(R.string.default_value);
        jqdxSetText.setText(R.string.default_value);
        sttjSetText.setText(R.string.default_value);
        tlhtSetText.setText(R.string.default_value);
        nlglmdSetText.setText(R.string.default_value);
        mrcybSetText.setText(R.string.default_value);
        nlkkSetText.setText(R.string.default_value);

        // Both values must be present. getMaxValue is shown as CM and getMinValue as KG, so 170
        // and 60 give "170CM/60KG".
        if (null != userSetting.getMaxValue() && null != userSetting.getMinValue()) {
            // 22CM/12kg
            whSetText.setText(userSetting.getMaxValue() + "CM/" + userSetting.getMinValue() + "KG");
        }

        // 读取配置信息
        HealthProfile profile = AppState.instance.getProfile(this);

        // A null profile leaves the six rows that depend on the profile at the default text.
        if (null != profile) {
            if (null != profile.getBasalMetabolism() && profile.getBasalMetabolism() > 0) {
                // 2000千卡
                jqdxSetText.setText(profile.getBasalMetabolism() + "千卡");
            }
            // Only the first condition name is shown, with 等 added when there are more; names [a,
            // b] show "a等". getConditionNames must return at least one name for a positive mask,
            // because arr[0] is read.
            if (null != profile.getConditionFlags() && profile.getConditionFlags() > 0) {
                // 等 是否多选
                String[] arr = CommonUtils.getConditionNames(profile.getConditionFlags());
                if (arr.length > 1) {
                    sttjSetText.setText(arr[0] + "等");
                } else {
                    sttjSetText.setText(arr[0]);
                }
            }
            if (null != profile.getActivityLevel() && profile.getActivityLevel() > 0) {
                // 中体力活动
                if (1 == profile.getActivityLevel()) {
                    tlhtSetText.setText("轻体力活动");
                } else if (2 == profile.getActivityLevel()) {
                    tlhtSetText.setText("中体力活动");
                } else {
                    tlhtSetText.setText("重体力活动");
                }
            }
            if (null != profile.getEnergyGoalType()) {
                // 增重0.8kg/月
                if (2 == profile.getEnergyGoalType()) {
                    nlglmdSetText.setText("维持");
                } else if (1 == profile.getEnergyGoalType()) {
                    nlglmdSetText.setText("减重 " + profile.getEnergyGoalValue() + "KG/月");
                } else if (3 == profile.getEnergyGoalType()) {
                    nlglmdSetText.setText("增重 " + profile.getEnergyGoalValue() + "KG/月");
                }
            }
            if (null != profile.getDailyMeals() && profile.getDailyMeals() > 0) {
                // 几餐
                int n = CommonUtils.countMeals(profile.getDailyMeals());
                if (n > 0) {
                    mrcybSetText.setText(n + "餐");
                }
            }
            if (null != profile.getEnergyRatio() && profile.getEnergyRatio() > 0) {
                // Shows the ratio beside its complement to 100, so 60 gives "60% : 40%".
                nlkkSetText.setText(profile.getEnergyRatio() + "% : " + (100 - profile.getEnergyRatio()) + "%");
            }
        }
        // super.onStart runs last, after all the texts are set.
        super.onStart();
    }

}
