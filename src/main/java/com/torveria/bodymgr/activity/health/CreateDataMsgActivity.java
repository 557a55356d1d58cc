/*
 * Composes a message about the record passed in the "record" extra and posts it through
 * RecordService.addMessageTo on an AsyncTask. The message is new, or a reply when a "user" extra
 * is given. sendMessage gathers the target id, the "mid" extra and the typed text; it is not
 * called within this class. On success the screen returns RESULT_MSG_SENT with a "msgcount" extra
 * and closes. On failure it shows a toast and stays open so the text can be sent again.
 */
package com.torveria.bodymgr.activity.health;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.DefaultHead;

public class CreateDataMsgActivity extends BaseActivity {
	/**
	 * A custom result code the caller receives instead of RESULT_OK when a message was posted.
	 */
	private static final int RESULT_MSG_SENT = 1001;

	// service
	private RecordService recordService;

	// view
	private DefaultHead headView;
	private EditText messageInput;

	// activity parameter(transferred from upstream)
	private HealthRecord user;
	private BodyRecord record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.recordService = RecordService.getInstance(this);

		setContentView(R.layout.layout_1088);

		// initialize widgets
		this.headView = (DefaultHead) this.findViewById(R.id.head);

		// read parameters from upstream
		Intent intent = getIntent();
		this.user = (HealthRecord) intent.getSerializableExtra("user");
		this.record = (BodyRecord) intent.getSerializableExtra("record");
		// Without a "user" extra the title reads as a new message. Otherwise it names the user
		// being replied to.
		if (this.user == null) {
			this.headView.setTitle("发表新寄语");
		} else {
			this.headView.setTitle("回复 " + this.user.getName());
		}
		this.messageInput = (EditText) this.findViewById(R.id.msg);
		// set listener
		this.headView
				.setClickInterceptor(new CreateDataMsgActionListener(this));
	}

	final void sendMessage() {
		// "0" means no target user and is parsed back to int 0 in postMessage.
		String userId = this.user == null ? "0" : String.valueOf(this.user
				.getId());
		String recordId = this.record == null ? "" : String.valueOf(this.record
				.getDataId());
		String messageContent = this.messageInput.getText().toString();
		// Defaults to 0 when the caller passed no "mid" extra.
		String mid = String.valueOf(getIntent().getIntExtra("mid",0));
		Log.i("test", "mid:"+mid);
		// process
		new SendMessageTask()
				.execute(new String[] { userId, recordId, mid, messageContent });
	}

	private class SendMessageTask extends AsyncTask<String, Void, Object> {
		@Override
		protected Object doInBackground(String... params) {
			return postMessage(params);
		}

		@Override
		protected void onPostExecute(Object msg) {
			showResult((BodyRecord) msg);
		}

		protected BodyRecord postMessage(String... params) {
			BodyRecord result = null;
			int uid = Integer.valueOf(params[0]);
			int mid = Integer.valueOf(params[2]);
			String msg = params[3];
			// Any exception is printed and yields null, which showResult reports as a failure
			// toast.
			try {
				result = recordService.addMessageTo(record, msg, mid, uid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void showResult(BodyRecord recrod) {
			if (recrod != null) {
				Intent intent = new Intent();
				// The returned record's getFlagX value goes back to the caller as "msgcount".
				intent.putExtra("msgcount", recrod.getFlagX());
				setResult(RESULT_MSG_SENT, intent);
				finish();
			} else {
				showToast(R.string.action_no);
			}
		}
	}

}
