/*
 * Holds process-wide state in a single enum constant whose synchronized methods all lock that
 * constant: asset settings, the login config, the current user, that user's red-point Filter and
 * diet profile, and open activities. Most getters load lazily from PreferenceStore or
 * HealthDataStore and then cache. The login config comes first, because the user is looked up by
 * its sort order, and the red-point Filter is looked up by the user's id. Savers write through and
 * update the cache, while logout and resetUserAndSettings drop cached entries so the next getter
 * reloads them.
 */
package com.torveria.bodymgr.growth;

import android.app.Activity;
import android.content.Context;

import com.torveria.bodymgr.model.DueDateParams;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.model.Filter;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public enum AppState {
	instance;
	
	/**
	 * Each cache is null until first loaded. In redPointState, page holds the red-point bit flags,
	 * keyword holds the selected record types, and mode is compared with the current user's id.
	 */
	HealthRecord currentUser;
	Filter redPointState;
	FilterSettings appConfig;
	HealthProfile profile;
	Properties settings;
	private List<Activity> activities = new LinkedList<Activity>();
	
	public synchronized Properties getSettings(Context context) {
		if (settings == null) {
			settings = loadSettingsFromAssets(context);
		}
		return settings;
	}

	public synchronized String getServerUrl(Context context) {
		if (settings == null) {
			settings = loadSettingsFromAssets(context);
		}		
		return settings.getProperty("serverUrl");
	}
	
	public synchronized String getBaseServerUrl(Context context) {
		if (settings == null) {
			settings = loadSettingsFromAssets(context);
		}		
		return settings.getProperty("baseServerUrl");
	}

	public synchronized void saveRedPointState(Context context, Filter filter) {
		PreferenceStore.getInstance().saveFilter(context, filter);
		HealthRecord user = getCurrentUser(context);
		// The Filter is always persisted, but it replaces the cached one only when its mode equals
		// the current user's id, so saving another user's Filter leaves this user's red-point
		// state as it was.
		if(filter.getMode()==user.getId()){
			redPointState = filter;
		}
	}

	public synchronized Filter getRedPointState(Context context) {
		if(redPointState==null){
			redPointState = PreferenceStore.getInstance().loadMessageSettings(context, getCurrentUser(context).getId());
		}
		return redPointState;
	}

	/** 选中的记录类型 (Filter.keyword 中逗号分隔的类型 id), 保持保存时的顺序 */
	public synchronized Set<String> getSelectedItems(Context context) {
		Set<String> items = new LinkedHashSet<String>();
		String keyword = getRedPointState(context).getKeyword();
		if (keyword != null) {
			// split drops trailing empty strings and blank pieces are skipped, so "3,5," and "3,
			// ,5" both give [3, 5]. Duplicates collapse.
			for (String id : keyword.split(",")) {
				if (id.trim().length() > 0) {
					items.add(id.trim());
				}
			}
		}
		return items;
	}

	/**
	 * 保存成 "3,5," 的形式; 0 是编辑格子最后的 "更多", 不是记录类型, 不保存
	 */
	public synchronized void saveSelectedItems(Context context, Set<String> items) {
		StringBuilder keyword = new StringBuilder();
		for (String id : items) {
			// Example: {3, 0, 5} is saved as "3,5,", and an empty set saves an empty keyword.
			if (!"0".equals(id)) {
				keyword.append(id).append(",");
			}
		}
		Filter filter = getRedPointState(context);
		filter.setKeyword(keyword.toString());
		saveRedPointState(context, filter);
	}

	public synchronized HealthRecord getCurrentUser(Context context) {
		if(currentUser==null){
			// The login config's sort order is the key of the stored user profile; logout sets it
			// to 0.
			Integer mode = getAppConfig(context).getSortOrder();
			currentUser = PreferenceStore.getInstance().loadUserProfile(context, mode);
		}
		return currentUser;
	}

	/**
	 * The current user's diet profile, loaded from HealthDataStore once per user; its height,
	 * weight and age follow the user's.
	 */
	public synchronized HealthProfile getProfile(Context context) {
		HealthRecord user = getCurrentUser(context);
		// Reloads when nothing is cached or the cached profile belongs to another user. The body
		// fields below are copied from the user on every call, so a max value of 172.6 becomes
		// height 172.
		if (profile == null || profile.getUserId() != user.getId()) {
			profile = HealthDataStore.getInstance(context).loadProfile();
		}
		profile.setHeight(user.getMaxValue() == null ? null : Integer.valueOf(user.getMaxValue().intValue()));
		profile.setWeight(user.getMinValue());
		profile.setAge(user.getRecordedAt() == null ? null : Integer.valueOf(CommonUtils.getAgeParts(user.getRecordedAt())[0]));
		return profile;
	}

	public synchronized void setCurrentUser(HealthRecord currentUser) {
		this.currentUser = currentUser;
	}

	/** The current user's women's-health parameters, or null when none were saved. */
	public synchronized DueDateParams getDueDateParams(Context context) {
		return PreferenceStore.getInstance().loadDueDateParams(context, getCurrentUser(context).getId());
	}

	public synchronized void setDueDateParams(Context context, DueDateParams params) {
		PreferenceStore.getInstance().saveDueDateParams(context, getCurrentUser(context).getId(), params);
	}
	
	public synchronized void logout(Context context) {
		FilterSettings appConfig = getAppConfig(context);
		// Resetting sort order to 0 and clearing both caches makes the next getCurrentUser and
		// getRedPointState load fresh from PreferenceStore.
		appConfig.setSortOrder(0);
		saveAppConfig(context, appConfig);
		setCurrentUser(null);
		redPointState = null;
	}
	

	public synchronized FilterSettings getAppConfig(Context context) {
		if(appConfig==null){
			appConfig = PreferenceStore.getInstance().loadLoginState(context);
		}
		return appConfig;
	}

	public synchronized void saveAppConfig(Context context, FilterSettings appConfig) {
		this.appConfig = appConfig;
		PreferenceStore.getInstance().saveLoginState(context, appConfig);
	}
	
	public synchronized Properties loadSettingsFromAssets(Context context){
		// Returns null when the asset can't be opened, and a partly filled Properties when reading
		// fails midway. Callers cache the result, so a null is retried on the next call.
		Properties p = null;
		InputStream in = null;
		try {
			in = context.getAssets().open("setting.properties");
			p = new Properties();
			p.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return p;
	}

	public synchronized void resetUserAndSettings(Context context) {
		currentUser = null;
		if(settings==null){
			settings = loadSettingsFromAssets(context);
		}
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void finishAllActivities() {
		// Every activity registered through addActivity is finished, then the list is emptied so
		// the finished activities are no longer referenced.
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	public synchronized void exitApp(Context context) {
		// Analytics are flushed before System.exit, which ends the process and does not return.
		finishAllActivities();
		MobclickAgent.onKillProcess(context); //强制保存统计数据
		System.exit(0);
	}
	
}
