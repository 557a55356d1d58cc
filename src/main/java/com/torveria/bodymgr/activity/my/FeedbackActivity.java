/*
 * Shows a feedback text box whose content is held in the package-visible adviceInput field. Header
 * clicks go to FeedbackClickListener, which is given this activity.
 */
package com.torveria.bodymgr.activity.my;

import android.os.Bundle;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.DefaultHead;

public class FeedbackActivity extends BaseActivity {
	
	EditText adviceInput;
	private DefaultHead head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1021);
		adviceInput = (EditText) findViewById(R.id.advice);
		
		head = (DefaultHead)findViewById(R.id.head);
		head.setClickInterceptor(new FeedbackClickListener(this));
	}
}
