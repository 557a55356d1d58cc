/*
 * Logs a user in off the UI thread and routes to the next screen by result code. doInBackground
 * calls UserService.login with the first two parameters and stores the returned user on
 * LoginActivity. For a user with a profile, it also caches the user, makes it the current user,
 * and updates and saves the app's filter settings. onPostExecute hides loading and, depending on
 * the code, opens MainActivity and starts LoginSyncThread, opens BasicInformationActivity, or
 * shows a toast.
 */
package com.torveria.bodymgr.activity.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.PreferenceStore;
import com.torveria.bodymgr.service.UserService;

import java.util.HashSet;
import java.util.Set;

class LoginTask extends AsyncTask<String, Integer, Integer> {

    final LoginActivity activity;

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... params) {

        return loginUser(params);
    }

    @Override
    protected void onPostExecute(Integer resultCode) {
        showLoginResult(resultCode);
    }

    @Override
    protected void onPreExecute() {

        activity.showLoading();
    }

    protected Integer loginUser(String... params) {
        UserService userService = UserService.getInstance(activity.getApplicationContext());
        // Starts at 1 for success. It becomes 2 for a user without a profile, a CodedException's
        // own code, or 0 for any other exception, which falls to the default err_10000 toast.
        int errorCode = 1;
        try {
            // The caller must pass at least two strings. activity.user is written here on the
            // background thread and read later on the UI thread for code 2.
            activity.user = userService.login(params[0], params[1]);
            if (activity.user.getProfile() == null) {
                errorCode = 2;
            } else {

                BodyDataService.getInstance(activity.getApplicationContext()).cacheUser(activity.user);

                AppState.instance.setCurrentUser(activity.user);
                FilterSettings userFilterSetting = AppState.instance.getAppConfig(activity.getApplicationContext());
                Set<String> tags = userFilterSetting.getTags();
                // Ensures the user's id, as a string, is in the tag set. A missing set is replaced
                // by a new one holding only the id; an existing set gets the id added if absent.
                if (tags == null) {
                    Set<String> startTag = new HashSet<String>();
                    startTag.add(String.valueOf(activity.user.getId()));
                    userFilterSetting.setTags(startTag);
                } else if (!tags.contains(String.valueOf(activity.user.getId()))) {
                    tags.add(String.valueOf(activity.user.getId()));
                }
                // The user id is also stored as the sort order before the whole settings object is
                // saved with the login state.
                userFilterSetting.setSortOrder(activity.user.getId());
                PreferenceStore.getInstance().saveLoginState(activity.getApplicationContext(), userFilterSetting);
            }
        } catch (CodedException ce) {
            errorCode = ce.getErrorCode();
        } catch (Exception ce) {
            ce.printStackTrace();
            errorCode = 0;
        }
        return errorCode;
    }

    protected void showLoginResult(Integer resCode) {

        activity.hideLoading();
        Intent intent = new Intent();
        switch (resCode) {
            case 1:
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();

                new LoginSyncThread(this).start();
                break;
            case 2000:
                activity.usernameEdit.requestFocus();
                activity.showToast(R.string.prompt_login_invalid);
                break;
            case 2:
                // Code 2 passes the logged-in user as a Serializable extra under "user" and does
                // not finish this activity.
                intent.setClass(activity, BasicInformationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", activity.user);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case 2001:
                activity.showToast(R.string.err_2001);
                break;
            case 2002:
                activity.showToast(R.string.err_2002);
                break;
            case 2003:
                activity.showToast(R.string.err_2003);
                break;

            default:
                activity.showToast(R.string.err_10000);
                break;
        }

    }

}
