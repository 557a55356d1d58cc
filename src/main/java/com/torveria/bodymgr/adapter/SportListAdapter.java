/*
 * Lists RecordSummary entries either as name-only rows or as full rows with an energy figure,
 * image and checkbox, chosen by the item's count. The checked set lives in checkedRecords, parsed
 * from the string CommonUtils.loadSportFavorites returns for the current user. Toggling a checkbox
 * adds or removes an ActivitySession, sends the "MySportsLibrary" broadcast and saves the
 * serialized list back. reload re-reads the stored list, and a caller of setItems must call
 * notifyDataSetChanged itself.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.model.ActivitySession;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportListAdapter extends BaseAdapter
{
    private List<RecordSummary> items;
    private LayoutInflater inflater;
    private BodyDataService fileService;
    private ImageLoader imageLoader;
    private HealthRecord userProfile;
    private String dataFileName;
    private List<ActivitySession> checkedRecords = new ArrayList<ActivitySession>();
    private Context context;
    /**
     * Captured once at construction and used as the end time of every session a toggle creates.
     */
    private Date createdDate;
    /**
     * Holds CommonUtils.computeBmr for the current user and is passed to computeEnergyCost for
     * every full row.
     */
    private float weight;
    
    public SportListAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);// 视图容器
        this.context = context;
        this.fileService = BodyDataService.getInstance(this.context);
        this.imageLoader = ImageLoader.getInstance(context);
        this.userProfile = AppState.instance.getCurrentUser(this.context);
        this.weight = CommonUtils.computeBmr(this.userProfile);
        this.dataFileName = CommonUtils.loadSportFavorites(this.context, this.userProfile);
        // If parsing fails, the list stays the empty one from the field initializer.
        try
        {
            this.checkedRecords = CommonUtils.parseValueEntries(this.dataFileName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.createdDate = new Date(System.currentTimeMillis());
    }
    
    /**
     * Linear search comparing each session's start time with id. The check listener stores the
     * item's count as the start time, so passing getCount matches a row to its saved session.
     */
    private ActivitySession findChecked(int id)
    {
        for (ActivitySession checked : this.checkedRecords)
        {
            if (checked.getStartTime() == id)
            {
                return checked;
            }
        }
        return null;
    }
    
    /**
     * On a parse failure, checkedRecords keeps its previous contents; the list is redrawn either
     * way.
     */
    public void reload()
    {
        this.dataFileName = CommonUtils.loadSportFavorites(this.context, this.userProfile);
        try
        {
            this.checkedRecords = CommonUtils.parseValueEntries(this.dataFileName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    
    public void setItems(List<RecordSummary> items)
    {
        this.items = items;
    }
    
    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        return this.getItemAt(position);
    }
    
    public RecordSummary getItemAt(int position)
    {
        return items != null ? items.get(position) : null;
    }
    
    @Override
    public boolean isEnabled(int position)
    {
        return super.isEnabled(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        RecordSummary item = getItemAt(position);
        // Requires items and the item's count to be non-null. A count of 100000 gives type 1, the
        // full row, and a count of 500 gives type 0, name only.
        if (item.getCount().intValue() > 99999)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
    
    @Override
    public int getViewTypeCount()
    {
        return 2;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RecordSummary item = getItemAt(position);
        final int type = getItemViewType(position);
        // Recycled views come only from the same type, so the holder in the tag always matches its
        // layout. Type 0 holders leave every field except nameView null.
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            switch (type)
            {
                case 0:
                    convertView = inflater.inflate(R.layout.layout_1117, null);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.layout_1121, null);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    holder.valueView = (TextView) convertView.findViewById(R.id.num);
                    holder.unitView = (TextView) convertView.findViewById(R.id.unit);
                    holder.selectBox = (CheckBox) convertView.findViewById(R.id.selected);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                    holder.selectedItemView = convertView.findViewById(R.id.selectedItem);
                    break;
            }
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (type)
        {
            case 0:
                holder.nameView.setText(item.getLabel());
                break;
            case 1:
                holder.nameView.setText(item.getLabel());
                holder.valueView.setText(CommonUtils.getIntegerFormat()
                        .format(CommonUtils.computeEnergyCost(item.getAverage() == null ? 0.0 : item.getAverage().doubleValue(), this.weight)));
                holder.unitView.setText("千卡/60分钟");
                // The old listener is detached before setChecked, so restoring a recycled checkbox
                // does not trigger a save for the wrong item. The tag then points the new listener
                // at this row's item.
                holder.selectBox.setOnCheckedChangeListener(null);
                holder.selectBox.setChecked(findChecked(item.getCount()) != null);
                SportCheckChangeListener listener = new SportCheckChangeListener();
                holder.selectBox.setTag(item);
                holder.selectBox.setOnCheckedChangeListener(listener);
                // The placeholder is set first so a recycled image is not shown while the image
                // for this item, keyed by its count under "sport", is loaded.
                holder.imageView.setImageResource(R.drawable.load_name);
                String imageUrl = fileService.buildImageUrl("sport", "" + item.getCount());
                imageLoader.displayImage(imageUrl, holder.imageView);
                SportRowClickListener rowClicker = new SportRowClickListener(this, holder);
                holder.selectedItemView.setOnClickListener(rowClicker);
                break;
        }
        return convertView;
    }
    
    class ViewHolder
    {
        TextView nameView;
        TextView valueView;
        TextView unitView;
        CheckBox selectBox;
        ImageView imageView;
        View selectedItemView;
        
        private ViewHolder()
        {
        }
    }
    
    private class SportCheckChangeListener implements CompoundButton.OnCheckedChangeListener
    {
        private ActivitySession session;
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            // A fresh session is built on every change, so removal relies on
            // ActivitySession.equals matching it to the stored one. Newly checked sessions go to
            // the front.
            RecordSummary item = (RecordSummary) buttonView.getTag();
            session = new ActivitySession();
            session.setStartTime((long) item.getCount().intValue());
            session.setLabel(item.getLabel());
            session.setEndTime(createdDate.getTime());
            session.setCalories(item.getAverage() == null ? 0.0 : item.getAverage().doubleValue());
            if (isChecked)
            {
                checkedRecords.add(0, session);
            }
            else
            {
                checkedRecords.remove(session);
            }
            saveAndBroadcast();
        }
        
        private void saveAndBroadcast()
        {
            // The broadcast is sent before saving, and a save failure is only printed.
            Intent intent = new Intent();
            intent.setAction("MySportsLibrary");
            context.sendBroadcast(intent);
            try
            {
                CommonUtils.saveSportFavorites(context, userProfile, CommonUtils.serializeValueEntries(checkedRecords));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
