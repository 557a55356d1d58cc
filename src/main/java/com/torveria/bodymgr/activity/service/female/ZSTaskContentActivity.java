/*
 * Shows a single fixed task-content layout when created and adds no behaviour of its own beyond
 * what BaseActivity supplies.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

public class ZSTaskContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_preparepregnanttask_listview_item_content__4000_0006);
    }

}
