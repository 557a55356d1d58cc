/*
 * Click handler that inverts the checked state of the holder's checkBox, so clicking the view it
 * is set on toggles that box.
 */
package com.torveria.bodymgr.adapter;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {
   private final MySportListAdapter.SportViewHolder holder;
   final MySportListAdapter owner;

   CheckToggleListener(MySportListAdapter owner, MySportListAdapter.SportViewHolder holder) {
      this.owner = owner;
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      holder.checkBox.setChecked(!holder.checkBox.isChecked());
   }
}
