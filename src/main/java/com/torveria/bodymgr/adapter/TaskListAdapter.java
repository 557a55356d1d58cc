/*
 * Shows a list of Reminder objects in up to three row layouts chosen by getItemViewType. setItems
 * copies the reminders into displayItems, which getCount, getItem and getView read, so every
 * change to items must go through setItems to become visible. Each bound checkbox carries its
 * Reminder as a tag plus a DoneToggleListener or RemindToggleListener. Those listeners flip the
 * reminder and report it through the shared TaskChangeListener.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.growth.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Protected so the toggle listeners in this package can reach it. It may be null, which they
     * check before calling it.
     */
    protected TaskChangeListener listener;
    private List<Reminder> items;
    private List<Object> displayItems;
    
    public TaskListAdapter(Context context, TaskChangeListener listener)
    {
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * items must be non-null because buildDisplayList iterates it; the display copy is rebuilt and
     * the list redrawn.
     */
    public void setItems(List<Reminder> items)
    {
        this.items = items;
        this.displayItems = buildDisplayList(items);
        notifyDataSetChanged();
    }
    
    public List<Reminder> getItems()
    {
        return items;
    }
    
    /**
     * Both methods change the list held by items in place and then rebuild the display list, so
     * that list must be mutable. moveToEnd on [A, B, C] with A gives [B, C, A].
     */
    public void removeItem(Reminder item)
    {
        getItems().remove(item);
        setItems(getItems());
    }
    
    public void moveToEnd(Reminder item)
    {
        getItems().remove(item);
        getItems().add(item);
        setItems(getItems());
    }
    
    private List<Object> buildDisplayList(List<Reminder> items)
    {
        List<Object> displayItems = new ArrayList<Object>();
        for (Reminder item : items)
        {
            displayItems.add(item);
        }
        return displayItems;
    }
    
    @Override
    public int getCount()
    {
        return displayItems != null ? displayItems.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        return displayItems != null ? displayItems.get(position) : null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // Entries that are not a Reminder, such as DateHolder headers, are type 0. Reminders with
        // status 3 are type 2, and every other status is type 1. getViewTypeCount must stay 3 to
        // match.
        if (getItem(position) instanceof Reminder)
        {
            Reminder reminder = (Reminder) getItem(position);
            return reminder.getStatus() != 3 ? 1 : 2;
        }
        else
        {
            return 0;
        }
    }
    
    @Override
    public int getViewTypeCount()
    {
        return 3;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final int type = getItemViewType(position);
        TaskViewHolder holder = null;
        // Views are recycled per type, so the holder made here fills only the fields its layout
        // has. The other fields stay null and are not used for that type.
        if (convertView == null)
        {
            holder = new TaskViewHolder();
            switch (type)
            {
                case 0:
                    convertView = inflater.inflate(R.layout.layout_1144, parent, false);
                    holder.titleView = (TextView) convertView.findViewById(R.id.name);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.layout_1145, parent, false);
                    holder.titleView = (TextView) convertView.findViewById(R.id.name);
                    holder.doneDateView = (TextView) convertView.findViewById(R.id.doneDate);
                    holder.remindDateView = (TextView) convertView.findViewById(R.id.remindDate);
                    holder.doneCheck = (CheckBox) convertView.findViewById(R.id.done_check);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.layout_1154, parent, false);
                    holder.titleView = (TextView) convertView.findViewById(R.id.name);
                    holder.remindDateView = (TextView) convertView.findViewById(R.id.remindDate);
                    holder.doneCheck = (CheckBox) convertView.findViewById(R.id.done_check);
                    break;
            }
            convertView.setTag(holder);
        }
        else
        {
            holder = (TaskViewHolder) convertView.getTag();
        }
        
        Reminder reminder = null;
        switch (type)
        {
            case 0:
                DateHolder dtHolder = (DateHolder) displayItems.get(position);
                holder.titleView.setText(dtHolder.date == null ? "" : CommonUtils.getDateFormat().format(dtHolder.date));
                break;
            case 1:
                reminder = (Reminder) displayItems.get(position);
                // Status 4 adds the reminder's getMinute value in a bracketed suffix after the
                // title.
                if (reminder.getStatus() == 4)
                {
                    holder.titleView.setText(reminder.getTitle() + "[第" + reminder.getMinute() + "剂]");
                }
                else
                {
                    holder.titleView.setText(reminder.getTitle());
                }
                // Type 1 rows show the completion date from createdAt and the next occurrence to
                // the minute, with fixed placeholder text when no next occurrence is set.
                holder.doneDateView.setText(reminder.getCreatedAt() == null ? "" : CommonUtils.getDateFormat().format(reminder.getCreatedAt()));
                holder.remindDateView.setText(reminder.getNextOccurrence() == null ? "未设置" : CommonUtils.getMinuteFormat().format(reminder.getNextOccurrence()));
                holder.doneCheck.setChecked(reminder.isVibrate());
                // Tagging the checkbox with the current reminder lets the click listener act on
                // this row's item even after the view is recycled for another position.
                holder.doneCheck.setTag(reminder);
                holder.doneCheck.setOnClickListener(new DoneToggleListener(this));
                break;

            // Type 2 rows have no done-date view and use RemindToggleListener.
            case 2:
                reminder = (Reminder) displayItems.get(position);
                holder.titleView.setText(reminder.getTitle());
                holder.remindDateView.setText(reminder.getNextOccurrence() == null ? "未设置" : CommonUtils.getMinuteFormat().format(reminder.getNextOccurrence()));
                holder.doneCheck.setChecked(reminder.isVibrate());
                holder.doneCheck.setTag(reminder);
                holder.doneCheck.setOnClickListener(new RemindToggleListener(this));
                break;

        }
        return convertView;
    }
    
    /**
     * Header entry for type 0 rows; a null date shows as empty text.
     */
    private class DateHolder
    {
        private Date date;
        
        private DateHolder(Date date)
        {
            this.date = date;
        }
    }
    
    public static interface TaskChangeListener
    {
        public void onItemChanged(Reminder reminder);
    }
    
    private class TaskViewHolder
    {
        private TextView titleView;
        private TextView doneDateView;
        private TextView remindDateView;
        private CheckBox doneCheck;
    }
}
