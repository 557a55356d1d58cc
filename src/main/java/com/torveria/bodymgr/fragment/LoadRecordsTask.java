/*
 * Loads the current user's body records in the background for Fragment1005 and hands them to its
 * adapter. owner.needsRefresh is read before and after the load, so the indicator that was
 * started, loading view or pull-to-refresh, is the one stopped.
 */
package com.torveria.bodymgr.fragment;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.service.RecordService;

import java.text.ParseException;
import java.util.List;

class LoadRecordsTask extends AsyncTask<Void, Void, SparseArray<BodyRecord>> {
    final Fragment1005 owner;

    LoadRecordsTask(Fragment1005 owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        if (!owner.needsRefresh) {
            owner.showLoading();
        }
    }

    @Override
    protected SparseArray<BodyRecord> doInBackground(Void... params) {
        return loadRecords(params);
    }

    @Override
    protected void onPostExecute(SparseArray<BodyRecord> result) {
        showRecords(result);
    }

    /**
     * Local records for the user's id come first; if none exist the service syncs. Each record is
     * keyed by its default code, so a later record with the same code replaces an earlier one.
     */
    protected SparseArray<BodyRecord> loadRecords(Void... params) {
        RecordService service = RecordService.getInstance(owner.getActivity());
        HealthRecord me = AppState.instance.getCurrentUser(owner.getActivity());
        SparseArray<BodyRecord> records = new SparseArray<BodyRecord>();
        try {
            List<BodyRecord> items = service.getLocalRecords(me.getId());
            if (items == null || items.size() == 0) {
                items = service.syncRecords();
            }

            if (items != null && items.size() > 0) {
                for (BodyRecord item : items) {
                    records.put(item.getDefaultCode(), item);
                }
                return records;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return records;
    }

    protected void showRecords(SparseArray<BodyRecord> result) {
        if (owner.needsRefresh) {
            owner.pullRefreshList.onRefreshComplete();
        } else {
            owner.hideLoading();
        }
        RecordService service = RecordService.getInstance(owner.getActivity());
        // The adapter receives the saved record types along with the map, which may be empty.
        owner.adapter.setRecords(service.getSavedRecordTypes(), result);
    }

}
