/*
 * Shows one day's sport records, their total calories and the share of a daily sport target, and
 * adds, deletes or reloads records. All work goes through executeTask: doInBackground casts its
 * parameters to Integer[], and runTask replaces the records field through MealRecordService,
 * returning the action code or -1. onTaskResult then loads the records into the adapter, sums
 * their calories and, only when the selected date is today, writes the total into the stored
 * profile. onStart recomputes the target before each query, so the ratio always uses the current
 * profile. Static accessors give other classes access to fields and actions.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.ead.QuantitativePlanActivity;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.service.MealRecordService;
import com.torveria.bodymgr.widget.DigitPickerDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 基础运动
 * 
 */
public class Recording200Activity extends BaseActivity {

	/**
	 * Action codes also serve as task results: runTask returns the code it ran and onTaskResult
	 * switches on it. -1 is reserved for failure, so no action code may be -1.
	 */
	protected static final int ACTION_QUERY_RECORDS = 0;
	protected static final int ACTION_ADD_RECORD = 1;
	protected static final int ACTION_DELETE_RECORD = 2;

	/**
	 * Replaced as a whole by runTask on the background thread and read by onTaskResult afterwards.
	 * It is null when the add response reports no success.
	 */
	private List<RecordSummary> records;
	private HealthDataStore database;
	private SportRecordAdapter adapter;
	private TextView dateView; // 日期
	private Calendar selectedDate;
	/**
	 * Captured once when the activity is constructed, so "today" in onTaskResult stays the
	 * creation day even if the screen stays open past midnight.
	 */
	private Calendar today = Calendar.getInstance();
	private TextView goalView; // 运动消耗的总热量
	private TextView allView; // 运动消耗热量的目标值
	private TextView ratioView; // 比率
	private Context context;
	private Button addButton;
	private MealRecordService helper;
	private DigitPickerDialog dialog;
	private ListView listView;

	/**
	 * 0 means no target could be computed; onTaskResult then shows "(-)" instead of dividing by
	 * it.
	 */
	private int targetSport; // 基础运动消耗热量的目标值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_sportslibrary_3000_0021);

		// 数据库
		database = HealthDataStore.getInstance(this);

		selectedDate = Calendar.getInstance();
		adapter = new SportRecordAdapter(this, this);
		context = this;
		dateView = (TextView) this.findViewById(R.id.dateTextView);
		goalView = (TextView) this.findViewById(R.id.goal);
		allView = (TextView) this.findViewById(R.id.all);
		ratioView = (TextView) this.findViewById(R.id.allratio);

		addButton = (Button) this.findViewById(R.id.add);
		helper = new MealRecordService(this);

		listView = (ListView) this.findViewById(R.id.listview);
		listView.setAdapter(adapter);

		// 日期控制
		dateView.setText(CommonUtils.getDateFormat().format(
				selectedDate.getTime()));
		dateView.setOnClickListener(new SportClickListener(this));

		addButton.setOnClickListener(new SportClickListener(this));

		goalView.setText("0");
		ratioView.setText("");

		listView.setOnItemClickListener(new SportItemClickListener(this));
		listView.setOnItemLongClickListener(new SportItemLongClickListener(this));

	}

	@Override
	protected void onStart() {
		// 更新热量目标
		// 计算目标
		HealthProfile profile = AppState.instance.getProfile(this);
		// A missing basal metabolism counts as 0 and leaves the target at 0. Height, weight and
		// age are unboxed only when bmr is positive.
		int bmr = profile.getBasalMetabolism() == null ? 0 : profile.getBasalMetabolism();
		targetSport = 0;
		if (bmr > 0) {
			int[] dailyTarget = MealRecordService.calculateDailyTargets(
					profile.getHeight().intValue(), bmr,
					profile.getWeight().floatValue(), profile.getAge().intValue());
			// Index 1 of the daily targets is the sport target; the food screen reads index 0 from
			// the same call.
			targetSport = dailyTarget[1];
		}
		allView.setText(String.valueOf(targetSport));
		// The query starts on every onStart, so the records reload whenever the activity becomes
		// visible again, for example after the plan screen.
		queryRecords();
		super.onStart();
	}

	public static SportRecordAdapter getAdapter(Recording200Activity activity) {
		return activity.adapter;
	}

	/**
	 * params must be an actual Integer array, because doInBackground casts it to Integer[]. [0] is the
	 * action code. For adding, [1] is the sport id and [2] the value. For deleting, [1] is the id
	 * passed to deleteSport.
	 */
	public static void startTask(Recording200Activity activity, Object[] params) {
		activity.executeTask(params);
	}

	public static Context getActivityContext(Recording200Activity activity) {
		return activity.context;
	}

	public static Calendar getSelectedDate(Recording200Activity activity) {
		return activity.selectedDate;
	}

	public static TextView getDateView(Recording200Activity activity) {
		return activity.dateView;
	}

	public static void refreshRecords(Recording200Activity activity) {
		activity.queryRecords();
	}

	/**
	 * Passes the selected day as epoch milliseconds under "date", plus flag 1.
	 */
	public static void openPlan(Recording200Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity.context, QuantitativePlanActivity.class);
		intent.putExtra("date", activity.selectedDate.getTimeInMillis());
		intent.putExtra("flag", 1);
		activity.startActivity(intent);
	}

	public static DigitPickerDialog getDialog(Recording200Activity activity) {
		return activity.dialog;
	}

	/**
	 * 查询记录
	 */
	@SuppressWarnings("unchecked")
	private void queryRecords() {
		// The array is a real Integer[] cast to Object[], so the Integer[] cast in doInBackground
		// succeeds.
		executeTask((Object[]) new Integer[] { ACTION_QUERY_RECORDS });
	}

	public static void showInputDialog(Recording200Activity activity,
			final RecordSummary record) {
		// The prompt shows the record's label and its average as kcal per 60 minutes; the picker
		// starts at the record's current total minutes.
		String tips = "请录入运动时间(分钟)" + "\n" + record.getLabel() + "("
				+ record.getAverage() + "千卡/60分钟)";
		// The dialog is kept in the field so getDialog returns the one last shown; each call
		// replaces the previous reference.
		activity.dialog = new DigitPickerDialog(activity.context, R.string.recording_sp,
				new String[] { "", "", "" }, record.getTotal(),
				new SportTimeListener(activity, record));
		activity.dialog.setMessage(tips);
		activity.dialog.show();
	}

	@Override
	protected final void onTaskResult(Object result) {
		Integer res = (Integer) result;
		// -1 means runTask threw or got an unknown action; the adapter and totals are left
		// unchanged.
		if (res == -1) {
			showToast(R.string.action_no);
			return;
		}
		switch (res) {
		case ACTION_QUERY_RECORDS:
		case ACTION_ADD_RECORD:
		case ACTION_DELETE_RECORD:
			// 更新数据
			SportRecordAdapter.setRecords(adapter, records);
			// 刷新数据
			adapter.notifyDataSetChanged();
			// 更新消耗热量
			double sumCalory = 0;
			if (records != null && records.size() != 0) {
				for (RecordSummary record : records) {
					int calory = record.getAverage() == null ? 0 : record.getAverage().intValue();
					int minutes = record.getTotal() == null ? 0 : record.getTotal();
					// The arithmetic is integer: minutes * calory is divided by 60 before
					// widening, so the fraction is dropped. For example, 45 minutes at 250 gives
					// 11250 / 60 = 187, not 187.5.
					double itemCalory = minutes * calory / 60;
					sumCalory += itemCalory;
				}
			}
			// Shown as a double string, for example "187.0".
			goalView.setText(String.valueOf(sumCalory));
			if (targetSport == 0) {
				ratioView.setText("  (-)");
			} else {
				// For example, 187 against a target of 300 gives 62.33..., which is then shown
				// through the integer format.
				double ratio = sumCalory / targetSport * 100;
				ratioView.setText("  (" + CommonUtils.getIntegerFormat().format(ratio)
						+ "%)");
			}

			// 本地存储消耗热量
			if (selectedDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& selectedDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)
					&& selectedDate.get(Calendar.DATE) == today.get(Calendar.DATE)) {
				// Only a selected day equal to today is written to the profile, so browsing past
				// days never overwrites today's sport calories. The total is truncated to int.
				HealthProfile profile = AppState.instance.getProfile(this);
				profile.setSportCalories((int) sumCalory);
				// The store is opened just for this save and closed again right after.
				database.ensureOpen();
				database.saveProfile(profile);
				database.close();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Callers must pass a real Integer[]; an Object[] that holds Integers would throw
		// ClassCastException here.
		return runTask((Integer[]) params);
	}

	/**
	 * 运动事件处理的线程处理
	 * 
	 * @param params
	 *            0 - 操作类型
	 */
	private Integer runTask(Integer... params) {
		try {
			switch (params[0]) {
			case ACTION_QUERY_RECORDS:
				// Query and delete use service methods that return the new list directly; add
				// builds a raw FinishSportPlan request.
				records = helper.querySports(selectedDate.getTime());
				break;
			case ACTION_ADD_RECORD: {
				Map map = helper.createParams();
				map.put("date", CommonUtils.getDateFormat().format(selectedDate.getTime()));
				// The sport id and value are sent as decimal strings, together with the selected
				// date.
				map.put("sportid", String.valueOf(params[1].intValue()));
				map.put("value", String.valueOf(params[2].intValue()));
				ApiResponse response = helper.request("FinishSportPlan", map);
				// request throws on a failed response (CommonUtils.parseResponse), and the catch
				// below returns -1.
				records = response.isSuccess() ? CommonUtils.parseSportRecords(response.getData()) : null;
				break;
			}
			case ACTION_DELETE_RECORD:
				records = helper.deleteSport(params[1].intValue(), selectedDate.getTime()
						);
				break;
			default:
				return -1;
			}
		} catch (Exception e) {
			// Any exception, including an index error from too few params, becomes -1 and a
			// failure toast.
			e.printStackTrace();
			return -1;
		}
		// Success returns the action code that ran, which onTaskResult switches on.
		return params[0];
	}

}
