/*
 * Lets the user choose a vaccine for a reminder, between the task list and the vaccination content
 * screen. It reads the reminder from the "task" extra, loads UserProfile entries from TaskService
 * on a worker thread and lists their nicknames. onVaccineSelected stores the chosen id on the
 * reminder and opens VaccinationContentActivity. A RESULT_DONE reply is passed back unchanged and
 * this screen finishes, so the opening AbstractTaskActivity receives it as if from the content
 * screen directly.
 */
package com.torveria.bodymgr.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.health.VaccinationContentActivity;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.model.UserProfile;
import com.torveria.bodymgr.service.TaskService;

import java.util.List;

public class SelectVaccineActivity extends BaseActivity {

    private Reminder task;
    private ListView listView;
    private TaskService service;
    /**
     * Written in loadInBackground on the worker thread and read in onResult; AsyncTask makes
     * doInBackground's writes visible to onPostExecute.
     */
    private List<UserProfile> vaccines;
    VaccineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1147);

        service = TaskService.getInstance(this);
        // onVaccineSelected calls setHour on this reminder, so the starting screen must supply the
        // "task" extra.
        task = (Reminder) getIntent().getSerializableExtra("task");

        listView = (ListView) findViewById(R.id.listview);
        adapter = new VaccineAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VaccineItemClickListener(this));

        loadVaccines();
    }

    protected void onVaccineSelected(UserProfile vaccine) {
        // The vaccine's id is kept on the reminder as its hour value; the whole vaccine object
        // also goes along as the "vaccine" extra.
        task.setHour(Integer.valueOf(vaccine.getUserId()));
        Intent i = new Intent();
        i.setClass(this, VaccinationContentActivity.class);

        Bundle b = new Bundle();
        b.putSerializable("task", task);
        b.putSerializable("vaccine", vaccine);
        i.putExtras(b);
        // Reuses REQUEST_ADD so onActivityResult below can match the reply.
        startActivityForResult(i, AbstractTaskActivity.REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AbstractTaskActivity.REQUEST_ADD && resultCode == AbstractTaskActivity.RESULT_DONE) {
            // Forwards the reply and its data, including the "task" extra, to the caller; any
            // other result keeps this screen open for another choice.
            setResult(resultCode, data);
            finish();
        }
    }

    private void loadVaccines() {
        new LoadVaccinesTask().execute();
    }

    class VaccineAdapter extends BaseAdapter {
        private List<UserProfile> vaccines;
        private LayoutInflater inflater;

        public VaccineAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setVaccines(List<UserProfile> vaccines) {
            this.vaccines = vaccines;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before the load finishes the list is null and the count is 0, so getView is not
            // asked for any row then.
            return vaccines != null ? vaccines.size() : 0;
        }

        public UserProfile getVaccine(int position) {
            return vaccines != null ? vaccines.get(position) : null;
        }

        @Override
        public Object getItem(int position) {
            return getVaccine(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            UserProfile vaccine = getVaccine(position);
            VaccineViewHolder holder;
            // Inflates only when no recycled row is given; the holder stored as the tag saves
            // repeated findViewById calls.
            if (view == null) {
                holder = new VaccineViewHolder();
                view = inflater.inflate(R.layout.layout_1117, null);
                holder.name = (TextView) view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                holder = (VaccineViewHolder) view.getTag();
            }
            holder.name.setText(vaccine.getNickname());
            return view;
        }

        public class VaccineViewHolder {
            public TextView name;
        }
    }


    private class LoadVaccinesTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onResult(result);
        }

        protected Boolean loadInBackground(Void... params) {

            try {
                vaccines = service.getVaccines();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onResult(Boolean result) {
            hideLoading();
            // On failure the toast shows and the adapter keeps its previous list, which is null
            // before the first success.
            if (result) {
                adapter.setVaccines(vaccines);
            } else {
                showToast(R.string.err_9000);
            }
        }
    }
}
