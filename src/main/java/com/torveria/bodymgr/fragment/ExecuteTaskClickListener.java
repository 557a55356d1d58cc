/*
 * Dialog button handler that starts its stored AsyncTask with no parameters when pressed.
 */
package com.torveria.bodymgr.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;

class ExecuteTaskClickListener
  implements  DialogInterface.OnClickListener
{
  final DeleteItemLongClickListener parent;
  private final AsyncTask task;

  ExecuteTaskClickListener(DeleteItemLongClickListener parent, AsyncTask task)
  {
    this.parent = parent;
    this.task = task;
  }
 
  public void onClick(DialogInterface dialog, int which)
  {
    // An AsyncTask can be executed only once, so this must not run twice for the same task.
    this.task.execute(new Void[0]);
  }
}
