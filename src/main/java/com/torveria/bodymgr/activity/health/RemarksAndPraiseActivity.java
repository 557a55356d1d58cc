/*
 * Lists remarks and praise records in a pull-to-refresh list. onCreate loads the first batch with
 * time 0, and requestRecords forwards outside calls to loadRecords. loadRecords stores the reset
 * flag in refreshing and runs LoadRecordsTask, which fetches records for the given time from
 * RecordService off the UI thread. Back on the UI thread, the results replace the adapter's
 * records on a reset load or when the adapter has none yet, and otherwise are added to them.
 */
package com.torveria.bodymgr.activity.health;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.RemarksAndPraiseAdapter;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class RemarksAndPraiseActivity extends BaseActivity {

    PullToRefreshListView listView;

    RemarksAndPraiseAdapter adapter;

    private RecordService recordService;

    /**
     * True for a reset load, so that its result replaces the list instead of extending it.
     */
    private boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1095);
        recordService = RecordService.getInstance(this);

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(new RemarksRefreshListener(this));
        listView.setOnLoadMoreListener(new RemarksLoadMoreListener(this));

        adapter = new RemarksAndPraiseAdapter(this);
        listView.setAdapter(adapter);

        // The first load is a reset with time 0.
        loadRecords(true, 0);
    }

    // Static entry point to loadRecords.
    static void requestRecords(RemarksAndPraiseActivity activity, boolean reset, int time) {
        activity.loadRecords(reset, time);
    }

    private void loadRecords(boolean init, int time) {
        // Set before the task starts and read in showRecords after it finishes, so the value from
        // the latest call is the one seen there.
        this.refreshing = init;
        new LoadRecordsTask().execute(time);
    }

    private class LoadRecordsTask extends AsyncTask<Integer, Integer, List<BodyRecord>> {

        @Override
        protected List<BodyRecord> doInBackground(Integer... params) {
            return fetchRecords(params);
        }

        @Override
        protected void onPostExecute(List<BodyRecord> result) {
            showRecords(result);
        }

        protected List<BodyRecord> fetchRecords(Integer... params) {
            int time = params[0];
            List<BodyRecord> records = null;
            try {
                // Any exception leaves records null, and showRecords treats that the same as an
                // empty result.
                records = recordService.getRecordMessages(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return records;
        }

        protected void showRecords(List<BodyRecord> result) {
            Log.i("test", "result:" + result);
            // Ends the refresh state in every case, including failure and an empty result.
            listView.onRefreshComplete();
            if (result == null || result.size() == 0) {
                // A null or empty result sets hasMore to true and leaves the adapter's records
                // untouched.
                listView.setHasMore(true);
            } else {
                Log.i("test", "result:" + result.size());
                // setRecords replaces the records when this was a reset load or the adapter has no
                // list yet; otherwise addRecords receives the new batch.
                if (refreshing || adapter.getRecords() == null) {
                    adapter.setRecords(result);
                } else {
                    adapter.addRecords(result);
                }
            }
        }

    }

}
