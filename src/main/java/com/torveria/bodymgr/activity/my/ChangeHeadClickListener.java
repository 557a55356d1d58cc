/*
 * Routes clicks on rightTextView to submitHead on the owning ChangeHeadActivity after logging
 * under the test tag; other ids do nothing, and true is always returned.
 */
package com.torveria.bodymgr.activity.my;

import android.util.Log;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class ChangeHeadClickListener implements OnViewClickListener{
	
	final ChangeHeadActivity activity;
	
	ChangeHeadClickListener(ChangeHeadActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View view) {
		switch(view.getId()){
		case R.id.rightTextView:
			Log.i("test", "使用");
			activity.submitHead();
			break;
		}
		return true;
	}

}
