/*
 * Base activity that registers each instance with AppState in onCreate, reports resume and pause
 * to MobclickAgent, and offers toasts and a lazily created LoadingDialog. executeTask runs the
 * subclass hooks doInBackground and onTaskResult through an inner AsyncTask that shows the dialog
 * before the work and hides it after.
 */
package com.torveria.bodymgr.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Public base class for common activity stuff
 *
 */
public class BaseActivity extends ActionBarActivity {

	/**
	 * Created on the first showLoading and reused; hideLoading only hides it, while onDestroy
	 * dismisses it so no dialog window outlives the activity.
	 */
	protected LoadingDialog loadingDialog;

	/** Set by some older screens in onCreate; nothing reads them. */
	protected boolean showProgress;
	protected boolean featureFlag;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        AppState.instance.addActivity(this);
        super.onCreate(savedInstanceState);
	}

    public void showLoading() {
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public void hideLoading() {
		if(loadingDialog != null){
			loadingDialog.hide();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the menu key, so the framework's menu handling never sees it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
		return super.onKeyDown(keyCode, event);
    }

	protected void showLongToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs doInBackground on a worker with the given array itself (its runtime type is kept), then
	 * onTaskResult on the UI thread, with the loading dialog shown in between.
	 */
	public void executeTask(Object... params) {
		new BaseTask().execute(params);
	}

	/**
	 * Default hook returns null, so without an override onTaskResult always receives null.
	 */
	protected Object doInBackground(Object... params) {
		return null;
	}

	protected void onTaskResult(Object result) {
	}

	private class BaseTask extends AsyncTask<Object, Void, Object> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Qualified so the outer activity's hook is called; an unqualified call would recurse
			// into this method.
			return BaseActivity.this.doInBackground(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			hideLoading();
			onTaskResult(result);
		}
	}
}
