/*
 * Lets the user set the energy ratio with a 0 to 100 slider and saves it in the background.
 * onCreate reads the profile, keeps its ratio in savedProgress and places the slider. The save
 * listener calls saveProgress, which writes the new ratio into the profile and starts the task.
 * doInBackground saves the profile, and onTaskResult either closes the screen or puts the kept
 * ratio back into the profile.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.service.MealRecordService;

/**
 * 能量控制
 */
public class NLKKActivity extends BaseActivity {

    private View saveButton;                // 保存按钮
    private TextView sportText;             // 推荐运动
    private SeekBar progressBar;            // 拖动条
    private HealthProfile profile;      // 用户健康配置
    /**
     * The ratio as read in onCreate. saveProgress changes the profile object before the save runs,
     * so onTaskResult writes this value back when the save fails.
     */
    private Integer savedProgress;       // 原来的值


    @Override
    protected final void onTaskResult(Object result) {
        // Unboxing needs doInBackground to return a non-null Boolean; null would throw here.
        boolean bool = (Boolean) result;

        if (bool) {
            // 直接关闭
            finish();
        } else {
            // 提示错误信息
            showToast(R.string.action_no);
            // 回退设置不保存
            profile.setEnergyRatio(savedProgress);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return new MealRecordService(NLKKActivity.this).saveProfile(profile);
    }

    /**
     * 保存文本选择，完成退出
     * 提交后台异步处理
     */
    public final void saveProgress() {
        int value = progressBar.getProgress();
        // Both ends of the slider are refused, so only 1 to 99 reaches the profile; 0 or 100 only
        // shows the error toast and saves nothing.
        if (0 != value && 100 != value) {
            profile.setEnergyRatio(value);
            executeTask(new Void[0]);
        } else {
            showToast(R.string.err_no_msg);
        }
    }


    public static TextView getSportText(NLKKActivity instance) {
        return instance.sportText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 读取配置信息
        profile = AppState.instance.getProfile(this);
        savedProgress = profile.getEnergyRatio();

        // 设置使用的布局
        setContentView(R.layout.fragment_energydeficitcontrol_3000_0008);

        // 保存按钮
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new NLKKSaveListener(this));

        // 推荐的运动
        sportText = (TextView) findViewById(R.id.sport);

        // 拖动
        progressBar = (SeekBar) findViewById(R.id.sBar);
        // 设置上限
        progressBar.setMax(100);
        // 设置事件监听
        progressBar.setOnSeekBarChangeListener(new NLKKSeekBarListener(this));

        // 读取数据
        if (null == savedProgress || savedProgress <= 0) {
            progressBar.setProgress(60);
        } else {
            // The SeekBar clamps any stored value above its max of 100 to 100.
            progressBar.setProgress(savedProgress);
        }
    }

}
