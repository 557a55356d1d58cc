/*
 * Shows a list of Reminder objects under date header rows, with a check box that flips each
 * reminder's vibrate flag. setReminders stores the list, rebuilds the mixed header and reminder
 * items list and notifies the view. removeReminder and updateReminder edit the stored list and go
 * back through setReminders. getView binds each row by type and tags its check box with the
 * reminder, so DoneToggleListener2 or RemindToggleListener2 can update it and report through
 * ReminderChangeListener.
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReminderListAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   private List<Object> items;
   /**
    * Read directly by the toggle listeners; when it is null, changes are applied to the Reminder
    * but not reported.
    */
   protected ReminderListAdapter.ReminderChangeListener listener;
   /**
    * Null until setReminders is called, so removeReminder and updateReminder need that call first.
    */
   private List<Reminder> reminders;

   public ReminderListAdapter(Context context, ReminderListAdapter.ReminderChangeListener listener) {
      this.listener = listener;
      this.inflater = LayoutInflater.from(context);
   }

   public List<Reminder> getReminders() {
      return this.reminders;
   }

   public void setReminders(List<Reminder> list) {
      this.reminders = list;
      this.items = this.buildItems(list);
      this.notifyDataSetChanged();
   }

   /**
    * List.remove matches by equals; passing the same list back rebuilds items and refreshes the
    * view.
    */
   public void removeReminder(Reminder re) {
      this.getReminders().remove(re);
      this.setReminders(this.getReminders());
   }

   /**
    * Removing then appending moves the reminder to the end, which can move its date header, since
    * headers follow the first occurrence of each start date in list order.
    */
   public void updateReminder(Reminder re) {
      this.getReminders().remove(re);
      this.getReminders().add(re);
      this.setReminders(this.getReminders());
   }

   // inserts a date header before the first non-status-3 reminder of each start date
   private List<Object> buildItems(List<Reminder> list) {
      // Example: A (d1, status 1), B (d2, status 3), C (d1, status 1) gives [header d1, A, B, C];
      // B gets no header and does not mark d2, and C shares A's header. Dates are keyed by
      // millisecond time, so start times that differ at all get separate headers, and a reminder
      // whose status is not 3 needs a non-null start date.
      List<Object> sections = new ArrayList<>();
      Set index = new HashSet<>();

      for (Reminder r : list) {
         if(r.getStatus() != 3 && !index.contains(r.getStartDate().getTime())) {
            sections.add(new ReminderListAdapter.DateHeader(r.getStartDate()));
            index.add(r.getStartDate().getTime());
         }

         sections.add(r);
      }

      return sections;
   }

   public int getCount() {
      return this.items != null?this.items.size():0;
   }

   public Object getItem(int position) {
      return this.items != null?this.items.get(position):null;
   }

   public long getItemId(int position) {
      return (long)position;
   }

   public int getItemViewType(int position) {
      // 0 for date headers, 2 for status-3 reminders, 1 for other reminders; getViewTypeCount's 3
      // must cover these.
      return this.getItem(position) instanceof Reminder?(((Reminder)this.getItem(position)).getStatus() == 3?2:1):0;
   }

   public int getViewTypeCount() {
      return 3;
   }

   public View getView(int position, View view, ViewGroup parent) {
      int type = this.getItemViewType(position);
      ReminderListAdapter.ItemHolder holder = null;
      // A recycled view comes from a row of the same type, so its holder has the fields that
      // type's binding needs; for headers only nameView is set.
      if(view == null) {
         holder = new ReminderListAdapter.ItemHolder();
         switch(type) {
         case 0:
            view = this.inflater.inflate(R.layout.layout_1144, parent, false);
            holder.nameView = (TextView)view.findViewById(R.id.name);
            break;
         case 1:
            view = this.inflater.inflate(R.layout.layout_1145, parent, false);
            holder.nameView = (TextView)view.findViewById(R.id.name);
	        holder.doneDateView = (TextView)view.findViewById(R.id.doneDate);
		    holder.remindDateView = (TextView)view.findViewById(R.id.remindDate);
	        holder.doneCheckBox = (CheckBox)view.findViewById(R.id.done_check);
            break;
         case 2:
	        view = this.inflater.inflate(R.layout.layout_1154, parent, false);
		    holder.nameView = (TextView)view.findViewById(R.id.name);
			holder.remindDateView = (TextView)view.findViewById(R.id.remindDate);
		    holder.doneCheckBox = (CheckBox)view.findViewById(R.id.done_check);
            break;
         default:
            break;
         }

         view.setTag(holder);
      } else {
         holder = (ItemHolder)view.getTag();
      }

      switch(type) {
      case 0:
         ReminderListAdapter.DateHeader re = (ReminderListAdapter.DateHeader)this.items.get(position);
         holder.nameView.setText(re.date != null?CommonUtils.getDateFormat().format(re.date):"");
         break;
      case 1:
         Reminder re1 = (Reminder)this.items.get(position);
         // Status-4 titles get a bracketed suffix built around getMinute().
         if(re1.getStatus() == 4) {
            holder.nameView.setText(re1.getTitle() + "[\u7b2c" + re1.getMinute() + "\u5242]");
         } else {
            holder.nameView.setText(re1.getTitle());
         }

         // The done date is empty when createdAt is null; the remind date falls back to fixed
         // placeholder text when there is no next occurrence.
         holder.doneDateView.setText(re1.getCreatedAt() != null?CommonUtils.getDateFormat().format(re1.getCreatedAt()):"");
         holder.remindDateView.setText(re1.getNextOccurrence()!=null?CommonUtils.getMinuteFormat().format(re1.getNextOccurrence()):"未设置");
         holder.doneCheckBox.setChecked(re1.isVibrate());
         // The tag is how the click listener finds the reminder; each bind attaches a new
         // listener.
         holder.doneCheckBox.setTag(re1);
         holder.doneCheckBox.setOnClickListener(new DoneToggleListener2(this));
         break;
      case 2:
	     // Same binding as type 1 but without a done date, and clicks go to RemindToggleListener2.
	     Reminder re2 = (Reminder)this.items.get(position);
		 holder.nameView.setText(re2.getTitle());
		 holder.remindDateView.setText(re2.getNextOccurrence()!=null?CommonUtils.getMinuteFormat().format(re2.getNextOccurrence()):"未设置");
		 holder.doneCheckBox.setChecked(re2.isVibrate());
		 holder.doneCheckBox.setTag(re2);
		 holder.doneCheckBox.setOnClickListener(new RemindToggleListener2(this));
         break;
      default:
         break;
      }

      return view;
   }

   /**
    * Holds only the date to show; a null date renders as empty text.
    */
   private class DateHeader {
      private Date date;

      private DateHeader(Date date) {
         this.date = date;
      }
   }

   private class ItemHolder {
      private CheckBox doneCheckBox;
      private TextView doneDateView;
	  private TextView remindDateView;
      private TextView nameView;
   }

   /**
    * Called by the toggle listeners after a reminder's vibrate flag, and when it is set, its
    * createdAt, has changed.
    */
   public interface ReminderChangeListener {
      void onReminderChanged(Reminder reminder);
   }
}
