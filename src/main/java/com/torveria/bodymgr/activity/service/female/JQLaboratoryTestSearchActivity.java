/*
 * Searches laboratory tests by keyword within a type and lists the matches page by page. loadPage
 * reads the typed keyword, records whether to replace the list and starts a task with the type,
 * keyword and offset. doInBackground hands these to loadResults, which posts them with the user's
 * parameters to "queryhyjc". onTaskFinished turns each DetailResponse into an ItemData and
 * replaces or extends the adapter's list, and openDetail opens HYDDetailActivity for a chosen
 * item. Listener classes change the type and offset through the static accessors.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AccountUtil;
import unnamed.ApiResponse;
import unnamed.CheckAdapter;
import unnamed.CheckClickListener;
import unnamed.DetailResponse;
import unnamed.ItemAdapter;
import unnamed.ItemData;
import unnamed.RequestHelper;
import unnamed.ResultItemClickListener;
import unnamed.ResultScrollListener;
import unnamed.SearchButtonListener;

public class JQLaboratoryTestSearchActivity extends BaseActivity {
    private View checkLayout;
    private CheckAdapter checkAdapter;
    private View checkTextView;
    private View searchButton;
    private EditText searchEdit;
    private ListView resultListView;
    private ItemAdapter resultAdapter = null;
    /**
     * Starts as "1" until setSearchType changes it; sent as the "type" field.
     */
    private String searchType = "1";
    /**
     * Set by each loadPage call; false means the next page is added to the current rows.
     */
    private boolean refresh = false;
    private int startIndex = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_laboratorytests_search_7000_0009);
        checkLayout = findViewById(R.id.linearLayout_Check);
        checkTextView = findViewById(R.id.textView_Check);
        searchButton = findViewById(R.id.searchTextView);
        searchEdit = (EditText) findViewById(R.id.sendEditText);
        checkAdapter = new CheckAdapter(this,this);
        checkLayout.setOnClickListener(new CheckClickListener(this));
        searchButton.setOnClickListener(new SearchButtonListener(this));

        resultListView = (ListView) findViewById(R.id.listview);
        resultAdapter = new ItemAdapter(this);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnScrollListener(new ResultScrollListener(this));
        resultListView.setOnItemClickListener(new ResultItemClickListener(this)); 
    }
    
    /**
     * 加载数据列表
     */
    private List loadResults(String... params) {
        final String type = params[0];
        final String key = params[1];
        // Parsed outside the try, so a non-numeric offset throws from this method instead of
        // returning null.
        final int startIndex = Integer.valueOf(params[2]);
    	
        final RequestHelper helper = new RequestHelper(this);
        List result = null;
        try {
            // The map starts with whatever buildUserParams gives for the user's id. A non-numeric
            // id throws inside the try, and the method returns null.
            Map map = AccountUtil.buildUserParams(Integer.valueOf(helper.user.getUserId()));
            map.put("type", type);
            map.put("key", key);
            map.put("startIdx", String.valueOf(startIndex));
            final ApiResponse response = helper.client.post("queryhyjc", map, helper.context);
            // The two failures give different results. A null or unsuccessful response returns
            // this empty list, while an exception returns null. With refresh set, an empty list
            // clears the shown rows, but null leaves them as they are.
            result = new ArrayList();
            if (response != null && response.isSuccess()) {
                result = AccountUtil.parseLabTestList(response.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * These static accessors let the listener classes read and change this activity's private
     * fields.
     */
    public static void setSearchType(JQLaboratoryTestSearchActivity activity, String type) {
        activity.searchType = type;
    }
    
    public static void setStartIndex(JQLaboratoryTestSearchActivity activity, int index) {
        activity.startIndex = index;
    }
    
    public static int getStartIndex(JQLaboratoryTestSearchActivity activity) {
        return activity.startIndex;
    }

    public static ItemAdapter getResultAdapter(JQLaboratoryTestSearchActivity activity) {
        return activity.resultAdapter;
    }
    
    public static CheckAdapter getCheckAdapter(JQLaboratoryTestSearchActivity activity) {
        return activity.checkAdapter;
    }
    
    public static View getCheckTextView(JQLaboratoryTestSearchActivity activity) {
        return activity.checkTextView;
    }
    
    public static EditText getSearchEdit(JQLaboratoryTestSearchActivity activity) {
        return activity.searchEdit;
    }
    
    public static String getSearchType(JQLaboratoryTestSearchActivity activity) {
        return activity.searchType;
    }
    
    // 按输入的关键字从offset处查询，refresh为true时替换列表内容
    public static void loadPage(JQLaboratoryTestSearchActivity activity, int offset, boolean refresh) {
        // The keyword is read when the load starts, so later edits do not affect this request.
        String content = activity.searchEdit.getText().toString();
        activity.refresh = refresh;
        // The order is type, keyword, offset, matching indexes 0, 1 and 2 in loadResults.
        activity.startTask((Object[]) new String[]{activity.searchType, content, String.valueOf(offset)});
    }
    
    @Override
    protected final void onTaskFinished(Object data) {
        final List result = (List) data;
        if (result != null) {
            List list = new ArrayList();
            Iterator iterator = result.iterator();
            while (iterator.hasNext()) {
                DetailResponse r = (DetailResponse) iterator.next();
                // Only the id and name are carried over. The id is parsed to a Long, and the third
                // value is always null.
                list.add(new ItemData(Long.valueOf(r.getId()), r.getName(), null));
            }
            
            if (this.refresh) {
                resultAdapter.setItems(list);
            } else {
                // When appending and the adapter has no list yet, the new page is dropped instead
                // of shown.
                if (resultAdapter.getItems() != null){
                    resultAdapter.getItems().addAll(list);
                }
            }
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadResults((String[]) params);
    }
    
    /**
     * The item's title, the given type and the item's id as text go to HYDDetailActivity; for
     * example, id 42 is sent as "42".
     */
    public static void openDetail(JQLaboratoryTestSearchActivity activity, ItemData item, String type) {
        final Intent intent = new Intent();
        intent.putExtra("title", item.getTitle());
        intent.putExtra("type", type);
        intent.putExtra("id", String.valueOf(item.getId()));
        intent.setClass(activity, HYDDetailActivity.class);
        activity.startActivity(intent);
    }
}
