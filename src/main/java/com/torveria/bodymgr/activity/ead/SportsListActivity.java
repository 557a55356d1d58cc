/*
 * Lists the entries under one sport that arrives in the intent as a serializable "sport" extra.
 * onCreate titles the screen with the sport's name, attaches an empty adapter and hands the sport
 * id to runOnThread. doInBackground unpacks that id and queries the store, and onPostExecute fills
 * the adapter with the returned list.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import java.util.List;

import unnamed.MealRecordService;
import unnamed.SportItem;
import unnamed.SportsListAdapter;
import unnamed.SportsListBackListener;

/**
 * 显示指定的运动详情
 */
public class SportsListActivity extends BaseActivity {
    //列表头
    private CustomLinearLayoutTitle titleBar;
    //运动数据
    private ListView listView;
    //适配器
    private SportsListAdapter listAdapter;
    private SportItem sport;

    /**
     * Only the first argument is read, as the sport id. Any exception from the query is printed
     * and yields null, which onPostExecute treats as nothing to show.
     */
    private List loadSports(Integer... args) {
        Integer sportid = args[0];
        //获取对应id下的运动数据
        List items = null;
        MealRecordService db = new MealRecordService(this);
        try {
            items = db.querySports(sportid.intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List items = (List) result;
        // A null list leaves the adapter untouched, so a failed load shows an empty list and no
        // error message.
        if (items != null) {
            listAdapter.setData(items);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return loadSports((Integer[]) args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sport = (SportItem) getIntent().getSerializableExtra("sport");

        setContentView(R.layout.fragment_sportslist);

        titleBar = (CustomLinearLayoutTitle) findViewById(R.id.head);
        titleBar.setCustomTextView(sport.getName());
        titleBar.setBack(new SportsListBackListener(this));

        listView = (ListView) findViewById(R.id.listview);
        listAdapter = new SportsListAdapter(this);
        listView.setAdapter(listAdapter);
        // The id is wrapped in an Integer array because doInBackground casts its arguments back to
        // Integer[] before calling loadSports.
        runOnThread((Object[]) new Integer[]{Integer.valueOf(sport.getId().intValue())});
    }
}
