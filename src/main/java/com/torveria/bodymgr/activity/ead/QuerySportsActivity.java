/*
 * Searches sports by keyword and lists the results. A listener calls startSearch, which shows the
 * loading view and runs the search task. querySports calls the service off the UI thread, and
 * onTaskResult hides the loading view and hands the list to the adapter. A failed query yields a
 * null list, which reaches the adapter the same way as a real one.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.util.List;

import unnamed.MealRecordService;
import unnamed.QuerySportsSearchListener;
import unnamed.SportsSearchAdapter;

/**
 * 运动搜索
 */
public class QuerySportsActivity extends BaseActivity {

    private EditText searchInput;  // 内容
    private View loadingView;
    private View searchView;       // 搜索按钮
    private ListView listView;     // 列表
    private SportsSearchAdapter sportsAdapter;        // 列表适配器

    public static EditText getSearchInput(QuerySportsActivity instance) {
        return instance.searchInput;
    }

    // 运行数据查询
    private List querySports(String... params) {
        // Only the first string is used; startSearch passes a one-element array.
        String keyword = params[0];

        List list = null;

        // 开始搜索
        MealRecordService dataService = new MealRecordService(getApplicationContext());

        try {
            list = dataService.querySports(keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when querySports throws; the exception is printed and not passed on.
        return list;
    }

    public static void startSearch(QuerySportsActivity instance, String keyword) {
        instance.loadingView.setVisibility(View.VISIBLE); // 显示加载状态

        // A String[] is passed because doInBackground casts the whole parameter array to String[].
        instance.executeTask(new String[]{keyword});
    }

    @Override
    protected final void onTaskResult(Object result) {
        List list = (List) result;

        // 隐藏加载状态动画
        loadingView.setVisibility(View.GONE);

        sportsAdapter.setData(list);
        sportsAdapter.notifyDataSetChanged();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return querySports((String[]) params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 设置使用的布局
        setContentView(R.layout.fragment_ball_search_3000_0016);

        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);   // 初始隐藏

        searchInput = (EditText) findViewById(R.id.search);     // 内容

        // 搜索按钮
        searchView = (View) findViewById(R.id.searchTextView);
        searchView.setOnClickListener(new QuerySportsSearchListener(this));

        listView = (ListView) findViewById(R.id.listview);

        // 渲染器
        sportsAdapter = new SportsSearchAdapter(QuerySportsActivity.this);
        listView.setAdapter(sportsAdapter);

    }

}
