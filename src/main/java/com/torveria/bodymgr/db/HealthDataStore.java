/*
 * A single shared SQLite access layer for the app's local data. It holds one writable database
 * opened through BodyMgrDbHelper and a current user that AppState supplies again on every
 * getInstance call, and most reads and writes are scoped to that user's id. Its methods serve the
 * message, message_detail, myfriends, record, task and profile tables: readers open a Cursor, map
 * each row into a model object and close the cursor in a finally block, while multi-row writes run
 * in a transaction so a delete and its replacing insert commit together. getInstance must run
 * before any user-scoped method, because that call sets the user.
 */
package com.torveria.bodymgr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.MessageDetail;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.model.ReminderItem;
import com.torveria.bodymgr.model.Schedule;
import com.torveria.bodymgr.measure.BodyRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 数据操作管理单例类
 */
public class HealthDataStore {

	public final static String ALERT_TITLE = "疾病预警预报";
	public final static String TODAY_TASK_TITLE = "今日任务";
	public final static String ASSISTANT_NAME = "小管";

	/**
	 * Codes stored in the id and type columns of the message table. getMessages and
	 * hasUnreadMessages skip rows whose id is TYPE_MESSAGE or TYPE_UNREAD_ALERT. saveSystemMessage
	 * uses TYPE_TASK as both the id and the type of one row per receiver.
	 */
	public final static int TYPE_NONE = -1;
	public final static int TYPE_NOTICE = -2;
	public final static int TYPE_TASK = -3;
	public final static int TYPE_UNREAD_ALERT = -4;
	public final static int TYPE_REMINDER = 3;
	public final static int TYPE_MESSAGE = 1;

	/**
	 * Kept so that ensureOpen can ask it for a writable database again after the current one has
	 * been closed.
	 */
	private BodyMgrDbHelper dbHelper;
	
	/**
	 * Replaced by ensureOpen when it is found closed. Methods that do not call ensureOpen use
	 * whatever handle is stored here.
	 */
	private SQLiteDatabase database;
	/**
	 * The shared store, created lazily by getInstance and cleared by destroyInstance.
	 */
	private static HealthDataStore instance;
	/**
	 * Refreshed by loadCurrentUser on every getInstance call. Every user-scoped query reads its
	 * id, so it must be non-null before those methods run.
	 */
	private HealthRecord user;
	/**
	 * The context from the first getInstance call. Later calls pass a context that is never
	 * stored, so loadCurrentUser always asks AppState through this one.
	 */
	private Context context;


	/**
	 * The body is empty. The calls to it in getTasks, updateTaskDone, getAllTasks and
	 * destroyInstance therefore leave the database open.
	 */
	public synchronized void close() {
	}

	private synchronized void loadCurrentUser() {
		this.user = AppState.instance.getCurrentUser(context);
	}

	/**
	 * Builds the store only on the first call, but reloads the current user on every call. A user
	 * switch in AppState therefore takes effect at the next getInstance.
	 */
	public static synchronized HealthDataStore getInstance(Context context) {
		if (instance == null) {
			instance = new HealthDataStore(context);
		}
		instance.loadCurrentUser();//切换用户
		return instance;
	}

	/**
	 * Opens the writable database straight away, so building the store already touches the disk
	 * through the helper.
	 */
	private HealthDataStore(Context context) {
		this.context = context;
		dbHelper = BodyMgrDbHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Reopens only when the handle reports closed. If reopening throws, the exception is printed
	 * and swallowed, and the caller goes on with the old closed handle.
	 */
	public synchronized void ensureOpen() {
		if (!this.database.isOpen()) {
			try {
				this.database = dbHelper.getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Hands out the shared handle after making sure it is open. Callers share it with every method
	 * here.
	 */
	public synchronized SQLiteDatabase getDatabase() {
		ensureOpen();
		return this.database;
	}

	/**
	 * After this call, the next getInstance builds a fresh store, which gets its database from the
	 * helper again.
	 */
	public static synchronized void destroyInstance() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

	/**
	 * Replaces the receiver's summary row of type TYPE_MESSAGE in message and this sender's row in
	 * message_detail. Each part is a delete followed by an insert, and all four statements share
	 * one transaction, so either both replacements commit or neither does.
	 */
	public synchronized void saveMessageDetail(int sendid, String sendname,
			int recevierid, String content, String id) {
		ensureOpen();
		// endTransaction in the finally block rolls everything back unless
		// setTransactionSuccessful was reached, so an exception from any statement undoes the
		// earlier deletes.
		this.database.beginTransaction();
		try {
			// 最新通知标记
			this.database.execSQL("delete from message where userid = ? and type = ?", new Object[] {
					recevierid, TYPE_MESSAGE });

			this.database
					.execSQL(
							"insert into message(id ,type ,userid ,isnew ,isshow ,content ) values(?,?,?,1 ,1,?)",
							new Object[] { TYPE_MESSAGE, TYPE_MESSAGE,
									recevierid, sendid });

			// 最新消息通知
			this.database
					.execSQL(
							"delete from message_detail where recevierid=? and senduserid=? and type=?",
							new Object[] { recevierid, sendid, TYPE_MESSAGE });

			// The detail row starts with receivetype 0. saveFriend later sets receivetype to 1 on
			// every detail row from that sender to this receiver.
			this.database
					.execSQL(
							"insert into message_detail(id ,type ,recevierid  ,senduserid ,sendname ,receivetype,content) values(? ,?,?,?,?,?,? )",
							new Object[] { id, TYPE_MESSAGE, recevierid,
									sendid, sendname, 0, content });

			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Stores the date at minute precision through CommonUtils.formatMinute. Unlike most writers
	 * here, it does not call ensureOpen first.
	 */
	public synchronized void updateTaskAlertDate(int id, Date date) {
		Object[] args = { CommonUtils.formatMinute(date), id };
		this.database.execSQL("update task set alertdate=? where id=?", args);
	}

	/**
	 * Keeps exactly one TYPE_TASK row per receiver: the delete clears the previous one before the
	 * insert. The datetime column holds epoch milliseconds, which getMessages sorts on.
	 */
	public synchronized void saveSystemMessage(int recevierid, String content) {
		this.database.beginTransaction();
		try {

			// 最新通知标记
			this.database
					.execSQL(
							"delete from message where id=? and userid = ? and type = ?",
							new Object[] { TYPE_TASK, recevierid, TYPE_TASK });
			this.database
					.execSQL(
							"insert into message(id ,type ,userid ,isnew ,isshow ,content,datetime) values(?, ? ,? ,1 ,1,?,?)",
							new Object[] { TYPE_TASK, TYPE_TASK, recevierid,
									content, new Date().getTime() });
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Lists the current user's myfriends rows, ordered by groupid, each packed into a
	 * ReminderItem. An exception is printed and the rows read so far are returned.
	 */
	public synchronized List<ReminderItem> getFriends() {
		ensureOpen();
		List<ReminderItem> friends = new ArrayList<ReminderItem>();
		Cursor cur = null;
		try {
			cur = this.database
					.rawQuery(
							"select a.* from myfriends a  where  a.myuserid = ? order by a.groupid ",
							new String[] { String.valueOf(this.user.getId()) });
			while (cur.moveToNext()) {
				ReminderItem friend = new ReminderItem();

				// ReminderItem fields carry the friend columns: repeatDays holds groupid, type
				// holds friendid, title holds fname and content holds rmkname. getFriend uses the
				// same mapping.
				friend.setRepeatDays(cur.getInt(cur.getColumnIndex("groupid")));
				friend.setType(cur.getInt(cur.getColumnIndex("friendid")));
				friend.setTitle(cur.getString(cur.getColumnIndex("fname")));
				friend.setContent(cur.getString(cur.getColumnIndex("rmkname")));

				friends.add(friend);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return friends;
	}

	/**
	 * Returns the first myfriends row for the current user and this friend. It returns null when
	 * there is no such row or when the query throws.
	 */
	public synchronized ReminderItem getFriend(int friendid) {
		ensureOpen();
		ReminderItem friend = null;
		Cursor cur = null;
		try {

			cur = this.database
					.rawQuery(
							"select a.* from myfriends a  where  a.myuserid = ? and a.friendid=?  ",
							new String[] { String.valueOf(this.user.getId()),
									friendid + "" });

			if (cur.moveToNext()) {
				friend = new ReminderItem();

				friend.setRepeatDays(cur.getInt(cur.getColumnIndex("groupid")));
				friend.setType(cur.getInt(cur.getColumnIndex("friendid")));
				friend.setTitle(cur.getString(cur.getColumnIndex("fname")));
				friend.setContent(cur.getString(cur.getColumnIndex("rmkname")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return friend;
	}

	/**
	 * The unread alert count is kept as text in the content column of the user's TYPE_UNREAD_ALERT
	 * row with isnew=1. For example, content "3" returns 3. A missing row or empty text gives 0.
	 * Integer.valueOf is not guarded, so non-numeric text throws NumberFormatException after the
	 * cursor is closed.
	 */
	public synchronized int getUnreadAlertCount() {
		ensureOpen();
		Cursor cur = null;
		try {
			cur = this.database
					.rawQuery(
							"select content from message where type=? and userid = ? and isnew=1",
							new String[] { TYPE_UNREAD_ALERT + "",
									this.user.getId() + "" });
			if (cur.moveToNext()) {
				String s = cur.getString(cur.getColumnIndex("content"));
				if (!CommonUtils.isEmptyOrNull(s)) {
					int ct = Integer.valueOf(s);
					return ct;
				}
			}
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return 0;
	}

	/**
	 * Works like getUnreadAlertCount but reads the row of type 1, which is the value of
	 * TYPE_MESSAGE.
	 */
	public synchronized int getUnreadNoticeCount() {
		ensureOpen();
		Cursor cur = null;
		try {
			cur = this.database
					.rawQuery(
							"select content from message where type=? and userid = ? and isnew=1",
							new String[] { "1", this.user.getId() + "" });
			if (cur.moveToNext()) {
				String s = cur.getString(cur.getColumnIndex("content"));
				if (!CommonUtils.isEmptyOrNull(s)) {
					int ct = Integer.valueOf(s);
					return ct;
				}
			}
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return 0;
	}

	/**
	 * Resets the stored count to '0' and leaves isnew unchanged. The row still matches
	 * getUnreadNoticeCount's query afterwards, and that method then returns 0.
	 */
	public synchronized void markNoticesRead() {
		ensureOpen();
		this.database
				.execSQL(
						"update message set content ='0' where type=? and userid= ?",
						new Object[] { TYPE_MESSAGE, this.user.getId() });
	}

	/**
	 * Same reset for the alert count row. Afterwards getUnreadAlertCount reads "0" and returns 0.
	 */
	public synchronized void markAlertsRead() {
		ensureOpen();
		this.database
				.execSQL(
						"update message set content ='0' where type=? and userid= ?",
						new Object[] { TYPE_UNREAD_ALERT, this.user.getId() });
	}

	/**
	 * Returns the current user's message_detail rows of type TYPE_MESSAGE.
	 */
	public synchronized List<MessageDetail> getMessageDetails()
			throws ParseException {
		return queryMessageDetails(this.user.getId(), TYPE_MESSAGE);
	}

	/**
	 * receivetime is parsed with the date-time format and sendtime with the date format. Null or
	 * empty text leaves that field unset. A ParseException ends the loop and propagates; the
	 * finally block still closes the cursor.
	 */
	public synchronized List<MessageDetail> queryMessageDetails(int recevierid,
			int type) throws ParseException {
		ensureOpen();
		List<MessageDetail> listMsg = new ArrayList<MessageDetail>();
		Cursor cur = null;
		try {
			cur = this.database
					.rawQuery(
							"select * from message_detail   where  recevierid = ?  and type= ? order by id  desc",
									new String[] { recevierid+"", type + "" });
			while (cur.moveToNext()) {
				MessageDetail msg = new MessageDetail();
				msg.setLabel(cur.getString(cur.getColumnIndex("id")));
				msg.setType(cur.getInt(cur.getColumnIndex("type")));
				msg.setReceiverId(cur.getInt(cur.getColumnIndex("recevierid")));
				msg.setReceiveType(cur.getInt(cur.getColumnIndex("receivetype")));
				String time = cur.getString(cur.getColumnIndex("receivetime"));
				if (!CommonUtils.isEmptyOrNull(time)) {
					msg.setReceiveTime(CommonUtils.getDateTimeFormat().parse(time));
				}
				msg.setSendName(cur.getString(cur.getColumnIndex("sendname")));
				msg.setSendUserId(cur.getInt(cur.getColumnIndex("senduserid")));
				time = cur.getString(cur.getColumnIndex("sendtime"));
				if (!CommonUtils.isEmptyOrNull(time)) {
					msg.setSendTime(CommonUtils.getDateFormat().parse(time));
				}
				msg.setContent(cur.getString(cur.getColumnIndex("content")));
				listMsg.add(msg);
			}
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return listMsg;
	}

	/**
	 * Keeps one message row per user and id. The id and the type both receive the given type, so a
	 * second call with the same type replaces the first. datetime is the current time in
	 * milliseconds.
	 */
	public synchronized void addMessage(int udserid, int type, String content) {
		ensureOpen();
		this.database.beginTransaction();
		try {
			this.database
					.execSQL(
							"delete from message where userid = ? and id = ?",
									new Object[] { udserid, type });
			this.database
					.execSQL(
							"insert into message(id ,type ,userid ,isnew ,isshow ,content ,datetime ) values(? ,? ,? ,1 ,1,?,?)",
							new Object[] { type, type, udserid, content,
									new Date().getTime() });
			Log.i("addMsg", "recevierid=" + udserid + ",type=" + type);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Returns the user's visible message rows, newest datetime first, leaving out the TYPE_MESSAGE
	 * and TYPE_UNREAD_ALERT slots. In each Schedule, type holds the row's id and msgType holds its
	 * type column.
	 */
	public synchronized List<Schedule> getMessages() {		
		List<Schedule> listMsg = new ArrayList<Schedule>();
		Cursor cur = null;
		try {
			ensureOpen(); 
			cur = this.database
					.rawQuery(
							"select * from message   where  userid = ? and isshow =1 and id<>? and id<>? order by datetime desc ",
							new String[] { this.user.getId() + "",
									TYPE_MESSAGE + "", TYPE_UNREAD_ALERT + "" });

			while (cur.moveToNext()) {
				Schedule sub = new Schedule();
				sub.setType(cur.getInt(cur.getColumnIndex("id")));
				sub.setMsgType(cur.getInt(cur.getColumnIndex("type")));
				sub.setUserId(cur.getInt(cur.getColumnIndex("userid")));
				sub.setNew(cur.getInt(cur.getColumnIndex("isnew")) == 1);
				sub.setShow(cur.getInt(cur.getColumnIndex("isshow")) == 1);
				sub.setContent(cur.getString(cur.getColumnIndex("content")));
				Date d = new Date();
				// datetime is read as epoch milliseconds, which is the form that addMessage,
				// saveSystemMessage and saveReminder write.
				d.setTime(cur.getLong(cur.getColumnIndex("datetime")));
				sub.setDateTime(d);
				listMsg.add(sub);
			}
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return listMsg;
	}

	/**
	 * Clears isnew for one of the current user's rows, matched by its id column.
	 */
	public synchronized void markMessageRead(int msgid) {
		ensureOpen();
		Object[] args = { this.user.getId(), msgid };
		this.database.execSQL(
				"update message set isnew=0 where userid=? and id=?", args);
	}

	/**
	 * Sets isshow=0. getMessages and hasUnreadMessages both filter on isshow=1, so the row stops
	 * appearing there but stays in the table.
	 */
	public synchronized void hideMessage(int id) {
		ensureOpen();
		Object[] args = { this.user.getId(), id };
		this.database.execSQL(
				"update message set isshow=0 where userid=? and id=?", args);
	}

	/**
	 * The delete before the insert keeps at most one myfriends row per (userid, friendid) pair.
	 * The same transaction marks every existing detail row from that friend as receivetype 1, so
	 * all three changes commit together.
	 */
	public synchronized void saveFriend(int userid, int friendid, int groupid,
			String rmkname, String fname) {
		ensureOpen();
		this.database.beginTransaction();
		try {
			this.database.execSQL(
					"delete from myfriends where myuserid = ? and friendid = ?",
					new Object[] { userid, friendid });

			this.database
					.execSQL(
							"update message_detail set receivetype=1 where senduserid=? and recevierid=?",
							new Object[] { friendid, userid });

			this.database
					.execSQL(
							"insert into myfriends(myuserid ,friendid,groupid,rmkname,fname) values(?,?,?,?,?)",
							new Object[] { userid, friendid, groupid, rmkname,
									fname });
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Removes the friendship in both directions, then drops the user's message rows whose type
	 * equals the friend's id. saveDetailedMessage writes sender ids as the type. The three
	 * statements run outside a transaction, so each one commits on its own.
	 */
	public synchronized void deleteFriendship(int userid, int friendid) {
		ensureOpen();
		this.database.execSQL(
				"delete from myfriends where myuserid = ? and friendid = ?",
				new Object[] { userid, friendid });
		this.database.execSQL(
				"delete from myfriends where myuserid = ? and friendid = ?",
				new Object[] { friendid, userid });
		this.database.execSQL("delete from message where userid=? and type=?",
				new Object[] { userid, friendid });
	}

	/**
	 * Only the current user's entry for this friend is changed.
	 */
	public synchronized void updateFriendRemark(int friendid, String remarkName) {
		ensureOpen();
		Object[] args = { remarkName, this.user.getId(), friendid };
		this.database.execSQL(
				"update myfriends set rmkname=? where myuserid = ? and friendid=?",
				args);
	}

	/**
	 * Matches on friendid alone, so every myfriends row that names this friend is renamed,
	 * whatever its myuserid.
	 */
	public synchronized void updateFriendName(int friendid, String name) {
		ensureOpen();
		Object[] args = { name, friendid };
		this.database.execSQL(
				"update myfriends set  fname=? where friendid=?", args);
	}

	/**
	 * Scoped to the current user, like updateFriendRemark.
	 */
	public synchronized void updateFriendGroup(int friendid, int groupid) {
		ensureOpen();
		Object[] args = { groupid, this.user.getId(), friendid };
		this.database.execSQL(
				"update myfriends set groupid=? where myuserid = ? and friendid=?",
				args);
	}

	/**
	 * Builds two parallel lists, column names and values, which insertRecord pairs by position.
	 * Adding or moving a column means changing both lists at the same place. The recorddate and
	 * recordtime columns are cut from getUpdatedAt as yyyy-MM-dd and HH:mm:ss text.
	 */
	public synchronized void saveRecord(BodyRecord data) {

		List<String> names = new ArrayList<String>();
		List<Object> vals = new ArrayList<Object>();

		final Date d2 = data.getUpdatedAt();
		final boolean multiple = data.isRepeatable();
		final int type = data.getDefaultCode();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		final String dateString = sdf.format(d2);
		final String timeString = sdf2.format(d2);

		names.add("id");
		vals.add(data.getDataId());
		names.add("createtimestamp");
		vals.add(data.getCreatedAt());
		names.add("recorddate");
		vals.add(dateString);
		names.add("recordtime");
		vals.add(timeString);
		names.add("type");
		vals.add(data.getDefaultCode());
		names.add("userid");
		vals.add(data.getDataVersion());
		names.add("intval1");
		vals.add(data.getPrimaryValue());
		names.add("intval2");
		vals.add(data.getAuxValue());
		names.add("intval3");
		vals.add(data.getThirdValue());
		names.add("intval4");
		vals.add(data.getFourthValue());
		names.add("intval5");
		vals.add(data.getFifthValue());
		names.add("floatval1");
		vals.add(data.getPrimaryMeasure());
		names.add("floatval2");
		vals.add(data.getSecondaryMeasure());
		names.add("floatval3");
		vals.add(data.getTertiaryMeasure());
		names.add("floatval4");
		vals.add(data.getQuaternaryMeasure());
		names.add("floatval5");
		vals.add(data.getQuinaryMeasure());
		names.add("strval1");
		vals.add(data.getLabel());
		names.add("strval2");
		vals.add(data.getSubLabel());
		names.add("strval3");
		vals.add(data.getTag());
		names.add("strval4");
		vals.add(data.getExtra());
		names.add("strval5");
		vals.add(data.getRemark());
		names.add("msgcount");
		vals.add(data.getFlagX());
		names.add("goodcount");
		vals.add(data.getFlagY());
		names.add("isgood");
		vals.add(data.isSynced());

		final Object[] argsv = vals.toArray();
		final String[] argsn = names.toArray(new String[] {});
		// When isRepeatable is true, replaceRecord first deletes the current user's rows of this
		// type on the same recorddate, which leaves one row per type per day. When it is false,
		// the row is simply added.
		if (multiple) {
			replaceRecord(type, dateString, argsn, argsv);
		} else {
			insertRecord(argsn, argsv);
		}
	}

	/**
	 * The delete uses the current user's id, not the userid value inside names and vals. When
	 * saveRecords calls this, the transaction nests inside the outer one, and the outer
	 * endTransaction decides whether anything commits.
	 */
	public synchronized void replaceRecord(final int type,
			final String dateString, final String[] names, final Object[] vals) {

		ensureOpen();
		this.database.beginTransaction();
		try {
			this.database.execSQL(
					"delete from record where userid = ? and type=? and recorddate= ?",
					new Object[] { this.user.getId(), type, dateString });
			insertRecord(names, vals);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Deletes each record by id before saving it, so saving an id again replaces it. One
	 * transaction covers the whole list, so an exception on any item rolls back the entire batch.
	 */
	public synchronized void saveRecords(List<BodyRecord> list) {
		ensureOpen();
		this.database.beginTransaction();
		try {
			for (BodyRecord data : list) {
				deleteRecord(data.getDataId());
				saveRecord(data);
			}
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Builds the statement from the names. For example, names {id, type} give "INSERT INTO RECORD
	 * (id,type) VALUES(?,?)". The two delete calls strip the trailing commas. With an empty array
	 * they would strip the opening parentheses instead, so at least one name is required.
	 */
	public synchronized void insertRecord(final String[] names,
			final Object[] vals) {
		StringBuffer sb = new StringBuffer("INSERT INTO RECORD (");
		StringBuffer args = new StringBuffer("VALUES(");

		for (String name : names) {
			sb.append(name).append(",");
			args.append("?,");
		}

		sb.delete(sb.length() - 1, sb.length());
		args.delete(args.length() - 1, args.length());

		sb.append(") ").append(args).append(")");

		ensureOpen();
		this.database.execSQL(sb.toString(), vals);
	}

	public synchronized void deleteRecord(final int recid) {
		ensureOpen();
		this.database.execSQL("delete FROM record where id = ?",
				new Object[] { recid });
	}

	public synchronized void deleteRecordsOfDay(final Integer uid,
			final Integer type, final String date) {
		ensureOpen();
		this.database
				.execSQL(
						"delete FROM record where userid =? and type = ? and recorddate=?",
								new Object[] { uid, type, date });
	}

	/**
	 * For each type, finds the user's largest createtimestamp and returns the rows holding it. Two
	 * rows of one type with the same timestamp both come back. Errors are printed, and the rows
	 * read so far are returned.
	 */
	public synchronized List<BodyRecord> getLatestRecords(int userid) throws ParseException {
		List<BodyRecord> bodyList = new ArrayList<BodyRecord>();
		Cursor cur = null;
		try {
			ensureOpen();
			cur = this.database
					.rawQuery(
							"SELECT a.*  FROM record a,  (select max(createtimestamp) as createtimestamp ,type from record where userid = ? group by type ) c  WHERE   a.userid = ?  and  a.type = c.type and  a.createtimestamp = c.createtimestamp ",
							new String[] { userid + "" , userid + ""});
			while (cur.moveToNext()) {
				bodyList.add(CommonUtils.readRecord(cur));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return bodyList;
	}

	/**
	 * isgood is written as the text "1" or "0", which getBoolean reads back as true or false.
	 */
	public synchronized void updateRecordStats(int id, int msgcount,
			int goodcount, boolean isgood) {
		ensureOpen();
		Object[] args = { msgcount, goodcount, isgood ? "1" : "0", id };
		this.database
				.execSQL(
						"update record set msgcount=? ,goodcount = ? ,isgood = ? where id = ?",
						args);
	}

	/**
	 * Returns the first row of queryRecords, which is the newest by recorddate and then
	 * recordtime. It returns null when the user has no record of this type.
	 */
	public synchronized BodyRecord getLatestRecord(final int type)
			throws ParseException {
		Cursor cur = null;
		BodyRecord result = null;
		try {
			cur = queryRecords(type);
			if (cur != null && cur.moveToNext()) {
				final BodyRecord data = CommonUtils.readRecord(cur);
				result = data;
			}
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return result;
	}

	/**
	 * Returns an open cursor that the caller must close. It skips ensureOpen and reads the current
	 * user's id when called.
	 */
	public synchronized Cursor queryRecords(final int type) {
		return this.database.rawQuery(
				"SELECT * FROM record where userid =? and  type=? order by recorddate desc ,recordtime desc ",
						new String[] { this.user.getId() + "", type + "" });
	}

	/**
	 * Returns an open cursor over one day's records of this type, earliest recordtime first. The
	 * caller must close it.
	 */
	public synchronized Cursor queryRecordsOnDay(final int type,
			final String dateString) {
		return this.database
				.rawQuery(
						"SELECT * FROM record where userid =? and  type=? and recorddate= ? order by  recordtime ",
						new String[] { this.user.getId() + "", type + "",
								dateString });
	}

	/**
	 * Returns each row as a SparseArray keyed by column index. Integer columns are read with
	 * getInt and float columns with getFloat; every other type goes through getString, so SQL NULL
	 * becomes null. For example, a row with xval text and data1 72.5 gives {0: text, 1: 72.5f}.
	 */
	public synchronized List<SparseArray<Object>> rawQueryList(String sql,
			String[] argsv) {
		ensureOpen();
		Cursor cur = null;
		List<SparseArray<Object>> ret = new ArrayList<SparseArray<Object>>();
		try {
			cur = this.database.rawQuery(sql, argsv);
			while (cur.moveToNext()) {
				SparseArray<Object> list = new SparseArray<Object>();
				final int colct = cur.getColumnCount();
				for (int i = 0; i < colct; i++) {
					final int type = cur.getType(i);
					switch (type) {
					case Cursor.FIELD_TYPE_INTEGER:
						list.append(i, cur.getInt(i));
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						list.append(i, cur.getFloat(i));
						break;
					default:
						list.append(i, cur.getString(i));
						break;
					}
				}
				ret.add(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return ret;
	}

	/**
	 * Builds per-day chart series. The inner query groups a type's records by day, keeps the
	 * newest limit days, and the outer query sorts them oldest first. With limit 7, that gives the
	 * last seven days that have data, ascending. The aggregate column depends on the type, and
	 * unknown types return an empty SparseArray.
	 */
	public synchronized SparseArray<List<SparseArray<Object>>> getChartData(
			final int uid, final int type, final int limit) {
		String sql = null;
		String[] argsv = null;
		SparseArray<List<SparseArray<Object>>> all = new SparseArray<List<SparseArray<Object>>>();
		switch (type) {
		case 10:
		case 11:
		case 22:
			sql = "select tt.* from (select t.* from (select date(recorddate) as xval , AVG(floatval1) as data1   from record where userid=? and type=? group by date(recorddate) ) t   order by t.xval desc limit ?) tt order by tt.xval ";
			argsv = new String[] { String.valueOf(uid), type + "", limit + "" };
			break;
		case 20:
		case 40:
		case 50:
		case 60:
			sql = "select tt.* from (select t.* from (select date(recorddate) as xval , AVG(intval1) as data1 from record where userid=? and type=? group by date(recorddate) ) t   order by t.xval desc limit ?) tt order by tt.xval ";
			argsv = new String[] { String.valueOf(uid), type + "", limit + "" };
			break;
		case 21:
			sql = "select tt.* from (select t.* from (select date(recorddate) as xval , sum(intval1)  as data1 from record where userid=? and type=? group by date(recorddate) ) t   order by t.xval desc limit ?) tt order by tt.xval ";
			argsv = new String[] { String.valueOf(uid), type + "", limit + "" };
			break;
		case 30:
			sql = "select tt.* from (select t.* from (select date(recorddate) as xval , AVG(intval1) as data1,AVG(floatval1) as data2  from record where userid=? and type=? group by date(recorddate) ) t   order by t.xval desc limit ?) tt order by tt.xval ";
			argsv = new String[] { String.valueOf(uid), type + "", limit + "" };

			break;
		case 80:
			// two series stored at index 0 and 1; sql stays null so nothing overwrites them
			argsv = new String[] { String.valueOf(uid), type + "", limit + "" };
			// Rows whose floatval2 is -1 feed series 0 from floatval1, and rows whose floatval1 is
			// -1 feed series 1 from floatval2, so -1 marks the column that is unused in a row.
			final List<SparseArray<Object>> listBefore = rawQueryList(
					"select tt.* from (select t.* from (select date(recorddate) as xval , AVG(floatval1) as data1  from record where userid=? and type=? and floatval2=-1 group by date(recorddate) ) t   order by t.xval desc limit ?) tt order by tt.xval ",
					argsv);
			argsv = new String[] { String.valueOf(uid), type + "", limit + "" };
			final List<SparseArray<Object>> listAfter = rawQueryList(
					"select tt.* from (select t.* from (select date(recorddate) as xval , AVG(floatval2) as data1  from record where userid=? and type=? and floatval1=-1 group by date(recorddate) ) t   order by t.xval desc limit ?) tt order by tt.xval ",
					argsv);
			all.append(0, listBefore);
			all.append(1, listAfter);
			break;
		case 90:
		case 99:
			sql = "select tt.* from (select t.* from (select date(recorddate) as xval , AVG(intval1) as data1,AVG(intval2) as data2 from record where userid=? and type=? group by date(recorddate) ) t   order by t.xval desc limit ?) tt order by tt.xval ";
			argsv = new String[] { String.valueOf(uid), type + "", limit + "" };
			break;
		default:
			break;
		}
		// Only the single-query cases reach this point with sql set. Their one series goes under
		// key 0.
		if (!CommonUtils.isEmptyOrNull(sql)) {
			all.put(0, rawQueryList(sql, argsv));
		}
		return all;
	}

	/**
	 * Keeps one message row per (id, attachId): the earlier row with that pair is removed, then a
	 * TYPE_REMINDER row is stamped with the current time. It does not call ensureOpen.
	 */
	public synchronized void saveReminder(int id, int attachId, String content) {
		this.database.beginTransaction();
		try {
			// 最新通知标记
			this.database.execSQL(
					"delete from message where id=? and userid = ? ",
					new Object[] { id, attachId });
			this.database
					.execSQL(
							"insert into message(id ,type ,userid ,isnew ,isshow ,content,datetime) values(?, ? ,? ,1 ,1,?,?)",
							new Object[] { id, TYPE_REMINDER, attachId,
									content, new Date().getTime() });
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * The detail id joins receiver, sender and receive time. For example, receiver 5, sender 9 and
	 * receivetime t give "5_9_t", so the same sender can keep several detail rows with different
	 * receive times. The summary row in message uses the sender id as both id and type, one row
	 * per sender and receiver.
	 */
	public synchronized void saveDetailedMessage(int sendid, String sendname,
			int recevierid, String senduid, String sendtime,
			String receivetime, String content) {
		this.database.beginTransaction();
		try {
			// Because receivetime is part of the id, the later delete removes only the detail row
			// from this exact receive time, not older ones.
			final String id = recevierid + "_" + sendid + "_" + receivetime;

			// 最新通知标记
			this.database.execSQL(
					"delete from message where userid = ? and type = ?",
					new Object[] { recevierid, sendid });

			this.database
					.execSQL(
							"insert into message(id ,type ,userid ,isnew ,isshow ,content ,datetime ) values(?,?,? ,1 ,1,?,?)",
							new Object[] { sendid, sendid, recevierid, content,
									new Date().getTime() });

			// 最新消息通知
			this.database
					.execSQL(
							"delete from message_detail where recevierid=? and senduserid=? and id=?",
							new Object[] { recevierid, sendid, id });

			this.database
					.execSQL(
							"insert into message_detail(id ,type ,recevierid ,receivetime ,senduserid ,sendname ,sendtime,receivetype,content) values(? ,?,? ,? ,?,?,?,?,?)",
							new Object[] { id, sendid, recevierid,
									senduid, sendid, null, sendname,
									0, sendtime });

			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}

	}

	/**
	 * Uses the same filters as getMessages and does not look at isnew. It returns true exactly
	 * when getMessages would return at least one row.
	 */
	public synchronized boolean hasUnreadMessages() {
		ensureOpen();
		Cursor cur = null;
		try {

			cur = this.database
					.rawQuery(
							"select 1 from message where  userid = ? and isshow =1 and id<>? and id<>?  ",
							new String[] {
									String.valueOf(this.user.getId()),
									String.valueOf(TYPE_MESSAGE),
									String.valueOf(TYPE_UNREAD_ALERT)
							});

			if (cur.getCount() > 0) {
				return true;
			}
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return false;
	}

	/**
	 * Scoped to both the record id and the current user, so another user's record with that id is
	 * untouched.
	 */
	public synchronized void updateRecordMsgCount(int recordid, int msgCount) {
		ensureOpen();
		Object[] args = { msgCount, recordid, this.user.getId() };
		this.database.execSQL(
				"update record set msgcount=? where id=? and userid=?", args);
	}

	/**
	 * Same scoping as updateRecordMsgCount.
	 */
	public synchronized void updateRecordGoodCount(int recordid, int goodCount) {
		ensureOpen();
		Object[] args = { goodCount, recordid, this.user.getId() };
		this.database.execSQL(
				"update record set goodcount=? where id=? and userid=?",
				args);
	}

	/**
	 * When getKind is positive, the task row with that id is deleted first, so saving an existing
	 * task overwrites it. Null dates become "" and the others use the minute format. The delete
	 * and the insert are not in a transaction, and any exception is printed and returns false.
	 */
	public synchronized boolean saveTask(Reminder task) {
		boolean result = true;
		try {
			ensureOpen();
			if (task.getKind() > 0) {
				this.database.execSQL("delete from task where id=?",
						new Object[] { task.getKind() });
			}
			// The values follow the column list of the insert below by position. getStatus goes to
			// type, isEnabled to alert, isVibrate to done, and the rmk1 to rmk4, value and date
			// columns take the remaining fields in order.
			Object[] args = {
					task.getKind(),
					this.user.getId(),
					task.getStatus(),
					task.getTitle(),
					task.getRemark(),
					task.getStartDate() == null ? "" : CommonUtils
							.getMinuteFormat().format(task.getStartDate()),
					task.getEndDate() == null ? "" : CommonUtils
							.getMinuteFormat().format(task.getEndDate()),
					task.isEnabled() ? 1 : 0, task.isVibrate() ? 1 : 0,
					task.getExtraJson(), task.getRingtone(), task.getColor(),
					task.getLocation(),
					task.getHour(), task.getMinute(), task.getVolume(),
					task.getLatitude(), task.getLongitude(),
					task.getCreatedAt() == null ? "" : CommonUtils
							.getMinuteFormat().format(task.getCreatedAt()),
					task.getUpdatedAt() == null ? "" : CommonUtils
							.getMinuteFormat().format(task.getUpdatedAt()),
					task.getDeletedAt() == null ? "" : CommonUtils
							.getMinuteFormat().format(task.getDeletedAt()),
					task.getNotifiedAt() == null ? "" : CommonUtils
							.getMinuteFormat().format(task.getNotifiedAt()),
					task.getExpiredAt() == null ? "" : CommonUtils
							.getMinuteFormat().format(task.getExpiredAt()) };
			this.database
					.execSQL(
							"insert into task (id,userid,type,name,rmk,taskdate,alertdate,alert,done,rmk1,rmk2,rmk3,rmk4,value,value1,value2,value3,value4,date,date1,date2,date3,date4) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							args);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Returns false only when the statement throws. Deleting an id that does not exist still
	 * returns true.
	 */
	public synchronized boolean deleteTask(int taskId) {
		boolean result = true;
		try {
			this.database.execSQL(
					"delete from task where id=? and userid=?",
					new Object[] { taskId, this.user.getId() });
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Has no userid filter, so it returns enabled, not-done tasks of every user in the table.
	 */
	public synchronized List<Reminder> getAlertTasks() {
		List<Reminder> tasks = new ArrayList<Reminder>();
		Cursor cur = null;
		try {
			cur = this.database.rawQuery(
					"select * from task where alert=1 and done=0 ",
					new String[] {});
			while (cur.moveToNext()) {
				tasks.add(toTask(cur));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return tasks;
	}

	/**
	 * Looks the task up by id alone, across users. It returns null when there is no match or on
	 * error.
	 */
	public synchronized Reminder getTask(int taskId) {
		Reminder task = null;
		Cursor cur = null;
		try {
			cur = this.database.rawQuery("select * from task where id=?",
					new String[] { taskId + "" });
			if (cur.moveToNext()) {
				task = toTask(cur);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return task;
	}

	/**
	 * Resolves the column by name on every call. The getDouble, getInt and getString helpers below
	 * do the same.
	 */
	public static float getFloat(Cursor cur, String name) {
		return cur.getFloat(cur.getColumnIndex(name));
	}

	public static double getDouble(Cursor cur, String name) {
		return cur.getDouble(cur.getColumnIndex(name));
	}

	public static int getInt(Cursor cur, String type) {
		return cur.getInt(cur.getColumnIndex(type));
	}

	public static String getString(Cursor cur, String type) {
		return cur.getString(cur.getColumnIndex(type));
	}

	/**
	 * Returns null for empty text or text the date format cannot parse. A parse error is printed
	 * instead of thrown. getMinute and getTime2 follow the same rule with the minute and date-time
	 * formats.
	 */
	public static Date getDate(Cursor cur, String name) {
		final String ret = getString(cur, name);
		Date result = null;
		if (!CommonUtils.isEmptyOrNull(ret)) {
			try {
				result = CommonUtils.getDateFormat().parse(ret);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static Date getMinute(Cursor cur, String name) {
		final String ret = getString(cur, name);
		Date result = null;
		if (!CommonUtils.isEmptyOrNull(ret)) {
			try {
				result = CommonUtils.getMinuteFormat().parse(ret);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static Date getTime2(Cursor cur, String name) {
		final String ret = getString(cur, name);
		Date result = null;
		if (!CommonUtils.isEmptyOrNull(ret)) {
			try {
				result = CommonUtils.getDateTimeFormat().parse(ret);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * False for null, "", "0" and "false" in any letter case. Any other text, such as "1" or
	 * "yes", is true.
	 */
	public static boolean getBoolean(Cursor cur, String type) {
		final String ret = getString(cur, type);

		return !(CommonUtils.isEmptyOrNull(ret) || "0".equals(ret) || "false"
				.equalsIgnoreCase(ret));
	}

	/**
	 * Reads the columns that saveTask writes back into the same Reminder fields: type becomes
	 * status, alert becomes enabled and done becomes vibrate. It is not synchronized and only
	 * reads the cursor it is given.
	 */
	public Reminder toTask(Cursor cur) {
		Reminder task = new Reminder();
		task.setKind(getInt(cur, "id"));
		task.setUserId(getInt(cur, "userid"));
		task.setStatus(getInt(cur, "type"));
		task.setTitle(getString(cur, "name"));
		task.setStartDate(getDate(cur, "taskdate"));
		task.setEndDate(getMinute(cur, "alertdate"));
		task.setEnabled(getBoolean(cur, "alert"));
		task.setVibrate(getBoolean(cur, "done"));
		task.setRemark(getString(cur, "rmk"));
		task.setExtraJson(getString(cur, "rmk1"));
		task.setRingtone(getString(cur, "rmk2"));
		task.setColor(getString(cur, "rmk3"));
		task.setLocation(getString(cur, "rmk4"));
		task.setHour(Integer.valueOf(getInt(cur, "value")));
		task.setMinute(Integer.valueOf(getInt(cur, "value1")));
		task.setVolume(Float.valueOf(getFloat(cur, "value2")));
		task.setLatitude(Float.valueOf(getFloat(cur, "value3")));
		task.setLongitude(Float.valueOf(getFloat(cur, "value4")));
		task.setCreatedAt(getDate(cur, "date"));
		task.setUpdatedAt(getDate(cur, "date1"));
		task.setDeletedAt(getDate(cur, "date2"));
		task.setNotifiedAt(getDate(cur, "date3"));
		task.setExpiredAt(getDate(cur, "date4"));
		return task;
	}

	/**
	 * status 1 selects done tasks, 2 selects not-done tasks, and any other value selects all
	 * tasks. Results are ordered by taskdate, then id. Exceptions are rethrown after the cursor is
	 * closed.
	 */
	public synchronized List<Reminder> getTasks(int type, int status)
			throws Exception {
		String sql = "select * from task where userid=? and type=? order by taskdate,id";
		if (status == 1) {
			sql = "select * from task where userid=? and type=? and done=1 order by taskdate,id";
		} else if (status == 2) {
			sql = "select * from task where userid=? and type=? and done=0 order by taskdate,id";
		}
		String[] argsv = { this.user.getId() + "", type + "" };
		Cursor cur = null;
		List<Reminder> tasks = new ArrayList<Reminder>();
		try {
			ensureOpen();
			cur = this.database.rawQuery(sql, argsv);
			while (cur.moveToNext()) {
				tasks.add(toTask(cur));
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			close();
		}
		return tasks;
	}

	/**
	 * Matches alertdate by prefix. The day formatted by the date format, followed by %, selects
	 * every alert on that day whatever its minute, newest first.
	 */
	public synchronized List<Reminder> getTasksByAlertDate(Date d) {
		String[] argsv = { this.user.getId() + "",
				CommonUtils.getDateFormat().format(d) + "%" };
		List<Reminder> tasks = new ArrayList<Reminder>();
		Cursor cur = null;
		try {
			cur = this.database
					.rawQuery(
							"select * from task where userid = ? and alertdate like  ? order by alertdate desc ",
							argsv);
			while (cur.moveToNext()) {
				tasks.add(toTask(cur));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return tasks;
	}

	/**
	 * The done column follows isVibrate. When done is set, date is stamped with getCreatedAt in
	 * the date format; when it is cleared, date becomes "". Only the row with this id is updated.
	 */
	public synchronized void updateTaskDone(Reminder task) {
		ContentValues cv = new ContentValues();
		if (task.isVibrate()) {
			cv.put("done", "1");
			cv.put("date", CommonUtils.getDateFormat().format(task.getCreatedAt()));
		} else {
			cv.put("done", "0");
			cv.put("date", "");
		}
		ensureOpen();
		this.database.update("task", cv, "id=?", new String[] { task.getKind() + "" });
		close();
	}

	/**
	 * Counts the current user's tasks of one type. It falls back to 0 only if the count query
	 * returns no row.
	 */
	public synchronized int countTasks(int type) {
		String[] argsv = { type + "", this.user.getId() + "" };
		Cursor cur = null;
		try {
			cur = this.database.rawQuery(
					"select count(1) from task where type=? and userid=?",
					argsv);
			if (cur.moveToNext()) {
				return cur.getInt(0);
			}
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return 0;
	}

	/**
	 * Reads the whole task table, with no user filter.
	 */
	public synchronized List<Reminder> getAllTasks() {
		Cursor cur = null;
		List<Reminder> tasks = new ArrayList<Reminder>();
		try {
			ensureOpen();
			cur = this.database.rawQuery("select * from task ", new String[] {});
			while (cur.moveToNext()) {
				tasks.add(toTask(cur));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			close();
		}
		return tasks;
	}

	/**
	 * Keeps the current user's diet profile as today's row of the profile table: the settings as
	 * they stand, and the day's eaten and burned kcal (SportDietaryActivity marks the days by them).
	 */
	public synchronized void saveProfile(HealthProfile profile) {
		// The delete then insert keeps one profile row per user and day. A second save on the same
		// day replaces the first, with today formatted by the date format that loadProfile
		// compares against.
		ensureOpen();
		String today = CommonUtils.getDateFormat().format(new Date());
		this.database.beginTransaction();
		try {
			this.database.execSQL("delete from profile where userid = ? and date = ?",
					new Object[] { this.user.getId(), today });
			this.database.execSQL("insert into profile (userid, date, basal, conditions, activity, goaltype, goalvalue,"
					+ " meals, ratio, food, sport) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] { this.user.getId(), today, profile.getBasalMetabolism(),
							profile.getConditionFlags(), profile.getActivityLevel(), profile.getEnergyGoalType(),
							profile.getEnergyGoalValue(), profile.getDailyMeals(), profile.getEnergyRatio(),
							profile.getFoodCalories(), profile.getSportCalories() });
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * The current user's diet profile: the settings of the newest row; the kcal only when that row
	 * is today's.
	 */
	public synchronized HealthProfile loadProfile() {
		// Starts with only the user id set. With no profile row, every other field keeps the
		// default of a new HealthProfile.
		HealthProfile profile = new HealthProfile();
		profile.setUserId(this.user.getId());
		Cursor cur = null;
		try {
			ensureOpen();
			cur = this.database.rawQuery("select * from profile where userid = ? order by date desc limit 1",
					new String[] { String.valueOf(this.user.getId()) });
			if (cur.moveToNext()) {
				// getInteger keeps SQL NULL as null, so unset settings stay unset rather than
				// turning into 0. goalvalue is handled the same way as a float.
				profile.setBasalMetabolism(getInteger(cur, "basal"));
				profile.setConditionFlags(getInteger(cur, "conditions"));
				profile.setActivityLevel(getInteger(cur, "activity"));
				profile.setEnergyGoalType(getInteger(cur, "goaltype"));
				int column = cur.getColumnIndex("goalvalue");
				profile.setEnergyGoalValue(cur.isNull(column) ? null : cur.getFloat(column));
				profile.setDailyMeals(getInteger(cur, "meals"));
				profile.setEnergyRatio(getInteger(cur, "ratio"));
				// Food and sport kcal are copied only when the newest row is dated today. If the
				// newest row is from an earlier day, the settings carry over and the kcal keep
				// their defaults.
				if (CommonUtils.getDateFormat().format(new Date()).equals(getString(cur, "date"))) {
					profile.setFoodCalories(getInt(cur, "food"));
					profile.setSportCalories(getInt(cur, "sport"));
				}
			}
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return profile;
	}

	/**
	 * Returns null for SQL NULL, and otherwise the boxed int value.
	 */
	private static Integer getInteger(Cursor cur, String name) {
		int column = cur.getColumnIndex(name);
		return cur.isNull(column) ? null : cur.getInt(column);
	}

	/**
	 * The days of the current user's profile rows, keyed yyyyMMdd: bit 1 when sport kcal were
	 * burned that day, bit 2 when food was eaten.
	 */
	public synchronized SparseIntArray queryCounts() {
		// The key is the stored date with its dashes removed, parsed as an int. For example, sport
		// 300 with food 0 gives 1, and sport 200 with food 1800 gives 3. put overwrites, so a
		// later row for the same key replaces an earlier one.
		SparseIntArray counts = new SparseIntArray();
		Cursor cur = null;
		try {
			ensureOpen();
			cur = this.database.rawQuery("select date, food, sport from profile where userid = ?",
					new String[] { String.valueOf(this.user.getId()) });
			while (cur.moveToNext()) {
				int flags = (getInt(cur, "sport") > 0 ? 1 : 0) | (getInt(cur, "food") > 0 ? 2 : 0);
				counts.put(Integer.parseInt(getString(cur, "date").replace("-", "")), flags);
			}
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return counts;
	}

}
