/*
 * Hosts Fragment1007 and passes it the "record" and "user" extras from its intent as fragment
 * arguments.
 */
package com.torveria.bodymgr.activity.health;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.fragment.Fragment1007;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.measure.BodyRecord;

public class TrendChartActivity extends BaseActivity {

    private BodyRecord record;

    private HealthRecord user;

    private Fragment1007 fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1161);

        record = (BodyRecord) getIntent().getSerializableExtra("record");
        user = (HealthRecord) getIntent().getSerializableExtra("user");

        Bundle args = new Bundle();
        args.putSerializable("record", record);
        args.putSerializable("user", user);

        fragment = new Fragment1007();
        fragment.setArguments(args);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the earlier one, and the instance built above stays unattached.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment).commit();
        }
    }

}
