/*
 * Deletes one adapter row in the background. onPreExecute shows loading, doInBackground asks the
 * record service to delete the row's data id, and onPostExecute hides loading and removes the row
 * only when the service reported success.
 */
package com.torveria.bodymgr.fragment;

import android.os.AsyncTask;

class DeleteTaskAsync extends AsyncTask
{
  final DeleteItemLongClickListener parent;
  private final long taskId;

  DeleteTaskAsync(DeleteItemLongClickListener parent, long taskId)
  {
    super();
    this.parent = parent;
    this.taskId = taskId;
  }

  protected Boolean deleteTask(Void[] params)
  {
    // The second argument is always the string "1"; the row's data id is read from the adapter
    // when the task runs, using the stored id as index.
    return this.parent.fragment.recordService.deleteRecord(String.valueOf(parent.fragment.recordId),
            String.valueOf(1), String.valueOf(this.parent.fragment.adapter
            .getRecord((int)this.taskId).getDataId()));
  }

   protected  void onDeleteResult(Boolean success)
  {
    this.parent.fragment.hideLoading();
    if (success == true)
    {
      // Removal uses the same index as the lookup, so the adapter's rows must not shift while the
      // task runs.
      this.parent.fragment.adapter.removeRecord((int)this.taskId);
    }
    
  }

  protected void onPreExecute()
  {
    this.parent.fragment.showLoading();
  }

  protected Object doInBackground(Object[] params)
  {
    return deleteTask((Void[])params);
  }

  protected void onPostExecute(Object result)
  {
    onDeleteResult((Boolean)result);
  }
  
}
