/*
 * Click handler for the message remind screen: a click on the view with id back makes the activity
 * save its settings, and every click returns true.
 */
package com.torveria.bodymgr.activity.my;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class BackClickListener implements OnViewClickListener{
	
	final MessageRemindActivity activity;
	
	BackClickListener(MessageRemindActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View view) {
		switch(view.getId()){
		case R.id.back:
			activity.saveSettings();
			break;
		}
		return true;
	}

}
