/*
 * Sends a short text message tied to a shared data record, either as a new message or as a reply
 * to a given account. onCreate reads the optional "user" extra and the "record" extra, then sets
 * the title to match. submitMessage collects the account id, the record id and the typed text and
 * starts the task. runInBackground sends these as the "createmsgbysharedata" request. onTaskResult
 * closes the screen on a successful response and shows a failure toast otherwise.
 */
package com.torveria.bodymgr.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import java.util.Map;

import unnamed.Account;
import unnamed.ApiResponse;
import unnamed.AccountUtil;
import unnamed.BackClickListener2;
import unnamed.MessageApi;
import unnamed.MessageRecord;

public class CreateDataMsgActivity extends BaseActivity {

    private EditText messageInput;
    private MessageRecord record;
    private Account user;
    private CustomLinearLayoutTitle titleBar;

    public static void submitMessage(CreateDataMsgActivity activity) {
        activity.executeTask(new String[]{
                activity.user != null ? String.valueOf(activity.user.getId()) : null,
                String.valueOf(activity.record.getId()),
                activity.messageInput.getText().toString()
        });
    }

    private ApiResponse sendShareDataMessage(String... objects) {
        String friendid = objects[0];
        String dataid = objects[1];
        String msg = objects[2];
        MessageApi messageApi = new MessageApi(this);
        // Stays null if building or sending the request throws, and onTaskResult treats null as a
        // failure.
        ApiResponse response = null;

        try {
            // The base parameters use the id of the account held by MessageApi, not the reply
            // target.
            Map parameters = AccountUtil.createParams(messageApi.user.getId());
            parameters.put("friendid", friendid);
            parameters.put("dataid", dataid);
            parameters.put("msg", msg);

            response = messageApi.client.request("createmsgbysharedata", parameters, messageApi.endpoint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    protected final void onTaskResult(Object responseObject) {
        ApiResponse response = (ApiResponse) responseObject;

        if (response != null && response.isSuccess()) {
            finish();
        } else {
            showToast(R.string.action_no);
        }
    }

    @Override
    protected final Object runInBackground(Object... objects) {
        return sendShareDataMessage((String[])objects);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_remarks_new_4000_0002_0006);
        titleBar = (CustomLinearLayoutTitle) this.findViewById(R.id.head);
        showProgress = true;

        Intent intent = getIntent();
        user = (Account) intent.getSerializableExtra("user");
        record = (MessageRecord) intent.getSerializableExtra("record");

        // With no target the title shows a new-message text; otherwise it shows a reply text
        // followed by the target's name.
        if (user == null) {
            titleBar.setCustomTextView("发表新寄语");
        } else {
            titleBar.setCustomTextView("回复 " + user.getName());
        }

        messageInput = (EditText) this.findViewById(R.id.msg);

        titleBar.setBack(new BackClickListener2(this));
    }
}
