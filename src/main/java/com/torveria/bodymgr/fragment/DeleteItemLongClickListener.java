/*
 * Long-press handler for a list: it builds a delete task for the pressed row and shows a
 * confirmation dialog whose confirm button starts that task through ExecuteTaskClickListener.
 */
package com.torveria.bodymgr.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.growth.CommonUtils;

class DeleteItemLongClickListener
  implements android.widget.AdapterView.OnItemLongClickListener
{
  final Fragment1011 fragment;

  DeleteItemLongClickListener(Fragment1011 fragment)
  {
    this.fragment = fragment;
  }

  public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, final long id)
  {
    Log.i("test", ":" + fragment.adapter.getRecord((int) id).getDataId());
    // The row id, not the position, is what the task later uses as the adapter index.
    final DeleteTaskAsync deleteTask = new DeleteTaskAsync(this, id);
    CommonUtils.createThreeButtonDialog(this.fragment.getActivity(), null,
            "确定要删除?", "确定", new ExecuteTaskClickListener(this, deleteTask), null, null, null, null).show();
    // Returning false leaves the long click unconsumed.
    return false;
  }
}
