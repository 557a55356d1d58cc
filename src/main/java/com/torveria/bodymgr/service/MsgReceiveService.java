/*
 * Receives push-SDK callbacks and acts on them: a() runs the PushAction carried by a type-1 action
 * result, while b() handles data results. In b(), type 1005 stores the received aid as the title
 * of the app's FilterSettings, and type 1002 parses the push JSON into a Report, tags it with the
 * message id and passes it to a handler chosen by the header's getStart() value. lastMessage holds
 * a text form of the latest result, which is written to the log.
 */
package com.torveria.bodymgr.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.model.Payload;
import com.torveria.bodymgr.model.Report;
import com.torveria.bodymgr.service.message.AddFriendHandler;
import com.torveria.bodymgr.service.message.AgreeFriendHandler;
import com.torveria.bodymgr.service.message.FetchFriendHandler;
import com.torveria.bodymgr.service.message.LogoutHandler;
import com.torveria.bodymgr.service.message.RecordItemHandler;
import com.sina.push.model.PushAction;
import com.sina.push.receiver.PushMsgRecvService;
import com.sina.push.response.PushMessage;
import com.sina.push.response.PushResult;

public class MsgReceiveService extends PushMsgRecvService {
	
	private String lastMessage = new String(); 

	@Override 
	public final void a(PushResult result) {
		getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notifyIntent = new Intent(this,MainActivity.class);
		PendingIntent.getActivity(getApplicationContext(), 0, notifyIntent, 0);

		Log.i("MsgReceiveService", "onActionResult");
		
		// 类型 1：动作结果
	    if(result.type == 1){
	    	// For type 1 the data is expected to be a PushAction; results of any other type are
	    	// ignored by this method.
	    	PushAction action = (PushAction)result.getData();
			lastMessage = action + "\n";
			
			Log.i("MsgReceiveService", lastMessage);
			
			action.execute();
	    } 
	}

	@Override
	public final void b(PushResult result) {
		try{
			// Result types other than 1005 and 1002 match no case and leave state unchanged.
			switch(result.type){
				// 收到 aid，保存到设置中
				case 1005:
					String aid = (String)result.getData();
					// The whole config is read, changed and saved back, so a new aid replaces any
					// earlier title.
					FilterSettings settings = AppState.instance.getAppConfig(this.getApplicationContext());
					settings.setTitle(aid);
					AppState.instance.saveAppConfig(this.getApplicationContext(), settings);
					
					lastMessage = "received aid:["+aid+ "]\n";
					Log.i("MsgReceiveService", lastMessage);
					
					break;
					
				// 收到推送消息，按类型分发处理
				case 1002:
					PushMessage pushmsg = (PushMessage)result.getData();
					lastMessage = "received MPS push:["+
									"appid=" + pushmsg.getAppId() +
									",msgID=" + pushmsg.getMsgId() +
									",srcJson=" + pushmsg.getSrcJson()	+ "\n";
					
					Log.i("MsgReceiveService", lastMessage);
					
					Log.i("MsgReceiveService", "onPush data: "+pushmsg.getSrcJson());
					Report request = CommonUtils.parsePushInfo(pushmsg.getSrcJson());
					// The message id is stored on the Report before any handler receives it.
					request.setParams(pushmsg.getMsgId());
					
					Payload header = request.getInfo();
					// The inner try confines handler errors to this case; the outer try catches
					// earlier failures such as a bad cast or parse, and both print the trace
					// instead of letting the exception leave the callback.
					try{
						ThrowingTask handler = null;
						// The header type picks one of the handlers; other types get no handler.
						switch(header.getStart())
						{
						case 1:
							handler = new AddFriendHandler(this.getApplicationContext(), request);
							break;
						case 2:
							handler = new LogoutHandler(this.getApplicationContext(), request);
							break;
						case 3:
							handler = new FetchFriendHandler(this.getApplicationContext(), request);
							break;
						case 4:
							handler = new AgreeFriendHandler(this.getApplicationContext(), request);
							break;
						case 6:
							handler = new RecordItemHandler(this.getApplicationContext(), request);
							break;
						}
						
						// Each handler is built with the application context and the same Report,
						// then run here on the callback's thread.
						handler.run();
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
