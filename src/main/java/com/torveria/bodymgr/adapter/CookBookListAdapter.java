/*
 * Turns a list of SportRecord entries into a flat list of display items, adding a header row the
 * first time each level appears. It renders three row kinds: headers, level-99 items that show one
 * combined text, and other items that show a name and a value side by side. buildItems produces
 * the list that setItems takes.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.model.SportRecord;

import java.util.ArrayList;
import java.util.List;

public class CookBookListAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, but setItems may replace it with null, which getCount and getItemAt
     * treat as empty.
     */
    private List<CookBookItem> items = new ArrayList<CookBookItem>();
    private LayoutInflater inflater;

    public Object getItem(int i) {
        return getItemAt(i);
    }

    public static class CookBookItem {
        public String name, sourceId, value;
        public int type;
        public boolean isHeader;
    }

    public CookBookListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<CookBookItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return (this.items != null) ? this.items.size() : 0;
    }

    public CookBookItem getItemAt(int i) {
        return (this.items != null) ? this.items.get(i) : null;
    }

    @Override
    public boolean isEnabled(int i) {
        return super.isEnabled(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Every call inflates a fresh view and ignores convertView. The three row kinds use
        // different layouts, and the adapter reports only the default single view type.
        CookBookItem item = getItemAt(i);

        View view = null;
        if (item.isHeader) {
            view = inflater.inflate(R.layout.layout_1135, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(item.name);
        } else if (item.type == 99) {
            view = inflater.inflate(R.layout.layout_1133, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(item.value);
        } else {
            view = inflater.inflate(R.layout.layout_1134, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(item.name);
            TextView value = (TextView) view.findViewById(R.id.value);
            value.setText(item.value);
        }

        return view;
    }

    /**
     * Records are not sorted or grouped first, so headers follow the order of first appearance.
     * Levels 1, 2, 1 give header 1, item, header 2, item, item, which places the second level-1
     * item under header 2.
     */
    public static List<CookBookItem> buildItems(List<SportRecord> sportRecords) {
        List<CookBookItem> items = new ArrayList<CookBookItem>();
        // Tracks which levels already got a header row
        SparseIntArray sa = new SparseIntArray();
        for(SportRecord record : sportRecords) {
            // SparseIntArray.get with the default -1 returns -1 for a level not yet stored, so
            // each level gets one header.
            if(sa.get(record.getLevel(), -1) == -1) {
                sa.put(record.getLevel(), record.getLevel());
                CookBookItem item = new CookBookItem();
                switch (record.getLevel()) {
                    case 1: item.name = "主材"; break;
                    case 2: item.name = "辅材"; break;
                    case 3: item.name = "调料"; break;
                    default: item.name = "步骤";
                }
                // Headers carry type 0, while item rows carry their level as their type.
                item.type = 0;
                item.isHeader = true;
                items.add(item);
            }

            CookBookItem item = new CookBookItem();
            // Level-99 rows are drawn from value alone, built from the unit, a separator and the
            // remark.
            if(record.getLevel() == 99) {
                item.sourceId = record.getUnit();
                item.value = String.valueOf(record.getUnit()) + "、" + record.getRemark();
            } else {
                item.sourceId = record.getUnit();
                item.name = record.getRemark();
                // Example: ratio 200 with category "g" gives "200g". Any other category is shown
                // without the ratio.
                if("g".equalsIgnoreCase(record.getCategory())) {
                    item.value = String.valueOf(record.getRatio()) + record.getCategory();
                } else {
                    item.value = record.getCategory();
                }
            }
            item.sourceId = record.getUnit();
            item.type = record.getLevel();
            items.add(item);
        }
        return items;
    }
}
