/*
 * The save button reads the text box, rejects empty input with a toast, and otherwise sends the
 * text through UserService on a background AsyncTask. doInBackground turns the outcome into a
 * code: 0 for success, the exception's error code for a CodedException, and -1 for anything else.
 * onPostExecute ends the loading state and picks the toast from that code.
 */
package com.torveria.bodymgr.activity.other;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.fragment.BaseFragment;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.service.UserService;

/**
 * 反馈页: 写下意见后提交, 成功后清空输入框
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

	private EditText adviceInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_feedback_page, container, false);
		adviceInput = (EditText) root.findViewById(R.id.advice);
		root.findViewById(R.id.save).setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View v) {
		String content = adviceInput.getText().toString();
		if (CommonUtils.isEmptyOrNull(content)) {
			showShortToast(R.string.old1_feedback_empty);
			return;
		}
		new SendTask().execute(content);
	}

	private class SendTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				// The service is obtained with the application context, not the fragment's
				// activity.
				UserService.getInstance(adviceInput.getContext().getApplicationContext()).sendFeedback(params[0]);
				return 0;
			} catch (CodedException e) {
				return e.getErrorCode();
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			hideLoading();
			// Any nonzero code, whether coded or -1, gets the same generic error toast, and the
			// text is kept for another try.
			if (result == 0) {
				adviceInput.setText("");
				showShortToast(R.string.action_ok);
			} else {
				showShortToast(R.string.err_10000);
			}
		}
	}
}
