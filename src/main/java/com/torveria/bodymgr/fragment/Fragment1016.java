/*
 * Shows the current user's favorite sports from the stored favorites string. The string is parsed
 * into ActivitySession entries, and each is converted into a RecordSummary row for
 * MySportListAdapter. The list is rebuilt on every onStart and whenever a "MySportsLibrary"
 * broadcast arrives. The receiver for that broadcast is registered when the view is created and
 * unregistered when it is destroyed.
 */
package com.torveria.bodymgr.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.adapter.MySportListAdapter;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ActivitySession;
import com.torveria.bodymgr.model.RecordSummary;

import java.util.ArrayList;
import java.util.List;

public class Fragment1016 extends BaseFragment {

	private ListView listView;
	private MySportListAdapter adapter;

	private MySportsReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_1108, container, false);

		receiver = new MySportsReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("MySportsLibrary");
		// Registered per view, so each onCreateView needs the matching unregister in onDestroyView
		// before the next one runs.
		getActivity().registerReceiver(receiver, filter);

		listView = (ListView) view.findViewById(R.id.listview);
		adapter = new MySportListAdapter(getActivity());
		listView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onStart() {
		loadMySports();
		super.onStart();
	}

	private void loadMySports() {
		String string = CommonUtils.loadSportFavorites(getActivity(),
				AppState.instance.getCurrentUser(getActivity()));
		List<ActivitySession> sessions = new ArrayList<ActivitySession>();
		List<RecordSummary> sports = new ArrayList<RecordSummary>();
		try {
			sessions = CommonUtils.parseValueEntries(string);
			// Fields map as follows: start time, narrowed to int, becomes count; label stays
			// label; calories become average. For example, a session with 250 calories gives a row
			// whose average is 250.
			for (ActivitySession session : sessions) {
				RecordSummary sportSummary = new RecordSummary();
				sportSummary.setCount((int) session.getStartTime());
				sportSummary.setLabel(session.getLabel());
				sportSummary.setAverage(session.getCalories());
				sports.add(sportSummary);
			}
			// The adapter gets a fresh list on each call, so a broadcast or onStart fully replaces
			// the rows rather than adding to them.
			adapter.setSports(sports);
			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}
	
	class MySportsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("test", "MySportsLibrary");
			// Runs on the main thread like other receiver callbacks, so it can update the adapter
			// directly.
			loadMySports();
		}
	}
}
