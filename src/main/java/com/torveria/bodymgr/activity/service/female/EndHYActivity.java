/*
 * Presents three mutually exclusive options backed by checkboxes, plus cancel and done controls,
 * all routed through one click handler. onCreate inflates the layout, clears every checkbox and
 * registers this activity as the listener on the five views. onClick then keeps at most one box
 * checked. Done refuses to proceed while no box is checked; otherwise it opens TransModelActivity
 * and closes this screen without passing the chosen option on.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

public class EndHYActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private View option1View;
	private View option2View;
	private View option3View;

	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3;

	private View doneView;
	private View cancelView;

	@Override
	public void onClick(View v) {
		// Rows item1 to item3 drive selection: each case checks its own box and unchecks the other
		// two, so the three boxes behave like a radio group.
		int id = v.getId();

		switch (id) {
		case R.id.item1:
			checkBox1.setChecked(true);
			checkBox2.setChecked(false);
			checkBox3.setChecked(false);
			break;
		case R.id.item2:
			checkBox1.setChecked(false);
			checkBox2.setChecked(true);
			checkBox3.setChecked(false);

			break;
		case R.id.item3:
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			checkBox3.setChecked(true);

			break;
		case R.id.cancel:
			finish();
			break;
		case R.id.done: {
			// Guard against an empty selection; the early return keeps this screen open after the
			// selectionNone toast.
			if (!checkBox1.isChecked() && !checkBox2.isChecked()
					&& !checkBox3.isChecked()) {
				showToast(R.string.selectionNone);
				return;
			}

			Intent intent = new Intent();
			intent.setClass(this, TransModelActivity.class);
			startActivity(intent);
			this.finish();
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_switchremind_7000_0021_01);

		option1View = findViewById(R.id.item1);
		option2View = findViewById(R.id.item2);
		option3View = findViewById(R.id.item3);

		checkBox1 = (CheckBox) findViewById(R.id.checkbox1);
		checkBox2 = (CheckBox) findViewById(R.id.checkbox2);
		checkBox3 = (CheckBox) findViewById(R.id.checkbox3);

		// Start with nothing selected, so Done shows the toast until a row is tapped.
		checkBox1.setChecked(false);
		checkBox2.setChecked(false);
		checkBox3.setChecked(false);

		cancelView = findViewById(R.id.cancel);
		doneView = findViewById(R.id.done);
		option1View.setOnClickListener(this);
		option2View.setOnClickListener(this);
		option3View.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		doneView.setOnClickListener(this);

	}
}
