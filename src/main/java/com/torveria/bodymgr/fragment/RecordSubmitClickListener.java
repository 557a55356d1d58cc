/*
 * Dialog button handler that builds a HealthRecord from the stored profile and opens the
 * fragment's reply editor with the value 2.
 */
package com.torveria.bodymgr.fragment;

import android.content.DialogInterface;

import com.torveria.bodymgr.model.BodyProfile;
import com.torveria.bodymgr.model.HealthRecord;

class RecordSubmitClickListener
  implements DialogInterface.OnClickListener
{
  final Fragment1010 fragment;
  private final BodyProfile item;
  
  RecordSubmitClickListener(Fragment1010 fragment, BodyProfile item)
  {
    this.fragment = fragment;
    this.item = item;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    HealthRecord localHealthRecord = new HealthRecord();
    // The record id comes from the profile's age and the name from its nickname; the profile's
    // height is passed as the editor's second argument.
    localHealthRecord.setId(this.item.getAge());
    localHealthRecord.setName(this.item.getNickname());
    fragment.openReplyEditor(2, this.item.getHeight(), localHealthRecord);
  }
}
