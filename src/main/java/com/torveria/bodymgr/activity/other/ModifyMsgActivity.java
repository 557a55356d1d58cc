/*
 * Changes the user's display name. onCreate fills the input with the current name. onSubmit
 * rejects an empty name and hands it to executeTask, whose background step doInBackground calls
 * requestNameChange to resend the whole profile with the new name. onTaskResult toasts success and
 * closes the screen, or toasts the returned error string id.
 */
package com.torveria.bodymgr.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.UserService;

public class ModifyMsgActivity extends BaseActivity {
	
	private View submitView = null;
	private EditText nameInput = null;

	/**
	 * 请求修改姓名
	 * @param params 参数集：第1位下标为name：
	 * @return 错误信息代码，若为0表示修改成功
	 */
	private Integer requestNameChange(String... params){
		//按照界面需求，只有名字是首先的，其他的都需要从本地用户信息对象中获得
		HealthRecord acc = AppState.instance.getCurrentUser(ModifyMsgActivity.this);
		// Preset to the generic error so that any exception leaves it in place; only a completed
		// request sets it to 0.
		Integer errorCode = R.string.err_9000;
		Integer userId = acc.getUserId();
		// editUserMsg takes every profile field, so the unchanged ones come from the local
		// account (height in maxValue, weight in minValue). A failed request throws.
		Float height = acc.getMaxValue();
		Float weight = acc.getMinValue();
		String name = params[0];
		try {
			UserService api = UserService.getInstance(ModifyMsgActivity.this.getApplicationContext());
			// Height is sent truncated to an int, for example 172.6 becomes 172. Because intValue
			// runs inside the try, a null height is caught and yields err_9000.
			api.editUserMsg(userId, name, acc.isMale(), acc.getBirthday(), weight, height.intValue());
			// The local name and the cached profile change only after the request succeeds.
			acc.setName(name);
			BodyDataService.getInstance(this).cacheUser(acc);
			errorCode = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errorCode;
	}
	
	/**
	 * 完成修改名字的提交
	 */
	public static void onSubmit(ModifyMsgActivity activity){
		String name = activity.nameInput.getText().toString();
		if(CommonUtils.isEmptyOrNull(name)){//姓名信息为空
			activity.showToast(R.string.modfty_name);
			return;
		}
		// The String[] is passed as the varargs array itself, so doInBackground can cast it back
		// to String[].
		activity.executeTask((Object[]) new String[]{name});	//通过验证后执行修改名称
	}
//------------------------------------------------------------------------------

	@Override
	protected final Object doInBackground(Object... params) {
		return requestNameChange((String[])params);
	}

	@Override
	protected final void onTaskResult(Object result) {
		int resultCode = (Integer)result;
		if( resultCode == 0 ){
			//提示用户修改姓名成功，然后结束当前Activity
			ModifyMsgActivity.this.showToast(R.string.action_success);
			ModifyMsgActivity.this.finish();
		}else{
		    showToast(resultCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_change_nickname_2000_0013);
		
		nameInput = (EditText) findViewById(R.id.modefiymsg_name);
		
		// Prefilled with the current name, so submitting without edits resends the same name.
		nameInput.setText(AppState.instance.getCurrentUser(this).getName());
		
		submitView = findViewById(R.id.modifymsg_submit);
		submitView.setOnClickListener(new ModifyMsgSubmitListener(this));
	}
}
