/*
 * Base screen listing reminders of one task type, which the subclass chooses through getTaskType
 * and getHeadTitle. onCreate wires the header, list and add button to listener classes that hold
 * this activity and call back into openTask, confirmDelete, loadTasks, saveTask and updateTask.
 * Each of those operations runs a private AsyncTask that shows the loading dialog and calls
 * TaskService on a worker thread. Back on the UI thread it hides the dialog and either updates the
 * adapter or shows the err_9000 toast.
 */
package com.torveria.bodymgr.activity.common;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.health.VaccinationContentActivity;
import com.torveria.bodymgr.adapter.ReminderListAdapter;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.service.TaskService;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.ReminderDialog;

import java.util.List;

public abstract class AbstractTaskActivity extends BaseActivity {

    /**
     * Request code for the screens opened by openTask; SelectVaccineActivity reuses both
     * constants. RESULT_DONE is 2, which differs from the platform's RESULT_OK (-1) and
     * RESULT_CANCELED (0), so only a screen that sets it explicitly triggers an update.
     */
    public static final int REQUEST_ADD = 0x01;
    public static final int RESULT_DONE = 0x02;
    /**
     * Set once in onCreate. Value 4 routes openTask to the vaccine screens and loads through
     * syncAndLoadType4Tasks, and 3 loads through syncAndLoadType3Tasks. For any other value the
     * load returns null and the error toast appears.
     */
    protected int taskType;
    protected ListView listView;
    protected DefaultHead head;
    protected Button addButton;
    protected ReminderListAdapter adapter;
    protected HealthRecord session;
    /**
     * Passed to FilterDialog as its mode when the header's right text is tapped.
     */
    protected int headMode = 2;
    /**
     * Set by saveTask and updateTask; UpdateTaskTask and DeleteTask apply this field in onResult
     * rather than the reminder they were executed with.
     */
    protected Reminder selectedTask;
    private TaskService taskService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.layout_1143);
        taskService = TaskService.getInstance(this);
        // openTask reads this user's id for new reminders, so it must be non-null by then.
        session = AppState.instance.getCurrentUser(this);
        taskType = getTaskType();

        head = (DefaultHead) findViewById(R.id.head);
        head.setTitle(getHeadTitle());
        head.setClickInterceptor(new TaskEditListener(this));

        listView = (ListView) findViewById(R.id.listview);
        adapter = new ReminderListAdapter(this, new TaskAdapterListener(this));
        listView.setOnItemLongClickListener(new TaskLongClickListener(this));
        listView.setOnItemClickListener(new TaskClickListener(this));
        listView.setAdapter(adapter);
        // First load uses status 3; later loads take the value picked in FilterDialog.
        loadTasks(3);

        addButton = (Button) findViewById(R.id.addButton);
        addButton.setOnClickListener(new AddButtonListener(this));
    }

    protected abstract int getTaskType();

    protected abstract int getHeadTitle();

    /**
     * A null task means a new reminder: kind 0, status equal to taskType, priority set to the user
     * id. For type 4, kind 0 goes to SelectVaccineActivity to choose a vaccine first, and any
     * other kind goes straight to VaccinationContentActivity; both results return through
     * onActivityResult. Other types edit in a ReminderDialog whose save leads to updateTask.
     */
    public void openTask(Reminder task) {
        if (task == null) {
            task = new Reminder();
            task.setKind(0);
            task.setStatus(taskType);
            task.setPriority(session.getId());
        }

        switch (taskType) {
            case 4:
                Intent i = new Intent();
                Bundle b = new Bundle();
                if (task.getKind() == 0) {
                    i.setClass(this, SelectVaccineActivity.class);
                    b.putSerializable("task", task);
                } else {
                    i.setClass(this, VaccinationContentActivity.class);
                    b.putSerializable("task", task);
                }
                i.putExtras(b);
                startActivityForResult(i, REQUEST_ADD);
                break;
            default:
                new ReminderDialog(this, R.string.addNewTask, task, new TaskDialogSaveListener(this));
        }
    }

    protected void confirmDelete(final Reminder task) {
        CommonUtils.createThreeButtonDialog(this, "删除", "确定删除?", "确定",
                new DeleteConfirmListener(this, task), null, null, null, null).show();
    }

    protected void loadTasks(int status) {
        new LoadTasksTask().execute(status);
    }

    public void saveTask(final Reminder task) {
        selectedTask = task;
        new SaveTaskTask().execute(task);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_ADD results with RESULT_DONE are used, and data is then expected to carry a
        // "task" extra; cancellations and other codes are ignored.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_DONE) {
            Reminder task = (Reminder) data.getSerializableExtra("task");
            if (task != null) {
                Log.i("test", "t:" + task);
                updateTask(task);
            }
        }
    }

    public void updateTask(final Reminder task) {
        selectedTask = task;
        new UpdateTaskTask().execute(task);
    }

    private class LoadTasksTask extends AsyncTask<Integer, Void, List<Reminder>> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected List<Reminder> doInBackground(Integer... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(List<Reminder> result) {
            onResult(result);
        }

        protected List<Reminder> loadInBackground(Integer... params) {
            List<Reminder> reminders = null;
            // Only the first value is read; loadTasks always passes exactly one.
            int th = params[0];
            try {
                if (taskType == 4) {
                    Log.i("test", "type:" + taskType);
                    reminders = taskService.syncAndLoadType4Tasks(th);
                } else if (taskType == 3) {
                    Log.i("test", "type:" + taskType);
                    reminders = taskService.syncAndLoadType3Tasks(th);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return reminders;
        }

        protected void onResult(List<Reminder> reminders){
            hideLoading();
            if(reminders != null){
                adapter.setReminders(reminders);
            }else{
                showToast(R.string.err_9000);
            }
        }
    }

    private class SaveTaskTask extends AsyncTask<Reminder, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Boolean doInBackground(Reminder... params) {
            return saveInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onResult(result);
        }

        /**
         * True only if addTask returned without throwing; otherwise the exception is printed and
         * false returned.
         */
        protected Boolean saveInBackground(Reminder... params) {
            try {
                taskService.addTask(params[0]);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onResult(Boolean result){
            hideLoading();
            if(result){
                // Only redraws the rows; the saved reminder is not handed to the adapter here.
                adapter.notifyDataSetChanged();
            }else{
                showToast(R.string.err_9000);
            }
        }
    }

    private class UpdateTaskTask extends AsyncTask<Reminder, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Boolean doInBackground(Reminder... params) {
            return updateInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onResult(result);
        }

        protected Boolean updateInBackground(Reminder... params) {
            try {
                taskService.addTask(params[0]);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onResult(Boolean result) {
            hideLoading();
            if (result) {
                adapter.updateReminder(selectedTask);
            } else {
                showToast(R.string.err_9000);
            }
        }
    }

    /**
     * Package-visible. onResult removes selectedTask, not the reminder given to execute, so that
     * field must already hold the deleted reminder.
     */
    class DeleteTask extends AsyncTask<Reminder, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Boolean doInBackground(Reminder... params) {
            return deleteInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onResult(result);
        }

        protected Boolean deleteInBackground(Reminder... params) {
            try {
                taskService.deleteTask(params[0]);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onResult(Boolean result) {
            hideLoading();
            if (result) {
                adapter.removeReminder(selectedTask);
            } else {
                showToast(R.string.err_9000);
            }
        }
    }
}
