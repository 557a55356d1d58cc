/*
 * Shows one shared health record in detail and lets the viewer page through its comments, likes or
 * other records of the same type, and comment on it or like it. onCreate reads the user and record
 * from the launching intent, puts the matching summary header on top of a paged list, and starts
 * the first load. Each load goes through loadData, which stores the page mode and offset in fields
 * that a background LoadTask then reads. The task's result replaces or extends the shared
 * dataList, and the adapter then displays it. The filter tabs and onActivityResult restart loading
 * from the first page.
 */
package com.torveria.bodymgr.activity.health;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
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
import com.torveria.bodymgr.adapter.HealthFeedAdapter;
import com.torveria.bodymgr.adapter.ImageGridAdapter;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.BloodGlucoseRecord;
import com.torveria.bodymgr.measure.BloodPressureRecord;
import com.torveria.bodymgr.measure.BodyTemperatureRecord;
import com.torveria.bodymgr.measure.DailyCountRecord;
import com.torveria.bodymgr.measure.EarTemperatureRecord;
import com.torveria.bodymgr.measure.HeartRateRecord;
import com.torveria.bodymgr.measure.HeightWeightRecord;
import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.measure.WaistHipRecord;
import com.torveria.bodymgr.model.BodyProfile;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.Summary;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.PinnedHeaderListView;
import com.torveria.bodymgr.widget.RotaryTableView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Also serves as the list's load-more listener, so scrolling to the end of the list calls
 * onLoadMore, which appends the next batch for the current filter.
 */
public class FriendShareItemDataActivity extends BaseActivity implements PinnedHeaderListView.OnLoadMoreListener
{
  /**
   * Request code for the comment editor started by startCreateMsg. onActivityResult checks for the
   * same value, written there as the literal 1000.
   */
  private static final int REQUEST_CODE = 1000;
  /**
   * Page mode that makes showResult replace the whole list instead of appending to it.
   */
  static int FIRST_PAGE = 0;
  /**
   * Page mode for appending. Any mode other than FIRST_PAGE is treated as append, and it also ends
   * the list's load-more state.
   */
  private static int REFRESH_PAGE = 1;  
  RecordService shareService;
  private DefaultHead headView;
  HealthRecord user;
  BodyRecord record;
  private PinnedHeaderListView listView;
  HealthFeedAdapter adapter;
  View headViewShow;
  private View item1View;
  private ImageView itemImage1;
  private View item2View;
  private ImageView itemImage2;
  private View item3View;
  TextView itemValue3;
  private ImageView itemImage3;
  private View item4View;
  TextView itemValue4;
  private ImageView itemImage4;
  private View borderView;
  private View headerView;
  private View domsgView;
  private View goodLayout;
  boolean sharedFlag = true;
  /**
   * Comment and like totals. They start from the record's flag fields and are pushed to the
   * adapter after every load, so the section headers show the current figures.
   */
  int msgCount;
  int goodCount;
  /**
   * The rows currently shown, which the adapter receives through setItems. Depending on the filter
   * it holds BodyProfile, BodyRecord or Summary objects, so its element type is Object.
   */
  List<Object> dataList;
  /**
   * Written by loadData just before a LoadTask is created. The task copies this value when it is
   * constructed.
   */
  private int pageMode;
  /**
   * Offset passed to the service queries. It is read on the background thread when the task runs,
   * not copied when the task is created.
   */
  private int pageNumber;
  // -1: same-type records, 0: hidden tab, 1: messages, 2: likes
  int filterType = 1;
  /**
   * Like checkbox. Its starting state comes from the record before its listener is attached.
   */
  CheckBox goodCheckBox;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_1084);

    Intent intent = getIntent();
    // Starts empty. It is filled only by LoadTask.showResult and cleared by the filter tabs.
    this.dataList = new ArrayList();
    this.shareService = RecordService.getInstance(this);
    // Both extras are required. record is dereferenced a few lines below and by every header
    // branch, and user is read by the height-weight branch, the waist-hip branch and the same-type
    // query.
    this.user = ((HealthRecord)intent.getSerializableExtra("user"));
    this.record = ((BodyRecord)intent.getSerializableExtra("record"));
    this.headViewShow = findViewById(R.id.headViewShow);
    this.item1View = findViewById(R.id.item1);
    this.item1View.setOnClickListener(new FilterClickListener());
    this.itemImage1 = ((ImageView)findViewById(R.id.itemImage1));
    this.item2View = findViewById(R.id.item2);
    this.item2View.setOnClickListener(new FilterClickListener());
    
    // The second tab (filterType 0) is hidden, so in practice only tabs 1, 3 and 4 can be chosen.
    this.item2View.setVisibility(View.GONE);
    this.itemImage2 = ((ImageView)findViewById(R.id.itemImage2));
    this.item3View = findViewById(R.id.item3);
    this.item3View.setOnClickListener(new FilterClickListener());
    this.itemValue3 = ((TextView)findViewById(R.id.itemValue3));
    this.itemImage3 = ((ImageView)findViewById(R.id.itemImage3));
    this.item4View = findViewById(R.id.item4);
    this.item4View.setOnClickListener(new FilterClickListener());
    this.itemValue4 = ((TextView)findViewById(R.id.itemValue4));
    this.itemImage4 = ((ImageView)findViewById(R.id.itemImage4));
    this.borderView = findViewById(R.id.border);
    this.borderView.setVisibility(View.GONE);
    // Comment and like counts come from the record's flag fields. A count of zero shows the label
    // with nothing after it: 0 gives "寄语 " and 3 gives "寄语 3".
    this.msgCount = this.record.getFlagX();
    this.goodCount = this.record.getFlagY();
    StringBuilder sb3 = new StringBuilder("寄语 ");
    sb3.append(this.msgCount > 0 ? Integer.valueOf(this.msgCount) : "");
    this.itemValue3.setText(sb3.toString());
    StringBuilder sb4 = new StringBuilder("赞 ");
    sb4.append(this.goodCount > 0 ? Integer.valueOf(this.goodCount) : "");
    this.itemValue4.setText(sb4.toString());
    this.listView = ((PinnedHeaderListView)findViewById(R.id.listView));
    // The adapter gets the record itself and a selection callback that holds this activity. Its
    // sections are filled later, through setCounts and setItems.
    this.adapter = new HealthFeedAdapter(this, new FriendShareSelectCallback(this), this.record);
    this.listView.setAdapter(this.adapter);
    this.listView.setItemsCanFocus(false);
    this.listView.setHeaderDividersEnabled(false);
    this.listView.setOnScrollListener(new ScrollListener(this));
    // Registering this activity means onLoadMore calls loadData in append mode, using the
    // adapter's section-0 size as the offset.
    this.listView.setOnLoadMoreListener(this);   
    // Must run after listView is assigned, because buildRecordHeader ends by adding the inflated
    // header to it.
    buildRecordHeader(this.record.getDefaultCode());
    // First load uses the default filter 1, so the list opens on comments.
    loadData(FIRST_PAGE, 0);
    this.domsgView = findViewById(R.id.domsg);
    this.domsgView.setOnClickListener(new DoMsgClickListener(this));
    this.goodLayout = findViewById(R.id.dogoodLinearLayout);
    this.goodLayout.setOnClickListener(new FriendShareLikeToggleListener(this));
    this.goodCheckBox = ((CheckBox)findViewById(R.id.dogood));
    // The state is set before the change listener is attached, so the initial value does not
    // trigger a like or unlike request.
    this.goodCheckBox.setChecked(this.record.isSynced());
    this.goodCheckBox.setOnCheckedChangeListener(new FriendShareCheckListener(this));
    this.headView = ((DefaultHead)findViewById(R.id.head));
    this.headView.setTitle(CommonUtils.getTypeNameRes(this.record.getDefaultCode()));
    // Type 1 is the mood entry, the branch that casts to MoodRecord. For it the head's side arrows
    // and right text are hidden, though the click interceptor below is still installed.
    if (this.record.getDefaultCode() == 1)
    {
      findViewById(R.id.leftIs).setVisibility(View.GONE);
      findViewById(R.id.rightIs).setVisibility(View.GONE);
      findViewById(R.id.rightTextView).setVisibility(View.GONE);
    }
    this.headView.setClickInterceptor(new TrendChartClickListener(this));
    this.listView.setOnItemLongClickListener(new FriendShareLongClickListener(this));
  }

  /**
   * Compares the message author's id with the logged-in user's id. The user's own messages get a
   * delete confirmation, and anyone else's get a reply prompt. Each dialog has a single action
   * button.
   */
  void showCommentDialog(BodyProfile msg)
  {
    // own messages can be deleted, others' can be replied to
    long curUid = AppState.instance.getCurrentUser(this).getId();
    if (msg.getUserId() == curUid) {
      CommonUtils.createThreeButtonDialog(this, null, "确认要删除当前寄语?",
                                          "删除", new ShareDeleteClickListener(this, 
                                            msg), null, null, null, null).show();
    } else {
      CommonUtils.createThreeButtonDialog(this, null, "确认要回复当前寄语?", "回复", 
                                          new ShareRecordClickListener(this, msg), null, null, null, null).show();
    }
  }

  /**
   * Opens the comment editor for this record. mid and replyUser identify what is being replied to,
   * and the result comes back through onActivityResult with REQUEST_CODE.
   */
  protected void startCreateMsg(int mid, HealthRecord replyUser) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    intent.setClass(this, CreateDataMsgActivity.class);
    bundle.putSerializable("user", replyUser);
    bundle.putSerializable("record", this.record);
    intent.putExtras(bundle);
    intent.putExtra("mid", mid);
    startActivityForResult(intent, REQUEST_CODE);
  }
  /**
   * true sends "creategood" and false sends "deletegood". Both go to FriendShareDataLoadTask
   * together with the record's data id as a string, for example {"creategood", "42"}.
   */
  protected void postGood(boolean action) {
    String addtion = action ? "creategood" : "deletegood";
    String idString = String.valueOf(this.record.getDataId());
    FriendShareDataLoadTask loadTask = new FriendShareDataLoadTask(this);
    loadTask.execute(new String[] { addtion, idString });
  }

  @Override
  protected void onActivityResult(int reqCode, int resCode, Intent intentData) {
    // Only result code 1001 from the comment editor is handled. Any other result, including a
    // cancel, leaves the list and counts as they are.
    if ((reqCode == 1000) && (resCode == 1001)) {
      // Uses the new total returned by the editor, defaulting to 0 if the extra is missing, which
      // clears the number from the label.
      this.msgCount = intentData.getIntExtra("msgcount", 0);
      StringBuilder sb3 = new StringBuilder("寄语 ");
      sb3.append(this.msgCount > 0 ? Integer.valueOf(this.msgCount) : "");
      this.itemValue3.setText(sb3.toString());
      // Reloads from the start so a new comment appears in order. This uses the current filter,
      // which may not be the comments tab.
      loadData(FIRST_PAGE, 0);
    }
  }

  /**
   * The task takes pageMode and filterType when it is created, and reads pageNumber when it runs. For FIRST_PAGE,
   * data is 0. From onLoadMore, it is the adapter's item count in section 0. So pageNumber holds
   * the number of entries already loaded, not a page index.
   */
  public void loadData(int pageMode, int data)
  {
    this.pageMode = pageMode;
    this.pageNumber = data;
    LoadTask loadTask = new LoadTask();
    loadTask.execute(new Void[0]);
  }

  /**
   * Shows the marker image under the active tab only. filterType -1 marks tab 1, 0 marks tab 2, 1
   * marks tab 3 and 2 marks tab 4. Any other value leaves the markers unchanged.
   */
  public void updateFilterIcons() {
    switch (this.filterType) {
      case -1:
        this.itemImage1.setVisibility(View.VISIBLE);
        this.itemImage2.setVisibility(View.GONE);
        this.itemImage3.setVisibility(View.GONE);
        this.itemImage4.setVisibility(View.GONE);
        break;
      case 0:
        this.itemImage1.setVisibility(View.GONE);
        this.itemImage2.setVisibility(View.VISIBLE);
        this.itemImage3.setVisibility(View.GONE);
        this.itemImage4.setVisibility(View.GONE);
        break;
      case 1:
        this.itemImage1.setVisibility(View.GONE);
        this.itemImage2.setVisibility(View.GONE);
        this.itemImage3.setVisibility(View.VISIBLE);
        this.itemImage4.setVisibility(View.GONE);
        break;
      case 2:
        this.itemImage1.setVisibility(View.GONE);
        this.itemImage2.setVisibility(View.GONE);
        this.itemImage3.setVisibility(View.GONE);
        this.itemImage4.setVisibility(View.VISIBLE);
    }
	
  }

  /**
   * Picks a header layout and fills it from the record's type code. Each branch casts this.record
   * to the matching subclass, so a code that does not match the record's class throws
   * ClassCastException. Most branches show a rotary table with a value range and a status label
   * below it, behind a toggle that expands and collapses.
   */
  public void buildRecordHeader(int recordType) {
    if (recordType == 99) {
      // Code 99 shows systolic and diastolic pressure, each on its own rotary table with its own
      // range: 70–220 for systolic and 40–130 for diastolic.
      BloodPressureRecord curRecord = (BloodPressureRecord)this.record;
      this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_1089, null);
      ((ImageView)this.headerView.findViewById(R.id.pic)).setImageResource(R.drawable.record_01);
      ((TextView)this.headerView.findViewById(R.id.name)).setText(R.string.recording_xy);
      ((TextView)this.headerView.findViewById(R.id.unit)).setText("[毫米汞柱]");
      ((TextView)this.headerView.findViewById(R.id.date)).setText(CommonUtils.getDateTimeFormat().format(curRecord.getUpdatedAt()));
      ((TextView)this.headerView.findViewById(R.id.recordName1)).setText(R.string.systolicbloodpressure);
      ((TextView)this.headerView.findViewById(R.id.recordCurrentValue1)).setText(String.valueOf(curRecord.getSystolic()));
      ((TextView)this.headerView.findViewById(R.id.recordName2)).setText(R.string.diastolicbloodpressure);
      ((TextView)this.headerView.findViewById(R.id.recordCurrentValue2)).setText(String.valueOf(curRecord.getDiastolic()));
      ImageView evaluationIcon = (ImageView)this.headerView.findViewById(R.id.evaluationImage);
      evaluationIcon.setImageResource(R.drawable.spotgreen);
      ((TextView)this.headerView.findViewById(R.id.evaluationName)).setText(R.string.evaluation);
      ImageView evaluationArrow = (ImageView)this.headerView.findViewById(R.id.evaluationArrow);
      evaluationArrow.setImageResource(R.drawable.downarrow);
      LinearLayout evaluationToggleLayout = (LinearLayout)this.headerView.findViewById(R.id.evaluationLinearLayout);
      LinearLayout turntableContainer = (LinearLayout)this.headerView.findViewById(R.id.turntableLinearLayout);
      turntableContainer.setVisibility(View.VISIBLE);
      evaluationToggleLayout.setOnClickListener(new ShareSectionToggleListener(this, evaluationIcon, evaluationArrow, turntableContainer));
      RotaryTableView systolicTable = (RotaryTableView)this.headerView.findViewById(R.id.turntable1);
      systolicTable.setMinValue(70.0F);
      systolicTable.setMaxValue(220.0F);
      systolicTable.setValue(curRecord.getSystolic());
      systolicTable.setItems(Recording1003Activity.buildSystolicItems());
      ((TextView)this.headerView.findViewById(R.id.turntableValue1)).setText(Recording1003Activity.pressureLabels[(Recording1003Activity.findRangeIndex(curRecord.getSystolic(), Recording1003Activity.systolicLimits) - 1)]);
      RotaryTableView diastolicTable = (RotaryTableView)this.headerView.findViewById(R.id.turntable2);
      diastolicTable.setMinValue(40.0F);
      diastolicTable.setMaxValue(130.0F);
      diastolicTable.setValue(curRecord.getDiastolic());
      diastolicTable.setItems(Recording1003Activity.buildDiastolicItems());
      ((TextView)this.headerView.findViewById(R.id.turntableValue2)).setText(Recording1003Activity.pressureLabels[(Recording1003Activity.findRangeIndex(curRecord.getDiastolic(), Recording1003Activity.diastolicLimits) - 1)]);
      ((LinearLayout)this.headerView.findViewById(R.id.bottom)).setVisibility(View.GONE);
    } else if (recordType == 20) {
      // Code 20 shows only the date and the count value. It has no evaluation section or rotary
      // table.
      DailyCountRecord curRecord = (DailyCountRecord)this.record;
      this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_1090, null);
      ((ImageView)this.headerView.findViewById(R.id.pic)).setImageResource(R.drawable.record_02);
      ((TextView)this.headerView.findViewById(R.id.name)).setText(R.string.defecation);
      ((TextView)this.headerView.findViewById(R.id.unit)).setText("[次/日]");
      ((TextView)this.headerView.findViewById(R.id.date)).setText(CommonUtils.getDateTimeFormat().format(curRecord.getUpdatedAt()));
      ((TextView)this.headerView.findViewById(R.id.recordName1)).setText(String.valueOf(curRecord.getValue()));
      ((LinearLayout)this.headerView.findViewById(R.id.bottom)).setVisibility(View.GONE);
    } else if (recordType == 60) {
      // Code 60 shows the heart rate on a 30–220 scale. The label is pressureLabels-style: index
      // heartRateLabels by findRangeIndex minus one.
      HeartRateRecord curRecord = (HeartRateRecord)this.record;
      this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_1091, null);
      ((ImageView)this.headerView.findViewById(R.id.pic)).setImageResource(R.drawable.record_04);
      ((TextView)this.headerView.findViewById(R.id.name)).setText(R.string.heartrate);
      ((TextView)this.headerView.findViewById(R.id.unit)).setText("[次/分钟]");
      ((TextView)this.headerView.findViewById(R.id.date)).setText(CommonUtils.getDateTimeFormat().format(curRecord.getUpdatedAt()));
      ((TextView)this.headerView.findViewById(R.id.recordName1)).setText(R.string.silent_heartrate);
      ((TextView)this.headerView.findViewById(R.id.recordCurrentValue1)).setText(String.valueOf(curRecord.getValue()));
      ImageView evaluationIcon = (ImageView)this.headerView.findViewById(R.id.evaluationImage);
      evaluationIcon.setImageResource(R.drawable.spotgreen);
      ((TextView)this.headerView.findViewById(R.id.evaluationName)).setText(R.string.evaluation);
      ImageView evaluationArrow = (ImageView)this.headerView.findViewById(R.id.evaluationArrow);
      evaluationArrow.setImageResource(R.drawable.downarrow);
      LinearLayout evaluationToggleLayout = (LinearLayout)this.headerView.findViewById(R.id.evaluationLinearLayout);
      LinearLayout turntableContainer = (LinearLayout)this.headerView.findViewById(R.id.turntableLinearLayout);
      turntableContainer.setVisibility(View.VISIBLE);
      evaluationToggleLayout.setOnClickListener(new ShareSectionExpandListener(this, evaluationIcon, evaluationArrow, turntableContainer));
      RotaryTableView heartRateTable = (RotaryTableView)this.headerView.findViewById(R.id.turntable1);
      heartRateTable.setMinValue(30.0F);
      heartRateTable.setMaxValue(220.0F);
      heartRateTable.setValue(curRecord.getValue());
      heartRateTable.setItems(Recording018Activity.buildRotaryItems());
      ((TextView)this.headerView.findViewById(R.id.turntableValue1)).setText(Recording018Activity.heartRateLabels[(Recording018Activity.findRangeIndex(curRecord.getValue(), Recording018Activity.heartRateLimits) - 1)]);
      ((LinearLayout)this.headerView.findViewById(R.id.bottom)).setVisibility(View.GONE);
    } else if (recordType == 30) {
      // Code 30 shows height and weight, plus BMI on a rotary table whose scale depends on the
      // user's age on the record date.
      HeightWeightRecord curRecord = (HeightWeightRecord)this.record;
      // age in whole years from the birthday to the record date
      int[] ageParts = CommonUtils.computeMonthsAndDays(this.user.getBirthday(), curRecord.getUpdatedAt());
      // Whole years from the months count. For example, 83 months gives 6, which selects the child
      // scale below, while 84 gives 7.
      int ageYear = ageParts[0] / 12;
      float[] bmiBounds = Recording009Activity.getBmiThresholds(this.user, curRecord.getUpdatedAt());
      this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_1092, null);
      ((ImageView)this.headerView.findViewById(R.id.pic)).setImageResource(R.drawable.record_05);
      ((TextView)this.headerView.findViewById(R.id.name)).setText(R.string.heightandweight);
      ((TextView)this.headerView.findViewById(R.id.unit)).setText("[厘米;千克]");
      ((TextView)this.headerView.findViewById(R.id.date)).setText(CommonUtils.getDateTimeFormat().format(curRecord.getUpdatedAt()));
      ((TextView)this.headerView.findViewById(R.id.recordName1)).setText(R.string.height);
      ((TextView)this.headerView.findViewById(R.id.recordCurrentValue1)).setText(String.valueOf(curRecord.getHeight()));
      ((TextView)this.headerView.findViewById(R.id.recordName2)).setText(R.string.weight);
      ((TextView)this.headerView.findViewById(R.id.recordCurrentValue2)).setText(String.valueOf(curRecord.getWeight()));
      ImageView evaluationIcon = (ImageView)this.headerView.findViewById(R.id.evaluationImage);
      evaluationIcon.setImageResource(R.drawable.spotgreen);
      ((TextView)this.headerView.findViewById(R.id.evaluationName)).setText(R.string.evaluation);
      ImageView evaluationArrow = (ImageView)this.headerView.findViewById(R.id.evaluationArrow);
      evaluationArrow.setImageResource(R.drawable.downarrow);
      LinearLayout evaluationToggleLayout = (LinearLayout)this.headerView.findViewById(R.id.evaluationLinearLayout);
      LinearLayout turntableContainer = (LinearLayout)this.headerView.findViewById(R.id.turntableLinearLayout);
      turntableContainer.setVisibility(View.VISIBLE);
      evaluationToggleLayout.setOnClickListener(new ShareSectionCollapseListener(this, evaluationIcon, evaluationArrow, turntableContainer));
      RotaryTableView bmiTable = (RotaryTableView)this.headerView.findViewById(R.id.turntable1);
      // Under 7 years, the table runs from bmiBounds[0] to bmiBounds[2], taken from the
      // age-specific thresholds. From 7 years up, it uses a fixed 10–40 range.
      if (ageYear < 7) {
        bmiTable.setMinValue(bmiBounds[0]);
        bmiTable.setMaxValue(bmiBounds[2]);
      } else {
        bmiTable.setMinValue(10.0F);
        bmiTable.setMaxValue(40.0F);
      }
      bmiTable.setValue((float)curRecord.getBmi());
      bmiTable.setFormat(0);
      bmiTable.setItems(Recording009Activity.createBmiItems(this.user));
      String[] bmiLabels = Recording009Activity.getBmiLabels(this.user, curRecord.getUpdatedAt());
      // The two age groups pick the label differently. Children use compareWithMedian directly as
      // the index, and older users use findBucket minus one.
      String bmiStatus = ageYear < 7 ? bmiLabels[Recording009Activity.compareWithMedian((float)curRecord.getBmi(), bmiBounds)] : bmiLabels[(Recording009Activity.findBucket((float)curRecord.getBmi(), bmiBounds) - 1)];
      ((TextView)this.headerView.findViewById(R.id.turntableValue1)).setText("BMI=" + CommonUtils.getOneDecimalFormat().format(curRecord.getBmi()) + " " + bmiStatus);
      ((LinearLayout)this.headerView.findViewById(R.id.bottom)).setVisibility(View.GONE);
    } else if (recordType == 10) {
      // Code 10 shows body temperature on a 35–45 scale, labelled through Recording012Activity's
      // thresholds.
      BodyTemperatureRecord curRecord = (BodyTemperatureRecord)this.record;
      this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_1091, null);
      ((ImageView)this.headerView.findViewById(R.id.pic)).setImageResource(R.drawable.record_07);
      ((TextView)this.headerView.findViewById(R.id.name)).setText(R.string.temperature);
      ((TextView)this.headerView.findViewById(R.id.unit)).setText("[摄氏度]");
      ((TextView)this.headerView.findViewById(R.id.date)).setText(CommonUtils.getDateTimeFormat().format(curRecord.getUpdatedAt()));
      ((TextView)this.headerView.findViewById(R.id.recordName1)).setText(R.string.temperature_kq);
      ((TextView)this.headerView.findViewById(R.id.recordCurrentValue1)).setText(String.valueOf(curRecord.getValue()));
      ImageView evaluationIcon = (ImageView)this.headerView.findViewById(R.id.evaluationImage);
      evaluationIcon.setImageResource(R.drawable.spotgreen);
      ((TextView)this.headerView.findViewById(R.id.evaluationName)).setText(R.string.evaluation);
      ImageView evaluationArrow = (ImageView)this.headerView.findViewById(R.id.evaluationArrow);
      evaluationArrow.setImageResource(R.drawable.downarrow);
      LinearLayout evaluationToggleLayout = (LinearLayout)this.headerView.findViewById(R.id.evaluationLinearLayout);
      LinearLayout turntableContainer = (LinearLayout)this.headerView.findViewById(R.id.turntableLinearLayout);
      turntableContainer.setVisibility(View.VISIBLE);
      evaluationToggleLayout.setOnClickListener(new ShareSectionBodyListener(this, evaluationIcon, evaluationArrow, turntableContainer));
      RotaryTableView temperatureTable = (RotaryTableView)this.headerView.findViewById(R.id.turntable1);
      temperatureTable.setMinValue(35.0F);
      temperatureTable.setMaxValue(45.0F);
      temperatureTable.setValue(curRecord.getValue());
      temperatureTable.setFormat(0);
      ((TextView)this.headerView.findViewById(R.id.turntableValue1)).setText(Recording012Activity.TEMP_LABELS[(Recording012Activity.findLevelIndex(curRecord.getValue(), Recording012Activity.TEMP_THRESHOLDS) - 1)]);
      temperatureTable.setItems(Recording012Activity.buildRotaryItems());
      ((LinearLayout)this.headerView.findViewById(R.id.bottom)).setVisibility(View.GONE);
    } else if (recordType == 80) {
      // Code 80 shows blood glucose. A positive fasting value takes priority, and the post-meal
      // value is used only when fasting is 0 or below.
      BloodGlucoseRecord curRecord = (BloodGlucoseRecord)this.record;
      this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_1091, null);
      ((ImageView)this.headerView.findViewById(R.id.pic)).setImageResource(R.drawable.record_10);
      ((TextView)this.headerView.findViewById(R.id.name)).setText(R.string.recording_xt);
      ((TextView)this.headerView.findViewById(R.id.unit)).setText("[毫摩尔/升]");
      ((TextView)this.headerView.findViewById(R.id.date)).setText(CommonUtils.getDateTimeFormat().format(curRecord.getUpdatedAt()));
      TextView nameView = (TextView)this.headerView.findViewById(R.id.recordName1);
      TextView valueView = (TextView)this.headerView.findViewById(R.id.recordCurrentValue1);
      // If neither value is positive, the name and value views keep whatever the layout holds.
      if (curRecord.getFastingGlucose() > 0.0F) {
        nameView.setText(R.string.emptiness);
        valueView.setText(String.valueOf(curRecord.getFastingGlucose()));
      } else if (curRecord.getPostMealGlucose() > 0.0F) {
        nameView.setText(R.string.afterthemeal);
        valueView.setText(String.valueOf(curRecord.getPostMealGlucose()));
      }
      ImageView evaluationIcon = (ImageView)this.headerView.findViewById(R.id.evaluationImage);
      evaluationIcon.setImageResource(R.drawable.spotgreen);
      ((TextView)this.headerView.findViewById(R.id.evaluationName)).setText(R.string.evaluation);
      ImageView evaluationArrow = (ImageView)this.headerView.findViewById(R.id.evaluationArrow);
      evaluationArrow.setImageResource(R.drawable.downarrow);
      LinearLayout evaluationToggleLayout = (LinearLayout)this.headerView.findViewById(R.id.evaluationLinearLayout);
      LinearLayout turntableContainer = (LinearLayout)this.headerView.findViewById(R.id.turntableLinearLayout);
      turntableContainer.setVisibility(View.VISIBLE);
      evaluationToggleLayout.setOnClickListener(new ShareSectionTitleListener(this, evaluationIcon, evaluationArrow, turntableContainer));
      RotaryTableView glucoseTable = (RotaryTableView)this.headerView.findViewById(R.id.turntable1);
      TextView turntableValueView = (TextView)this.headerView.findViewById(R.id.turntableValue1);
      glucoseTable.setMinValue(0.0F);
      glucoseTable.setMaxValue(12.0F);
      glucoseTable.setFormat(0);
      // The same fasting-first choice selects the value, the items and the label table. For
      // example, a fasting reading of 5.6 uses glucoseThresholds even if a post-meal value is also
      // set.
      if (curRecord.getFastingGlucose() > 0.0F) {
        glucoseTable.setValue(curRecord.getFastingGlucose());
        glucoseTable.setItems(Recording006Activity.createFastingItems());
        float[] glucoseBounds = Recording006Activity.glucoseThresholds;
        turntableValueView.setText(Recording006Activity.glucoseLabels[(Recording006Activity.findBucket(curRecord.getFastingGlucose(), glucoseBounds) - 1)]);
      } else if (curRecord.getPostMealGlucose() > 0.0F) {
        glucoseTable.setValue(curRecord.getPostMealGlucose());
        glucoseTable.setItems(Recording006Activity.createPostMealItems());
        float[] postMealBounds = Recording006Activity.postMealThresholds;
        turntableValueView.setText(Recording006Activity.postMealLabels[(Recording006Activity.findBucket(curRecord.getPostMealGlucose(), postMealBounds) - 1)]);
      }
      ((LinearLayout)this.headerView.findViewById(R.id.bottom)).setVisibility(View.GONE);
    } else if (recordType == 11) {
      // Code 11 shows basal temperature on a 35–45 scale. Its label comes from
      // Recording013Activity and its items from Recording012Activity.
      EarTemperatureRecord curRecord = (EarTemperatureRecord)this.record;
      this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_1091, null);
      ((ImageView)this.headerView.findViewById(R.id.pic)).setImageResource(R.drawable.record_08);
      ((TextView)this.headerView.findViewById(R.id.name)).setText(R.string.womenbasalbodytemperature);
      ((TextView)this.headerView.findViewById(R.id.unit)).setText("[摄氏度]");
      ((TextView)this.headerView.findViewById(R.id.date)).setText(CommonUtils.getDateTimeFormat().format(curRecord.getUpdatedAt()));
      ((TextView)this.headerView.findViewById(R.id.recordName1)).setText(R.string.temperature_kq);
      ((TextView)this.headerView.findViewById(R.id.recordCurrentValue1)).setText(String.valueOf(curRecord.getValue()));
      ImageView evaluationIcon = (ImageView)this.headerView.findViewById(R.id.evaluationImage);
      evaluationIcon.setImageResource(R.drawable.spotgreen);
      ((TextView)this.headerView.findViewById(R.id.evaluationName)).setText(R.string.evaluation);
      ImageView evaluationArrow = (ImageView)this.headerView.findViewById(R.id.evaluationArrow);
      evaluationArrow.setImageResource(R.drawable.downarrow);
      LinearLayout evaluationToggleLayout = (LinearLayout)this.headerView.findViewById(R.id.evaluationLinearLayout);
      LinearLayout turntableContainer = (LinearLayout)this.headerView.findViewById(R.id.turntableLinearLayout);
      turntableContainer.setVisibility(View.VISIBLE);
      evaluationToggleLayout.setOnClickListener(new ShareSectionHeaderListener(this, evaluationIcon, evaluationArrow, turntableContainer));
      RotaryTableView basalTemperatureTable = (RotaryTableView)this.headerView.findViewById(R.id.turntable1);
      basalTemperatureTable.setMinValue(35.0F);
      basalTemperatureTable.setMaxValue(45.0F);
      basalTemperatureTable.setValue(curRecord.getValue());
      basalTemperatureTable.setFormat(0);
      ((TextView)this.headerView.findViewById(R.id.turntableValue1)).setText(Recording013Activity.TEMP_LABELS[(Recording013Activity.findLevelIndex(curRecord.getValue(), Recording013Activity.TEMP_THRESHOLDS) - 1)]);
      basalTemperatureTable.setItems(Recording012Activity.buildRotaryItems());
      ((LinearLayout)this.headerView.findViewById(R.id.bottom)).setVisibility(View.GONE);
    } else if (recordType == 90) {
      // Code 90 shows waist and hip. The status text comes from their ratio and the user's sex,
      // not from the table's fixed value.
      WaistHipRecord curRecord = (WaistHipRecord)this.record;
      this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_1092, null);
      ((ImageView)this.headerView.findViewById(R.id.pic)).setImageResource(R.drawable.record_09);
      ((TextView)this.headerView.findViewById(R.id.name)).setText(R.string.recording_ytw);
      ((TextView)this.headerView.findViewById(R.id.unit)).setText("[厘米]");
      ((TextView)this.headerView.findViewById(R.id.date)).setText(CommonUtils.getDateTimeFormat().format(curRecord.getUpdatedAt()));
      ((TextView)this.headerView.findViewById(R.id.recordName1)).setText(R.string.waistcircumference);
      ((TextView)this.headerView.findViewById(R.id.recordCurrentValue1)).setText(String.valueOf(curRecord.getWaist()));
      ((TextView)this.headerView.findViewById(R.id.recordName2)).setText(R.string.hipcircumference);
      ((TextView)this.headerView.findViewById(R.id.recordCurrentValue2)).setText(String.valueOf(curRecord.getHip()));
      ImageView evaluationIcon = (ImageView)this.headerView.findViewById(R.id.evaluationImage);
      evaluationIcon.setImageResource(R.drawable.spotgreen);
      ((TextView)this.headerView.findViewById(R.id.evaluationName)).setText(R.string.evaluation);
      ImageView evaluationArrow = (ImageView)this.headerView.findViewById(R.id.evaluationArrow);
      evaluationArrow.setImageResource(R.drawable.downarrow);
      LinearLayout evaluationToggleLayout = (LinearLayout)this.headerView.findViewById(R.id.evaluationLinearLayout);
      LinearLayout turntableContainer = (LinearLayout)this.headerView.findViewById(R.id.turntableLinearLayout);
      turntableContainer.setVisibility(View.VISIBLE);
      evaluationToggleLayout.setOnClickListener(new ShareSectionFooterListener(this, evaluationIcon, evaluationArrow, turntableContainer));
      RotaryTableView waistHipTable = (RotaryTableView)this.headerView.findViewById(R.id.turntable1);
      waistHipTable.setMinValue(0.4F);
      waistHipTable.setMaxValue(1.2F);
      waistHipTable.setValue(1.0F);
      waistHipTable.setFormat(0);
      TextView evaluationText = (TextView)this.headerView.findViewById(R.id.turntableValue1);
      // waist-to-hip ratio, two decimals, rounded half-even
      float waistHipIndex = new BigDecimal(curRecord.getWaist()).divide(new BigDecimal(curRecord.getHip()), 2, 6).floatValue();
      float[] tableBreaks;
      String[] waistHipLabels;
      // Each break array has one more entry than its label array: males have 3 breaks and 2
      // labels, females 4 breaks and 3 labels. findLevelIndex minus one must therefore land
      // between 0 and the label count minus one.
      if (this.user.isMale()) {
        tableBreaks = new float[] { 0.5F, 0.9F, 1.2F };
        waistHipLabels = new String[] { "正常值", "中心型肥胖" };
      } else {
        tableBreaks = new float[] { 0.5F, 0.67F, 0.8F, 1.2F };
        waistHipLabels = new String[] { "低值", "理想值", "中心型肥胖" };
      }
      evaluationText.setText(waistHipLabels[(Recording015Activity.findLevelIndex(waistHipIndex, tableBreaks) - 1)]);
      waistHipTable.setItems(Recording015Activity.buildRotaryItems(this.user));
      ((LinearLayout)this.headerView.findViewById(R.id.bottom)).setVisibility(View.GONE);
    } else if (recordType == 1) {
      // Code 1 is the mood entry. It shows a condition title, optional text and an image grid
      // instead of a rotary table.
      MoodRecord curRecord = (MoodRecord)this.record;
      this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_1093, null);
      TextView dateView = (TextView)this.headerView.findViewById(R.id.date);
      TextView labelView = (TextView)this.headerView.findViewById(R.id.title);
      TextView contentView = (TextView)this.headerView.findViewById(R.id.content);
      GridView imageGrid = (GridView)this.headerView.findViewById(R.id.gridView);
      // The same cache map goes to the grid adapter and the item click listener, so a tapped image
      // can use the bitmap the adapter already holds.
      HashMap<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
      ImageGridAdapter imageAdapter = new ImageGridAdapter(this, curRecord, imageCache);
      // A level with no matching string returns 0, so the title shows only the health_condition
      // prefix with nothing appended.
      int conditionRes = getConditionStringRes(curRecord.getLevel());
      labelView.setText(new StringBuilder(String.valueOf(getString(R.string.health_condition))).append(conditionRes != 0 ? getString(conditionRes) : "").toString());
      if (CommonUtils.isEmptyOrNull(curRecord.getExtraLabel())) {
        contentView.setVisibility(View.GONE);
      } else {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(curRecord.getExtraLabel());
      }
      // This branch formats getCreatedAt, while every other branch formats getUpdatedAt.
      dateView.setText(CommonUtils.getDateTimeFormat().format(curRecord.getCreatedAt()));
      imageGrid.setAdapter(imageAdapter);
      imageGrid.setOnItemClickListener(new FriendShareItemClickListener(this, curRecord, imageCache));
    }
    // Added as a list header, so it scrolls with the rows and sits above section 0.
    this.listView.addHeaderView(this.headerView);
  }

  /**
   * Maps level 1, 2 and 3 to the three condition strings. Level 0 and any other value return 0,
   * which callers treat as having no text.
   */
  public int getConditionStringRes(int level) {
    int stringRes = 0;
    switch (level) { case 0:
        break;
      case 1:
        stringRes = R.string.feel_good;
        break;
      case 2:
        stringRes = R.string.sub_health;
        break;
      case 3:
        stringRes = R.string.sick; }
    return stringRes;
  }

  @Override
  public void onLoadMore() {
    // The offset is the number of rows already in section 0. For example, with 20 loaded rows, the
    // next query starts at 20.
    loadData(REFRESH_PAGE, this.adapter.getSectionItemCount(0));
  }

  /**
   * One listener serves all four tabs. The clicked view's id sets filterType, and the listener
   * then resets the list and starts a fresh first-page load.
   */
  private class FilterClickListener implements View.OnClickListener
  {
    private FilterClickListener()
    {
    }

    @Override
    public void onClick(View v)
    {
      switch (v.getId()) {
      case R.id.item1:
        FriendShareItemDataActivity.this.filterType = -1;
        break;
      case R.id.item2:
        FriendShareItemDataActivity.this.filterType = 0;
        break;
      case R.id.item3:
        FriendShareItemDataActivity.this.filterType = 1;
        break;
      case R.id.item4:
        FriendShareItemDataActivity.this.filterType = 2;
      }
      // Clearing and notifying before the reload stops rows of the old type from showing under the
      // new tab while the query runs.
      FriendShareItemDataActivity.this.dataList.clear();
      FriendShareItemDataActivity.this.adapter.notifyDataSetChanged();
      FriendShareItemDataActivity.this.updateFilterIcons();
      FriendShareItemDataActivity.this.adapter.getSectionSize(FriendShareItemDataActivity.this.filterType);
      // The task created here copies the new filterType, so results from any older task still
      // running are discarded in showResult.
      FriendShareItemDataActivity.this.loadData(FriendShareItemDataActivity.FIRST_PAGE, 0);
    }
  }

  /**
   * Runs one query off the UI thread and applies the result on it. Only mode and filter are fixed
   * at creation, while filterType and pageNumber are read from the activity when queryData runs.
   */
  private class LoadTask extends AsyncTask<Void, Void, List<Object>>
  {
    /**
     * Copied in the field initializers, which run when loadData creates the task, after pageMode
     * has been set for this request.
     */
    private final int mode = FriendShareItemDataActivity.this.pageMode;
    private final int filter = FriendShareItemDataActivity.this.filterType;

    private LoadTask()
    {
    }

    @Override
    protected List<Object> doInBackground(Void[] params)
    {
      // Runs on AsyncTask's worker thread, so the service calls inside queryData do not block the
      // UI.
      return queryData(params);
    }

    @Override
    protected void onPostExecute(List<Object> result)
    {
      // onPostExecute runs on the UI thread, so showResult can change dataList and the list views
      // directly.
      showResult(result);
    }

    /**
     * Chooses the query from the live filterType. 1 loads comments, -1 loads same-type records for
     * the shared user, and 2 loads likes. 0 returns an empty list because no branch handles it.
     */
    protected List<Object> queryData(Void[] params) {
      List returnData = new ArrayList();
      if (FriendShareItemDataActivity.this.filterType == 1) {
        List data = new ArrayList();
        // Any exception, including a failed cast of an element, is printed and swallowed. Rows
        // added before the failure are kept, so the result can be partial or empty.
        try {
          data = FriendShareItemDataActivity.this.shareService.getMessages(FriendShareItemDataActivity.this.record.getDataId(), 
                                                                           FriendShareItemDataActivity.this.pageNumber);
          Iterator iter = data.iterator();
          while (iter.hasNext())
            returnData.add((BodyProfile)iter.next());
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      } else if (FriendShareItemDataActivity.this.filterType == -1) {
        List data = new ArrayList();
        // This branch has no try/catch, so an exception here fails the background task. A null
        // result is handled and gives an empty list.
        data = FriendShareItemDataActivity.this.shareService.getRecordsByType(FriendShareItemDataActivity.this.record.getDefaultCode(), 
                                                                              FriendShareItemDataActivity.this.pageNumber, 
                                                                              FriendShareItemDataActivity.this.user.getId());
        if (data != null) {
          Iterator iter = data.iterator();
          while (iter.hasNext())
            returnData.add((BodyRecord)iter.next());
        }
      }
      else if ((FriendShareItemDataActivity.this.filterType != 0) && 
               (FriendShareItemDataActivity.this.filterType == 2)) {
        List data = new ArrayList();
        // Handled the same way as comments: errors are swallowed and whatever was collected is
        // returned.
        try {
          data = FriendShareItemDataActivity.this.shareService.getGoods(FriendShareItemDataActivity.this.record.getDataId(), 
                                                                        FriendShareItemDataActivity.this.pageNumber);
          Iterator iter = data.iterator();
          while (iter.hasNext())
            returnData.add((Summary)iter.next());
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }

      return returnData;
    }

    protected void showResult(List<Object> result) {
      // Drops a result whose filter no longer matches the active tab. If it was an append load, it
      // still ends the load-more state so the list can request again.
      if (this.filter != FriendShareItemDataActivity.this.filterType) {
        if (this.mode != FriendShareItemDataActivity.FIRST_PAGE) {
          FriendShareItemDataActivity.this.listView.onLoadMoreComplete();
        }
        return;
      }
      // First-page results replace the list, and other modes append. For example, 20 rows followed
      // by a batch of 10 gives 30 rows in append mode, or just the 10 new rows in first-page mode.
      if (this.mode == FriendShareItemDataActivity.FIRST_PAGE) {
        FriendShareItemDataActivity.this.dataList.clear();
        FriendShareItemDataActivity.this.dataList.addAll(result);
      } else {
        FriendShareItemDataActivity.this.listView.onLoadMoreComplete();
        FriendShareItemDataActivity.this.dataList.addAll(result);
      }

      // Tells the list how many rows this batch added and the new total, so it can update its
      // load-more state.
      FriendShareItemDataActivity.this.listView.setLoadedCounts(result.size(), 
                                                  FriendShareItemDataActivity.this.dataList.size());
      // Counts are pushed again on every load, which also applies the msgCount updated by
      // onActivityResult.
      FriendShareItemDataActivity.this.adapter.setCounts(FriendShareItemDataActivity.this.msgCount, 
                                                         FriendShareItemDataActivity.this.goodCount);
      // The adapter is given the shared list itself, so later changes to dataList reach it through
      // this reference.
      FriendShareItemDataActivity.this.adapter.setItems(FriendShareItemDataActivity.this.dataList);
    }
  }
}
