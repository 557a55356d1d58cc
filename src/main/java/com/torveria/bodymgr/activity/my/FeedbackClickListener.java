/*
 * Handles the feedback screen's submit click by reading the advice text and refusing empty input
 * with a toast. Otherwise it starts a SubmitFeedbackTask that carries this listener, so the task
 * can reach the activity.
 */
package com.torveria.bodymgr.activity.my;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class FeedbackClickListener implements OnViewClickListener{
	
	final FeedbackActivity activity;
	
	FeedbackClickListener(FeedbackActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View view) {
		switch(view.getId()){
		case R.id.rightTextView:
			String advice = activity.adviceInput.getText().toString();
			if(CommonUtils.isEmptyOrNull(advice)){
				activity.showToast(R.string.enter_your_precious_opinions);
				// When CommonUtils.isEmptyOrNull accepts the text, the click ends here with false
				// and no task starts.
				return false;
			}
			
			new SubmitFeedbackTask(this, advice).execute();
			
			break;
		}
		return true;
	}

}
