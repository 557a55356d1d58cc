/*
 * Receives broadcasts from the push library and branches on the integer "action" extra. A push
 * data packet is parsed into a Report and dispatched by payload start code to a message handler
 * run on the calling thread. A received data string is saved as the app config title, which
 * BaseService sends as the device token. An action result can start a DataSyncThread, and other
 * data is only logged. Static helpers call into the library and check whether a service named
 * PUSH_SERVICE_CLASS is running.
 */
package com.torveria.bodymgr.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.model.Payload;
import com.torveria.bodymgr.model.Report;
import com.torveria.bodymgr.service.message.AddFriendHandler;
import com.torveria.bodymgr.service.message.AgreeFriendHandler;
import com.torveria.bodymgr.service.message.ClearAvatarHandler;
import com.torveria.bodymgr.service.message.CommentHandler;
import com.torveria.bodymgr.service.message.FetchFriendHandler;
import com.torveria.bodymgr.service.message.LogoutHandler;
import com.torveria.bodymgr.service.message.RecordItemHandler;
import com.sina.push.b_2;
import com.sina.push.model.ActionResult;
import com.sina.push.response.PushDataPacket;

import java.util.Properties;

import org.json.JSONException;

/**
 * 消息接收广播
 * 
 *
 */

public class SDKMsgReceiver extends BroadcastReceiver
{
	private static final String PUSH_SERVICE_CLASS = "com.sina.push.service.SinaPushService";
	private String lastMessage = new String();

	@Override
	public void onReceive(Context context, Intent intent)
	{
		com.sina.push.g.a_2.b("SDKMsgReceiver receive Msg.....");
		// -1 is the default when the extra is absent; unlisted values, including -1, match no case
		// and do nothing.
		int action = intent.getIntExtra("action", -1);
		switch (action)
		{		
			case 10001:
				PushDataPacket packet = intent.getParcelableExtra("KEY_MSG_MPS_PUSH_DATA");
				// Only a JSONException from parsing is caught here; handler exceptions are caught
				// inside handlePushData.
				try {
					Report report = CommonUtils.parsePushInfo(packet.h());
					report.setParams(packet.c());
					handlePushData(context, report);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 10006:
				String data = intent.getStringExtra("KEY_MSG_SAE_DATA");
				lastMessage = "received aid:[" + data + "]\n";
				com.sina.push.g.a_2.b(lastMessage);
				FilterSettings settings = AppState.instance.getAppConfig(context);
				// A missing config is replaced with a new one so the title can still be stored.
				if (settings == null) {
					settings = new FilterSettings();
				}
				// On the first value the title is only stored; otherwise the old value is kept in
				// preAid, the new one is saved, and RetryLoginThread receives both.
				if (CommonUtils.isEmptyOrNull(settings.getTitle())){
					settings.setTitle(data);
					AppState.instance.saveAppConfig(context, settings);
				} else {
					String preAid = settings.getTitle();
					settings.setTitle(data);
					AppState.instance.saveAppConfig(context, settings);
					new RetryLoginThread(this,context, preAid,data).start();
				}
			
				break;
			case 10008:
				ActionResult result = intent.getParcelableExtra("KEY_MSG_ACTION_SWITCH_CHANNEL");
				lastMessage = result + "\n";
				// A sync starts only when c() returns 1, and it runs on its own thread because
				// onReceive runs on the main thread.
				if (result.c() == 1)
				{
					BodyDataService bservice = BodyDataService.getInstance(context);
					new DataSyncThread(this, bservice).start();					
				}
			
				break;
			case 10003:
				// This branch only converts the bundle and logs one value from it.
				Bundle gdidInfo = intent.getBundleExtra("KEY_MSG_GDID");
				com.sina.push.service.a.a_2 gdidModel = new com.sina.push.service.a.a_2();
				gdidModel = (com.sina.push.service.a.a_2) gdidModel.a(gdidInfo);
				com.sina.push.g.a_2.b("SDKMsgReceiver gdid ===========" + gdidModel.b());
				break;
		}
	}

	/**
	 * Maps payload start codes to handlers: 1 AddFriendHandler, 2 LogoutHandler, 3
	 * FetchFriendHandler, 4 AgreeFriendHandler, 6 RecordItemHandler, 9 CommentHandler, 10
	 * ClearAvatarHandler. Any other code, such as 5, builds no handler. The handler runs
	 * synchronously inside onReceive, and any exception it throws is printed, not rethrown.
	 */
	private void handlePushData(Context context, Report report) {
		Payload payload = report.getInfo();
		try {
			ThrowingTask task = null;
			switch (payload.getStart()) {
				case 1:
					task = new AddFriendHandler(context,  report);
					break;
				case 2:
					task = new LogoutHandler(context,  report);
					break;
				case 3:
					task = new FetchFriendHandler(context, report);
					break;
				case 4:
					task = new AgreeFriendHandler(context,  report);
					break;
				case 6:
					task = new RecordItemHandler(context,  report);
					break;
				case 9:
					task = new CommentHandler(context, report);
					break;
				case 10:
					task = new ClearAvatarHandler(context, report);
					break;
				default:
					break;
			}
			if (task != null) {
				task.run();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Scans every running service, using Integer.MAX_VALUE as the limit, for an exact class name
	 * match, and returns false when none matches.
	 */
	public static boolean isPushServiceRunning(Context context)  

	{  

	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  

	    //获取系统服务信息列表 

	    for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE))  

	    {  
	    	if (PUSH_SERVICE_CLASS.equals(info.service.getClassName()))  

	        {  
	    		return true;
	        }  

	    }  

	    return false;

	}  
	
	//启用 PUSH服务
	public static void startPushService(Context context){
		// The four values come from the app settings properties; a missing key yields null, which
		// is passed on unchanged.
		Properties p = AppState.instance.getSettings(context);
		String appID = p.getProperty("sae_pushChannel_appID");
		String channelID = p.getProperty("sae_pushChannel_channelID");
		String wm = p.getProperty("sae_pushChannel_wm");
		String from = p.getProperty("sae_pushChannel_from");

		b_2.a(context).a(appID, channelID, wm, from);
	}
	
	//停用PUSH服务
	public static void stopPushService(Context context){
		b_2.a(context).b();
	}
	
	public static void disconnectPushService(Context context){
		b_2.a(context).c();
	}
	
}
