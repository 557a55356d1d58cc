/*
 * Turns a record-added packet into a reminder. It looks up the display name for itemid, formats it
 * into a fixed template, stores the reminder, posts a chat notification and calls startWorker.
 */
package com.torveria.bodymgr.service.message;

import static com.torveria.bodymgr.growth.CommonUtils.getTypeNameRes;
import static com.torveria.bodymgr.growth.CommonUtils.optInt;

import android.content.Context;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.model.Report;
import com.torveria.bodymgr.growth.NotificationHelper;

import org.json.JSONException;

// 记录了某项数据：
public class RecordItemHandler extends BaseHandler {

	public RecordItemHandler(Context context, Report packet)
			throws JSONException {
		super(context, packet);
	}

	@Override
	public void run() throws Exception {
		int itemId = optInt(body.getJson(), "itemid");

		// An itemid of 0 skips everything, including startWorker, so no NotifyThread starts for
		// such a packet.
		if (itemId != 0) {
			String textTemplate = "记录了[%s]";
			String typeName = context.getString(getTypeNameRes(itemId));
			String text = String.format(textTemplate, typeName);

			HealthDataStore.getInstance(context).saveReminder(sendUid, receiverUid, text);
			NotificationHelper.notifyChatMessage(context, sendUid, sendName,
					receiverUid, text);
			startWorker();
		}
	}
}
