/*
 * Item click handler whose onItemClick does nothing, so clicks on the attached list produce no
 * action.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener
  implements AdapterView.OnItemClickListener
{
  final Fragment1012 fragment;

  EmptyItemClickListener(Fragment1012 fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
  }
}
