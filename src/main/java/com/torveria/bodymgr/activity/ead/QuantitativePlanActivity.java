/*
 * Shows the sports of a quantitative plan and adds chosen items to it, using one background task
 * that does one of two jobs. onCreate reads the date and plan flag from the intent, wires the six
 * category radio buttons, the list, the arrow and the title bar to listener classes, and then
 * checks the sports button after its listener is attached. Work is started through the static
 * executeTask with a TaskParam whose type picks the job: 1 loads the sports under a parent id into
 * sportsList, and 2 adds one sport to the plan. runTask runs off the UI thread, and onTaskResult
 * refreshes the list only for a successful type 1.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.service.MealRecordService;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 定量计划
 */
public class QuantitativePlanActivity extends BaseActivity {

    private RadioButton sportsRadio;                            // 运动
    private RadioButton basicLifeRadio;                         // 基础生活活动
    private RadioButton domesticRadio;                          // 家居活动
    private RadioButton transportRadio;                         // 交通出行
    private RadioButton occupationalRadio;                      // 职业活动
    private RadioButton playInstrumentRadio;                    // 弹奏乐器
    private ListView listView;                                  // 列表
    private PlanSportsAdapter sportsAdapter;                    // 适配器
    private LinearLayout leftArrowLayout;
    private LinearLayout leftLayout;
    private ImageView leftArrowImage;

    private CustomLinearLayoutTitle titleBar = null;
    private MealRecordService dataService;                      // 业务逻辑
    private Date date;                                          // 日期
    private List sportsList;
    /**
     * The plan id from the intent's "flag" extra, 0 when absent; case 2 of runTask passes it to
     * addPlanSport.
     */
    private int flag = 0;                                       // 传入的计划标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 设置使用的布局
        setContentView(R.layout.fragment_quantitative_plan_9000_0001_02);

        dataService = new MealRecordService(QuantitativePlanActivity.this);

        // A missing "date" extra gives 0 milliseconds, which is the Unix epoch, not today.
        date = new Date(getIntent().getLongExtra("date", 0));
        flag = getIntent().getIntExtra("flag", 0);        // 计划标识

        // 分类选项
        sportsRadio = (RadioButton) findViewById(R.id.sports);               // 运动
        basicLifeRadio = (RadioButton) findViewById(R.id.basiclife);                // 基础生活活动
        domesticRadio = (RadioButton) findViewById(R.id.domesticactivities);         // 家居活动
        transportRadio = (RadioButton) findViewById(R.id.transportationactivities);  // 交通出行
        occupationalRadio = (RadioButton) findViewById(R.id.occupationalactivities1);// 职业活动
        playInstrumentRadio = (RadioButton) findViewById(R.id.playaninstrument);     // 弹奏乐器
        sportsRadio.setOnCheckedChangeListener(new QuantitativePlanCheckedListener(this));    // 事件处理
        basicLifeRadio.setOnCheckedChangeListener(new QuantitativePlanCheckedListener(this));
        domesticRadio.setOnCheckedChangeListener(new QuantitativePlanCheckedListener(this));
        transportRadio.setOnCheckedChangeListener(new QuantitativePlanCheckedListener(this));
        occupationalRadio.setOnCheckedChangeListener(new QuantitativePlanCheckedListener(this));
        playInstrumentRadio.setOnCheckedChangeListener(new QuantitativePlanCheckedListener(this));

        // 列表数据
        listView = (ListView) findViewById(R.id.listview);
        sportsAdapter = new PlanSportsAdapter(QuantitativePlanActivity.this);
        sportsAdapter.setListener(new QuantitativePlanItemListener(this));
        listView.setAdapter(sportsAdapter);

        leftArrowLayout = (LinearLayout) findViewById(R.id.leftarrowwhiteLinearLayout);
        leftLayout = (LinearLayout) findViewById(R.id.leftLinearLayout);
        leftArrowImage = (ImageView) findViewById(R.id.leftarrowwhite);
        leftArrowLayout.setOnClickListener(new QuantitativePlanArrowListener(this));

        // 标题栏返回
        titleBar = (CustomLinearLayoutTitle) this.findViewById(R.id.head);
        titleBar.setBack(new QuantitativePlanBackListener(this));

        // 初始值
        sportsRadio.setChecked(true);
    }


    /**
     * Runs on the background thread and fills in the same TaskParam it was given, so onTaskResult
     * sees its type and success flag. success is cleared first, so an exception, a -1 from
     * addPlanSport or an unknown type all report failure.
     */
    private TaskParam runTask(TaskParam... params) {
        TaskParam param = params[0];

        param.success = false;
        switch (param.type) {
            // 根据模板加载样板数据
            case 1:
                try {
                    MealRecordService service = this.dataService;
                    Integer parentid = param.id;

                    Map paras = service.createParams();
                    // The parent id is sent as a string built by concatenation; a null id becomes
                    // the text "null".
                    paras.put("parentid", "" + parentid);
                    ApiResponse ret = service.request("QuerySportsByPlan", paras);

                    // request throws on a failed response (CommonUtils.parseResponse), so success
                    // stays false.
                    sportsList = ret.isSuccess() ? CommonUtils.parsePlanNodes(ret.getData()) : null;
                    param.success = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // 保存至系统
            case 2:
                // addPlanSport signals failure with -1, and any other return counts as saved.
                // Nothing on screen changes for a successful type 2, because onTaskResult only
                // acts on type 1.
                if (-1 != this.dataService.addPlanSport(flag, param.id, param.amount, param.date)) {
                    param.success = true;
                }
                break;
            default:
                break;
        }
        return param;
    }

    /**
     * Static accessors give code outside the class the date, the left layout and arrow image, and
     * the changed flag.
     */
    public static Date getDate(QuantitativePlanActivity instance) {
        return instance.date;
    }

    public static LinearLayout getLeftLayout(QuantitativePlanActivity instance) {
        return instance.leftLayout;
    }

    public static ImageView getLeftArrowImage(QuantitativePlanActivity instance) {
        return instance.leftArrowImage;
    }

    public static boolean isChanged(QuantitativePlanActivity instance) {
        return instance.changed;
    }

    public static void setChanged(QuantitativePlanActivity instance, boolean bool) {
        instance.changed = bool;
    }

    /**
     * Reached from outside only through the static isChanged and setChanged.
     */
    private boolean changed = false;

    @Override
    protected final void onTaskResult(Object result) {
        TaskParam param = (TaskParam) result;

        if (param.success) {
            switch (param.type) {
                case 1:
                    // sportsList was set on the background thread and is handed to the adapter
                    // here on the UI thread. A response that was not successful leaves it null,
                    // and that null is passed on as is.
                    sportsAdapter.setData(sportsList);
                    sportsAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        } else {
            // Any failed task, of either type, ends here with the failure toast.
            showToast(R.string.action_no);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast needs executeTask to have received a real TaskParam[]. A plain Object[] holding
        // TaskParam items throws ClassCastException.
        return runTask((TaskParam[]) params);
    }

    /**
     * Callers must pass a TaskParam[] array, because doInBackground casts the whole array.
     */
    public static void executeTask(QuantitativePlanActivity instance, Object[] params) {
        instance.executeTask(params);
    }

}
