/*
 * Shows one health record that a friend shared: a card for the record above a row of tabs, with
 * one of four fragments in the area below the tabs. onCreate reads an Account and a MessageRecord
 * from the intent extras. It builds the card from a layout chosen by the record's type code,
 * filling in the date, the values and a dial, and it uses the int extra "flag" to choose the tab
 * marker shown and the first fragment. The four show*Page methods later switch the marker and the
 * fragment together. Each keeps one fixed pairing: history marker with dataFragment, chart marker
 * with userFragment, message marker with chartFragment, like marker with historyFragment.
 * toggleGood passes an action code and the record id to startRequest. doRequest forwards such
 * arrays to sendRequest, and onRequestResult reads the ApiResponse, which carries that action
 * code.
 */
package com.torveria.bodymgr.activity.msg;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.recording.Recording006Activity;
import com.torveria.bodymgr.activity.recording.Recording009Activity;
import com.torveria.bodymgr.activity.recording.Recording012Activity;
import com.torveria.bodymgr.activity.recording.Recording013Activity;
import com.torveria.bodymgr.activity.recording.Recording015Activity;
import com.torveria.bodymgr.activity.recording.Recording018Activity;
import com.torveria.bodymgr.activity.recording.Recording1003Activity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;
import com.torveria.bodymgr.widget.RotaryTableView;

import java.math.BigDecimal;

import unnamed.BloodPressureEvaluationListener;
import unnamed.ShowMsgClickListener;
import unnamed.ShowGoodClickListener;
import unnamed.DoMsgClickListener;
import unnamed.GoodCheckListener;
import unnamed.HeartRateEvaluationListener;
import unnamed.HeightWeightEvaluationListener;
import unnamed.TemperatureEvaluationListener;
import unnamed.HungerEvaluationListener;
import unnamed.BasalTemperatureEvaluationListener;
import unnamed.WaistHipEvaluationListener;
import unnamed.HistoryClickListener;
import unnamed.ChartClickListener;
import unnamed.UserDataFragment;
import unnamed.HistoryDataFragment;
import unnamed.ChartDataFragment;
import unnamed.DataFragment;
import unnamed.MessageApi;
import unnamed.AccountUtil;
import unnamed.ApiResponse;
import unnamed.Account;
import unnamed.BloodPressureRecord;
import unnamed.DefecationRecord;
import unnamed.ExcretionRecord;
import unnamed.HeartRateRecord;
import unnamed.HeightWeightRecord;
import unnamed.HungerRecord;
import unnamed.BasalTemperatureRecord;
import unnamed.MoodRecord;
import unnamed.MessageRecord;
import unnamed.TemperatureRecord;
import unnamed.WaistHipRecord;

public class FriendShareItemDataActivity extends BaseActivity {
	/**
	 * Card container: onCreate inserts the inflated record card at index 0, so the card sits above
	 * the children the layout file already puts here.
	 */
	private LinearLayout contentLayout;
	private TextView historyText, chartText, msgText, goodCountText,
			doMsgText;
	private CheckBox goodCheckBox;
	/**
	 * itemView is the card inflated for the record type. onConfigurationChanged also hides and
	 * shows it, so it must be set before the first configuration change arrives.
	 */
	private View itemView, topBarView, bottomView, trendChartLayout,
			borderLayout;
	private ImageView historyImg, chartImg, msgImg, goodImg;
	/**
	 * Each of the four fragments is created once in onCreate and reused by every later tab switch,
	 * so they all keep the record set at creation.
	 */
	private ChartDataFragment chartFragment;
	private UserDataFragment userFragment;
	private HistoryDataFragment historyFragment;
	private DataFragment dataFragment;
	private Account user;
	/**
	 * Shared record. Each type branch in onCreate downcasts it to a subclass, and sendRequest
	 * actions use its id.
	 */
	private MessageRecord record;
	/**
	 * Copied from the "flag" intent extra. Values -1, 0, 1 and 2 each pick one tab marker and one
	 * starting fragment. Any other value picks neither.
	 */
	private int displayMode;
	private CustomLinearLayoutTitle titleLayout;
	/**
	 * Starts as true. Nothing in this class reads or writes it except the static accessors at the
	 * bottom.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseFeatureEnabled = false;
		setContentView(R.layout.fragment_message_details_4000_0002_0002);

		// Both extras are required: record is dereferenced a few lines below without a null check.
		// The height/weight and waist/hip branches also call methods on user.
		Intent intent = super.getIntent();
		user = (Account) intent.getSerializableExtra("user");
		record = (MessageRecord) intent.getSerializableExtra("record");
		// The fragments only receive the user and record references here. The one placed on screen
		// depends on displayMode further down.
		userFragment = new UserDataFragment();
		userFragment.setUser(user);
		userFragment.setRecord(record);
		chartFragment = new ChartDataFragment();
		chartFragment.setRecord(record);
		historyFragment = new HistoryDataFragment();
		historyFragment.setRecord(record);
		dataFragment = new DataFragment();
		// dataFragment gets only the type code, not the whole record.
		dataFragment.setRecordType(record.getType());
		// A missing "flag" extra defaults to 1, which opens on the message marker together with
		// chartFragment.
		displayMode = intent.getIntExtra("flag", 1);

		titleLayout = (CustomLinearLayoutTitle) FriendShareItemDataActivity.this
				.findViewById(R.id.top1);
		topBarView = FriendShareItemDataActivity.this.findViewById(R.id.top3);
		bottomView = FriendShareItemDataActivity.this
				.findViewById(R.id.bottom);
		trendChartLayout = FriendShareItemDataActivity.this
				.findViewById(R.id.trendchartRelativeLayout);
		borderLayout = FriendShareItemDataActivity.this
				.findViewById(R.id.borderRelativeLayout);

		// The title text comes from a string resource that AccountUtil picks by the record's type
		// code.
		titleLayout.setCustomTextView(getResources().getString(
				AccountUtil.getTypeNameRes(record.getType())));
		msgImg = (ImageView) FriendShareItemDataActivity.this
				.findViewById(R.id.showmsg_img);
		goodImg = (ImageView) FriendShareItemDataActivity.this
				.findViewById(R.id.showgood_img);
		chartImg = (ImageView) FriendShareItemDataActivity.this
				.findViewById(R.id.chart_img);
		historyImg = (ImageView) FriendShareItemDataActivity.this
				.findViewById(R.id.history_show);
		contentLayout = (LinearLayout) findViewById(R.id.content);

		// Exactly one of the four markers is made visible for each known mode. Mode -1 also hides
		// the trend chart and border layouts; the other modes leave those as the layout file sets
		// them. The default case changes nothing, so the markers keep their layout-file
		// visibility.
		switch (displayMode) {
		case -1:
			historyImg.setVisibility(View.VISIBLE);
			chartImg.setVisibility(View.GONE);
			msgImg.setVisibility(View.GONE);
			goodImg.setVisibility(View.GONE);
			trendChartLayout.setVisibility(View.GONE);
			borderLayout.setVisibility(View.GONE);
			break;
		case 0:
			historyImg.setVisibility(View.GONE);
			chartImg.setVisibility(View.VISIBLE);
			msgImg.setVisibility(View.GONE);
			goodImg.setVisibility(View.GONE);
			break;
		case 1:
			historyImg.setVisibility(View.GONE);
			chartImg.setVisibility(View.GONE);
			msgImg.setVisibility(View.VISIBLE);
			goodImg.setVisibility(View.GONE);
			break;
		case 2:
			historyImg.setVisibility(View.GONE);
			chartImg.setVisibility(View.GONE);
			msgImg.setVisibility(View.GONE);
			goodImg.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		historyText = (TextView) findViewById(R.id.historical_data);
		// Each tab and action listener gets this activity as its only argument, so the listeners
		// act on the screen through the activity's public methods.
		historyText.setOnClickListener(new HistoryClickListener(FriendShareItemDataActivity.this));
		chartText = (TextView) findViewById(R.id.chart);
		chartText.setOnClickListener(new ChartClickListener(FriendShareItemDataActivity.this));

		msgText = (TextView) findViewById(R.id.showmsg);
		// The message and like labels are fixed prefixes plus the counts carried in the record.
		// They are not refreshed after a like succeeds.
		msgText.setText("寄语 " + record.getMsgCount());
		msgText.setOnClickListener(new ShowMsgClickListener(FriendShareItemDataActivity.this));
		goodCountText = (TextView) findViewById(R.id.showgood);
		goodCountText.setText("赞 " + record.getGoodCount());
		goodCountText.setOnClickListener(new ShowGoodClickListener(FriendShareItemDataActivity.this));
		doMsgText = (TextView) findViewById(R.id.domsg);
		doMsgText.setOnClickListener(new DoMsgClickListener(FriendShareItemDataActivity.this));
		goodCheckBox = (CheckBox) findViewById(R.id.dogood);
		// The listener is attached before setChecked. CheckBox calls its OnCheckedChangeListener
		// whenever the checked state actually changes, so a record with isGood() true triggers
		// GoodCheckListener during onCreate.
		goodCheckBox.setOnCheckedChangeListener(new GoodCheckListener(FriendShareItemDataActivity.this));
		goodCheckBox.setChecked(record.isGood()); // false 没点赞

		// The type code decides both the subclass the record is cast to and the card layout. Codes
		// handled: 99 blood pressure, 20 defecation, 40 excretion, 60 heart rate, 30
		// height/weight, 70 mood, 10 temperature, 80 hunger, 11 basal temperature, 90 waist/hip.
		int recordType = record.getType();
		if (recordType == 99) {
			BloodPressureRecord bloodpressureRecord = (BloodPressureRecord) record;
			
			// Inflating with a null parent means the root element's layout_* attributes are not
			// applied. The card then takes the default LayoutParams of contentLayout when it is
			// added at the end of onCreate.
			itemView = LayoutInflater
					.from(FriendShareItemDataActivity.this)
					.inflate(R.layout.fragment_message_details_listview_item_5000_0010,
					null);
			ImageView pic = (ImageView) itemView.findViewById(R.id.pic);
			pic.setImageResource(R.drawable.record_01);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			name.setText(R.string.recording_xy);
			TextView date = (TextView) itemView.findViewById(R.id.date);
			date.setText(AccountUtil.getDateFormat().format(bloodpressureRecord.getDate()));
			TextView recordName1 = (TextView) itemView.findViewById(R.id.recordName1);
			recordName1.setText(R.string.systolicbloodpressure);
			TextView recordCurrentValue1 = (TextView) itemView.findViewById(R.id.recordCurrentValue1);
			recordCurrentValue1.setText(String.valueOf(bloodpressureRecord.getSystolic()));
			TextView recordName2 = (TextView) itemView.findViewById(R.id.recordName2);
			recordName2.setText(R.string.diastolicbloodpressure);
			TextView recordCurrentValue2 = (TextView) itemView.findViewById(R.id.recordCurrentValue2);
			recordCurrentValue2.setText(String.valueOf(bloodpressureRecord.getDiastolic()));
			ImageView evaluationImage = (ImageView) itemView.findViewById(R.id.evaluationImage);
			// Each card with an evaluation row starts with the same normal marker, label and down
			// arrow. The evaluation listener receives the image, arrow and dial container so it
			// can change them on click.
			evaluationImage.setImageResource(R.drawable.spotgreen);
			TextView evaluationName = (TextView) itemView.findViewById(R.id.evaluationName);
			evaluationName.setText(R.string.evaluation_normal);
			ImageView evaluationArrow = (ImageView) itemView.findViewById(R.id.evaluationArrow);
			evaluationArrow.setImageResource(R.drawable.downarrow);
			LinearLayout evaluationLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.evaluationLinearLayout);
			LinearLayout turnTableLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.turntableLinearLayout);
			evaluationLinearLayout
					.setOnClickListener(new BloodPressureEvaluationListener(
							FriendShareItemDataActivity.this, evaluationImage,
							evaluationArrow, turnTableLinearLayout));
			RotaryTableView turntable1 = (RotaryTableView) itemView
					.findViewById(R.id.turntable1);
			// Systolic dial spans 70 to 220, and its needle is set to the recorded systolic value.
			turntable1.setStartValue(70.0f);
			turntable1.setEndValue(220.0f);
			turntable1.setCurrentValue(bloodpressureRecord.getSystolic());
			turntable1.setData(Recording1003Activity.getSystolicData());
			TextView turntableValue1 = (TextView) itemView
					.findViewById(R.id.turntableValue1);
			// The level index is one-based here: one is subtracted before indexing levelNames. The
			// lookup stays in range only while getLevel returns 1 through levelNames.length for
			// the given value.
			turntableValue1
					.setText(Recording1003Activity.levelNames[Recording1003Activity.getLevel(
							bloodpressureRecord.getSystolic(), Recording1003Activity.systolicLevels) - 1]);
			RotaryTableView turntable2 = (RotaryTableView) itemView
					.findViewById(R.id.turntable2);
			// Second dial for diastolic pressure spans 40 to 130 and uses the diastolic bands and
			// data.
			turntable2.setStartValue(40.0f);
			turntable2.setEndValue(130.0f);
			turntable2.setCurrentValue(bloodpressureRecord.getDiastolic());
			turntable2.setData(Recording1003Activity.getDiastolicData());
			TextView turntableValue2 = (TextView) itemView
					.findViewById(R.id.turntableValue2);
			turntableValue2
					.setText(Recording1003Activity.levelNames[Recording1003Activity.getLevel(
							bloodpressureRecord.getDiastolic(), Recording1003Activity.diastolicLevels) - 1]);
			// Each branch hides the card's own bottom strip, because the activity supplies its own
			// bottom bar.
			LinearLayout ll = (LinearLayout) itemView
					.findViewById(R.id.bottom);
			ll.setVisibility(View.GONE);
		} else if (recordType == 20) {
			DefecationRecord defecationRecord = (DefecationRecord) record;
			itemView = LayoutInflater
					.from(FriendShareItemDataActivity.this)
					.inflate(R.layout.fragment_message_details_listview_item_5000_0011,
					null);
			ImageView pic = (ImageView) itemView.findViewById(R.id.pic);
			pic.setImageResource(R.drawable.record_02);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			name.setText(R.string.defecation);
			TextView date = (TextView) itemView.findViewById(R.id.date);
			date.setText(AccountUtil.getDateFormat().format(defecationRecord.getDate()));
			TextView recordName1 = (TextView) itemView
					.findViewById(R.id.recordName1);
			// Defecation and excretion cards show no label text, only the raw value written into
			// the first name field.
			recordName1.setText(String.valueOf(defecationRecord.getValue()));
			LinearLayout ll = (LinearLayout) itemView
					.findViewById(R.id.bottom);
			ll.setVisibility(View.GONE);
		} else if (recordType == 40) {
			ExcretionRecord excretionRecord = (ExcretionRecord) record;
			itemView = LayoutInflater
					.from(FriendShareItemDataActivity.this)
					.inflate(R.layout.fragment_message_details_listview_item_5000_0011,
					null);
			ImageView pic = (ImageView) itemView.findViewById(R.id.pic);
			pic.setImageResource(R.drawable.record_03);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			name.setText(R.string.defecation);
			TextView date = (TextView) itemView.findViewById(R.id.date);
			date.setText(AccountUtil.getDateFormat().format(excretionRecord.getDate()));
			TextView recordName1 = (TextView) itemView
					.findViewById(R.id.recordName1);
			recordName1.setText(String.valueOf(excretionRecord.getValue()));
			LinearLayout ll = (LinearLayout) itemView
					.findViewById(R.id.bottom);
			ll.setVisibility(View.GONE);
		} else if (recordType == 60) {
			HeartRateRecord heartrateRecord = (HeartRateRecord) record;
			itemView = LayoutInflater
					.from(FriendShareItemDataActivity.this)
					.inflate(R.layout.fragment_message_details_listview_item_5000_0009,
					null);
			ImageView pic = (ImageView) itemView.findViewById(R.id.pic);
			pic.setImageResource(R.drawable.record_04);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			name.setText(R.string.heartrate);
			TextView date = (TextView) itemView.findViewById(R.id.date);
			date.setText(AccountUtil.getDateFormat().format(heartrateRecord.getDate()));
			TextView recordName1 = (TextView) itemView
					.findViewById(R.id.recordName1);
			recordName1.setText(R.string.silent_heartrate);
			TextView recordCurrentValue1 = (TextView) itemView
					.findViewById(R.id.recordCurrentValue1);
			recordCurrentValue1.setText(String.valueOf(heartrateRecord.getHeartRate()));
			ImageView evaluationImage = (ImageView) itemView
					.findViewById(R.id.evaluationImage);
			evaluationImage.setImageResource(R.drawable.spotgreen);
			TextView evaluationName = (TextView) itemView
					.findViewById(R.id.evaluationName);
			evaluationName.setText(R.string.evaluation_normal);
			ImageView evaluationArrow = (ImageView) itemView
					.findViewById(R.id.evaluationArrow);
			evaluationArrow.setImageResource(R.drawable.downarrow);
			LinearLayout evaluationLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.evaluationLinearLayout);
			LinearLayout turnTableLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.turntableLinearLayout);
			evaluationLinearLayout
					.setOnClickListener(new HeartRateEvaluationListener(
							FriendShareItemDataActivity.this, evaluationImage,
							evaluationArrow, turnTableLinearLayout));
			RotaryTableView turntable1 = (RotaryTableView) itemView
					.findViewById(R.id.turntable1);
			// Heart rate dial spans 30 to 220 and uses getLevel with a single argument, unlike the
			// other types, which pass a bounds array.
			turntable1.setStartValue(30.0f);
			turntable1.setEndValue(220.0f);
			turntable1.setCurrentValue(heartrateRecord.getHeartRate());
			turntable1.setData(Recording018Activity.getData());
			TextView turntableValue1 = (TextView) itemView
					.findViewById(R.id.turntableValue1);
			turntableValue1
					.setText(Recording018Activity.levelNames[Recording018Activity
							.getLevel(heartrateRecord.getHeartRate()) - 1]);
			LinearLayout ll = (LinearLayout) itemView
					.findViewById(R.id.bottom);
			ll.setVisibility(View.GONE);
		} else if (recordType == 30) {
			HeightWeightRecord heightWeightRecord = (HeightWeightRecord) record;
			itemView = LayoutInflater
					.from(FriendShareItemDataActivity.this)
					.inflate(R.layout.fragment_message_details_listview_item_5000_0015,
					null);
			ImageView pic = (ImageView) itemView.findViewById(R.id.pic);
			pic.setImageResource(R.drawable.record_05);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			name.setText(R.string.heightandweight);
			TextView date = (TextView) itemView.findViewById(R.id.date);
			date.setText(AccountUtil.getDateFormat().format(heightWeightRecord.getDate()));
			TextView recordName1 = (TextView) itemView
					.findViewById(R.id.recordName1);
			recordName1.setText(R.string.height);
			TextView recordCurrentValue1 = (TextView) itemView
					.findViewById(R.id.recordCurrentValue1);
			recordCurrentValue1.setText(String.valueOf(heightWeightRecord
					.getHeight()));
			TextView recordName2 = (TextView) itemView
					.findViewById(R.id.recordName2);
			recordName2.setText(R.string.weight);
			TextView recordCurrentValue2 = (TextView) itemView
					.findViewById(R.id.recordCurrentValue2);
			recordCurrentValue2.setText(String.valueOf(heightWeightRecord
					.getWeight()));
			ImageView evaluationImage = (ImageView) itemView
					.findViewById(R.id.evaluationImage);
			evaluationImage.setImageResource(R.drawable.spotgreen);
			TextView evaluationName = (TextView) itemView
					.findViewById(R.id.evaluationName);
			evaluationName.setText(R.string.evaluation_normal);
			ImageView evaluationArrow = (ImageView) itemView
					.findViewById(R.id.evaluationArrow);
			evaluationArrow.setImageResource(R.drawable.downarrow);
			LinearLayout evaluationLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.evaluationLinearLayout);
			LinearLayout turnTableLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.turntableLinearLayout);
			evaluationLinearLayout
					.setOnClickListener(new HeightWeightEvaluationListener(
							FriendShareItemDataActivity.this, evaluationImage,
							evaluationArrow, turnTableLinearLayout));
			RotaryTableView turntable1 = (RotaryTableView) itemView
					.findViewById(R.id.turntable1);
			// BMI dial spans 10 to 40. getBmi is narrowed to float for both the needle and the
			// level lookup.
			turntable1.setStartValue(10.0f);
			turntable1.setEndValue(40.0f);
			turntable1.setCurrentValue((float) (heightWeightRecord
					.getBmi()));
			turntable1.setFormatValue(0);
			// Both the dial data and the level bounds depend on the account, so user must be
			// non-null on this path.
			turntable1.setData(Recording009Activity.getData(user));
			float[] levels = Recording009Activity.getLevels(user);
			int level = Recording009Activity.getLevel((float) heightWeightRecord
					.getBmi(), levels);
			TextView turntableValue1 = (TextView) itemView
					.findViewById(R.id.turntableValue1);
			turntableValue1
					.setText(Recording009Activity.levelNames[level - 1]);
			LinearLayout ll = (LinearLayout) itemView
					.findViewById(R.id.bottom);
			ll.setVisibility(View.GONE);
		} else if (recordType == 70) {
			MoodRecord moodRecord = (MoodRecord) record;
			itemView = LayoutInflater
					.from(FriendShareItemDataActivity.this)
					.inflate(R.layout.fragment_message_details_listview_item_5000_0012,
					null);
			ImageView pic = (ImageView) itemView.findViewById(R.id.pic);
			pic.setImageResource(R.drawable.record_06);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			name.setText(R.string.mood);
			TextView date = (TextView) itemView.findViewById(R.id.date);
			date.setText(AccountUtil.getDateFormat().format(moodRecord.getDate()));
			TextView recordName1 = (TextView) itemView
					.findViewById(R.id.recordName1);
			// Mood is shown only as the string form of its value, with no dial or evaluation row.
			recordName1.setText(String.valueOf(moodRecord.getMood()));
			LinearLayout ll = (LinearLayout) itemView
					.findViewById(R.id.bottom);
			ll.setVisibility(View.GONE);
		} else if (recordType == 10) {
			TemperatureRecord temperatureRecord = (TemperatureRecord) record;
			itemView = LayoutInflater
					.from(FriendShareItemDataActivity.this)
					.inflate(R.layout.fragment_message_details_listview_item_5000_0009,
					null);
			ImageView pic = (ImageView) itemView.findViewById(R.id.pic);
			pic.setImageResource(R.drawable.record_07);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			name.setText(R.string.temperature);
			TextView date = (TextView) itemView.findViewById(R.id.date);
			date.setText(AccountUtil.getDateFormat().format(temperatureRecord.getDate()));
			TextView recordName1 = (TextView) itemView
					.findViewById(R.id.recordName1);
			recordName1.setText(R.string.temperature_kq);
			TextView recordCurrentValue1 = (TextView) itemView
					.findViewById(R.id.recordCurrentValue1);
			recordCurrentValue1.setText(String.valueOf(temperatureRecord
					.getTemperature()));
			ImageView evaluationImage = (ImageView) itemView
					.findViewById(R.id.evaluationImage);
			evaluationImage.setImageResource(R.drawable.spotgreen);
			TextView evaluationName = (TextView) itemView
					.findViewById(R.id.evaluationName);
			evaluationName.setText(R.string.evaluation_normal);
			ImageView evaluationArrow = (ImageView) itemView
					.findViewById(R.id.evaluationArrow);
			evaluationArrow.setImageResource(R.drawable.downarrow);
			LinearLayout evaluationLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.evaluationLinearLayout);
			LinearLayout turnTableLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.turntableLinearLayout);
			evaluationLinearLayout
					.setOnClickListener(new TemperatureEvaluationListener(
							FriendShareItemDataActivity.this, evaluationImage,
							evaluationArrow, turnTableLinearLayout));
			RotaryTableView turntable1 = (RotaryTableView) itemView
					.findViewById(R.id.turntable1);
			// Body temperature dial spans 35 to 45. Its label uses the bounds array that
			// Recording012Activity exposes.
			turntable1.setStartValue(35.0f);
			turntable1.setEndValue(45.0f);
			turntable1.setCurrentValue(temperatureRecord.getTemperature());
			turntable1.setFormatValue(0);
			TextView turntableValue1 = (TextView) itemView
					.findViewById(R.id.turntableValue1);
			turntableValue1
					.setText(Recording012Activity.levelNames[Recording012Activity
							.getLevel(temperatureRecord.getTemperature(),
									Recording012Activity.levels) - 1]);
			turntable1.setData(Recording012Activity.getData());
			LinearLayout ll = (LinearLayout) itemView
					.findViewById(R.id.bottom);
			ll.setVisibility(View.GONE);
		} else if (recordType == 80) {
			HungerRecord hungerRecord = (HungerRecord) record;
			itemView = LayoutInflater
					.from(FriendShareItemDataActivity.this)
					.inflate(R.layout.fragment_message_details_listview_item_5000_0009,
					null);
			ImageView pic = (ImageView) itemView.findViewById(R.id.pic);
			pic.setImageResource(R.drawable.record_10);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			name.setText(R.string.recording_xt);
			TextView date = (TextView) itemView.findViewById(R.id.date);
			date.setText(AccountUtil.getDateFormat().format(hungerRecord.getDate()));
			TextView recordName1 = (TextView) itemView
					.findViewById(R.id.recordName1);
			TextView recordCurrentValue1 = (TextView) itemView
					.findViewById(R.id.recordCurrentValue1);
			// Fasting takes precedence: with fasting 5.6 and after-meal 7.8, only the fasting
			// label and 5.6 are shown. If neither value is above zero, the name and value fields
			// keep whatever the layout file holds.
			if (hungerRecord.getFasting() > 0) {
				recordName1.setText(R.string.emptiness);
				recordCurrentValue1
						.setText(String.valueOf(hungerRecord.getFasting()));
			} else if (hungerRecord.getAfterMeal() > 0) {
				recordName1.setText(R.string.afterthemeal);
				recordCurrentValue1.setText(
						String.valueOf(hungerRecord.getAfterMeal()));
			}
			ImageView evaluationImage = (ImageView) itemView
					.findViewById(R.id.evaluationImage);
			evaluationImage.setImageResource(R.drawable.spotgreen);
			TextView evaluationName = (TextView) itemView
					.findViewById(R.id.evaluationName);
			evaluationName.setText(R.string.evaluation_normal);
			ImageView evaluationArrow = (ImageView) itemView
					.findViewById(R.id.evaluationArrow);
			evaluationArrow.setImageResource(R.drawable.downarrow);
			LinearLayout evaluationLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.evaluationLinearLayout);
			LinearLayout turnTableLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.turntableLinearLayout);
			evaluationLinearLayout
					.setOnClickListener(new HungerEvaluationListener(
							FriendShareItemDataActivity.this, evaluationImage,
							evaluationArrow, turnTableLinearLayout));
			RotaryTableView turntable1 = (RotaryTableView) itemView
					.findViewById(R.id.turntable1);
			TextView turntableValue1 = (TextView) itemView
					.findViewById(R.id.turntableValue1);
			// Both glucose cases share the 0 to 12 range. When neither value is positive, the dial
			// gets no current value, no data and no label text.
			turntable1.setStartValue(0.0f);
			turntable1.setEndValue(12.0f);
			turntable1.setFormatValue(0);
			// The same precedence as the text above picks the needle value, the band data and the
			// name table, so the card and the dial always describe the same reading.
			if (hungerRecord.getFasting() > 0) {
				turntable1.setCurrentValue(hungerRecord.getFasting());
				turntable1.setData(Recording006Activity.getFastingData());
				float[] levels = Recording006Activity.fastingLevels;
				turntableValue1
						.setText(Recording006Activity.fastingLevelNames[Recording006Activity
								.getLevel(hungerRecord.getFasting(), levels) - 1]);
			} else if (hungerRecord.getAfterMeal() > 0) {
				turntable1.setCurrentValue(hungerRecord.getAfterMeal());
				turntable1.setData(Recording006Activity.getAfterMealData());
				float[] levels = Recording006Activity.afterMealLevels;
				turntableValue1
						.setText(Recording006Activity.afterMealLevelNames[Recording006Activity
								.getLevel(hungerRecord.getAfterMeal(), levels) - 1]);
			}
			LinearLayout ll = (LinearLayout) itemView
					.findViewById(R.id.bottom);
			ll.setVisibility(View.GONE);
		} else if (recordType == 11) {
			BasalTemperatureRecord basalTemperatureRecord = (BasalTemperatureRecord) record;
			itemView = LayoutInflater
					.from(FriendShareItemDataActivity.this)
					.inflate(R.layout.fragment_message_details_listview_item_5000_0009,
					null);
			ImageView pic = (ImageView) itemView.findViewById(R.id.pic);
			pic.setImageResource(R.drawable.record_08);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			name.setText(R.string.womenbasalbodytemperature);
			TextView date = (TextView) itemView.findViewById(R.id.date);
			date.setText(AccountUtil.getDateFormat().format(basalTemperatureRecord.getDate()));
			TextView recordName1 = (TextView) itemView
					.findViewById(R.id.recordName1);
			recordName1.setText(R.string.temperature_kq);
			TextView recordCurrentValue1 = (TextView) itemView
					.findViewById(R.id.recordCurrentValue1);
			recordCurrentValue1.setText(String.valueOf(basalTemperatureRecord
					.getTemperature()));
			ImageView evaluationImage = (ImageView) itemView
					.findViewById(R.id.evaluationImage);
			evaluationImage.setImageResource(R.drawable.spotgreen);
			TextView evaluationName = (TextView) itemView
					.findViewById(R.id.evaluationName);
			evaluationName.setText(R.string.evaluation_normal);
			ImageView evaluationArrow = (ImageView) itemView
					.findViewById(R.id.evaluationArrow);
			evaluationArrow.setImageResource(R.drawable.downarrow);
			LinearLayout evaluationLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.evaluationLinearLayout);
			LinearLayout turnTableLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.turntableLinearLayout);
			evaluationLinearLayout
					.setOnClickListener(new BasalTemperatureEvaluationListener(
							FriendShareItemDataActivity.this, evaluationImage,
							evaluationArrow, turnTableLinearLayout));
			RotaryTableView turntable1 = (RotaryTableView) itemView
					.findViewById(R.id.turntable1);
			// Basal temperature uses the same 35 to 45 span. Its label comes from
			// Recording013Activity's bounds and names, while the dial data comes from
			// Recording012Activity.
			turntable1.setStartValue(35.0f);
			turntable1.setEndValue(45.0f);
			turntable1.setCurrentValue(basalTemperatureRecord.getTemperature());
			turntable1.setFormatValue(0);
			TextView turntableValue1 = (TextView) itemView
					.findViewById(R.id.turntableValue1);
			turntableValue1
					.setText(Recording013Activity.levelNames[Recording013Activity
							.getLevel(basalTemperatureRecord.getTemperature(),
									Recording013Activity.levels) - 1]);
			turntable1.setData(Recording012Activity.getData());
			LinearLayout ll = (LinearLayout) itemView
					.findViewById(R.id.bottom);
			ll.setVisibility(View.GONE);
		} else if (recordType == 90) {
			WaistHipRecord waistHipRecord = (WaistHipRecord) record;
			itemView = LayoutInflater
					.from(FriendShareItemDataActivity.this)
					.inflate(R.layout.fragment_message_details_listview_item_5000_0015,
					null);
			ImageView pic = (ImageView) itemView.findViewById(R.id.pic);
			pic.setImageResource(R.drawable.record_09);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			name.setText(R.string.recording_ytw);
			TextView date = (TextView) itemView.findViewById(R.id.date);
			date.setText(AccountUtil.getDateFormat().format(waistHipRecord.getDate()));
			TextView recordName1 = (TextView) itemView
					.findViewById(R.id.recordName1);
			recordName1.setText(R.string.waistcircumference);
			TextView recordCurrentValue1 = (TextView) itemView
					.findViewById(R.id.recordCurrentValue1);
			recordCurrentValue1.setText(String.valueOf(waistHipRecord.getWaist()));
			TextView recordName2 = (TextView) itemView
					.findViewById(R.id.recordName2);
			recordName2.setText(R.string.hipcircumference);
			TextView recordCurrentValue2 = (TextView) itemView
					.findViewById(R.id.recordCurrentValue2);
			recordCurrentValue2.setText(String.valueOf(waistHipRecord.getHip()));
			ImageView evaluationImage = (ImageView) itemView
					.findViewById(R.id.evaluationImage);
			evaluationImage.setImageResource(R.drawable.spotgreen);
			TextView evaluationName = (TextView) itemView
					.findViewById(R.id.evaluationName);
			evaluationName.setText(R.string.evaluation_normal);
			ImageView evaluationArrow = (ImageView) itemView
					.findViewById(R.id.evaluationArrow);
			evaluationArrow.setImageResource(R.drawable.downarrow);
			LinearLayout evaluationLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.evaluationLinearLayout);
			LinearLayout turnTableLinearLayout = (LinearLayout) itemView
					.findViewById(R.id.turntableLinearLayout);
			evaluationLinearLayout
					.setOnClickListener(new WaistHipEvaluationListener(
							FriendShareItemDataActivity.this, evaluationImage,
							evaluationArrow, turnTableLinearLayout));
			RotaryTableView turntable1 = (RotaryTableView) itemView
					.findViewById(R.id.turntable1);
			// The dial spans ratios from 0.4 to 1.2. Its needle follows the ratio computed below.
			turntable1.setStartValue(0.4f);
			turntable1.setEndValue(1.2f);
			turntable1.setFormatValue(0);
			TextView turntableValue1 = (TextView) itemView
					.findViewById(R.id.turntableValue1);
			// The ratio is waist divided by hip, kept to two decimals with half-even rounding. For
			// example, 78 / 96 = 0.8125 becomes 0.81. A hip of zero makes BigDecimal.divide throw
			// ArithmeticException.
			BigDecimal one = new BigDecimal(waistHipRecord.getWaist());
			BigDecimal two = new BigDecimal(waistHipRecord.getHip());
			float qie = one.divide(two, 2, BigDecimal.ROUND_HALF_EVEN)
					.floatValue();
			turntable1.setCurrentValue(qie);
			// Each names array has one entry fewer than its bounds array: three bounds and two
			// names for men, four bounds and three names for women. getLevel must return 1 to 2 or
			// 1 to 3 for the index below to stay in range.
			float[] levels = null;
			String[] values = null;
			if (user.isMale()) {
				levels = new float[] { 0.5f, 0.9f, 1.2f };
				values = new String[] { "正常值", "中心型肥胖" };

			} else {
				levels = new float[] { 0.5f, 0.67f, 0.8f, 1.2f };
				values = new String[] { "低值", "理想值", "中心型肥胖" };
			}
			turntableValue1.setText(values[Recording015Activity.getLevel(
					qie, levels) - 1]);
			turntable1.setData(Recording015Activity.getData(user));
			LinearLayout ll = (LinearLayout) itemView
					.findViewById(R.id.bottom);
			ll.setVisibility(View.GONE);
		}
		// Index 0 places the card before any children already declared in the content layout.
		contentLayout.addView(itemView, 0);

		// Fragments are added only on a fresh start. On recreation from saved state this block is
		// skipped. The pairings match the markers above: -1 dataFragment, 0 userFragment, 1
		// chartFragment, 2 historyFragment, and no fragment for any other mode.
		if (savedInstanceState == null) {
			switch (displayMode) {
			case -1:
				fragmentManager.a()
						.a(R.id.fragmentcontent, dataFragment)
						.a();
				break;
			case 0:
				fragmentManager.a()
						.a(R.id.fragmentcontent, userFragment)
						.a();
				break;
			case 1:
				fragmentManager.a()
						.a(R.id.fragmentcontent, chartFragment)
						.a();
				break;
			case 2:
				fragmentManager.a()
						.a(R.id.fragmentcontent, historyFragment)
						.a();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Android calls this only when the activity handles the change itself rather than being
	 * recreated. The view fields set in onCreate are therefore still the live views.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The chart marker is visible in mode 0 or after showChartPage, both showing userFragment.
		// Only then does rotating to landscape hide the title, top bar, bottom bar and card,
		// leaving the fragment area alone on screen. Portrait shows them again.
		if (chartImg.getVisibility()==View.VISIBLE) {

			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
				titleLayout.setVisibility(View.GONE);
				topBarView.setVisibility(View.GONE);
				bottomView.setVisibility(View.GONE);
				itemView.setVisibility(View.GONE);
			}else {
				titleLayout.setVisibility(View.VISIBLE);
				topBarView.setVisibility(View.VISIBLE);
				bottomView.setVisibility(View.VISIBLE);
				itemView.setVisibility(View.VISIBLE);
			}
		}
	
		
	}

	/**
	 * params[0] is an action code and params[1] the record id as a string. With fewer than two
	 * entries, indexing fails before the try block. Codes: "0" and "1" call the two notify
	 * handlers, "2" likes, "-2" cancels the like, and "deletemsg" deletes. Any other code returns
	 * null.
	 */
	private ApiResponse sendRequest(String... params) {
		String notifyId = params[0];
		String id = params[1];
		MessageApi messageApi = new MessageApi(FriendShareItemDataActivity.this);
		ApiResponse response = null;
		try {
			if ("0".equals(notifyId)) {
				response = messageApi.handleNotifyZero(id);
			} else if ("1".equals(notifyId)) {
				response = messageApi.handleNotifyOne(id);
			} else if ("-2".equals(notifyId) || "2".equals(notifyId)) {
				if ("2".equals(notifyId)) {
					response = messageApi.doGood(id);
				} else {
					response = messageApi.cancelGood(id);
				}
			} else if ("deletemsg".equals(notifyId)) { // 删除消息
				response = messageApi.deleteMsg(id);
			}
			// The code is stored on the response so that onRequestResult can tell which action
			// finished.
			if (response != null) {
				response.setNotifyId(notifyId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Only non-null successful responses are acted on. A successful like, unlike or delete all
	 * switch to the like tab and historyFragment. Failures leave the screen unchanged.
	 */
	@Override
	protected final void onRequestResult(Object data) {
		ApiResponse response = (ApiResponse) data;
		if (response != null && response.isSuccess()) {
			String notifyId = response.getNotifyId();
			if ("-2".equals(notifyId) || "2".equals(notifyId)) {
				// 赞或取消赞成功，更新页面
				this.showGoodPage(); 

			} else if ("deletemsg".equals(notifyId)) { // 删除消息
				showGoodPage();
			}
		} 
	}

	/**
	 * The cast to String[] succeeds only if the array's runtime type is String[], as it is when
	 * toggleGood passes its String[] through startRequest. Any other array type throws
	 * ClassCastException here.
	 */
	@Override
	protected final Object doRequest(Object... params) {
		return sendRequest((String[]) params);
	}

	/**
	 * Opens CreateDataMsgActivity with only the current record in the "record" extra. Neither
	 * parameter is put into the intent.
	 */
	public final void startCreateData(int displayMode, Account user) {

		Intent intent = new Intent();
		Bundle mbundle = new Bundle();
		intent.setClass(FriendShareItemDataActivity.this,
				CreateDataMsgActivity.class);
		mbundle.putSerializable("record", record);
		intent.putExtras(mbundle);
		startActivity(intent);

	}

	/**
	 * true sends action "2" (like) and false sends "-2" (cancel). Both carry the record id, so for
	 * a record with id 57 a like sends {"2", "57"}.
	 */
	public final void toggleGood(boolean x) {
		String[] notifyIds = null;
		if (x) {
			notifyIds = new String[] { "2", String.valueOf(record.getId()) };
		} else {
			notifyIds = new String[] { "-2", String.valueOf(record.getId()) };
		}
		startRequest((Object[]) notifyIds);
	}

	/**
	 * Shows only the history marker and puts dataFragment, the fragment that holds just the type
	 * code, under the tabs.
	 */
	public final void showHistoryPage() {
		msgImg.setVisibility(View.GONE);
		goodImg.setVisibility(View.GONE);
		chartImg.setVisibility(View.GONE);
		historyImg.setVisibility(View.VISIBLE);
		fragmentManager.a()
				.b(R.id.fragmentcontent, dataFragment)
				.a((String) null).a();
	}

	/**
	 * Shows only the like marker and historyFragment. onRequestResult also lands here after a
	 * like, unlike or delete succeeds.
	 */
	public final void showGoodPage() {

		msgImg.setVisibility(View.GONE);
		goodImg.setVisibility(View.VISIBLE);
		chartImg.setVisibility(View.GONE);
		historyImg.setVisibility(View.GONE);
		fragmentManager.a()
				.b(R.id.fragmentcontent, historyFragment)
				.a((String) null).a();
	}
	
	/**
	 * Shows only the message marker, paired with chartFragment, the same pairing as the default
	 * mode 1.
	 */
	public final void showMsgPage() {

		historyImg.setVisibility(View.GONE);
		msgImg.setVisibility(View.VISIBLE);
		goodImg.setVisibility(View.GONE);
		chartImg.setVisibility(View.GONE);
		fragmentManager.a()
				.b(R.id.fragmentcontent, chartFragment)
				.a((String) null).a();
	}

	/**
	 * Shows only the chart marker with userFragment. This marker is what makes
	 * onConfigurationChanged switch to the landscape layout.
	 */
	public final void showChartPage() {

		msgImg.setVisibility(View.GONE);
		historyImg.setVisibility(View.GONE);
		goodImg.setVisibility(View.GONE);
		chartImg.setVisibility(View.VISIBLE);
		fragmentManager.a()
				.b(R.id.fragmentcontent, userFragment)
				.a((String) null).a();
	}
	
	/**
	 * Static setter and getter for the per-instance flag field. The caller must pass a non-null
	 * activity.
	 */
	public static void setFlag(FriendShareItemDataActivity activity, boolean value) {
		
        activity.flag = value;
    }
	public static boolean getFlag(FriendShareItemDataActivity activity) {
		
        return activity.flag;
    }
}
