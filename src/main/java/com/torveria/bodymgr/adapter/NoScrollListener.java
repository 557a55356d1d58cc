/*
 * Outside-touch callback for a NoScrollGridView that returns false for every nest position.
 */
package com.torveria.bodymgr.adapter;

import com.torveria.bodymgr.widget.NoScrollGridView;

class NoScrollListener implements NoScrollGridView.OnOutsideTouchListener {
   final RecordListAdapter owner;

   NoScrollListener(RecordListAdapter owner) {
      this.owner = owner;
   }

   @Override
   public boolean onOutsideTouch(int nestPosition) {
      return false;
   }
}
