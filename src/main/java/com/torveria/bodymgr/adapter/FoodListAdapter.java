/*
 * Shows a list of BodyMetrics records in a ListView, one row per record with its record time as
 * the name, a value line from formatValue and an image. The image comes from ImageLoader, using a
 * URL that BodyDataService builds from the record date. setOption picks which metric and unit code
 * formatValue shows. setFoods only swaps the backing list, so the caller must call
 * notifyDataSetChanged for the list to redraw. Recycled rows reuse their child views through a
 * ViewHolder kept in the view tag.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.model.BodyMetrics;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.BottomListDialog;

import java.util.ArrayList;
import java.util.List;

public class FoodListAdapter extends BaseAdapter {

	private Context context;
	private BodyDataService urlBuilder;
	/**
	 * Starts as an empty list so getCount is 0 before setFoods runs; setFoods may later store
	 * null, which getCount and getFood both handle.
	 */
	private List<BodyMetrics> foods = new ArrayList<BodyMetrics>();
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * When null, formatValue shows the default energy text; otherwise its value picks the metric
	 * by prefix and its code is appended as the unit label.
	 */
	private BottomListDialog.DialogItem unitOption;
	
	@Override
	public Object getItem(int position) {
		return getFood(position);
	}
	
	public FoodListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.urlBuilder = BodyDataService.getInstance(this.context);
		this.imageLoader = ImageLoader.getInstance(context);
	}
	
	public void setOption(BottomListDialog.DialogItem option) {
		this.unitOption = option;
	}

	public void setFoods(List<BodyMetrics> foods) {
		this.foods = foods;
	}
	
	public List<BodyMetrics> getFoods() {
		return this.foods;
	}

	@Override
	public int getCount() {
		return this.foods != null ? this.foods.size() : 0;
	}

	public BodyMetrics getFood(int position) {
		// A null list gives null, and a position outside the list throws from List.get.
		return this.foods != null ? this.foods.get(position) : null;
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// food can be null only when foods is null, and then getCount is 0, so the list never asks
		// for a row.
		final BodyMetrics food = getFood(position);
		ViewHolder vh;

		// The layout is inflated and its children looked up only for a new row; a recycled row
		// gets its holder back from the tag.
		if (v == null) {
			vh = new ViewHolder();
			v = inflater.inflate(R.layout.layout_1125, null);
			vh.image = (ImageView) v.findViewById(R.id.image);
			vh.name = (TextView) v.findViewById(R.id.name);
			vh.unit = (TextView) v.findViewById(R.id.unit);
			v.setTag(vh);
		} else
			vh = (ViewHolder) v.getTag();
		
		vh.name.setText(food.getRecordTime());
		vh.unit.setText(formatValue(food));
		// The image URL is built from the "food" category and the record date.
		this.imageLoader.display(urlBuilder.buildImageUrl("food", food.getRecordDate()), vh.image);
		return v;
	}

	private String formatValue(final BodyMetrics food) {
		String text = "";
		// With no option chosen, the energy (neck) value is shown with a fixed suffix and the option code
		// is not used.
		if (unitOption == null) {
			text = food.getNeck() + " 千卡/100克";
		} else {
			// value stays 0 when no prefix below matches, so an unknown option shows "..." plus
			// its code.
			double value = 0f;
			String code = unitOption.value;
			// Prefixes are tested in order and the first match wins; each ends with a space, so
			// "a.c1" style prefixes can't match a longer code such as "a.c10 ".
			if (code.startsWith("a.code ")) {
				value = food.getNeck();
			} else if (code.startsWith("a.c8 ")) {
				value = food.getNeck();
			} else if (code.startsWith("a.c11 ")) {
				value = food.getCalf();
			} else if (code.startsWith("a.c10 ")) {
				value = food.getForearm();
			} else if (code.startsWith("a.c13 ")) {
				value = food.getMuscleMass2();
			} else if (code.startsWith("a.c15 ")) {
				value = food.getWaterRate();
			} else if (code.startsWith("a.c16 ")) {
				value = food.getBasalMetabolism();
			} else if (code.startsWith("a.c19 ")) {
				value = food.getLeftLegMass();
			} else if (code.startsWith("a.c18 ")) {
				value = food.getLeftArmMass();
			} else if (code.startsWith("a.c20 ")) {
				value = food.getTrunkMass();
			} else if (code.startsWith("a.c21 ")) {
				value = food.getRightArmFat();
			} else if (code.startsWith("a.c22 ")) {
				value = food.getRightLegFat();
			} else if (code.startsWith("a.c23 ")) {
				value = food.getLeftArmMuscle();
			} else if (code.startsWith("a.c27 ")) {
				value = food.getBodyScore();
			} else if (code.startsWith("a.c30 ")) {
				value = food.getMuscleControl();
			} else if (code.startsWith("a.c32 ")) {
				value = food.getBodyType();
			} else if (code.startsWith("a.c37 ")) {
				value = food.getImpedance();
			} else if (code.startsWith("a.c38 ")) {
				value = food.getRightArmImpedance();
			} else if (code.startsWith("a.c39 ")) {
				value = food.getRightLegImpedance();
			} else if (code.startsWith("a.c40 ")) {
				value = food.getProteinMass();
			} else if (code.startsWith("a.c41 ")) {
				value = food.getRightArmProtein();
			} else if (code.startsWith("a.c42 ")) {
				value = food.getRightLegProtein();
			} else if (code.startsWith("a.c43 ")) {
				value = food.getSodium();
			} else if (code.startsWith("a.c44 ")) {
				value = food.getMineralMass();
			} else if (code.startsWith("a.c45 ")) {
				value = food.getSkinFold();
			} else if (code.startsWith("a.c46 ")) {
				value = food.getHandgripRight();
			} else if (code.startsWith("a.c47 ")) {
				value = food.getLowerLimbScore();
			} else if (code.startsWith("a.c48 ")) {
				value = food.getUpperLimbScore();
			} else if (code.startsWith("a.c49 ")) {
				value = food.getBodyIndex();
			}  else if (code.startsWith("a.c12 ")) {
				value = food.getAnkle();
			} 
			
			// Zero or negative values are shown as missing, e.g. a water rate of 0 gives "..."
			// followed by the unit code.
			if(value <= 0D) {
				text = "..." + unitOption.code;
			} else {
				// The double is turned into text by string concatenation, so 55.0 with code "kg"
				// shows as "55.0 kg".
				text = value + " " + unitOption.code;
			}
		}

		return text;
	}
	
	private class ViewHolder {
		ImageView image;
		TextView name, unit;
	}

}
