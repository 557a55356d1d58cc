/*
 * Base for the fragments here: builds one LoadingDialog lazily, shows it only while the fragment
 * is added, offers toasts for string resources, and dismisses the dialog in onDestroy.
 */
package com.torveria.bodymgr.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.torveria.bodymgr.widget.LoadingDialog;

public class BaseFragment extends Fragment{
	
	protected LoadingDialog loadingDialog;			//数据过程提示
	
	 /**
     * 显示提示框
     */
	protected void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		if(this.isAdded()){
			loadingDialog.show();
		}
	}

    /**
     * 隐藏提示框
     */
	protected void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.hide();
		}
	}
	
    /**
     * 显示Toast消息
     * @param msg
     */
	protected void showLongToast(int msg) {
	    // getActivity is null once the fragment is detached, so the toast is then skipped rather
	    // than built without a context.
	    if (this.getActivity() != null) {
	    	Toast.makeText(this.getActivity(), msg, Toast.LENGTH_LONG).show();
	    }
	}

    /**
     * 显示Toast消息
     * @param msg
     */
	protected void showShortToast(int msg) {
	    if (this.getActivity() != null) {
	    	Toast.makeText(this.getActivity(), msg, Toast.LENGTH_SHORT).show();
	    }
	}
	@Override
	public void onDestroy() {
        if (loadingDialog != null) {
        	loadingDialog.dismiss();
        }
		super.onDestroy();
	}

}
