/*
 * Lists the symptom entries under the parent id from the starting intent and opens
 * JQSymptomChildDetailActivity for a chosen entry. The adapter and ItemClickListener are given the
 * same list instance, so both see the same entries in the same order.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.CommonSymptomsAdapter;
import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.adapter.item.ListItem;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import java.util.List;

public class JQSymptomNewChildlActivity extends BaseActivity {
	private CustomLinearLayoutTitle titleLayout = null;

	private ListView listView = null;

	public JQSymptomNewChildlActivity() {
	}

	public static void openChildDetail(JQSymptomNewChildlActivity activity,
			ListItem selected) {
		Intent intent = new Intent();
		intent.putExtra("title", selected.getTitle());
		// The id is stored as a String because the detail screen reads it with getStringExtra
		// before parsing it; for example, id 12 is stored as "12".
		intent.putExtra("parentid", "" + selected.getId());
		intent.setClass(activity, JQSymptomChildDetailActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_common_symptoms_7000_0007);

		String title = getIntent().getStringExtra("title");

		titleLayout = (CustomLinearLayoutTitle) this.findViewById(R.id.head);
		titleLayout.setCustomTextView(title);

		listView = (ListView) this.findViewById(R.id.listview);

		List<RecordItem> symptoms = JQSymptomActivity
				.getSymptomsByParentId(Integer.valueOf(getIntent()
						.getStringExtra("parentid")));
		listView.setAdapter(new CommonSymptomsAdapter(this, symptoms));

		listView.setOnItemClickListener(new ItemClickListener(this, symptoms));

	}

}
