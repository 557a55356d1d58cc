/*
 * Dialog button handler that passes its stored profile to the fragment's deleteReply when any
 * button of the dialog is pressed.
 */
package com.torveria.bodymgr.fragment;

import android.content.DialogInterface;

import com.torveria.bodymgr.model.BodyProfile;

class DeleteClickListener
  implements DialogInterface.OnClickListener
{
  final Fragment1010 fragment;
  private final BodyProfile item;

  DeleteClickListener(Fragment1010 fragment, BodyProfile item)
  {
    this.fragment = fragment;
    this.item = item;
  }
 
  public void onClick(DialogInterface dialog, int which)
  {
    fragment.deleteReply(this.item);
  }
}
