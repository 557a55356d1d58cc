/*
 * Turns incoming friend, chat, assistant, task and disease-alert events into three things: a
 * red-point bit kept in the current user's Filter page, a system notice shown through
 * BodyDataService, and a broadcast so open screens can refresh. Each notify method reads the
 * Filter from AppState, merges its bit and saves only on change. When the event is addressed to
 * the logged-in user, it then cancels the previous notice of its id, posts a new one whose
 * PendingIntent opens MainActivity with a "flag" extra, and sends its broadcast.
 * sendRedPointBroadcast sets or clears a bit directly. All entry points are static synchronized on
 * this class and call AppState methods that lock its enum constant.
 */
package com.torveria.bodymgr.growth;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.Filter;
import com.torveria.bodymgr.model.ReminderItem;
import com.torveria.bodymgr.service.BodyDataService;

public class NotificationHelper {
	
	/**
	 * These are notification ids passed to cancelNotification and showNotification. The values 1
	 * and 2, plus the literal 4, also serve as red-point bits in the Filter page.
	 */
	public static final int NOTIFY_FRIEND_APPLY = 1;
	public static final int NOTIFY_FRIEND_MESSAGE = 2;
	public static final int NOTIFY_FRIEND_ACCEPTED = 3;
	public static final int NOTIFY_ASSISTANT = 4;
	public static final int NOTIFY_DISEASE_ALERT = 5;
	public static final int NOTIFY_TODAY_TASK = 6;
	public static final int NOTIFY_CHAT_MESSAGE = 7;

	public static final String ACTION_TASK_ALARM = "ACTION_BODYMGR_TASK_ALARM";

	/**
	 * These broadcast actions are sent after a red-point change. ACTION_AGREEFRIEND_ACCEPT and
	 * ACTION_AGREEFRIEND_ADD hold the same string, so to receivers they are one action.
	 */
	public static final String ACTION_NEWFRIEND_APPLY = "bodymgr.ACTION_NEWFRIEND_APPLY";
	public static final String ACTION_AGREEFRIEND_ACCEPT = "bodymgr.ACTION_AGREEFRIEND_ADD";
	public static final String ACTION_AGREEFRIEND_ADD = "bodymgr.ACTION_AGREEFRIEND_ADD";
	public static final String ACTION_NEWMSG_FROMFRIEND = "bodymgr.ACTION_NEWMSG_FROMFRIEND";

	/**
	 * Adds addFlag's bits when they aren't all set yet; for a single bit this equals a bitwise OR.
	 * For example, 1 with 4 gives 5, and 5 with 4 stays 5.
	 */
	public static int mergeFlag(int existedFlag, int addFlag){
		if(existedFlag==0){
			return addFlag;
		}else{
			if((existedFlag & addFlag)!=addFlag){
				return (addFlag + existedFlag);
			}else{
				return existedFlag;
			}
		}
	}
	
	public static int clearFlag(int existedFlag, int clearFlag){
		// Subtracts clearFlag only when all its bits are set, so the result never drops below
		// zero: 5 clear 4 gives 1, while 1 clear 4 stays 1.
		if(existedFlag>0 && (existedFlag & clearFlag)==clearFlag){
			return (existedFlag - clearFlag);
		}else{
			return existedFlag;
		}
	}

	/**
	 * Raises red-point bit 4 and the friend-apply notice. Its PendingIntent uses request code 1
	 * rather than the 0 used by most other notices, so it is kept apart from theirs.
	 */
	public synchronized static void notifyNewFriendApply(Context context, int fromUserId, String fromUserName, int toUserId) {
		Filter filter = AppState.instance.getRedPointState(context);
		HealthRecord user = AppState.instance.getCurrentUser(context);
		int rp = mergeFlag(filter.getPage(), 4); // set the red point flag
		BodyDataService service = BodyDataService.getInstance(context);
		// Persists only when the bit was newly set, which avoids rewriting preferences on repeated
		// events.
		if (rp != filter.getPage()) {
			filter.setPage(rp);
			AppState.instance.saveRedPointState(context, filter);
		}
		// The bit is saved before this check, so it is set on the current user's Filter even when
		// toUserId is someone else. Only the notice and the broadcast require a match.
		if (user != null && user.getId()==toUserId) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("flag", 4);
			Intent intent2 = new Intent();
			intent2.setAction(NotificationHelper.ACTION_NEWFRIEND_APPLY);
			// Cancels the previous notice of this kind before the new one is posted.
			BodyDataService.getInstance(context).cancelNotification(NOTIFY_FRIEND_APPLY);
			service.showNotification(context,
				NOTIFY_FRIEND_APPLY, fromUserName, "申请添加你为好友",
				PendingIntent.getActivity(context, NOTIFY_FRIEND_APPLY, intent, 0));
			context.sendBroadcast(intent2);
		}
	}
	
	/**
	 * Sets red-point bit 1. notifyFriendMessage, notifyAssistant, notifyTodayTask and
	 * notifyDiseaseAlert follow the same steps with the same bit, extra and broadcast action,
	 * differing in notification id, title and text; notifyFriendMessage also looks up the sender's
	 * name.
	 */
	public synchronized static void notifyFriendAccepted(Context context, int fromUserId, String fromUserName, int toUserId) {
		Filter filter = AppState.instance.getRedPointState(context);
		HealthRecord user = AppState.instance.getCurrentUser(context);
		int rp = mergeFlag(filter.getPage(), NOTIFY_FRIEND_APPLY);
		BodyDataService service = BodyDataService.getInstance(context);
		if (rp != filter.getPage()) {
			filter.setPage(rp);
			AppState.instance.saveRedPointState(context, filter);
		}
		if (user != null && user.getId()==toUserId) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("flag", NOTIFY_FRIEND_APPLY);
			Intent intent2 = new Intent();
			intent2.setAction(NotificationHelper.ACTION_AGREEFRIEND_ACCEPT);
			BodyDataService.getInstance(context).cancelNotification(NOTIFY_FRIEND_ACCEPTED);
			service.showNotification(context,
				NOTIFY_FRIEND_ACCEPTED, fromUserName, "已同意你的好友申请",
				PendingIntent.getActivity(context, 0, intent, 0));
			context.sendBroadcast(intent2);
		}
	}

	public static synchronized void notifyFriendMessage(Context context, int fromUserId, String fromUserName, int toUserId,
			String message) {
		Filter filter = AppState.instance.getRedPointState(context);
		HealthRecord user = AppState.instance.getCurrentUser(context);
		int rp = mergeFlag(filter.getPage(), NOTIFY_FRIEND_APPLY);
		BodyDataService service = BodyDataService.getInstance(context);
		if (rp != filter.getPage()) {
			filter.setPage(rp);
			AppState.instance.saveRedPointState(context, filter);
		}
		if (user != null && user.getId()==toUserId) {
			// When a stored friend entry with non-empty content exists for the sender, that
			// content replaces the passed name as the notice title.
			ReminderItem friend = HealthDataStore.getInstance(context).getFriend(fromUserId);
			if(friend!=null && !CommonUtils.isEmptyOrNull(friend.getContent())){
				fromUserName = friend.getContent();
			}
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("flag", NOTIFY_FRIEND_APPLY);
			Intent intent2 = new Intent();
			intent2.setAction(NotificationHelper.ACTION_AGREEFRIEND_ACCEPT);
			BodyDataService.getInstance(context).cancelNotification(NOTIFY_FRIEND_MESSAGE);
			service.showNotification(context,
				    NOTIFY_FRIEND_MESSAGE, fromUserName, message,
				PendingIntent.getActivity(context, 0, intent, 0));
			context.sendBroadcast(intent2);
		}
	}
	
	public static synchronized void notifyAssistant(Context context, int toUserId, String message) {
		Filter filter = AppState.instance.getRedPointState(context);
		HealthRecord user = AppState.instance.getCurrentUser(context);
		int rp = mergeFlag(filter.getPage(), NOTIFY_FRIEND_APPLY);
		BodyDataService service = BodyDataService.getInstance(context);
		if (rp != filter.getPage()) {
			filter.setPage(rp);
			AppState.instance.saveRedPointState(context, filter);
		}
		if (user != null && user.getId()==toUserId) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("flag", NOTIFY_FRIEND_APPLY);
			Intent intent2 = new Intent();
			intent2.setAction(NotificationHelper.ACTION_AGREEFRIEND_ACCEPT);
			BodyDataService.getInstance(context).cancelNotification(NOTIFY_ASSISTANT);
			// Assistant, task and disease notices use a fixed title instead of a sender name.
			service.showNotification(context,
				NOTIFY_ASSISTANT, "小管", message,
				PendingIntent.getActivity(context, 0, intent, 0));
			context.sendBroadcast(intent2);
		}
	}
	
	public static synchronized void notifyTodayTask(Context context, int toUserId, String message) {
		Filter filter = AppState.instance.getRedPointState(context);
		HealthRecord user = AppState.instance.getCurrentUser(context);
		int rp = mergeFlag(filter.getPage(), NOTIFY_FRIEND_APPLY);
		BodyDataService service = BodyDataService.getInstance(context);
		if (rp != filter.getPage()) {
			filter.setPage(rp);
			AppState.instance.saveRedPointState(context, filter);
		}
		if (user != null && user.getId()==toUserId) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("flag", NOTIFY_FRIEND_APPLY);
			Intent intent2 = new Intent();
			intent2.setAction(NotificationHelper.ACTION_AGREEFRIEND_ACCEPT);
			BodyDataService.getInstance(context).cancelNotification(NOTIFY_TODAY_TASK);
			service.showNotification(context,
				NOTIFY_TODAY_TASK, "今日任务", message,
				PendingIntent.getActivity(context, 0, intent, 0));
			context.sendBroadcast(intent2);
		}
	}

    public static synchronized void notifyDiseaseAlert(Context context, int toUserId, String message) {
        Filter filter = AppState.instance.getRedPointState(context);
        HealthRecord user = AppState.instance.getCurrentUser(context);
        int rp = mergeFlag(filter.getPage(), NOTIFY_FRIEND_APPLY);
        BodyDataService service = BodyDataService.getInstance(context);
        if (rp != filter.getPage()) {
            filter.setPage(rp);
            AppState.instance.saveRedPointState(context, filter);
        }
        if (user != null && user.getId()==toUserId) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("flag", NOTIFY_FRIEND_APPLY);
            Intent intent2 = new Intent();
            intent2.setAction(NotificationHelper.ACTION_AGREEFRIEND_ACCEPT);
            BodyDataService.getInstance(context).cancelNotification(NOTIFY_DISEASE_ALERT);
            service.showNotification(context,
                NOTIFY_DISEASE_ALERT, "疾病预警预报", message,
                PendingIntent.getActivity(context, 0, intent, 0));
            context.sendBroadcast(intent2);
        }
    }

    public static synchronized void notifyChatMessage(Context context, int fromUserId, String fromUserName, int toUserId,
                                                           String message) {
        Filter filter = AppState.instance.getRedPointState(context);
        HealthRecord user = AppState.instance.getCurrentUser(context);
        // Chat messages use their own red-point bit 2, extra, action and request code 7, so their
        // badge can be cleared separately from bit 1.
        int rp = mergeFlag(filter.getPage(), NOTIFY_FRIEND_MESSAGE);
        BodyDataService service = BodyDataService.getInstance(context);
        if (rp != filter.getPage()) {
            filter.setPage(rp);
            AppState.instance.saveRedPointState(context, filter);
        }
        if (user != null && user.getId()==toUserId) {
            ReminderItem friend = HealthDataStore.getInstance(context).getFriend(fromUserId);
            if(friend!=null && !CommonUtils.isEmptyOrNull(friend.getContent())){
                fromUserName = friend.getContent();
            }
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("flag", NOTIFY_FRIEND_MESSAGE);
            Intent intent2 = new Intent();
            intent2.setAction(NotificationHelper.ACTION_NEWMSG_FROMFRIEND);
            BodyDataService.getInstance(context).cancelNotification(NOTIFY_CHAT_MESSAGE);
            service.showNotification(context,
                NOTIFY_CHAT_MESSAGE, fromUserName, message,
                PendingIntent.getActivity(context, NOTIFY_CHAT_MESSAGE, intent, 0));
            context.sendBroadcast(intent2);
        }
    }
	
	/**
	 * Sets or clears one red-point bit on demand, and broadcasts only when the stored value
	 * actually changes.
	 */
	public static synchronized void sendRedPointBroadcast(Context context, int cmd, boolean redPoint){
		Filter filter = AppState.instance.getRedPointState(context);
		int rp = 0;
		if(redPoint){
			rp = mergeFlag(filter.getPage(), cmd);
		}else{
			rp = clearFlag(filter.getPage(), cmd);
			
		}
		Log.i("sendBroadcastByRedPoint", "show="+redPoint+",orp="+filter.getPage()+",rp="+rp);
		// Example: page 3 with cmd 2 and redPoint false gives 1, which is saved and broadcast as
		// ACTION_NEWMSG_FROMFRIEND. Setting a bit that is already on leaves 3 and sends nothing.
		if (rp != filter.getPage()) {
			filter.setPage(rp);
			AppState.instance.saveRedPointState(context, filter);
			Intent intent2 = new Intent();
			// For cmd 1, 2 and 4 the action matches the one the notify method for that bit sends,
			// so the same receivers refresh.
			switch(cmd){
			case NotificationHelper.NOTIFY_FRIEND_APPLY:
				intent2.setAction(NotificationHelper.ACTION_AGREEFRIEND_ACCEPT);
				break;
			case NotificationHelper.NOTIFY_FRIEND_MESSAGE:
				intent2.setAction(NotificationHelper.ACTION_NEWMSG_FROMFRIEND);
				break;
			case 4:
				intent2.setAction(NotificationHelper.ACTION_NEWFRIEND_APPLY);
				break;
			}
			
			context.sendBroadcast(intent2);
		}
	}
	
	
}
