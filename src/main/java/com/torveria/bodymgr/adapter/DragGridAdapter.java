/*
 * Backs a draggable grid of maps, each cell showing the map's "item_text" entry. The drag widget
 * calls reorderItems, removeItem and setHiddenPosition through DragAdapter. Reorders and removals
 * are reported to the optional DragListener, and the position being dragged is drawn invisible.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.drag.DragAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DragGridAdapter extends BaseAdapter implements DragAdapter
{
    private List<Map<String, Object>> items;
    private LayoutInflater inflater;
    // 需要隐藏的位置
    private int hiddenPosition = GridView.INVALID_POSITION;
    private DragListener listener = null;
    
    public DragGridAdapter(Context context, List<Map<String, Object>> items)
    {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }
    
    public List<Map<String, Object>> getItems()
    {
        return items;
    }
    
    /**
     * Replaces the list without notifying, so call notifyDataSetChanged afterwards.
     */
    public void setItems(List<Map<String, Object>> items)
    {
        this.items = items;
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh view is inflated on every call, so nothing from a recycled cell carries over.
        // The last item always gets the dashed background and is never hidden, even when it is
        // hiddenPosition.
        View convertView1 = inflater.inflate(R.layout.layout_1076, null);
        TextView textView = (TextView) convertView1.findViewById(R.id.item_text);
        textView.setText((CharSequence) items.get(position).get("item_text"));
        // 多余的Item背景设为虚线
        if (position == items.size() - 1)
        {
            textView.setBackgroundResource(R.drawable.gridview_shape_dash);
        }
        else if (position == hiddenPosition)
        {
            convertView1.setVisibility(View.INVISIBLE);
        }
        return convertView1;
    }
    
    @Override
    public void reorderItems(int oldPosition, int newPosition)
    {
        // Moves the item by adjacent swaps. With old 1 and new 3, it swaps (1,2) then (2,3), so
        // the item lands at 3 and the items at 2 and 3 shift to 1 and 2; the final set writes the
        // same item back. No redraw happens here; the caller or a later setHiddenPosition triggers
        // it.
        Map<String, Object> temp = items.get(oldPosition);
        if (oldPosition < newPosition)
        {
            for (int i = oldPosition; i < newPosition; i++)
            {
                Collections.swap(items, i, i + 1);
            }
        }
        else if (oldPosition > newPosition)
        {
            for (int i = oldPosition; i > newPosition; i--)
            {
                Collections.swap(items, i, i - 1);
            }
        }
        items.set(newPosition, temp);
        if (this.listener != null)
        {
            this.listener.onReordered();
        }
    }
    
    @Override
    public void setHiddenPosition(int hidePosition)
    {
        this.hiddenPosition = hidePosition;
        notifyDataSetChanged();
    }
    
    @Override
    public void removeItem(int position)
    {
        // The listener is told before the removal so it can still read the item at position. The
        // grid is not redrawn here.
        if (this.listener != null)
        {
            this.listener.onRemoved(position);
        }
        items.remove(position);
    }
    
    public void setListener(DragListener listener)
    {
        this.listener = listener;
    }
    
    public static interface DragListener
    {
        void onReordered();
        void onRemoved(int position);
    }

}
