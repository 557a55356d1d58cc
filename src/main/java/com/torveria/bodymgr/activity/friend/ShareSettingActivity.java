/*
 * Lets the user choose which record types to share. The intent extra "checks" is a comma-separated
 * list of type ids. onCreate copies it into checkedIds and builds one row for each type that
 * RecordService returns for the current user. A row is marked checked when its type appears in
 * checks, and labelled when that type has saved records. Saving and row taps are handled by
 * ShareSettingSaveListener and ShareSettingItemClickListener, which both receive this activity.
 * The "checks" extra must be non-null because isEmpty is called on it directly.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.RecordService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 共享项目设置界面
 */
public class ShareSettingActivity extends BaseActivity {

	private Button saveButton;
	
	private ListView listView;
	/**
	 * Holds the string ids from checks, for example "1,20,30" becomes {"1","20","30"}. It is
	 * package-visible, so classes in this package can read and change it.
	 */
	Set<String>checkedIds;
	private RecordService shareService;
	private HealthRecord friend;
	private String checks;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1036);
		
		this.shareService = RecordService.getInstance(this);
		this.friend = AppState.instance.getCurrentUser(this);
		  
		//获取需要显示为勾指项的种类
		this.checks=getIntent().getStringExtra("checks");
		   
		//将已经选择为勾的项加到集合checkedIds中
		this.checkedIds=new HashSet<String>();
		
		// An empty string gives no ids, because "".split(",") would return one empty element.
		String []ids=checks.isEmpty() ? new String[0] : checks.split(",");
		for(String ele:ids){
			Log.i("test",ele);
			checkedIds.add(ele);
		}
        this.listView = (ListView) this.findViewById(R.id.listView);
        this.saveButton = (Button) this.findViewById(R.id.save);
        this.saveButton.setOnClickListener(new ShareSettingSaveListener(this));
  		
		this.adapter = new ShareAdapter(this, buildItems());
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new ShareSettingItemClickListener(this));
	}
	
	/**
	 * 判断该类型的项目是否有记录
	 * @param type 要判断的类型index
	 */
	private boolean hasRecordType(int type) {
		// Fetches the saved types from the service on every call, and getView calls this once per
		// row it binds.
		List<Integer> savedTypes = this.shareService.getSavedRecordTypes();
		for (int savedType : savedTypes) {
			if (savedType == type) {
				return true;
			}
		}
		return false;
	}
	
	private boolean isChecked(int type){
		boolean result=false;
		// Re-splits checks and compares each id numerically, since type is an int and the Integer
		// unboxes. For example, "1,20,30" with type 20 gives true. A non-numeric id throws
		// NumberFormatException.
		String[]ids=this.checks.isEmpty() ? new String[0] : this.checks.split(",");
		for(String id:ids){
			if(Integer.valueOf(id)==type){
				result=true;
				break;
			}
		}
		return result;
		
	}
	
	/**
	 * 创建项目列表
	 */
	private List<Map<String, Object>> buildItems() {
		// Each row is a map with keys "name" (localized type name), "type" (the type id) and
		// "checkBox" (initial checked state); getView reads these keys.
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		List<Integer>types =this.shareService.getRecordTypesFor(this.friend);
		for (Integer type:types) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("name", this.getString(CommonUtils.getTypeNameRes(type)));
			item.put("type", type);
			item.put("checkBox", isChecked(type));
			items.add(item);
		}
		return items;
	}
	
	
	 ShareAdapter adapter;
	
	class ShareAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<Map<String, Object>> items;
		
		@Override
		public Object getItem(int arg0) {
			return getItemAt(arg0);
		}

		/**
		 * 设置项目列表数据
		 * @param items
		 */
		public void setItems(List<Map<String, Object>> items) {
			// Does not notify the ListView, so callers must call notifyDataSetChanged after
			// replacing the list.
			this.items = items;
		}
		
		/**
		 * 获取项目列表数据
		 */
		public List<Map<String, Object>> getItems() {
			return this.items;
		}
		
		/**
		 * 构造函数
		 * @param context 上下文
		 * @param items 项目列表数据
		 */
		public ShareAdapter(Context context, List<Map<String, Object>> items) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.items = items;
		}

		@Override
		public int getCount() {
			return this.items != null ? this.items.size() : 0;
		}
		
		/**
		 * 获取指定位置项目
		 * @param position 位置
		 * @return 指定位置项目
		 */
		public Map<String, Object> getItemAt(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			Map<String, Object> item = this.items.get(position);
			ShareItemHolder holder;
			if(view == null) {
				holder = new ShareItemHolder();
				view = this.inflater.inflate(R.layout.layout_1037, null);
				holder.nameView = (TextView) view.findViewById(R.id.name);
				holder.recordView = (TextView) view.findViewById(R.id.record);
				holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
				holder.itemView = view.findViewById(R.id.item);
				view.setTag(holder);
			} else {
				holder = (ShareItemHolder) view.getTag();
			}
            // The checkbox state is taken from the row map on every bind, so a toggle only
            // survives scrolling if the map's "checkBox" value is updated too.
            String name=item.get("name").toString();
            Boolean checkbox=(Boolean)(item.get("checkBox"));
            Integer type=(Integer)item.get("type");
            Boolean hasRecord=ShareSettingActivity.this.hasRecordType(type); 
            holder.nameView.setText(name);
            holder.checkBox.setChecked(checkbox);
            // Shows the record label only for types that already have saved records; otherwise the
            // text is cleared so a recycled row does not keep it.
            holder.recordView.setText(hasRecord?ShareSettingActivity.this.getString(R.string.record_name):"");
			return view;
		}
	
		public class ShareItemHolder {
			public TextView nameView;
			public TextView recordView;
			public CheckBox checkBox;
			public View itemView;
		}
	}
	
}
