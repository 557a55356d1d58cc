/*
 * Handles clicks on a reminder row's check box by flipping the tagged Reminder's vibrate flag and
 * reporting the change to the owner's listener.
 */
package com.torveria.bodymgr.adapter;

import android.view.View;

import com.torveria.bodymgr.model.Reminder;

import java.util.Date;

class DoneToggleListener2 implements View.OnClickListener {
   final ReminderListAdapter owner;

   DoneToggleListener2(ReminderListAdapter owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      Reminder r = (Reminder)view.getTag();
      // Only the off-to-on change stamps createdAt with the current time; turning the flag off
      // keeps the old stamp, which a type 1 row shows as its done date.
      if(!r.isVibrate()) {
         r.setVibrate(true);
         r.setCreatedAt(new Date());
         if(owner.listener != null) {
            owner.listener.onReminderChanged(r);
         }
      } else {
         r.setVibrate(false);
         if(owner.listener != null) {
            owner.listener.onReminderChanged(r);
         }
      }

   }
}
