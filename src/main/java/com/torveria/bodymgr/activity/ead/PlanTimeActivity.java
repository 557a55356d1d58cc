package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.service.female.BackListener;

/**
 * 定量计划
 * 选择方案执行的时间
 */
public class PlanTimeActivity extends ActionBarActivity {

    // 返回按钮
    private View backButton;

    /**
     * Only sets the layout and the back button. It extends ActionBarActivity, not BaseActivity, so
     * it has no executeTask or doInBackground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置使用的布局
        setContentView(R.layout.fragment_plan_time_9000_0001);

        // 返回按钮
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new BackListener(this));
    }

}
