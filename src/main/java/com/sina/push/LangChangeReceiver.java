/*
 * Mirrors a device language change into the push configuration: after a configuration-change
 * broadcast, a non-empty current language that differs from the saved one is written to both the
 * in-memory config data and the "key.lang" preference.
 */
package com.sina.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.push.g.Logger;
import com.sina.push.PushConfig;
import com.sina.push.g.LocaleUtil;

public class LangChangeReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		// Intents without an action are ignored here, before action.equals below could throw.
		if(intent.getAction()==null)
			return;
		if(action.equals(Intent.ACTION_CONFIGURATION_CHANGED)
				){
			PushConfig pushConfig=PushConfig.getInstance(context);
			String saveLang=pushConfig.getLang();
			String lang=LocaleUtil.getCurrentLang(context);
			if(lang!=null && !lang.equals(saveLang)){
				Logger.info("LangChangeReceiver lang:"+lang);
				if (!TextUtils.isEmpty(lang) && !lang.equals(pushConfig.data.lang)) {
					pushConfig.data.lang = lang;
					pushConfig.preferences.edit().putString("key.lang", lang).commit();
				}
			}
		}
	}

}
