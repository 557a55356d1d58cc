/*
 * Turns a float into text with the format returned by CommonUtils.getOneDecimalFormat, keeping a
 * reference to the owning RecordListAdapter.
 */
package com.torveria.bodymgr.adapter;

import com.torveria.bodymgr.growth.CommonUtils;
import com.github.mikephil.charting.g.n;

class AxisValueFormatter implements n {
   final RecordListAdapter owner;

   AxisValueFormatter(RecordListAdapter owner) {
      this.owner = owner;
   }

   @Override
   public String a(float value) {
      return CommonUtils.getOneDecimalFormat().format(value);
   }
}
