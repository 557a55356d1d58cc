package com.torveria.bodymgr.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.Account;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AccountUtil;
import unnamed.AppSession;
import unnamed.ModifyMsgSubmitListener;
import unnamed.PushRegisterTask;

public class ModifyMsgActivity extends BaseActivity {
	
	private View submitView = null;
	private EditText nameInput = null;

	/**
	 * 请求修改姓名
	 * @param params 参数集：第1位下标为name：
	 * @return 错误信息代码，若为0表示修改成功
	 */
	private Integer requestNameChange(String... params){
		// Fixed locale so the yyyy-MM-dd birthday text does not depend on device settings.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		//按照界面需求，只有名字是首先的，其他的都需要从本地用户信息对象中获得
		Account acc = AppSession.instance.getAccount(ModifyMsgActivity.this);
		// Starts as the generic error. Only a successful response sets it to 0.
		Integer errorCode = R.string.err_9000;
		Integer userId = acc.getUserId();
		// modifyUserInfo takes every profile field, so the unchanged ones come from the local
		// account. Gender is sent as "1" or "0", and a missing birthday as an empty string.
		String gender = acc.isMale() ? "1":"0";
		Float height = acc.getHeight();
		Float weight = acc.getWeight();
		String birthday = acc.getBirthday()==null?"":sdf.format(acc.getBirthday());
		String name = params[0];
		try {
			ApiClient api = new ApiClient(ModifyMsgActivity.this.getApplicationContext());
			ApiResponse response = 
				api.modifyUserInfo(name, gender, birthday, height+"", weight+"");
			// The local name and the push registration are updated before isSuccess() is checked.
			// They change whenever the call returns without throwing.
			acc.setName(name);
			PushRegisterTask task = new PushRegisterTask(this , userId+"");
			task.update(acc);
			if(response.isSuccess()){
				errorCode = 0;
			}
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
		if(AccountUtil.isEmpty(name)){//姓名信息为空
			activity.showToast(R.string.modfty_name);
			return;
		}
		// Only emptiness is checked before sending.
		activity.executeTask((Object[]) new String[]{name});	//通过验证后执行修改名称
	}
//------------------------------------------------------------------------------

	@Override
	protected final Object runInBackground(Object... params) {
		return requestNameChange((String[])params);
	}

	@Override
	protected final void handleResult(Object result) {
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
		
		// The field is pre-filled with the current name.
		nameInput.setText(AppSession.instance.getAccount(this).getName());
		
		submitView = findViewById(R.id.modifymsg_submit);
		submitView.setOnClickListener(new ModifyMsgSubmitListener(this));
	}
}
