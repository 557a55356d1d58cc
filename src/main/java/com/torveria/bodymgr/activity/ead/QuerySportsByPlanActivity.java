/*
 * Searches sports by keyword for a plan and adds a picked sport, using one task with two jobs
 * chosen by TaskParam.type. startQuery shows the loading view and runs type 1, which stores the
 * search result in sportsList. Type 2 adds one sport through addPlanSport with plan id 0.
 * onTaskResult fills the adapter for type 1, shows a success toast for type 2 and shows the
 * failure toast for any failed task.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.service.MealRecordService;

import java.util.Date;
import java.util.List;

/**
 * 该界面供用户从定制的计划里搜索运动
 */
public class QuerySportsByPlanActivity extends BaseActivity {

    private EditText searchInput;  // 内容
    private View loadingView;
    private View searchView;                // 搜索按钮
    private ListView listView;              // 列表
    private PlanSportsAdapter planAdapter;

    private MealRecordService dataService;  // 业务逻辑
    private Date date;                      // 当前的日期
    private List sportsList;                // 运动数据

    public static EditText getSearchInput(QuerySportsByPlanActivity instance) {
        return instance.searchInput;
    }

    public static Date getDate(QuerySportsByPlanActivity instance) {
        return instance.date;
    }

    /**
     * Changes and returns the given TaskParam. success starts false, so an exception, a -1 from
     * addPlanSport or an unknown type all report failure.
     */
    private TaskParam runTask(TaskParam... params) {
        TaskParam param = params[0];

        param.success = false;
        switch (param.type) {
            // 根据关键字查询数据
            case 1:
                try {
                    // On an exception sportsList keeps its previous content, so the list on screen
                    // does not change.
                    sportsList = this.dataService.querySports(param.keyword);
                    param.success = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // 保存至系统
            case 2:
                // Plan id 0 is passed here, while the quantitative plan screen passes the flag
                // from its intent.
                if (-1 != this.dataService.addPlanSport(0, param.id, param.amount, param.date)) {
                    param.success = true;
                }
                break;
            default:
                break;
        }
        return param;
    }

    public static void startQuery(QuerySportsByPlanActivity instance, String keyword) {
        instance.loadingView.setVisibility(View.VISIBLE); // 显示加载状态

        TaskParam param = new TaskParam();
        param.type = 1;
        param.keyword = keyword;

        // The array must be a TaskParam[], because doInBackground casts the whole array.
        instance.executeTask(new TaskParam[]{param});
    }

    @Override
    protected final void onTaskResult(Object result) {
        TaskParam param = (TaskParam) result;

        if (param.success) {
            switch (param.type) {
                case 1:
                    loadingView.setVisibility(View.GONE); // 隐藏加载状态动画

                    planAdapter.setData(sportsList);
                    planAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    showToast(R.string.action_ok);
                    break;
                default:
                    break;
            }
        } else {
            showToast(R.string.action_no);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return runTask((TaskParam[]) params);
    }

    /**
     * Callers must pass a TaskParam[] array, because doInBackground casts the whole array.
     */
    public static void executeTask(QuerySportsByPlanActivity instance, Object[] params) {
        instance.executeTask(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 设置使用的布局
        setContentView(R.layout.fragment_ball_search_3000_0016);

        dataService = new MealRecordService(QuerySportsByPlanActivity.this);

        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);   // 初始隐藏

        searchInput = (EditText) findViewById(R.id.search);     // 内容
        // A missing "date" extra gives 0 milliseconds, the Unix epoch.
        date = new Date(getIntent().getLongExtra("date", 0));

        // 搜索按钮
        searchView = findViewById(R.id.searchTextView);
        searchView.setOnClickListener(new QuerySportsByPlanSearchListener(this));

        listView = (ListView) findViewById(R.id.listview);

        // 渲染器
        planAdapter = new PlanSportsAdapter(QuerySportsByPlanActivity.this);
        planAdapter.setListener(new QuerySportsByPlanItemListener(this));
        listView.setAdapter(planAdapter);
    }

}
