/*
 * Only shows the template selection layout; it extends ActionBarActivity, so it has no background
 * task, and it wires no listeners.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.torveria.bodymgr.R;

/**
 * 定量计划
 * 选择模板
 */
public class SelectTemplateActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置使用的布局
        setContentView(R.layout.fragment_quantitative_plan_9000_0001_05);

    }

}
