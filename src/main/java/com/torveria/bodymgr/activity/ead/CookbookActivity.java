/*
 * Lists the cookbooks of one type passed in the "cbt" extra. onCreate sets the title from that
 * type and starts a background load. loadCookbooks sends "querycookbookbytype" through
 * MealRecordService and parses the reply with CommonUtils.parseDietItems. onTaskResult then puts
 * the list into the FoodRecordAdapter. A tap on a row goes through CookbookItemClickListener, and
 * openCookbook picks the detail screen from the entry's count.
 */
package com.torveria.bodymgr.activity.ead;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.recording.FoodRecordAdapter;
import com.torveria.bodymgr.activity.health.CookbookDetailActivity;
import com.torveria.bodymgr.activity.health.FoodDetailActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.BodyMetrics;
import com.torveria.bodymgr.model.ItemDetail;
import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.service.MealRecordService;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookbookActivity extends BaseActivity {

    private CustomLinearLayoutTitle titleView;
    private ListView listView;
    private FoodRecordAdapter adapter;

    /**
     * 菜谱种类
     */
    private RecordSummary cookbookType;

    /**
     * Lets code outside the class reach the private adapter.
     */
    public static FoodRecordAdapter getAdapter(CookbookActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "cbt" extra must be a RecordSummary; a missing one leaves cookbookType null, and the
        // getLabel call below throws NullPointerException.
        cookbookType = (RecordSummary) getIntent().getSerializableExtra("cbt");

        setContentView(R.layout.fragment_ingredientslibrary_recipe_child_6000_0006_01);

        titleView = (CustomLinearLayoutTitle) findViewById(R.id.head);
        titleView.setCustomTextView(cookbookType.getLabel());

        listView = (ListView) findViewById(R.id.listview);
        adapter = new FoodRecordAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CookbookItemClickListener(this));

        // The list loads in the background, and the result arrives in onTaskResult.
        executeTask(new Void[0]);
    }

    /**
     * 按种类读取菜谱
     */
    private List loadCookbooks() {
        // Stays null on a null response, an unsuccessful response or any exception. onTaskResult
        // treats null as an empty list.
        List results = null;
        MealRecordService request = new MealRecordService(this);
        try {
            // The type's count is what is sent as ckdid; for a count of 7 the request carries
            // ckdid="7".
            int ckdid = cookbookType.getCount();
            Map<String, String> params = new HashMap<String, String>();
            params.put("ckdid", String.valueOf(ckdid));
            ApiResponse response = request.request("querycookbookbytype", params);

            if (response != null && response.isSuccess()) {
                String responseBody = response.getData();
                results = CommonUtils.parseDietItems(responseBody);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    @Override
    protected final void onTaskResult(Object result) {
        // The cast holds because doInBackground returns the List, or null, from loadCookbooks.
        List cookbooks = (List) result;
        if (cookbooks != null) {
            adapter.setItems(cookbooks);
            adapter.notifyDataSetChanged();
        } else {
            // A failed load clears any rows already shown rather than keeping the old list.
            adapter.setItems(null);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts the chosen detail screen on top; this list activity is not finished.
     */
    public final void openCookbook(ItemDetail cookbook) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // Type 1 entries open the food detail screen with a BodyMetrics built only from the id and name.
        // Every other type passes the whole ItemDetail under "cookbook".
        if (cookbook.getCount() == 1) {
            intent.setClass(this, FoodDetailActivity.class);
            BodyMetrics food = new BodyMetrics();
            // title goes into recordDate and subtitle into recordTime, and the object travels
            // under the key "food".
            food.setRecordDate(cookbook.getTitle());
            food.setRecordTime(cookbook.getSubtitle());
            bundle.putSerializable("food", food);
        } else {
            intent.setClass(this, CookbookDetailActivity.class);
            bundle.putSerializable("cookbook", cookbook);
        }

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Its return value is the object cast to List in onTaskResult.
        return loadCookbooks();
    }
}
