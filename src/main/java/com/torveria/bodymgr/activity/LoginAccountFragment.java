/*
 * Logs a user in from the username and password typed into this fragment's layout. A tap on the
 * login button starts LoginTask, which runs UserService.login off the main thread. For a user with
 * a profile, the task also caches the user, makes it AppState's current user and saves the login
 * state through PreferenceStore. Back on the main thread it either opens the next screen or shows
 * a toast chosen by the error code.
 */
package com.torveria.bodymgr.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.login.BasicInformationActivity;
import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.fragment.BaseFragment;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.PreferenceStore;
import com.torveria.bodymgr.service.UserService;

import java.util.HashSet;

/**
 * 账户登录: 用账号和密码登录, 成功后进入主界面; 还没有基本资料时先填写基本资料
 */
public class LoginAccountFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Both fields are bound in onCreateView, and onClick reads them, so a click relies on the view
	 * having been created.
	 */
	private EditText usernameEdit;
	private EditText passwordEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_login_account, container, false);
		usernameEdit = (EditText) root.findViewById(R.id.username);
		passwordEdit = (EditText) root.findViewById(R.id.password);
		root.findViewById(R.id.loginbtn).setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View v) {
		// The raw text, possibly empty, goes to login as params[0] and params[1]; nothing is
		// checked here, and every tap starts a new task.
		new LoginTask().execute(usernameEdit.getText().toString(), passwordEdit.getText().toString());
	}

	/**
	 * The result is the logged-in user, or the error code (Integer) of a failed login.
	 */
	private class LoginTask extends AsyncTask<String, Void, Object> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected Object doInBackground(String... params) {
			try {
				// A failed login is expected to arrive as a CodedException, whose code becomes the
				// task's result.
				HealthRecord user = UserService.getInstance(getActivity().getApplicationContext()).login(params[0], params[1]);
				// As on the login screen: a user with a profile becomes the current user, and the
				// login state keeps the user's id.
				if (user.getProfile() != null) {
					BodyDataService.getInstance(getActivity().getApplicationContext()).cacheUser(user);
					AppState.instance.setCurrentUser(user);
					FilterSettings settings = AppState.instance.getAppConfig(getActivity().getApplicationContext());
					// The saved tags may be missing, so a set is created here before the id is
					// added; since it is a set, logging in again with the same id adds nothing.
					if (settings.getTags() == null) {
						settings.setTags(new HashSet<String>());
					}
					settings.getTags().add(String.valueOf(user.getId()));
					settings.setSortOrder(user.getId());
					PreferenceStore.getInstance().saveLoginState(getActivity().getApplicationContext(), settings);
				}
				return user;
			} catch (CodedException e) {
				return e.getErrorCode();
			} catch (Exception e) {
				e.printStackTrace();
				// Any other failure returns 0, which onPostExecute sends to the generic err_10000
				// toast.
				return 0;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			// The loading indicator is hidden before the activity check, so it is cleared even
			// when the fragment has been detached.
			hideLoading();
			if (getActivity() == null) {
				return;
			}
			if (result instanceof HealthRecord) {
				HealthRecord user = (HealthRecord) result;
				Intent intent = new Intent();
				// Without a profile the login state was not saved; the user goes to
				// BasicInformationActivity as the "user" extra, and this screen stays on the back
				// stack.
				if (user.getProfile() == null) {
					intent.setClass(getActivity(), BasicInformationActivity.class);
					intent.putExtra("user", user);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), MainActivity.class);
					startActivity(intent);
					// Finishing removes the login screen, so back from MainActivity does not
					// return to it.
					getActivity().finish();
				}
			} else if (((Integer) result) == 2000) {
				showShortToast(R.string.prompt_login_invalid);
			} else {
				showShortToast(R.string.err_10000);
			}
		}
	}
}
