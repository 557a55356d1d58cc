/*
 * Wraps the server operations for measurement records, their comments and their likes, and mirrors
 * the results into the local HealthDataStore. Most remote methods build a String map of request
 * fields, usually starting from commonParams, and send it under one of the operation-name
 * constants. Only a non-null, successful response is parsed: its JSON fills in server ids,
 * creation times and message and like counts on the record, which is then saved or updated
 * locally. Local-only reads go straight to the store. Error handling varies by method: some catch
 * everything and return false or null, while others let exceptions reach the caller.
 */
package com.torveria.bodymgr.service;

import android.content.Context;
import android.util.SparseArray;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.BodyProfile;
import com.torveria.bodymgr.model.Filter;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.Summary;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.widget.photo.PhotoItem;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordService extends BaseService
{
    /**
     * API来回数据结构相关定义
     */
    public static final String ADD_RECORD = "AddRecord";
    /**
     * Used by deleteRecord, while ADD_RECORD above is used by addRecord.
     */
    public static final String DEL_RECORD = "DelRecord";

    /**
     * Comment operations: addMessageTo sends the create, deleteMessage the delete and getMessages
     * the query, each keyed by the record's dataid.
     */
    public static final String CREATE_MSG_BY_RECORD = "CreateMsgByRecord";
    public static final String DELETE_MSG_BY_RECORD = "DeleteMsgByRecord";
    public static final String QUERY_MSG_BY_RECORD = "QueryMsgByRecord";

    /**
     * Like operations, used the same way by likeRecord, unlikeRecord and getGoods.
     */
    public static final String CREATE_GOOD_BY_RECORD = "CreateGoodByRecord";
    public static final String DELETE_GOOD_BY_RECORD = "DeleteGoodByRecord";
    public static final String QUERY_GOOD_BY_RECORD = "QueryGoodByRecord";

    /**
     * In order, these drive getRecordsByType, getRecordMessages, getFriendNewRecords,
     * getFriendChartData and syncRecords.
     */
    public static final String QUERY_RECORD = "QueryRecord";
    public static final String QUERY_RECORD_MSG = "QueryRecordMsg";
    public static final String QUERY_NEW_RECORD_BY_FRIEND = "QueryNewRecordByFriend";
    public static final String QUERY_RECORD_BY_FRIEND_FOR_CHART = "QueryRecordByFriendForChart";
    public static final String SYNC_MY_RECORD = "SyncMyRecord";

    /**
     * QUERY_MY_MSG_AND_GOOD drives syncMessagesAndGoods and QUERY_RECORD_REPORT1 drives
     * getRecordReport.
     */
    public static final String QUERY_MY_MSG_AND_GOOD = "QueryMyMsgAndGood";
    public static final String QUERY_RECORD_REPORT1 = "QueryRecordReport1";

    public static final String YEAR = "year";
    public static final String QUARTER = "quarter";
    public static final String MONTH = "month";
    public static final String WEEK = "week";
    public static final String DAY = "day";

    /**
     * Private, so within this class only addDynamic sends this operation.
     */
    private static final String ADD_MY_DYNAMIC = "AddMyDynamic";

    /**
     * Created lazily by getInstance and then shared, so the Context passed on the first call is
     * the one kept.
     */
    private static RecordService instance = null;

    protected RecordService(Context context)
    {
        super(context);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance. loadUser runs on
     * every call, not only on creation, so each caller receives the shared instance after loadUser
     * has run again.
     */
    public static synchronized RecordService getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new RecordService(context);
        }

        instance.loadUser();

        return instance;
    }

    /**
     * 返回类型1及固定的记录类型列表
     */
    public List<Integer> getRecordTypesFor(HealthRecord record)
    {
        // The result is the same list on every call: 1 followed by the fixed string in its written
        // order, giving [1, 99, 80, 20, 60, 30, 10, 11, 90].
        List<Integer> rcdTypes = new ArrayList<Integer>();
        rcdTypes.add(1);
        if (!record.isSynced())
        {
        }

        String rcds = "99,80,20,60,30,10,11,90";
        for (String rcd : rcds.split(","))
        {
            // Keeps empty pieces, such as one produced by a doubled comma, away from
            // Integer.valueOf.
            if (!CommonUtils.isEmptyOrNull(rcd))
            {
                rcdTypes.add(Integer.valueOf(rcd));
            }
        }
        return rcdTypes;
    }

    /**
     * 返回类型1及已保存的记录类型，未保存时为30和20
     */
    public List<Integer> getSavedRecordTypes()
    {
        // The saved types come from the keyword of the red-point filter as a comma-separated
        // string.
        Filter myRcdState = AppState.instance.getRedPointState(context);
        List<Integer> rcdTypes = new ArrayList<Integer>();

        rcdTypes.add(1);
        String rcds = myRcdState.getKeyword();
        if (CommonUtils.isEmptyOrNull(rcds) )
        {   	
             rcdTypes.add(30);
             rcdTypes.add(20);
        }
        else {
	        for (String rcd : rcds.split(","))
	        {
	            // Pieces that are empty, "0" or "12" are dropped, and the rest keep their order
	            // and any duplicates. For example, keyword "10,,0,30,12,10" gives [1, 10, 30, 10].
	            // A piece that is not a plain integer, including one with a space such as " 30",
	            // makes Integer.valueOf throw NumberFormatException.
	            if (!CommonUtils.isEmptyOrNull(rcd) && !"0".equals(rcd) && !"12".equals(rcd))
	            {
	                rcdTypes.add(Integer.valueOf(rcd));
	            }
	        }}
        return rcdTypes;
    }

    /**
     * 发布动态
     */
    public boolean addDynamic(int seqNo, String msgText, List<PhotoItem> photos)
    {
        // Photos are keyed file1, file2 and so on in list order, and the cache loop below reads
        // the same keys back by index i, so the two numberings must stay in step.
        Map<String, byte[]> files = new HashMap<String, byte[]>();

        int fileLength = 0;

        // With null or no photos, size is sent as 0 and the files map stays empty.
        if (photos != null && photos.size() > 0)
        {
            for (PhotoItem photo : photos)
            {
                fileLength++;

                files.put("file" + fileLength, photo.toBytes(0, 0, 50));
            }
        }

        Map<String, String> data = commonParams();
        data.put("intValue", seqNo + "");
        data.put("strValue", msgText);
        data.put("size", fileLength + "");

        try
        {
            ApiResponse resp = requestWithCommonParamsAndFiles(ADD_MY_DYNAMIC, data, files);
            // A local MoodRecord is created only after a successful response. Any exception,
            // including one from parsing the response, is caught below and turns the result into
            // false.
            if (resp != null && resp.isSuccess())
            {
                JSONObject obj = new JSONObject(resp.getData());

                MoodRecord rcd = new MoodRecord();
                rcd.setDataVersion(user.getId());
                rcd.setLevel(seqNo);
                rcd.setSecondLevel(fileLength);
                rcd.setExtraLabel(msgText);
                rcd.setDataId(CommonUtils.optInt(obj, "id"));
                // Timestamp.valueOf accepts only the yyyy-[m]m-[d]d hh:mm:ss[.f...] layout and
                // otherwise throws IllegalArgumentException, which gives false before anything is
                // saved. The same createtime is used for both the created and the updated time.
                rcd.setCreatedAt(Timestamp.valueOf(CommonUtils.optString(obj, "createtime")));
                rcd.setUpdatedAt(Timestamp.valueOf(CommonUtils.optString(obj, "createtime")));

                rcd.setFlagY(CommonUtils.optInt(obj, "goodcount"));
                rcd.setFlagX(CommonUtils.optInt(obj, "msgcount"));

                // Saved before the cache loop, so if caching throws afterwards, the record stays
                // in the store while the method still returns false.
                HealthDataStore.getInstance(context).saveRecord(rcd);

                // 刷新本地缓存
                BodyDataService dataSrv = BodyDataService.getInstance(context);
                // Indexes run from 1 to fileLength to match the file keys. Each URL comes from the
                // user id, the new data id and the index, so each uploaded photo's bytes are
                // cached under the URL that buildMyPhotoUrl produces for it.
                for (int i = 1; i <= fileLength; i++)
                {
                    String url = dataSrv.buildMyPhotoUrl(user.getId(), rcd.getDataId(), i, 0);
                    byte[] picData = files.get("file" + i);

                    ImageLoader.saveToCache(context, url, picData);
                }
                return true;
            }
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return false;
    }

    /**
     * 增加测量记录
     */
    public boolean addRecord(BodyRecord record) throws Exception
    {
        boolean result = false;
        // A null record returns false without sending any request.
        if (record != null)
        {
            // The formatted time is split on spaces: piece 0 is sent as recorddate and piece 1 as
            // recordtime. The format from getDateTimeFormat must therefore contain a space, or
            // index 1 throws ArrayIndexOutOfBoundsException.
            String rcdTime = CommonUtils.getDateTimeFormat().format(record.getUpdatedAt());
            String rcdDate = rcdTime.split(" ")[0];
            String tmStr = rcdTime.split(" ")[1];

            Map<String, String> data = commonParams();
            data.put("type", record.getDefaultCode() + "");
            data.put("userid", record.getDataVersion() + "");
            data.put("recorddate", rcdDate);
            data.put("recordtime", tmStr);
            data.put("onlyofday", record.isRepeatable() ? "1" : "0");

            data.put("intval1", record.getPrimaryValue() + "");
            data.put("intval2", record.getAuxValue() + "");
            data.put("intval3", record.getThirdValue() + "");
            data.put("intval4", record.getFourthValue() + "");
            data.put("intval5", record.getFifthValue() + "");

            data.put("floatval1", record.getPrimaryMeasure() + "");
            data.put("floatval2", record.getSecondaryMeasure() + "");
            data.put("floatval3", record.getTertiaryMeasure() + "");
            data.put("floatval4", record.getQuaternaryMeasure() + "");
            data.put("floatval5", record.getQuinaryMeasure() + "");

            data.put("strval1", record.getLabel());
            data.put("strval2", record.getSubLabel());
            data.put("strval3", record.getTag());
            data.put("strval4", record.getExtra());
            data.put("strval5", record.getRemark());

            // Request and parsing exceptions are not caught here and reach the caller.
            ApiResponse resp = requestWithCommonParams(ADD_RECORD, data);
            if (resp != null && resp.isSuccess())
            {
                JSONObject obj = new JSONObject(resp.getData());

                // The server's id, creation time and counts are written onto the caller's own
                // object before the local save, so the caller sees them as well. The updated time
                // keeps the value the caller set.
                record.setDataId(CommonUtils.optInt(obj, "id"));
                record.setCreatedAt(Timestamp.valueOf(CommonUtils.optString(obj, "createtime")));
                record.setFlagY(CommonUtils.optInt(obj, "goodcount"));
                record.setFlagX(CommonUtils.optInt(obj, "msgcount"));

                HealthDataStore.getInstance(context).saveRecord(record);
                result = true;
            } else
            {
                // On an unsuccessful response the record is neither changed nor saved.
                result = false;
            }
        }

        return result;
    }

    public Boolean deleteRecord(String rcdType, String dltType, String rcdDate)
    {
        // dltType decides how value is read: "1" means a single record id, and anything else means
        // a day string for the given type and the current user.
        boolean result = false;
        Map<String, String> data = commonParams();
        data.put("type", rcdType);
        data.put("userid", user.getId() + "");
        data.put("deletetype", dltType);
        data.put("value", rcdDate);

        try
        {
            ApiResponse resp = requestWithCommonParams(DEL_RECORD, data);
            if (resp != null && resp.isSuccess())
            {
                HealthDataStore db = HealthDataStore.getInstance(context);
                // The store is opened for the delete and closed again right after it.
                db.ensureOpen();
                // For example, dltType "1" with rcdDate "42" deletes local record 42. Any other
                // dltType calls deleteRecordsOfDay with the user id, the parsed type and the day
                // string.
                if ("1".equals(dltType))
                {
                    // A non-numeric rcdDate throws NumberFormatException here, and that is caught
                    // below, so the result is false even though the server has already reported
                    // success.
                    db.deleteRecord(Integer.valueOf(rcdDate));
                } else
                {
                    db.deleteRecordsOfDay(Integer.valueOf(user.getId()), Integer.valueOf(rcdType), rcdDate);
                }
                db.close();
                result = true;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取指定用户的本地记录
     */
    public List<BodyRecord> getLocalRecords(int userId) throws ParseException
    {
        // Reads only the local store and sends nothing to the server.
        HealthDataStore db = HealthDataStore.getInstance(context);

        return db.getLatestRecords(userId);
    }

    public BodyRecord addMessage(BodyRecord record, String msgContent) throws Exception
    {
        // addMessage passes 0 both for the message replied to and for the friend reminded.
        return addMessageTo(record, msgContent, 0, 0);
    }

    public BodyRecord addMessageTo(BodyRecord record, String msgContent, int respondTo, int remindWho) throws Exception
    {
        Map<String, String> data = commonParams();
        // remindWho is sent as friendid and respondTo as mid.
        data.put("friendid", String.valueOf(remindWho));
        data.put("dataid", String.valueOf(record.getDataId()));
        data.put("msg", msgContent);
        data.put("mid", String.valueOf(respondTo));

        ApiResponse resp = requestWithCommonParams(CREATE_MSG_BY_RECORD, data);
        if (resp != null && resp.isSuccess())
        {
            // The record's current synced flag is passed on unchanged, so adding a comment only
            // refreshes the counts. The same object is returned whether or not the call succeeded.
            updateRecordCounts(record, resp.getData(), record.isSynced());
        }
        return record;
    }

    private void updateRecordCounts(BodyRecord record, String msgResult, boolean synced) throws JSONException
    {
        // msgcount goes into flagX and goodcount into flagY, the same mapping addRecord and
        // addDynamic use. The stored row is found by dataId, so the record must already carry its
        // server id. Malformed JSON throws JSONException to the caller.
        JSONObject obj = new JSONObject(msgResult);
        record.setFlagX(CommonUtils.optInt(obj, "msgcount"));
        record.setFlagY(CommonUtils.optInt(obj, "goodcount"));

        record.setSynced(synced);
        HealthDataStore.getInstance(context).updateRecordStats(record.getDataId(), record.getFlagX(), record.getFlagY(),
                record.isSynced());
    }

    public BodyRecord deleteMessage(BodyRecord record, int messageId) throws Exception
    {
        Map<String, String> data = commonParams();
        data.put("dataid", String.valueOf(record.getDataId()));
        data.put("mid", String.valueOf(messageId));

        ApiResponse resp = requestWithCommonParams(DELETE_MSG_BY_RECORD, data);
        if (resp != null && resp.isSuccess())
        {
            // Same count refresh as addMessageTo, and the synced flag is kept.
            updateRecordCounts(record, resp.getData(), record.isSynced());
        }
        return record;
    }

    public BodyRecord likeRecord(BodyRecord record) throws Exception
    {
        Map<String, String> data = commonParams();
        data.put("dataid", String.valueOf(record.getDataId()));

        ApiResponse resp = requestWithCommonParams(CREATE_GOOD_BY_RECORD, data);
        if (resp != null && resp.isSuccess())
        {
            // A successful like stores the flag as true and unlikeRecord stores false, whatever
            // the flag held before.
            updateRecordCounts(record, resp.getData(), true);
        }
        return record;
    }

    public BodyRecord unlikeRecord(BodyRecord record) throws Exception
    {
        Map<String, String> data = commonParams();
        data.put("dataid", String.valueOf(record.getDataId()));

        ApiResponse resp = requestWithCommonParams(DELETE_GOOD_BY_RECORD, data);
        if (resp != null && resp.isSuccess())
        {
            updateRecordCounts(record, resp.getData(), false);
        }

        return record;
    }

    public List<BodyProfile> getMessages(int dataId, int idx) throws Exception
    {
        Map<String, String> data = commonParams();
        data.put("dataid", String.valueOf(dataId));
        data.put("startIdx", String.valueOf(idx));

        ApiResponse resp = requestWithCommonParams(QUERY_MSG_BY_RECORD, data);
        return CommonUtils.parseMessages(resp.getData());
    }

    public List<Summary> getGoods(int dataId, int idx) throws Exception
    {
        Map<String, String> data = commonParams();
        data.put("dataid", String.valueOf(dataId));
        data.put("startIdx", String.valueOf(idx));

        ApiResponse resp = requestWithCommonParams(QUERY_GOOD_BY_RECORD, data);
        return CommonUtils.parseChatRecords(resp.getData());
    }

    public SparseArray<List<SparseArray<Object>>> getStatistics(int profileId, int recordType, int group)
    {
        // Chart series come from the local store only.
        HealthDataStore db = HealthDataStore.getInstance(context);

        return db.getChartData(profileId, recordType, group);
    }

    /**
     * 查询单一类型最新测量值
     */
    public BodyRecord getLocalRecord(int recordType) throws ParseException
    {
        HealthDataStore db = HealthDataStore.getInstance(context);

        return db.getLatestRecord(recordType);
    }

    public List<BodyRecord> getRecordsByType(int recordType, int idx, int profileId)
    {
        Map<String, String> data = commonParams();
        data.put("type", String.valueOf(recordType));
        data.put("startIdx", String.valueOf(idx));
        data.put("userid", String.valueOf(profileId));

        try
        {
            // An unsuccessful response or any exception gives null rather than an empty list, so
            // callers must check for null.
            ApiResponse resp = requestWithCommonParams(QUERY_RECORD, data);
            if (resp != null && resp.isSuccess())
            {
                return CommonUtils.parseRecords(resp.getData());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public ApiResponse getRecordReport(int userId, String reportType, String targetType) throws ClientProtocolException,
            IOException, CodedException
    {
        // Starts from a fresh map holding only these three fields, with the user id under the key
        // usrid. The raw response is returned unparsed, even when it is null or unsuccessful.
        Map<String, String> data = new HashMap<String, String>();
        data.put("usrid", String.valueOf(userId));
        data.put("type", reportType);
        data.put("reporttype", targetType);

        ApiResponse resp = requestWithCommonParams(QUERY_RECORD_REPORT1, data);
        return resp;
    }

    public List<BodyRecord> getRecordMessages(int idx) throws Exception
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("startIdx", String.valueOf(idx));

        ApiResponse resp = requestWithCommonParams(QUERY_RECORD_MSG, data);
        // An unsuccessful response gives null, and request or parsing exceptions propagate.
        // getFriendNewRecords below follows the same pattern.
        if (resp != null && resp.isSuccess())
        {
            return CommonUtils.parseRecords(resp.getData());
        }
        return null;
    }

    public List<BodyRecord> getFriendNewRecords(int friendId) throws Exception
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("friendId", String.valueOf(friendId));

        ApiResponse resp = requestWithCommonParams(QUERY_NEW_RECORD_BY_FRIEND, data);
        if (resp != null && resp.isSuccess())
        {
            return CommonUtils.parseRecords(resp.getData());
        }

        return null;
    }

    public SparseArray<List<SparseArray<Object>>> getFriendChartData(int friendId, int rcdType) throws Exception
    {
        Map<String, String> data = new HashMap<String, String>();
        data.put("friendId", String.valueOf(friendId));
        data.put("rcdtype", String.valueOf(rcdType));

        ApiResponse resp = requestWithCommonParams(QUERY_RECORD_BY_FRIEND_FOR_CHART, data);
        // Unless an exception is thrown, the result is never null: it stays empty when the
        // response fails.
        SparseArray<List<SparseArray<Object>>> chartCls = new SparseArray<List<SparseArray<Object>>>();

        if (resp != null && resp.isSuccess())
        {
            List<SparseArray<Object>> chartData = new ArrayList<SparseArray<Object>>();

            JSONArray arr = new JSONArray(resp.getData());
            JSONObject obj;
            SparseArray<Object> record;

            int count = arr.length();
            for (int i = 0; i < count; i++)
            {
                // Each element is reparsed from its string form. Each point is a SparseArray with
                // key 0 holding xval as a string and keys 1 and 2 holding data1 and data2 as
                // floats. For example, {"xval":"a","data1":1.5,"data2":2} becomes {0:"a", 1:1.5,
                // 2:2.0}.
                obj = new JSONObject(arr.get(i).toString());

                record = new SparseArray<Object>();
                record.put(0, CommonUtils.optString(obj, "xval"));
                record.put(1, CommonUtils.optFloat(obj, "data1"));
                record.put(2, CommonUtils.optFloat(obj, "data2"));
                chartData.add(record);
            }

            // Series 0 comes from the response data.
            chartCls.put(0, chartData);

            // Only type 80 gets a second series, read from the response options in the same point
            // layout and stored under key 1.
            if (rcdType == 80)
            {
                List<SparseArray<Object>> chartData1 = new ArrayList<SparseArray<Object>>();

                arr = new JSONArray(resp.getOptions());
                count = arr.length();
                for (int i = 0; i < count; i++)
                {
                    obj = new JSONObject(arr.get(i).toString());

                    record = new SparseArray<Object>();
                    record.put(0, CommonUtils.optString(obj, "xval"));
                    record.put(1, CommonUtils.optFloat(obj, "data1"));
                    record.put(2, CommonUtils.optFloat(obj, "data2"));
                    chartData1.add(record);
                }

                chartCls.put(1, chartData1);

                return chartCls;
            }
        }

        return chartCls;
    }

    public List<BodyRecord> syncRecords()
    {
        HealthDataStore db = null;

        try
        {
            // Sent with no extra fields.
            ApiResponse resp = requestWithCommonParams(SYNC_MY_RECORD, null);
            if (resp != null && resp.isSuccess())
            {
                // Each parsed record is saved locally in turn. If a save throws part-way, the
                // earlier saves remain and null is returned.
                List<BodyRecord> recordList = CommonUtils.parseRecords(resp.getData());

                db = HealthDataStore.getInstance(context);
                for (BodyRecord record : recordList)
                {
                    db.saveRecord(record);
                }

                // The return value is read back from the store through getLocalRecords for the
                // current user, not the parsed list itself.
                return getLocalRecords(user.getId());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void syncMessagesAndGoods()
    {
        try
        {
            // Exceptions and unsuccessful responses are swallowed, so the caller cannot tell
            // whether any counts were updated.
            ApiResponse resp = requestWithCommonParams(QUERY_MY_MSG_AND_GOOD, null);
            if (resp != null && resp.isSuccess())
            {
                HealthDataStore db = HealthDataStore.getInstance(context);
                JSONArray arr = new JSONArray(resp.getData());
                // Each entry carries a count ("cunt") for one record, whose id comes under "type".
                // Flag 1 updates message counts, flag 2 updates like counts, and other flags are
                // ignored.
                if (arr != null && arr.length() > 0)
                {
                    JSONObject obj;
                    int length = arr.length();
                    for (int i = 0; i < length; i++)
                    {
                        obj = arr.getJSONObject(i);
                        int cunt = CommonUtils.optInt(obj, "cunt");
                        int type = CommonUtils.optInt(obj, "type");
                        int flag = CommonUtils.optInt(obj, "flag");
                        if (flag == 1)
                        {
                            // message
                            db.updateRecordMsgCount(type, cunt);
                        }
                        else if (flag == 2)
                        {
                            // good
                            db.updateRecordGoodCount(type, cunt);
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
