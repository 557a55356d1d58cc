package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.DueDateParams;

import java.util.List;

/**
 * 历史Activity
 *
 */
public class JQHistoryActivity extends BaseActivity {
	
	
	private ListView historyListView;
	private HistoryAdapter historyAdapter;
	private SaveDueDateTask historyTask;
	//从服务器获取历史的会话list
	private List<DueDateParams> historyList;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_menstrual_history_7000_0004);
		//显示历史记录页面
		historyListView=(ListView)findViewById(R.id.jQHistoryListView);
		// Used here only to send the history request with the user's params.
		historyTask=new SaveDueDateTask(this);
		
		//设置adapter 
		historyAdapter=new HistoryAdapter(this,historyList);
		historyListView.setAdapter(historyAdapter);
		executeTask();
	}

	
	@Override
	protected final Object doInBackground(Object... params) {
		//获取数据从服务器中
		return loadHistory();
	}


	/**
	 *加载历史会话
	 */
	private Boolean loadHistory() {

		try {
			// A failed request, or a null response (after a forced logout), is caught and reported
			// as false.
			//根据用户的id从服务器的端返回这个用户的历史的记录
			final ApiResponse response=historyTask.post(SaveDueDateTask.QUERY_JQ_HISTORY,null);
			if (response.isSuccess()) {
				historyList=CommonUtils.parseHistoryList(response.getData());
			} else {
				// An unsuccessful response still counts as a finished load, so the adapter is
				// given a null list instead of showing the error toast.
				historyList = null;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	protected final void onTaskResult(Object data) {
		final Boolean result=(Boolean)data;
		//加载成功时为adapter设置数据，并通知adapter更新
		if (result) {
			HistoryAdapter.setItems(historyAdapter, historyList);
			historyAdapter.notifyDataSetChanged();
        } else {
        	//加载失败
        	showToast(R.string.err_loading);
        }

	}
	
}
