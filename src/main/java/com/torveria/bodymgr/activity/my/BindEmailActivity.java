/*
 * Shows the screen for binding or changing the current user's email address. onStart reloads the
 * user from AppState each time the screen becomes visible, and picks the wording for the hint,
 * title and prompt. The send button hands the typed address to BindEmailSendListener, which reads
 * the package-visible emailInput and user fields directly.
 */
package com.torveria.bodymgr.activity.my;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.widget.DefaultHead;

public class BindEmailActivity extends BaseActivity {
	/**
	 * Set in onStart, not onCreate, so it is null until the first onStart; the send listener reads
	 * it when clicked.
	 */
	HealthRecord user;
	private DefaultHead head;
	EditText emailInput;
	private TextView emailPrompt;
	private Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1018);

		head = (DefaultHead) findViewById(R.id.head);
		emailInput = (EditText) findViewById(R.id.bindemail_email);
		emailPrompt = (TextView) findViewById(R.id.emailPrompt);
		
		sendButton = (Button) findViewById(R.id.send);
		sendButton.setOnClickListener(new BindEmailSendListener(this));
	}

	@Override
	protected void onStart() {
		user = AppState.instance.getCurrentUser(BindEmailActivity.this);
		// Change mode needs both a non-empty reference and isArchived true; any other combination
		// falls into bind mode.
		if (!CommonUtils.isEmptyOrNull(user.getReference()) && user.isArchived()) {
			emailInput.setHint(getResources().getString(R.string.newEmail));
			head.setTitle(getResources().getString(R.string.changeEmail));
			emailPrompt.setText("更换邮箱后，下次您可使用新邮箱登录（当前邮箱地址："+user.getReference()+"）");
		} else {
			emailInput.setHint(getResources().getString(R.string.emailaddress));
			head.setTitle(getResources().getString(R.string.account_bindemail));
			emailPrompt.setText(getResources().getString(R.string.emailaddressconvenience));
			// Only when isArchived is false is the stored reference copied into the field, so it
			// can be edited in place.
			if (!user.isArchived()) {
				emailInput.setText(user.getReference());
				emailInput.setSelection(CommonUtils.isEmptyOrNull(user.getReference()) ? 0 : user.getReference().length());
			}
		}
		super.onStart();
	}

}
