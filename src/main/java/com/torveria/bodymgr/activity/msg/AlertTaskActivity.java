/*
 * Shows the tasks for the current date and lets the user act on them. onCreate reads the Schedule
 * passed as the "message" extra and dismisses it through ReminderService if it is enabled. It then
 * wires a TaskListAdapter with click, long-click and change callbacks and fills it from
 * TaskService. Taps go through handleTask, and saved tasks return through addTask or updateTask.
 * Each of these runs an AsyncTask that saves through TaskService and then updates the adapter on
 * the main thread.
 */
package com.torveria.bodymgr.activity.msg;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.health.VaccinationContentActivity;
import com.torveria.bodymgr.adapter.TaskListAdapter;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.model.Schedule;
import com.torveria.bodymgr.service.ReminderService;
import com.torveria.bodymgr.service.TaskService;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.ReminderDialog;

import java.util.Date;

public class AlertTaskActivity extends BaseActivity
{
    
    private DefaultHead head;
    
    /**
     * Package-visible so the list listeners in this package can read items from it.
     */
    TaskListAdapter adapter;
    
    private ListView listView;
    
    private Schedule message;
    
    private ReminderService noticeService;
    
    private TaskService taskService;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1155);
        
        noticeService = ReminderService.getInstance(this);
        
        head = (DefaultHead) findViewById(R.id.head);
        head.setTitle("今日任务");
        
        message = (Schedule) getIntent().getSerializableExtra("message");
        if (message.isEnabled())
        {
            noticeService.dismissTask(message);
        }
        
        listView = (ListView) findViewById(R.id.listview);
        adapter = new TaskListAdapter(this, new TaskUpdateCallback(this));
        
        listView.setOnItemClickListener(new TaskItemClickListener(this));
        listView.setOnItemLongClickListener(new TaskItemLongClickListener(this));
        
        listView.setAdapter(adapter);
        
        // taskService is assigned before loadTodayTasks runs, because that method reads from it.
        taskService = TaskService.getInstance(this);
        
        loadTodayTasks();
    }
    
    public void handleTask(Reminder task)
    {
        // Status 4 opens VaccinationContentActivity with the task under "task" and request code 1.
        // Status 3 opens a ReminderDialog whose save goes to addTask, and any other status does
        // nothing.
        if (task.getStatus() == 4)
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(AlertTaskActivity.this, VaccinationContentActivity.class);
            bundle.putSerializable("task", task);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
        else if (task.getStatus() == 3)
        {
            new ReminderDialog(AlertTaskActivity.this, R.string.addNewTask, task, new TaskConfirmCallback(this));
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 1:
                // Only request 1 with result code 2 is handled. The returned "task" extra, when
                // present, is saved as a new task through addTask, and other results are ignored.
                if (resultCode == 2)
                {
                    Reminder task = (Reminder) data.getSerializableExtra("task");
                    if (task != null)
                    {
                        Log.i("test", "t:" + task.getNextOccurrence());
                        addTask(task);
                    }
                }
                break;
        }
    }
    
    private void loadTodayTasks()
    {
        // Replaces the adapter's items with whatever TaskService returns for the current date and
        // time.
        adapter.setItems(taskService.getTasksByDate(new Date()));
    }
    
    /**
     * Holds the task most recently passed to updateTask or addTask. AddTask reads this field when
     * its save completes, so it reflects the latest call at that moment.
     */
    protected Reminder task;
    
    public void updateTask(Reminder task)
    {
        this.task = task;
        new UpdateTask().execute(task);
    }
    
    public void addTask(Reminder task)
    {
        this.task = task;
        new AddTask().execute(task);
    }
    
    /**
     * Saves a changed task off the main thread. On success it redraws the list with
     * notifyDataSetChanged; on failure it shows err_9000.
     */
    private class UpdateTask extends AsyncTask<Reminder, Void, Boolean>
    {
        
        @Override
        protected void onPreExecute()
        {
            showLoading();
        }
        
        @Override
        protected Boolean doInBackground(Reminder... params)
        {
            return saveInBackground(params);
        }
        
        @Override
        protected void onPostExecute(Boolean result)
        {
            onSaved(result);
        }
        
        protected Boolean saveInBackground(Reminder... params)
        {
            // Any exception from TaskService is caught and reported as false, so onSaved always
            // receives a result.
            boolean succeeded;
            
            try
            {
                taskService.addTask(params[0]);
                succeeded = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                succeeded = false;
            }
            
            return succeeded;
        }
        
        protected void onSaved(Boolean succeeded)
        {
            hideLoading();
            if (succeeded)
            {
                adapter.notifyDataSetChanged();
            }
            else
            {
                showToast(R.string.err_9000);
            }
        }
    }
    
    /**
     * Saves a new task off the main thread. On success it calls the adapter's moveToEnd with the
     * saved task; on failure it shows err_9000.
     */
    private class AddTask extends AsyncTask<Reminder, Void, Boolean>
    {
        
        @Override
        protected void onPreExecute()
        {
            showLoading();
        }
        
        @Override
        protected Boolean doInBackground(Reminder... params)
        {
            return saveInBackground(params);
        }
        
        @Override
        protected void onPostExecute(Boolean result)
        {
            onSaved(result);
        }
        
        protected Boolean saveInBackground(Reminder... params)
        {
            boolean succeeded;
            
            try
            {
                taskService.addTask(params[0]);
                succeeded = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                succeeded = false;
            }
            
            return succeeded;
        }
        
        protected void onSaved(Boolean succeeded)
        {
            // hideLoading comes first so the indicator shown in onPreExecute is cleared on both
            // outcomes.
            hideLoading();
            if (succeeded)
            {
                adapter.moveToEnd(task);
            }
            else
            {
                showToast(R.string.err_9000);
            }
        }
    }
}
