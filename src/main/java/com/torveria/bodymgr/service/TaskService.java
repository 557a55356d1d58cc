/*
 * Ties reminder tasks to three places: the remote service reached through requestWithCommonParams,
 * the local HealthDataStore, and the system AlarmManager. Adding a task posts it remotely, takes
 * the new id from the response, saves it locally, then schedules or cancels alarms based on its
 * isVibrate flag. Deleting and finishing follow the same order: the remote call must succeed
 * before alarms or local rows change. The sync methods for types 3 and 4 seed the local store from
 * the server only when it holds none of that type. The remaining methods are stateless remote
 * lookups that build a parameter map and parse the response data through CommonUtils.
 */
package com.torveria.bodymgr.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.AccountInfo;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.BodyMetrics;
import com.torveria.bodymgr.model.ExamItem;
import com.torveria.bodymgr.model.ItemDetail;
import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.model.SportRecord;
import com.torveria.bodymgr.model.UserProfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskService extends BaseService{
	
	/**
	 * Extra keys written into the alarm intent by createPendingIntent; KEY_USER_ID is also reused
	 * as the user id parameter name in the sport queries.
	 */
	public static final String KEY_USER_ID = "userid";
	public static final String KEY_TASK_ID = "taskid";
	public static final String KEY_TYPE = "type";
	public static final String KEY_TIME = "time"; 
	public static final String KEY_TITLE = "title";
	/**
	 * Operation names passed as the first argument to requestWithCommonParams; each query method
	 * below pairs one of them with its own parameter map.
	 */
	public static final String DISEASE_BY_TYPE = "diseasebytype";
	public static final String DISEASE_BY_ID = "diseasebyid";
	public static final String QUERY_DISEASE_BY_NAME ="QueryDiseaseByName";
	public static final String DISEASE_BY_NAME = "diseasebyname";
	public static final String HEALTH_KNOWLEDGE = "hyjc";
	public static final String QUERY_HEALTH_KNOWLEDGE ="queryhyjc";
	public static final String QUERY_FOOD ="queryfood";
	public static final String QUERY_FOOD_BY_TYPE ="queryfoodbytype";
	public static final String SEARCH_FOOD = "SearchFood";
	public static final String INIT_MY_TASK = "InitMyTask";
	public static final String QUERY_TASK = "QueryTask";
	public static final String ADD_TASK = "AddTask";
	public static final String DELETE_TASK = "DeleteTask";
	public static final String FINISH_TASK = "FinishTask";
	public static final String QUERY_VACCINE = "QueryVaccine";
	public static final String QUERY_VACCINE_BY_ID = "QueryVaccineById";
	private static final String QUERY_SPORT = "querysport";
	private static final String QUERY_SPORT_BY_KEY = "querysportbykey";
	public static final String QUERY_COOKBOOK_DETAIL = "querycookbookdetail";
	public static final String QUERY_COOKBOOK_BY_FOOD = "querycookbookbyfood";
	/**
	 * The single shared instance, created lazily inside the synchronized getInstance.
	 */
	private static TaskService instance = null;

	protected TaskService(Context c) {
		super(c);
	}

	

	/**
	 * Only the first caller's context builds the instance, and later contexts are ignored;
	 * loadUser is called on every call, not only on creation, before the instance is returned.
	 */
	public static synchronized TaskService getInstance(Context c) {
		if (instance == null) {
			instance = new TaskService(c);
		}
		instance.loadUser();

		return instance;
	}

	/**
	 * Flattens a Reminder into the string map sent with ADD_TASK; getKind is sent as the task id.
	 */
	private Map<String, String> toParams(Reminder task) {
		Map<String, String> q = new HashMap<String, String>();
		q.put("taskid", String.valueOf(task.getKind()));
		q.put("type", String.valueOf( task.getStatus()));
		q.put("name", task.getTitle());
		q.put("rmk", task.getRemark());
		// Null dates become empty strings rather than being left out, so every key is always
		// present in the map.
		q.put("taskdate",task.getStartDate() ==null ?"" :CommonUtils.getDateTimeFormat().format(task.getStartDate()));
		q.put("alertDate", task.getEndDate() == null ? "" : CommonUtils.getDateTimeFormat().format(task.getEndDate()));
		q.put("alert", (task.isEnabled() ? "1" : "0"));
		q.put("rmk1", task.getExtraJson());
		q.put("rmk2", task.getRingtone());
		q.put("rmk3", task.getColor());
		q.put("rmk4", task.getLocation());
		
		// Numeric fields become text by string concatenation, e.g. hour 7 is sent as "7".
		q.put("value", task.getHour()+"");
		q.put("value1", task.getMinute()+"");
		q.put("value2", task.getVolume()+"");
		q.put("value3", task.getLatitude()+"");
		q.put("value4", task.getLongitude()+"");
		
		q.put("date", task.getCreatedAt() == null ? "" : CommonUtils.getDateTimeFormat().format(task.getCreatedAt()));
		q.put("date1", task.getUpdatedAt() == null ? "" : CommonUtils.getDateTimeFormat().format(task.getUpdatedAt()));
		q.put("date2", task.getDeletedAt() == null ? "" : CommonUtils.getDateTimeFormat().format(task.getDeletedAt()));
		q.put("date3", task.getNotifiedAt() == null ? "" : CommonUtils.getDateTimeFormat().format(task.getNotifiedAt()));
		q.put("date4", task.getExpiredAt() == null ? "" : CommonUtils.getDateTimeFormat().format(task.getExpiredAt()));

		
		return q;
	}
	
	
	/**
	 * Cancels slots 1 to 7 only, which covers the request codes built by scheduleAlarms for up to
	 * seven times in a reminder's list. A null reminder is ignored.
	 */
	public  void cancelAlarms(Reminder r) {
		if(r != null){
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			for(int i=1;i<= 7;i++){ 
				// AlarmManager matches pending intents by request code and intent filter equality,
				// which ignores extras, so passing a jsonType and time of 0 still hits alarms set
				// with real values.
				am.cancel(createPendingIntent(r, i, 0, 0));
			}
		}
	}
	
 
	/**
	 * Builds the broadcast intent for one alarm slot of a reminder; the day argument is the slot
	 * number, not a calendar day.
	 */
	public PendingIntent createPendingIntent(Reminder reminder, int day, int jsonType, long time) {
		Intent intent = new Intent();
		intent.setAction("ACTION_BODYMGR_TASK_ALARM");
		intent.putExtra(KEY_USER_ID, reminder.getPriority());
		// 记录id
		intent.putExtra(KEY_TASK_ID, reminder.getKind());
		intent.putExtra(KEY_TYPE, jsonType);
		intent.putExtra(KEY_TIME, time);
		intent.putExtra(KEY_TITLE, reminder.getTitle() ); 
		
		Log.i("TaskService  createPendingIntent: ", "userid = "+reminder.getPriority()+" ; taskid = "+reminder.getKind());
		// Request code is kind plus 100000000 times the slot, e.g. kind 42 in slot 3 gives
		// 300000042, so each slot of one reminder is distinct. FLAG_UPDATE_CURRENT replaces the
		// extras of a matching existing intent.
		PendingIntent sender = PendingIntent.getBroadcast(context, reminder.getKind() + 100000000 * day, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		 
		return sender;
	}

	/**
	 * 设定提醒
	 * 
	 * @param r
	 */
	public  void scheduleAlarms(Reminder r) {
		// Clearing first means a reschedule never leaves alarms from an earlier set of times; a
		// jsonType of 0, or any value outside 1 to 4, ends after this cancel with nothing
		// scheduled.
		cancelAlarms(r);
		int jsonType = r.getJsonType();
		if (jsonType != 0) {
			List<Calendar> caList = r.getTimes();
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

			PendingIntent sender;
			int alarmType = AlarmManager.RTC_WAKEUP;
			// Slot counter passed as the day argument to createPendingIntent, starting at 1 for
			// the first time in the list.
			int i = 1;

			Calendar now = Calendar.getInstance();
			switch (jsonType) {
			// Repeats daily. Each Calendar from getTimes is changed in place to today's date,
			// keeping its time of day.
			case 1:
				for (Calendar ca : caList) {
					ca.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
					// A time equal to or before now moves to tomorrow, e.g. at 10:00 an entry of
					// 08:30 is set for 08:30 the next day, while 18:00 stays today.
					if (!now.before(ca)) {
						ca.add(Calendar.DAY_OF_MONTH, 1);
					}

					sender = createPendingIntent(r, i, jsonType, ca.getTimeInMillis());
					am.set(alarmType, ca.getTimeInMillis(), sender);
					i++;
				}
				break;
			// Repeats weekly. Year and week of year are set to the current ones, keeping the
			// entry's weekday and time; if that moment has passed, it moves 7 days later.
			case 2:
				for (Calendar ca : caList) {
					ca.set(Calendar.YEAR, now.get(Calendar.YEAR));
					ca.set(Calendar.WEEK_OF_YEAR, now.get(Calendar.WEEK_OF_YEAR));
					if (!now.before(ca)) {
						ca.add(Calendar.DAY_OF_MONTH, 7);
					}

					sender = createPendingIntent(r, i, jsonType, ca.getTimeInMillis());

					am.set(alarmType, ca.getTimeInMillis(), sender);
					i++;
				}
				break;
			// Repeats monthly. Year and month are set to the current ones, keeping the day of
			// month and time; a passed moment moves one month later.
			case 3:
				for (Calendar ca : caList) {
					ca.set(Calendar.YEAR, now.get(Calendar.YEAR));
					ca.set(Calendar.MONTH, now.get(Calendar.MONTH));
					if (!now.before(ca)) {
						ca.add(Calendar.MONTH, 1);
					}

					sender = createPendingIntent(r, i, jsonType, ca.getTimeInMillis());

					am.set(alarmType, ca.getTimeInMillis(), sender);
					i++;
				}
				break;
			// One-off times. Past entries are skipped, and i only advances for scheduled ones, so
			// slots stay contiguous from 1.
			case 4:
				for (Calendar ca : caList) {
					if (now.before(ca)) {
						sender = createPendingIntent(r, i, jsonType, ca.getTimeInMillis());
						am.set(alarmType, ca.getTimeInMillis(), sender);
						i++;
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Saves the task locally, and a failed save throws before any alarm is touched. Then it
	 * schedules alarms when isVibrate is false or cancels them when it is true. The same task is
	 * returned.
	 */
	private Reminder validateAndSchedule(Reminder task) throws Exception {
		boolean rst = HealthDataStore.getInstance(context).saveTask(task);
		if(!rst){
			throw new Exception();
		}
		
		//已经完成的任务不进行提醒
		if(!task.isVibrate()){ 
			scheduleAlarms(task);
		}else{
			cancelAlarms(task);
		}
		
		return task;
	}
	
	/**
	 * 
	 * @param task
	 * @return 设置了taskid的任务
	 * @throws Exception
	 */
	public Reminder addTask(Reminder task) throws Exception{
		//重置完成时间
		if(!task.isVibrate()){ 
			// Clearing createdAt here makes toParams send an empty "date" for a task whose
			// isVibrate flag is false.
			task.setCreatedAt(null);
		}
		
		ApiResponse ar = requestWithCommonParams(TaskService.ADD_TASK, toParams(task));

		if (ar != null && ar.isSuccess()) {
			// The response data must be a plain integer id; anything else makes parseInt throw
			// NumberFormatException, and nothing has been saved or scheduled yet.
			task.setKind(Integer.parseInt(ar.getData()));
			return validateAndSchedule(task);
		}else{
			throw new Exception();
		}
	}
	
	/**
	 * Returns false on a failed response or any exception; in both cases local rows and alarms are
	 * left unchanged.
	 */
	public boolean deleteTask(Reminder task){
		Map<String, String> q = new HashMap<String, String>();
		q.put("taskid", String.valueOf(task.getKind()));
		try{
			ApiResponse ar = requestWithCommonParams(TaskService.DELETE_TASK, q);
			if(ar != null && ar.isSuccess()){
				// Alarms are cancelled while the task still carries its id, then the local row is
				// removed.
				cancelAlarms(task);
				HealthDataStore.getInstance(context).deleteTask(task.getKind()); 
				return true;
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	
	/**
	 * Reads only from the local store with no network call; startIndex is passed through for
	 * paging.
	 */
	public List<Reminder> loadTasks(int type, int startIndex) throws Exception{
		 return HealthDataStore.getInstance(context).getTasks(type, startIndex);
	}
	
	/**
	 * 疫苗提醒
	 * @param startIndex
	 * @return
	 * @throws Exception
	 */
	public List<Reminder> syncAndLoadType4Tasks(int startIndex) throws Exception{
		// Seeds type 4 tasks only when none are stored locally, then always returns a page from
		// the local store. A failed QUERY_TASK throws instead of falling back.
		HealthDataStore hds = HealthDataStore.getInstance(context);
		
		if(hds.countTasks(4) == 0){
			List<Reminder> ret = fetchTasksByType(4);
			if(ret == null || ret.size() == 0){
				// An empty QUERY_TASK result falls back to INIT_MY_TASK with the user's recorded
				// date formatted as the birthday; this needs the user field set by the base class.
				ret =  fetchTasksByBirthday(CommonUtils.getDateFormat().format(user.getRecordedAt()));
			}
			// If validateAndSchedule throws partway, the tasks before it stay saved and scheduled,
			// and because the local count is no longer zero, later calls skip the fetch.
			for(Reminder task : ret){
				validateAndSchedule(task);
			}
		}
		 
		return hds.getTasks(4, startIndex);
	}
	
	/**
	 * @param startIndex
	 * @return
	 * @throws Exception
	 */
	public List<Reminder> syncAndLoadType3Tasks(int startIndex) throws Exception{
		// Same seeding pattern as the type 4 method, but the fallback is fetchTasksOfType3 with no
		// birthday.
		HealthDataStore hds = HealthDataStore.getInstance(context);
		
		if(hds.countTasks(3) == 0){
			List<Reminder> ret = fetchTasksByType(3);
			if(ret == null || ret.size() == 0){
				ret =  fetchTasksOfType3();
			}
			
			for(Reminder task : ret){
				validateAndSchedule(task);
			}
		}
		
		return hds.getTasks(3, startIndex);
	}
	
	/**
	 * Sends the task's isVibrate flag as "done". On success it cancels alarms for a done task or
	 * reschedules them for an undone one, then updates the local row. It returns false on failure
	 * or exception.
	 */
	public boolean finishTask(Reminder task){
		Map<String, String> q = new HashMap<String, String>();
		q.put("taskid", String.valueOf(task.getKind()));
		q.put("done", (task.isVibrate() ? "1" : "0"));
		if(task.isVibrate() ){
			// Runs before the try block, so a done task with a null createdAt throws out of this
			// method instead of returning false. This uses the date-only format, while toParams
			// uses the date-time format.
			q.put("date", CommonUtils.getDateFormat().format( task.getCreatedAt()));
		}else{
			q.put("date", "");
			// Cleared before the request, so the in-memory task keeps a null createdAt even when
			// the call fails.
			task.setCreatedAt(null);
		}
		try{
			ApiResponse ar = requestWithCommonParams(TaskService.FINISH_TASK, q);
			if(ar != null && ar.isSuccess()){
				if (task.isVibrate()) {
					cancelAlarms(task);
				} else {
					scheduleAlarms(task);
				}
				// Updated locally only after the remote call and the alarm change have both
				// finished.
				HealthDataStore.getInstance(context).updateTaskDone(task); 
				return true;
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	//根据生日获取疫苗
	public  List<Reminder> fetchTasksByBirthday(String birthday) throws Exception {
		// Asks INIT_MY_TASK for type 4 tasks with the birthday text as a parameter; a failed
		// response throws from fetchTasks.
		Map<String, String> q = new HashMap<String, String>();
		q.put("type", "4");
		q.put("birthday", birthday);
		return fetchTasks(q);
	}
	
	/**
	 * Returns null, not an empty list, when the response is missing or unsuccessful.
	 */
	public List<UserProfile> getVaccines() throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		ApiResponse ar = requestWithCommonParams(QUERY_VACCINE, q);

		if (ar != null && ar.isSuccess()) {

			return CommonUtils.parseProjects(ar.getData());

		}

		return null;
	}

	public UserProfile getVaccineById(int vid) throws Exception {

		Map<String, String> q = new HashMap<String, String>();
		// Returns null when the response is missing or unsuccessful.
		q.put("vid", String.valueOf(vid));

		ApiResponse ar = requestWithCommonParams(QUERY_VACCINE_BY_ID, q);

		if (ar != null && ar.isSuccess()) {

			return CommonUtils.parseProject(ar.getData());

		}

		return null;

	}


	public int getTaskCount(int type) {
		// Local count only; the sync methods use a count of 0 to decide whether to fetch from the
		// server.
		return HealthDataStore.getInstance(context).countTasks(type);
	}

	public void rescheduleAllAlarms() {
		// Calls scheduleAlarms for every task returned by getAlertTasks; each call cancels that
		// task's slots first, so running this twice does not duplicate alarms.
		List<Reminder> list = HealthDataStore.getInstance(context).getAlertTasks();
		if(list !=null){
			for(Reminder task : list){
				scheduleAlarms(task);
			}
		}
	}
	
	
	/**
	 * 获取类型3任务
	 * @return
	 * @throws Exception
	 */
	public List<Reminder> fetchTasksOfType3() throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		// Runs the type 3 request through INIT_MY_TASK, the same operation used for the
		// birthday-based type 4 request.
		q.put("type", "3");
		return fetchTasks(q);
	}
	
	private List<Reminder> fetchTasks(Map<String, String> q) throws Exception{
		// Throws on a missing or failed response; a successful but empty result is returned as is,
		// and the sync methods test for that.
		ApiResponse ar = requestWithCommonParams(TaskService.INIT_MY_TASK, q);
		if (ar != null && ar.isSuccess()) {

			return CommonUtils.parseTasks(ar.getData());

		}else{
			throw new Exception();
		}
	}
	
	 
	public List<Reminder> fetchTasksByType(int type) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		// Uses QUERY_TASK rather than INIT_MY_TASK and, like fetchTasks, throws on failure instead
		// of returning null.
		q.put("type", String.valueOf(type));

		ApiResponse ar = requestWithCommonParams(TaskService.QUERY_TASK, q);

		if (ar != null && ar.isSuccess()) {
			return CommonUtils.parseTasks(ar.getData());
		}else{
			throw new Exception();
		}
	}
	
	/**
	 * 根据食物编码从网络查询
	 * @param code
	 * @return
	 * @throws Exception
	 */
	public BodyMetrics getFoodByCode(String code) throws Exception{
		Map<String, String> q = new HashMap<String, String>();
		// Returns null on a missing or failed response; request exceptions propagate.
		q.put("code", code);
		ApiResponse ar = requestWithCommonParams(TaskService.QUERY_FOOD, q);
		if (ar != null && ar.isSuccess()) {
			return CommonUtils.parseFoodItem(ar.getData());
		}
		
		return null;
	}
	/**
	 * 根据食物类型从网络查询食物
	 * @param typeName
	 * @param keyid
	 * @param idx
	 * @param talg
	 * @return
	 */
	public List<BodyMetrics> getFoodsByType(String typeName,String keyid,int idx, String talg)throws Exception{
		Map<String, String>q = new HashMap<String, String>();
		// One page of foods of a category: startIdx is the paging offset and orderstr carries the
		// sort argument. Returns null on failure.
		q.put("datatype", typeName);
		q.put("typeid", keyid);
		q.put("startIdx",String.valueOf(idx));
		q.put("orderstr", talg);
		ApiResponse ar = requestWithCommonParams(TaskService.QUERY_FOOD_BY_TYPE, q);
		if(ar != null && ar.isSuccess()){
			return CommonUtils.parseFoodItems(ar.getData());
		}
		return null;
	}
	/**
	 * 根据查询食物关键字
	 * @param s
	 * @return
	 */
	public List<BodyMetrics> searchFoods(String s) {
		// Unlike the other food queries, this catches every exception, so callers get null both
		// for failures and for errors.
		Map<String, String> q = new HashMap<String, String>();
		q.put("key", s);
		List<BodyMetrics> rst = null;
		try {
			ApiResponse ar = requestWithCommonParams(SEARCH_FOOD, q);
			if (ar != null && ar.isSuccess()) {
				rst = CommonUtils.parseFoodItems(ar.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return rst;
	}

	public List<RecordSummary> getSportsByParent(int parentid) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		// Sends the current user's id along with the parent id, so the user field must already be
		// set.
		q.put(KEY_USER_ID, String.valueOf(user.getId()));
		q.put("parentid", String.valueOf(parentid));
		ApiResponse ar = requestWithCommonParams(QUERY_SPORT, q);

		if (ar.isSuccess()) {

			return CommonUtils.parsePlanNodes(ar.getData());

		}
		return null;
	}
	
	/**
	 * 根据关键字查询运动项目的方法
	 */
	public List<RecordSummary> searchSports(String s) throws Exception
	{
		Map<String, String> q = new HashMap<String, String>();
		// Keyword search over sports, sent with the current user's id.
		q.put(KEY_USER_ID, String.valueOf(user.getId()));
		q.put("key", s);
		ApiResponse ar = requestWithCommonParams(QUERY_SPORT_BY_KEY, q);
		
		if (ar.isSuccess()) {
			
			return CommonUtils.parsePlanNodes(ar.getData());
			
		}
		
		return null;
	}
	public List<AccountInfo>getDiseasesByType(String typeName,int startIdx)throws Exception{
		// One page of diseases of a type, starting at startIdx; returns null on failure.
		Map<String,String>q= new HashMap<String, String>();
		q.put("type", typeName);
		q.put("startIdx", String.valueOf(startIdx));
		ApiResponse ar = requestWithCommonParams(TaskService.DISEASE_BY_TYPE, q);
		if(ar != null && ar.isSuccess()){
			
			return CommonUtils.parseDiseaseItems(ar.getData());
		}
		return null;
	}
	public AccountInfo getDiseaseById(Long taskid)throws Exception{
		Map<String,String>q = new HashMap<String, String>();
		// String concatenation turns a null id into the text "null" instead of throwing.
		q.put("did",""+ taskid);
		ApiResponse ar = requestWithCommonParams(TaskService.DISEASE_BY_ID, q);
		if(ar!= null && ar.isSuccess()){
			return CommonUtils.parseDiseaseItem(ar.getData());
		}
		return null;
	}
	/** 按名称取一个疾病 (female/JQSymptomChildActivity) */
	public AccountInfo getDiseaseByName(String name)throws Exception{
		Map<String,String>q = new HashMap<String, String>();
		// Single disease looked up by exact name; returns null on failure.
		q.put("name", name);
		ApiResponse ar = requestWithCommonParams(TaskService.DISEASE_BY_NAME, q);
		if(ar!= null && ar.isSuccess()){
			return CommonUtils.parseDiseaseItem(ar.getData());
		}
		return null;
	}
	/**
	 * 获取类型1知识点
	 * @param s
	 * @param idx
	 * @return
	 */
	public List<ExamItem> getTypeOneKnowledge(String s, int idx)throws Exception{
		Map<String, String> q = new HashMap<String, String>();
		// The HEALTH_KNOWLEDGE operation takes type 1 to 3 for the category and showtype for the
		// view: 1 is a paged list filtered by typename, 0 is the whole list, and 2 is one item by
		// "did". Failures give an empty list here, not null.
		q.put("startIdx", String.valueOf(idx));
		q.put("typename", String.valueOf(s));
		q.put("type", "" +1);
		q.put("showtype", "" +1);
		ApiResponse ar = requestWithCommonParams(TaskService.HEALTH_KNOWLEDGE, q);
		List<ExamItem> rst = new ArrayList<ExamItem>();
		if(ar !=null && ar.isSuccess()){
			return CommonUtils.parseDiseaseInfos(ar.getData());
		}
		return rst;
	}
	public List<ExamItem> getAllTypeOneKnowledge()throws Exception{
		// Whole type 1 list (showtype 0) with no paging; empty list on failure.
		Map<String, String> q =new HashMap<String, String>();
		q.put("type", ""+1);
		q.put("showtype", ""+0);
		ApiResponse ar = requestWithCommonParams(TaskService.HEALTH_KNOWLEDGE, q);
		List<ExamItem>rst = new ArrayList<ExamItem>();
		if(ar != null && ar.isSuccess()){
			return CommonUtils.parseDiseaseInfos(ar.getData());
		}
		return rst;
	}
	public ExamItem getTypeOneKnowledgeById(long id)throws Exception{
		// Single type 1 item (showtype 2); returns null on failure.
		Map<String,String>q = new HashMap<String, String>();
		q.put("did",String.valueOf(id));
		q.put("type", ""+1);
		q.put("showtype",""+2);
		ApiResponse ar = requestWithCommonParams(HEALTH_KNOWLEDGE, q);
		if(ar != null && ar.isSuccess()){
			return CommonUtils.parseDiseaseInfo(ar.getData());
		}
		return null;
	}
	/**
	 * 获取类型2知识点
	 * @param typname
	 * @param idx
	 * @return
	 * @throws Exception
	 */
	public List<ExamItem> getTypeTwoKnowledge(String typname,int idx)throws Exception{
		// Paged type 2 list filtered by typename, following the showtype 1 pattern; empty list on
		// failure.
		Map<String, String>q = new HashMap<String, String>();
		q.put("startIdx", String.valueOf(idx));
		q.put("typename", String.valueOf(typname));
		q.put("type",""+2);
		q.put("showtype", ""+1);
		ApiResponse ar = requestWithCommonParams(TaskService.HEALTH_KNOWLEDGE, q);
		List<ExamItem> rst = new ArrayList<ExamItem>();
		if(ar !=null && ar.isSuccess()){
			return CommonUtils.parseDiseaseInfos(ar.getData());
		}
		return rst;
	}
	//查询疾病
	public List<AccountInfo>searchDiseases(String s, int index){
		// Paged name search; catches every exception and returns null for both failures and
		// errors.
		Map<String, String> q = new HashMap<String, String>();
		q.put("name", s);
		q.put("startIdx", String.valueOf(index));
		List<AccountInfo> rst = null;
		try {
			ApiResponse ar = requestWithCommonParams(QUERY_DISEASE_BY_NAME, q);
			if (ar != null && ar.isSuccess()) {
				rst = CommonUtils.parseDiseaseItems(ar.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return rst;
	}
	public List<ExamItem> getAllTypeTwoKnowledge()throws Exception{
		// Whole type 2 list with no paging; empty list on failure.
		Map<String, String> q =new HashMap<String, String>();
		q.put("type", ""+2);
		q.put("showtype", ""+0);
		ApiResponse ar = requestWithCommonParams(TaskService.HEALTH_KNOWLEDGE, q);
		List<ExamItem>rst = new ArrayList<ExamItem>();
		if(ar != null && ar.isSuccess()){
			return CommonUtils.parseDiseaseInfos(ar.getData());
		}
		return rst;
	}
	public ExamItem getTypeTwoKnowledgeById(long id)throws Exception{
		// Single type 2 item by id; returns null on failure.
		Map<String,String>q = new HashMap<String, String>();
		q.put("did",String.valueOf(id));
		q.put("type", ""+2);
		q.put("showtype",""+2);
		ApiResponse ar = requestWithCommonParams(HEALTH_KNOWLEDGE, q);
		if(ar != null && ar.isSuccess()){
			return CommonUtils.parseDiseaseInfo(ar.getData());
		}
		return null;
	}
	//获取类型3知识点
	public List<ExamItem>getTypeThreeKnowledge(String typename, int idx)throws Exception{
		// Paged type 3 list filtered by typename; empty list on failure.
		Map<String,String>q = new HashMap<String, String>();
		q.put("startIdx", String.valueOf(idx));
		q.put("typename", String.valueOf(typename));
		q.put("type", ""+3);
		q.put("showtype",""+1);
		ApiResponse ar = requestWithCommonParams(HEALTH_KNOWLEDGE, q);
		List<ExamItem> rst = new ArrayList<ExamItem>();
		if(ar != null && ar.isSuccess()){
			return CommonUtils.parseDiseaseInfos(ar.getData());
		}
		return rst;
	}
	public List<ExamItem>getAllTypeThreeKnowledge()throws Exception{
		// Whole type 3 list with no paging; empty list on failure.
		Map<String, String> q =new HashMap<String, String>();
		q.put("type", ""+3);
		q.put("showtype", ""+0);
		ApiResponse ar = requestWithCommonParams(TaskService.HEALTH_KNOWLEDGE, q);
		List<ExamItem>rst = new ArrayList<ExamItem>();
		if(ar != null && ar.isSuccess()){
			return CommonUtils.parseDiseaseInfos(ar.getData());
		}
		return rst;
	}
	public ExamItem getTypeThreeKnowledgeById(long id)throws Exception{
		// Single type 3 item by id; returns null on failure.
		Map<String,String>q = new HashMap<String, String>();
		q.put("did",String.valueOf(id));
		q.put("type", ""+3);
		q.put("showtype",""+2);
		ApiResponse ar = requestWithCommonParams(HEALTH_KNOWLEDGE, q);
		if(ar != null && ar.isSuccess()){
			return CommonUtils.parseDiseaseInfo(ar.getData());
		}
		return null;
	}
	//根据idx,key,type获取相应的知识点
	public List<ExamItem>searchKnowledge(String type,String key,int idx)throws Exception{
		// Keyword search through QUERY_HEALTH_KNOWLEDGE, which takes the type as text; empty list
		// on failure.
		Map<String,String>q = new HashMap<String, String>();
		q.put("type", type);
		q.put("key", key);
		q.put("startIdx", String.valueOf(idx));
		ApiResponse ar =requestWithCommonParams(QUERY_HEALTH_KNOWLEDGE, q);
		List<ExamItem>rst = new ArrayList<ExamItem>();
		if(ar != null &&ar.isSuccess()){
			return CommonUtils.parseDiseaseInfos(ar.getData());
		}
		return rst;
	}
	//饮食食谱
	//根据食物查询食谱
	public List<ItemDetail>getCookbooksByFood(String code)throws Exception{
		// Recipes that use the food code given; returns null on failure.
		Map<String, String>q =new HashMap<String, String>();
		q.put("foodcode", code);
		ApiResponse ar = requestWithCommonParams(QUERY_COOKBOOK_BY_FOOD, q);
		if(ar != null && ar.isSuccess()){
			return CommonUtils.parseDietItems(ar.getData());
		}
		return null;
	}
	//根据编码获取食谱详情
	public  List<SportRecord>getCookbookDetail(String ckid) throws Exception{
		// Detail for one recipe code, parsed as a list of ingredients; returns null on failure.
		Map<String, String>q =new HashMap<String, String>();
		q.put("ckid", ckid);
		ApiResponse ar = requestWithCommonParams(QUERY_COOKBOOK_DETAIL, q);
		if(ar != null && ar.isSuccess()){
			return CommonUtils.parseIngredients(ar.getData());
		}
		return null;
	}


	public List<Reminder> getTasksByDate(Date alertDate) {
		// Local store query only, with no network call.
		return HealthDataStore.getInstance(context).getTasksByAlertDate(alertDate);
	}

	
}
