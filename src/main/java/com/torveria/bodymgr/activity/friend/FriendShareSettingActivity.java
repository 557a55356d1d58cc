/*
 * Screen where the user picks which record types a friend may see. The rows are built from the
 * record types available for the current user, each a map holding a display name and an integer
 * type. LoadSharesTask then fetches the friend's existing permissions, marks their ids as selected
 * and hands them to the adapter. Selection lives in selectedIds as string ids, and
 * FriendShareItemCheckListener and FriendShareSaveListener receive this activity to work on it.
 * loadData(1) sends selectedIdsBuilder through setShareSettings and closes the screen on success.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.RecordAuth;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.FriendService;
import com.torveria.bodymgr.service.RecordService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendShareSettingActivity extends BaseActivity {
    private ListView listView;
    private Button saveButton;

    ShareAdapter adapter;
    private RecordService shareService;
    private FriendService friendService;
    private HealthRecord friend;//本人
    Set<String> selectedIds;//存放选中项
    /**
     * This is the text sent by the save path (code 1). It must be filled before loadData(1) runs,
     * because the background task reads it at that point.
     */
    StringBuilder selectedIdsBuilder = new StringBuilder();
    private List<Map<String, Object>> items;
    private List<RecordAuth> shares;//数据权限项的集合
    private int friendId;//好友id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1036);

        shareService = RecordService.getInstance(this);
        friendService = FriendService.getInstance(this);
        friend = AppState.instance.getCurrentUser(this);

        friendId = getIntent().getIntExtra("friendId", 0);
        selectedIds = new HashSet<String>();

        listView = (ListView) findViewById(R.id.listView);

        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(new FriendShareSaveListener(this));

        items = buildItems();
        adapter = new ShareAdapter(this, items, null);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new FriendShareItemCheckListener(this));

        loadData(0);
    }

    /**
     * what selects the job: 0 fetches the friend's permissions and 1 saves the selection. The same
     * value comes back as the result unless the job failed.
     */
    final void loadData(int what) {
        new LoadSharesTask().execute(new Integer[]{Integer.valueOf(what)});
    }


    /**
     * Does a linear scan over the saved record types, and is called once for every visible row
     * from getView.
     */
    private boolean isShared(int typeId) {
        for (int type : shareService.getSavedRecordTypes()) {
            if (type == typeId) {
                return true;
            }
        }
        return false;
    }


    class ShareAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<Map<String, Object>> items;
        private SparseArray<RecordAuth> shareMap;


        @Override
        public Object getItem(int position) {
            return this.getItemMap(position);
        }

        public void updateData(List<Map<String, Object>> items, SparseArray<RecordAuth> shareMap) {
            this.shareMap = shareMap;
            this.items = items;
            this.notifyDataSetChanged();
        }

        public List<Map<String, Object>> getItems() {
            return items;
        }

        /**
         * Returns null before the first load, because the adapter starts without a map, and also
         * for a type the friend has no permission for.
         */
        public RecordAuth getShare(int typeId) {
            return shareMap == null ? null : shareMap.get(typeId);
        }

        public ShareAdapter(Context context, List<Map<String, Object>> items, SparseArray<RecordAuth> shareMap) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.items = items;
            this.shareMap = shareMap;
        }


        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        public Map<String, Object> getItemMap(int position) {
            return (Map<String, Object>) items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            Map<String, Object> item = items.get(position);

            if (convertView == null) {
                // 如果是第一次加载，填充布局文件。并调用实例方法
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_1037, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.recordView = (TextView) convertView.findViewById(R.id.record);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                holder.itemView = convertView.findViewById(R.id.item);
                convertView.setTag(holder);
            } else {
                // 重复使用已存在的实例。无需重复实例化
                holder = (ViewHolder) convertView.getTag();
            }

            // 给当前项的各个组件填充数据
            String name = item.get("name").toString();
            // The row's type decides both the record marker (through isShared) and the checkbox.
            // The checkbox reflects selectedIds rather than the widget's own state, so recycled
            // views show the right check.
            Integer type = (Integer) item.get("type");
            Boolean shared = isShared(type);
            holder.nameView.setText(name);
            // Shared types show the record_name text and the others an empty string, so a reused
            // view drops any previous label.
            holder.recordView.setText(shared ? (getString(R.string.record_name)) : "");

            holder.checkBox.setChecked(selectedIds.contains(String.valueOf(type)));

            return convertView;
        }

        // 实例类。描述组件的实例方法
        public class ViewHolder {
            public TextView nameView;
            public TextView recordView;
            public CheckBox checkBox;
            public View itemView;
        }
    }


    // 异步加载 数据权限集合和设置数据权限
    class LoadSharesTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... what) {
            // The raw AsyncTask passes its arguments as Object varargs. The cast to Integer[]
            // works because loadData always builds an Integer array.
            return loadShares((Integer[]) what);
        }

        @Override
        protected void onPostExecute(Object result) {
            onLoaded((Integer) result);
        }

        protected Integer loadShares(Integer... what) {
            // Returns the request code on success and -1 on failure, so onLoaded can branch on a
            // single value. For example, code 0 with a null or empty list becomes -1.
            int code = what[0];
            switch (code) {
                case 0:   //0为获取数据权限
                    shares = friendService.getFriendAuthList(friendId);

                    // An empty list also counts as failure, so a friend with no permissions gets
                    // the failure toast instead of an empty selection.
                    if (shares == null || shares.size() == 0) {
                        code = -1;
                    }
                    break;
                case 1:   //1为设置数据权限
                    // The builder's text is read here, on the background thread, as it is at this
                    // moment.
                    boolean updated = friendService.setShareSettings(friendId, selectedIdsBuilder.toString());
                    if (!updated) {
                        code = -1;
                    }
                    break;
            }
            return code;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        protected void onLoaded(Integer code) {
            hideLoading();
            // A failure in either job shows the action_no toast and leaves the screen open and
            // unchanged.
            if (code == -1) {
                showLongToast(R.string.action_no);
                return;
            }
            switch (code) {
                case 0:    //0为获取数据权限
                    SparseArray<RecordAuth> shareMap = new SparseArray<RecordAuth>();
                    // Each permission's getMonth() value serves as the type id. It keys shareMap
                    // and is added to selectedIds as a string, which getView compares with the
                    // row's type. The set is only added to, so existing entries stay.
                    for (RecordAuth p : shares) {
                        shareMap.put(p.getMonth(), p);
                        selectedIds.add(String.valueOf(p.getMonth()));
                    }
                    // The rows built in onCreate are reused; only the permission map changes
                    // before the list redraws.
                    adapter.updateData(items, shareMap);
                    break;
                case 1:   //1为设置数据权限
                    showToast(R.string.action_ok);
                    finish();
                    break;
            }
        }
    }

    private List<Map<String, Object>> buildItems() {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        // Called once from onCreate. Row order follows getRecordTypesFor, and each name comes from
        // the string resource mapped to its type id.
        for (Integer typeId : shareService.getRecordTypesFor(friend)) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("name", getString(CommonUtils.getTypeNameRes(typeId)));
            item.put("type", typeId);

            items.add(item);
        }
        return items;
    }
}
