/*
 * Runs the new-user profile submission in the background. It parses the displayed form values,
 * sends them to UserService, copies them into the activity's HealthRecord and caches it. It then
 * records the user in the app config and makes it the current user. On the UI thread the result
 * code selects the next step: on success it opens MainActivity, finishes the form and starts a
 * SyncThread, and otherwise it shows an error toast.
 */
package com.torveria.bodymgr.activity.login;

import android.content.Intent;
import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.UserService;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Raw AsyncTask: doInBackground and onPostExecute cast to the Void[] and Integer types that
 * execute and submitProfile use.
 */
class ProfileSubmitTask extends AsyncTask {
    private final String sexText;
    private final String birthdayText;
    private final String weightText;
    private final String heightText;
    private final String nickName;
    final BasicInformationActivity activity;

    ProfileSubmitTask(BasicInformationActivity activity, String sexText, String birthdayText, String weightText, String heightText, String nickName) {
        this.activity = activity;
        this.sexText = sexText;
        this.birthdayText = birthdayText;
        this.weightText = weightText;
        this.heightText = heightText;
        this.nickName = nickName;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return submitProfile((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

    /**
     * Returns 1 on success, the server's error code on a CodedException, and 0 on any other
     * exception, such as a date or number that fails to parse.
     */
    protected Integer submitProfile(Void...nothing) {
        int result = 0;
        UserService service = UserService.getInstance(this.activity.getApplicationContext());
        try {
            // The flag is true only when the sex text equals "男" exactly. Any other text counts as
            // false.
            boolean boy ="男".equals(this.sexText);
            Date recordedAt = CommonUtils.getDateFormat().parse(this.birthdayText);
            float weightValue = Float.valueOf(this.weightText);
            int heightValue = Integer.valueOf(this.heightText);
            // The server update runs first. If it throws, none of the local state below is
            // changed.
            service.editUserMsg(this.activity.user.getId(), this.nickName, boy, recordedAt, weightValue, heightValue);

            // Copies the submitted values into the local user: the sex flag goes through
            // setSynced, the weight through setMinValue and the height through setMaxValue.
            this.activity.user.setName(this.nickName);
            this.activity.user.setRecordedAt(recordedAt);
            this.activity.user.setSynced(boy);
            this.activity.user.setMinValue(Float.valueOf(weightValue));
            this.activity.user.setMaxValue(Float.valueOf(heightValue));

            BodyDataService dataService =BodyDataService.getInstance(this.activity.getApplicationContext());
            dataService.cacheUser(this.activity.user);

            // The config stores this user's id through setSortOrder and keeps a set of user ids
            // under tags. A missing set is created with this id, and an existing one gains the id
            // only when it is absent.
            FilterSettings settings = AppState.instance.getAppConfig(this.activity.getApplicationContext());
            settings.setSortOrder(this.activity.user.getId());
            Set<String> uids = settings.getTags();
            if(uids==null){
                uids=new HashSet<String>();
                uids.add(String.valueOf(this.activity.user.getId()));
                settings.setTags(uids);
            }else if(!uids.contains(String.valueOf(this.activity.user.getId()))){
                uids.add(String.valueOf(this.activity.user.getId()));
            }
            AppState.instance.saveAppConfig(this.activity.getApplicationContext(),settings);
            AppState.instance.setCurrentUser(this.activity.user);
            // Success is reported only after the config is saved and the current user is set.
            result = 1;
        } catch (CodedException e) {
            result = e.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Loading is hidden for every result, balancing onPreExecute. Codes 2001–2003 get their own
     * toasts. Any other code, including 0, falls through to the generic err_10000 toast.
     */
    protected void handleResult(Integer result) {
        this.activity.hideLoading();
        switch (result) {
            case 1:
                Intent intent = new Intent();
                intent.setClass(this.activity, MainActivity.class);
                this.activity.startActivity(intent);

                this.activity.finish();

                // Message polling starts after finish is called, on its own thread, so the UI
                // thread does not wait for it.
                new SyncThread(this).start();
                break;
            case 2001:
                this.activity.showToast(R.string.err_2001);
                break;
            case 2002:
                this.activity.showToast(R.string.err_2002);
                break;
            case 2003:
                this.activity.showToast(R.string.err_2003);
                break;
            default:
                this.activity.showToast(R.string.err_10000);
                break;
        }
    }

    @Override
    protected void onPreExecute() {
        this.activity.showLoading();
    }
}
