package com.torveria.bodymgr.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torveria.bodymgr.activity.MainActivity;
import com.sina.push.receiver.PushMsgRecvService;

import unnamed.AccountSettings;
import unnamed.AccountUtil;
import unnamed.AppSession;
import unnamed.PushAction;
import unnamed.PushHandler;
import unnamed.PushHandlerType1;
import unnamed.PushHandlerType2;
import unnamed.PushHandlerType3;
import unnamed.PushHandlerType4;
import unnamed.PushHandlerType5;
import unnamed.PushHandlerType6;
import unnamed.PushHeader;
import unnamed.PushMessage;
import unnamed.PushRequest;
import unnamed.PushResult;

/**
 * Push receiver: a() handles action results, and b() handles the received aid and incoming push
 * messages.
 */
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
	    	PushAction action = (PushAction)result.getData();
			lastMessage = action + "\n";
			
			Log.i("MsgReceiveService", lastMessage);
			
			// The last received message is kept in lastMessage before the action runs.
			action.execute();
	    } 
	}

	@Override
	public final void b(PushResult result) {
		try{
			switch(result.type){
				// 收到 aid，保存到设置中
				case 1005:
					String aid = (String)result.getData();
					AccountSettings settings = AppSession.instance.getSettings(this.getApplicationContext());
					settings.setAid(aid);
					AppSession.instance.save(this.getApplicationContext(), settings);
					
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
					// The message id is copied from the push envelope onto the parsed request.
					PushRequest request = AccountUtil.parseRequest(pushmsg.getSrcJson());
					request.setMsgId(pushmsg.getMsgId());
					
					PushHeader header = request.getHeader();
					try{
						PushHandler handler = null;
						// The header type picks one of six handlers; other types get no handler.
						switch(header.getType())
						{
						case 1:
							handler = new PushHandlerType1();
							break;
						case 2:
							handler = new PushHandlerType2();
							break;
						case 3:
							handler = new PushHandlerType3();
							break;
						case 4:
							handler = new PushHandlerType4();
							break;
						case 5:
							handler = new PushHandlerType5();
							break;
						case 6:
							handler = new PushHandlerType6();
							break;
						}
						
						handler.handle(this.getApplicationContext(), request);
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
