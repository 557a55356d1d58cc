/*
 * Lists the activities of one category, chosen with six radio buttons, and loads them off the main
 * thread through TaskService. Checking a button maps it to a parent code, for example sports to
 * 200 and instruments to 100. SportLoadTask then fetches that category and feeds SportListAdapter,
 * and checking the sports button in onCreateView makes the first load. The adapter also reloads
 * itself on every onStart and whenever a "SportsLibrary" broadcast arrives. That broadcast comes
 * through a receiver created in onAttach, registered with the view and unregistered in
 * onDestroyView.
 */
package com.torveria.bodymgr.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.adapter.SportListAdapter;
import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.service.TaskService;

import java.util.List;

public class Fragment1015 extends BaseFragment {

	private RadioButton sportsRadio;
	private RadioButton basicLifeRadio;
	private RadioButton domesticRadio;
	private RadioButton transportRadio;
	private RadioButton occupationalRadio;
	private RadioButton instrumentRadio;

	private ListView listView;
	SportListAdapter adapter;

	private LinearLayout leftArrowWhiteLayout;
	/**
	 * These fields are package-private, so code in this package, such as the listener built with
	 * this fragment, can reach them.
	 */
	LinearLayout leftLayout;
	ImageView leftArrowWhite;
	private TextView emptyView;

	private TaskService service;

	private SportsUpdateReceiver receiver;

	boolean flag = false;

	/**
	 * Parent code of the checked category; the 200 default matches the sports button checked at
	 * startup.
	 */
	private int selectedCode = 200;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_1120, container, false);

		service = TaskService.getInstance(getActivity());

		sportsRadio = (RadioButton) view.findViewById(R.id.sports);
		basicLifeRadio = (RadioButton) view.findViewById(R.id.basiclife);
		domesticRadio = (RadioButton) view
				.findViewById(R.id.domesticactivities);
		transportRadio = (RadioButton) view
				.findViewById(R.id.transportationactivities);
		occupationalRadio = (RadioButton) view
				.findViewById(R.id.occupationalactivities1);
		instrumentRadio = (RadioButton) view
				.findViewById(R.id.playaninstrument);
		sportsRadio.setOnCheckedChangeListener(new RadioCheckListener());
		basicLifeRadio.setOnCheckedChangeListener(new RadioCheckListener());
		domesticRadio.setOnCheckedChangeListener(new RadioCheckListener());
		transportRadio.setOnCheckedChangeListener(new RadioCheckListener());
		occupationalRadio.setOnCheckedChangeListener(new RadioCheckListener());
		instrumentRadio.setOnCheckedChangeListener(new RadioCheckListener());

		emptyView = (TextView) view.findViewById(R.id.empty);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setEmptyView(emptyView);
		adapter = new SportListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new Fragment1015ItemClickListener(this));

		leftArrowWhiteLayout = (LinearLayout) view
				.findViewById(R.id.leftarrowwhiteLinearLayout);

		leftLayout = (LinearLayout) view.findViewById(R.id.leftLinearLayout);
		leftArrowWhite = (ImageView) view.findViewById(R.id.leftarrowwhite);
		leftArrowWhiteLayout
				.setOnClickListener(new Fragment1015ToggleListener(this));

		// Checking this button runs RadioCheckListener, which sets code 200 and starts the first
		// load.
		sportsRadio.setChecked(true);

		IntentFilter filter = new IntentFilter();
		filter.addAction("SportsLibrary");
		// The receiver is built in onAttach, which runs before onCreateView, so it is non-null
		// here. This registration is matched by the unregister in onDestroyView, so a recreated
		// view registers again.
		getActivity().registerReceiver(receiver, filter);

		return view;
	}

	@Override
	public void onStart() {
		Log.i("test", "onStart:");
		adapter.reload();
		super.onStart();
	}

	private void loadSports(int parentCode) {
		new SportLoadTask().execute(new Integer[] { parentCode });
	}

	@Override
	public void onAttach(Activity activity) {
		receiver = new SportsUpdateReceiver();
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}

	/**
	 * Raw AsyncTask; doInBackground and onPostExecute forward to the typed fetchSports and
	 * showSports.
	 */
	class SportLoadTask extends AsyncTask {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		protected List<RecordSummary> fetchSports(Integer... params) {
			Integer parentCode = params[0];
			List<RecordSummary> sports = null;
			// A failure yields null, which showSports turns into the err_9000 toast. An empty list
			// is set normally and leaves emptyView showing.
			try {
				sports = service.getSportsByParent(parentCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return sports;
		}

		protected void showSports(List<RecordSummary> sports) {
			hideLoading();
			if (sports != null) {
				adapter.setItems(sports);
				adapter.notifyDataSetChanged();
			} else {
				showShortToast(R.string.err_9000);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			// execute received an Integer[] as its varargs array, so params is that same array and
			// the cast holds. For example, loadSports(500) gives params[0] == 500.
			return fetchSports((Integer[]) params);
		}
		@Override
		protected void onPostExecute(Object result) {
			showSports((List<RecordSummary>) result);
		}
	}

	class SportsUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("test", "SportsLibrary");
			adapter.reload();
		}
	}

	class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Only a button becoming checked acts; a button losing its check is ignored, so no
			// second load is started.
			if (isChecked) {
				switch (buttonView.getId()) {
				case R.id.sports:
					selectedCode = 200;
					break;

				case R.id.basiclife:
					selectedCode = 600;
					break;

				case R.id.domesticactivities:
					selectedCode = 500;
					break;

				case R.id.transportationactivities:
					selectedCode = 300;
					break;

				case R.id.occupationalactivities1:
					selectedCode = 400;
					break;

				case R.id.playaninstrument:
					selectedCode = 100;
					break;

				// An unknown id leaves selectedCode unchanged, so the load repeats the previous
				// category.
				default:
					break;
				}
				loadSports(selectedCode);
			}
		}
	}
}
