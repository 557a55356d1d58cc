/*
 * Shows a dialog pinned to the bottom of the screen that lists the sort options from
 * NutritionHelper. Each row carries a check box that is ticked when its value matches the item
 * passed in. The constructor wires ItemAdapter to the list, ItemClickHandler to row taps and
 * CancelClickHandler to the cancel view. Both handlers reach back into the package-visible
 * listener and adapter fields. A row tap dismisses the dialog and then passes the chosen
 * DialogItem to the ItemSelectedListener.
 */
package com.torveria.bodymgr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.NutritionHelper;

import java.io.Serializable;
import java.util.List;

public class BottomListDialog extends Dialog {
	
	private View cancelView;
	private ListView listView;
	ItemSelectedListener listener;
	ItemAdapter adapter;
	private DialogItem selectedItem;
	
	/**
	 * selectedItem must not be null, because getView reads selectedItem.value for every row it
	 * binds.
	 */
	public BottomListDialog(Context context, ItemSelectedListener listener, DialogItem selectedItem) {
		super(context, R.style.Basis_Dialog_BottomDialog);
		setContentView(R.layout.layout_1126);
		this.listener = listener;
		this.selectedItem = selectedItem;
		Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full width together with bottom gravity stretches the dialog across the screen and
        // anchors it to the lower edge.
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        
        listView = (ListView) this.findViewById(R.id.listview);
        // The options are loaded once, here, and the adapter keeps that list as it is for the
        // dialog's lifetime.
        adapter = new ItemAdapter(context, loadItems());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickHandler(this));
        cancelView = findViewById(R.id.cancer);
        cancelView.setOnClickListener(new CancelClickHandler(this));
	}
	
	private List<DialogItem> loadItems() {
		return NutritionHelper.getSortOptions();
	}

	class ItemAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		List<DialogItem> items;
		
		public ItemAdapter(Context context, List<DialogItem> items) {
			inflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int index) {
			return getItemAt(index);
		}
		
		public DialogItem getItemAt(int index) {
			return this.items.get(index);
		}

		@Override
		public long getItemId(int index) {
			// The row position doubles as the id, which lets ItemClickHandler cast the id straight
			// back to a list index.
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup listView) {
			final DialogItem item = getItemAt(index);
			ViewHolder holder;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_1127, listView, false);
				holder.label = (TextView) convertView.findViewById(R.id.textview);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				// The holder is kept as the row's tag, so a recycled row skips the findViewById
				// lookups and only rebinds text and check state.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.label.setText(item.labelResId);
			// The match is by value string, not by object identity, so a different DialogItem with
			// an equal value still ticks the row; item.value must be non-null.
			holder.checkBox.setChecked(item.value.equals(selectedItem.value));
			return convertView;
		}
		
		class ViewHolder {
			TextView label;
			CheckBox checkBox;
		}
	}
	
	public static class DialogItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public int labelResId;
		public String value;
		public String code;
		
		public DialogItem(int labelResId, String value, String code) {
			this.labelResId = labelResId;
			this.value = value;
			this.code = code;
		}
	}
	
	public interface ItemSelectedListener {
		void onItemSelected(DialogItem chosedItem);
	}

}
