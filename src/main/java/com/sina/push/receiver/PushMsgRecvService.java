/*
 * Abstract service that ties a subclass's PushMessageListener callbacks to the shared PushManager
 * for as long as the service lives. If a token is stored for the app id, onCreate registers this
 * instance and starts receiving; otherwise it stops itself at once. onDestroy unregisters the
 * listener and releases the manager. The service returns no binder and asks not to be restarted
 * after being killed.
 */
package com.sina.push.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.sina.push.g.Logger;
import com.sina.push.PushAppInfo;
import com.sina.push.PushTokenStore;
import com.sina.push.PushManager;
import com.sina.push.receiver.PushMessageListener;

/**
 * @description 启动一个服务，在其中让SDK注册一个监听器，服务销毁时取消注册。
 */  
 public abstract class PushMsgRecvService extends Service implements PushMessageListener {

	/**
	 * This stays null when onCreate stopped early for lack of a token, so onDestroy skips
	 * unregistering and releasing.
	 */
	private PushManager pushManager;
	private Context appContext;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		Logger.debug("SinaMsgService onCreate...");
		this.appContext = getApplicationContext();
		PushTokenStore tkStore = new PushTokenStore(appContext);
		// without a stored token there is nothing to receive
		if(TextUtils.isEmpty(tkStore.getToken(PushAppInfo.getAppId(appContext)))){
			stopSelf();
		}else{
			pushManager = PushManager.getInstance(getApplicationContext());
			pushManager.registerListener((PushMessageListener) this);
			pushManager.startReceiving(getApplicationContext());
		}
	}
	
	@Override
	public void onDestroy() {
		Logger.debug("SinaMsgService onDestroy...");
		if (pushManager != null) {
			pushManager.unregisterListener(this);
			getApplicationContext();
			pushManager.release();
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}
}
