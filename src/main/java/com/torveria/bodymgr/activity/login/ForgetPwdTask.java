/*
 * Runs a password reset request off the UI thread and reports the outcome as a toast. onPreExecute
 * shows the activity's loading state. doInBackground calls UserService.resetPasswd with the text
 * given by ForgetPwdClickListener and reduces the outcome to an integer code. onPostExecute hides
 * loading and maps that code to a message. The activity is always reached through the listener's
 * activity field.
 */
package com.torveria.bodymgr.activity.login;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.service.UserService;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class ForgetPwdTask extends AsyncTask<Void, Integer, Integer> {

    final ForgetPwdClickListener listener;

    private final String phone;

    ForgetPwdTask(ForgetPwdClickListener listener, String phone) {
        this.listener = listener;
        this.phone = phone;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return requestPasswordReset(params);
    }

    @Override
    protected void onPostExecute(Integer param) {
        showResult(param);
    }

    @Override
    protected void onPreExecute() {
        listener.activity.showLoading();
    }

    protected Integer requestPasswordReset(Void... params) {
        UserService userService = UserService.getInstance(listener.activity.getApplicationContext());
        // Stays 0 on protocol or IO failures, so those fall to the default err_10000 toast. It
        // becomes 1 on success, and a CodedException supplies its own code.
        int errorCode = 0;
        try {
            userService.resetPasswd(phone);
            errorCode = 1;
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (CodedException e1) {
            errorCode = e1.getErrorCode();
        }
        return errorCode;
    }

    protected void showResult(Integer resCode) {
        listener.activity.hideLoading();

        // For example, a CodedException with code 2002 shows err_2002, while success toasts
        // prompt_forget_success and finishes the activity.
        switch (resCode) {
            case 1:
                listener.activity.showToast(R.string.prompt_forget_success);
                listener.activity.finish();
                break;
            case 2001:
                listener.activity.showToast(R.string.err_2001);
                break;
            case 2002:
                listener.activity.showToast(R.string.err_2002);
                break;
            case 2003:
                listener.activity.showToast(R.string.err_2003);
                break;
            case 2006:
                listener.activity.showToast(R.string.prompt_forget_phone);
                break;

            default:
                listener.activity.showToast(R.string.err_10000);
                break;
        }

    }

}
