/*
 * Lists one day's energy rows and sums them into a total line. onCreateView starts LoadTask, which
 * calls the overridable load in the background. onPostExecute turns each {name, kcal} row into a
 * text line and writes the total after getTotalLabel. EnergyOutFragment reuses the whole flow by
 * overriding only load and getTotalLabel.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.fragment.BaseFragment;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ItemDetail;
import com.torveria.bodymgr.service.MealRecordService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * EnergyBalanceActivity's 今日摄入 tab: today's foods and cookbooks with their kcal, and the total.
 */
public class EnergyInFragment extends BaseFragment {

	private TextView totalView;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_energybalance_list, container, false);
		totalView = (TextView) view.findViewById(R.id.all);
		listView = (ListView) view.findViewById(R.id.listview);
		new LoadTask(new MealRecordService(getActivity())).execute();
		return view;
	}

	/** Today's rows as {name, kcal}. */
	protected List<Object[]> load(MealRecordService service) throws Exception {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (ItemDetail food : service.queryFoods(new Date())) {
			rows.add(new Object[] { food.getSubtitle(), food.getMinValue() });
		}
		return rows;
	}

	/**
	 * This is the prefix of the total line, giving text such as "今日摄入 350千卡".
	 */
	protected String getTotalLabel() {
		return "今日摄入";
	}

	private class LoadTask extends AsyncTask<Void, Void, List<Object[]>> {
		private final MealRecordService service;

		LoadTask(MealRecordService service) {
			this.service = service;
		}

		@Override
		protected List<Object[]> doInBackground(Void... params) {
			try {
				return load(service);
			} catch (Exception e) {
				e.printStackTrace();
				// A failed load returns null, which leaves the list and the total untouched.
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Object[]> rows) {
			// isAdded guards against the fragment having been detached while the task ran.
			if (rows == null || !isAdded()) {
				return;
			}
			// The total sums the raw values and is formatted once, so it need not equal the sum of
			// the row figures as shown.
			double total = 0;
			List<String> lines = new ArrayList<String>();
			for (Object[] row : rows) {
				double kcal = ((Number) row[1]).doubleValue();
				total += kcal;
				lines.add(row[0] + "  " + CommonUtils.getIntegerFormat().format(kcal) + "千卡");
			}
			totalView.setText(getTotalLabel() + " " + CommonUtils.getIntegerFormat().format(total) + "千卡");
			listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, lines));
		}
	}
}
