/*
 * Builds the data for a list screen: a fixed set of sort choices for a bottom dialog, an ordered
 * list of string resource ids, and one number per id read from a BodyMetrics record.
 * getNutritionRows walks the ids from getNutrientIds and asks getNutrientValue for each one.
 * getNutrientValue maps an id plus a column index to a single BodyMetrics getter. Rows are maps
 * keyed by the KEY_ constants, so whatever renders them must read those same keys.
 */
package com.torveria.bodymgr.growth;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.model.BodyMetrics;
import com.torveria.bodymgr.widget.BottomListDialog.DialogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NutritionHelper {
    /**
     * Keys of one row map: KEY_NAME holds a string resource id and the value keys hold numbers;
     * getNutritionRows fills only KEY_NAME and KEY_VALUE_1.
     */
    public static final String KEY_NAME = "name";
	public static final String KEY_VALUE_1 = "value_1";
	public static final String KEY_VALUE_2 = "value_2";
	public static final String KEY_VALUE_3 = "value_3";

	/**
	 * Each entry pairs a label resource with an ordering string (a column, then asc or desc) and
	 * the unit text shown beside it, all per 100 grams. The first orders ascending on a.code, the
	 * third ascending on a.c8, and every other entry descending on its column.
	 */
	public static List<DialogItem> getSortOptions() {
		List<DialogItem> sortOptions = new ArrayList<DialogItem>();
		sortOptions.add(new DialogItem(R.string.defaultsort, "a.code asc","千卡/100克"));
		sortOptions.add(new DialogItem(R.string.hightolow, "a.c8 desc","千卡/100克"));
		sortOptions.add(new DialogItem(R.string.lowtohigh, "a.c8 asc","千卡/100克"));
		sortOptions.add(new DialogItem(R.string.fatcontent, "a.c11 desc","克/100克"));
		sortOptions.add(new DialogItem(R.string.proteincontent, "a.c10 desc","克/100克"));
		sortOptions.add(new DialogItem(R.string.dietaryfibercontent, "a.c15 desc","克/100克"));
		sortOptions.add(new DialogItem(R.string.carbohydrates_low, "a.c12 desc","克/100克"));
		sortOptions.add(new DialogItem(R.string.cholesterollevels, "a.c16 desc","毫克/100克"));
		sortOptions.add(new DialogItem(R.string.totalVitaminA, "a.c19 desc",
				"微克/100克"));
		sortOptions.add(new DialogItem(R.string.carotene, "a.c18 desc",
				"微克/100克"));
		sortOptions.add(new DialogItem(R.string.retinol, "a.c20 desc","微克/100克"));
		sortOptions.add(new DialogItem(R.string.thiamine, "a.c21 desc",
				"毫克/100克"));
		sortOptions.add(new DialogItem(R.string.riboflavin, "a.c22 desc",
				"毫克/100克"));
		sortOptions.add(new DialogItem(R.string.nickAcid, "a.c23 desc",
				"毫克/100克"));
		sortOptions.add(new DialogItem(R.string.folicacid, "a.c27 desc",
				"毫克/100克"));
		sortOptions.add(new DialogItem(R.string.vitaminC, "a.c30 desc",
				"毫克/100克"));
		sortOptions.add(new DialogItem(R.string.vitaminE, "a.c32 desc",
				"毫克/100克"));
		sortOptions.add(new DialogItem(R.string.calcium, "a.c37 desc",
				"毫克/100克"));
		sortOptions.add(new DialogItem(R.string.phosphorus, "a.c38 desc",
				"毫克/100克"));
		sortOptions.add(new DialogItem(R.string.potassium, "a.c39 desc",
				"毫克/100克"));
		sortOptions.add(new DialogItem(R.string.sodium, "a.c40 desc",
				"毫克/100克"));
		sortOptions.add(new DialogItem(R.string.magnesium, "a.c41 desc",
				"毫克/100克"));
		sortOptions.add(new DialogItem(R.string.iron, "a.c42 desc", "毫克/100克"));
		sortOptions.add(new DialogItem(R.string.zinc, "a.c44 desc", "毫克/100克"));
		sortOptions.add(new DialogItem(R.string.selenium, "a.c45 desc",
				"微克/100克"));
		sortOptions.add(new DialogItem(R.string.copper, "a.c46 desc",
				"毫克/100克"));
		sortOptions
				.add(new DialogItem(R.string.manganese, "a.c49 desc", "毫克/100克"));
		return sortOptions;
	}
	
	/**
	 * Produces one row per id from getNutrientIds(1), so the ediblepart row comes first. Only
	 * column 0 is read and the double is cast to int, which drops the fraction: 12.7 becomes 12. A
	 * null item gives 0 in every row.
	 */
	public static List<Map<String, Integer>> getNutritionRows(BodyMetrics item){
		List<Map<String, Integer>> data = new ArrayList<Map<String, Integer>>();
		
		Map<String, Integer> item1 = null;
		// A new map is made for each id because the list keeps a reference to every map added to
		// it.
		for(int id : getNutrientIds(1)){
			item1 = new HashMap<String, Integer>();
			item1.put(KEY_NAME, id);
			item1.put(KEY_VALUE_1, (int)getNutrientValue(item, id,0,0));
			data.add(item1);
		}
		
		return data;
	}
	
	/**
	 * Returns ids in display order; type 1 puts ediblepart first, and any other type starts at
	 * energy_u. A new list is built on each call, so a caller may change it freely.
	 */
	public static List<Integer> getNutrientIds(int type){
		List<Integer> nutriions = new ArrayList<Integer>();
		if(type == 1){
			nutriions.add(R.string.ediblepart);
		}
		
		nutriions.add(R.string.energy_u);
		nutriions.add(R.string.fat_u);
		nutriions.add(R.string.protein_u);
		nutriions.add(R.string.carbohydrates_u);
		nutriions.add(R.string.dietary_u);
		nutriions.add(R.string.cholesterollevels_u);
		nutriions.add(R.string.totalVitaminA_u);
		nutriions.add(R.string.carotene_u);
		nutriions.add(R.string.retinol_u);
		nutriions.add(R.string.thiamine_u);
		nutriions.add(R.string.riboflavin_u);
		nutriions.add(R.string.nickAcid_u);
		nutriions.add(R.string.folicacid_u);
		nutriions.add(R.string.vitaminC_u);
		nutriions.add(R.string.vitaminE_u);
		nutriions.add(R.string.calcium_u);
		nutriions.add(R.string.phosphorus_u);
		nutriions.add(R.string.potassium_u);
		nutriions.add(R.string.sodium_u);
		nutriions.add(R.string.magnesium_u);
		nutriions.add(R.string.iron_u);
		nutriions.add(R.string.zinc_u);
		nutriions.add(R.string.selenium_u);
		nutriions.add(R.string.copper_u);
		nutriions.add(R.string.manganese_u);
		
		return nutriions;
	}
	
	/**
	 * Picks a BodyMetrics getter first by resource id, then by column index x. An id with no case,
	 * or an x with no case, leaves value at 0, with two exceptions: ediblepart ignores x, and
	 * copper_u falls back to the right handgrip reading.
	 */
	public static double getNutrientValue(BodyMetrics item,int id,int x,int y){
		double value = 0;
		// Checked first, so a missing record gives 0 for every id and column instead of a
		// NullPointerException.
		if(item == null){
			return value;
		}
		switch(id){
			// ediblepart reads the hip value whatever x is.
			case R.string.ediblepart:
				value = item.getHip();
				break;
			// energy_u has only a column 0 case, so x = 1 returns 0.
			case R.string.energy_u:
				switch(x){
				case 0:
					value = item.getNeck();
					break;
				}
				break;
			// From here on, each id reads one getter for x = 0 and a different one for x = 1;
			// getNutritionRows asks only for x = 0.
			case R.string.fat_u:
				switch(x){
				case 0:
					value = item.getCalf();
					break;
				case 1:
					value = item.getWrist();
					break;
				}
				break;
			case R.string.protein_u:
				switch(x){
				case 0:
					value = item.getForearm();
					break;
				case 1:
					value = item.getThigh();
					break;
				}
				break;
			case R.string.carbohydrates_u:
				switch(x){
				case 0:
					value = item.getAnkle();
					break;
				case 1:
					value = item.getMuscleMass();
					break;
				}
				break;
			case R.string.dietary_u:
				switch(x){
				case 0:
					value = item.getWaterRate();
					break;
				case 1:
					value = item.getVisceralFat();
					break;
				}
				break;
			case R.string.cholesterollevels_u:
				switch(x){
				case 0:
					value = item.getBasalMetabolism();
					break;
				case 1:
					value = item.getProteinRate();
					break;
				}
				break;
			// No rule links an id to the getter it reads. To change a row's source, edit its case
			// here; any id added to getNutrientIds without a case here will show 0.
			case R.string.totalVitaminA_u:
				switch(x){
				case 0:
					value = item.getLeftLegMass();
					break;
				case 1:
					value = item.getRightLegMass();
					break;
				}
				break;
			case R.string.carotene_u:
				switch(x){
				case 0:
					value = item.getLeftArmMass();
					break;
				case 1:
					value = item.getRightArmMass();
					break;
				}
				break;
			case R.string.retinol_u:
				switch(x){
				case 0:
					value = item.getTrunkMass();
					break;
				case 1:
					value = item.getLeftArmFat();
					break;
				}
				break;
			case R.string.thiamine_u:
				switch(x){
				case 0:
					value = item.getRightArmFat();
					break;
				case 1:
					value = item.getLeftLegFat();
					break;
				}
				break;
			case R.string.riboflavin_u:
				switch(x){
				case 0:
					value = item.getRightLegFat();
					break;
				case 1:
					value = item.getTrunkFat();
					break;
				}
				break;
			case R.string.nickAcid_u:
				switch(x){
				case 0:
					value = item.getLeftArmMuscle();
					break;
				case 1:
					value = item.getRightArmMuscle();
					break;
				}
				break;
			case R.string.folicacid_u:
				switch(x){
				case 0:
					value = item.getBodyScore();
					break;
				case 1:
					value = item.getMetabolicAge();
					break;
				}
				break;
			case R.string.vitaminC_u:
				switch(x){
				case 0:
					value = item.getMuscleControl();
					break;
				case 1:
					value = item.getFatControl();
					break;
				}
				break;
			case R.string.vitaminE_u:
				switch(x){
				case 0:
					value = item.getBodyType();
					break;
				case 1:
					value = item.getBodyAge();
					break;
				}
				break;
			case R.string.calcium_u:
				switch(x){
				case 0:
					value = item.getCalcium();
					break;
				case 1:
					value = item.getLeftArmImpedance();
					break;
				}
				break;
			case R.string.phosphorus_u:
				switch(x){
				case 0:
					value = item.getRightArmImpedance();
					break;
				case 1:
					value = item.getLeftLegImpedance();
					break;
				}
				break;
			case R.string.potassium_u:
				switch(x){
				case 0:
					value = item.getRightLegImpedance();
					break;
				case 1:
					value = item.getTrunkImpedance();
					break;
				}
				break;
			case R.string.sodium_u:
				switch(x){
				case 0:
					value = item.getProteinMass();
					break;
				case 1:
					value = item.getLeftArmProtein();
					break;
				}
				break;
			case R.string.magnesium_u:
				switch(x){
				case 0:
					value = item.getRightArmProtein();
					break;
				case 1:
					value = item.getLeftLegProtein();
					break;
				}
				break;
			case R.string.iron_u:
				switch(x){
				case 0:
					value = item.getRightLegProtein();
					break;
				case 1:
					value = item.getTrunkProtein();
					break;
				}
				break;
			case R.string.zinc_u:
				switch(x){
				case 0:
					value = item.getMineralMass();
					break;
				case 1:
					value = item.getBoneWeight();
					break;
				}
				break;
			case R.string.selenium_u:
				switch(x){
				case 0:
					value = item.getSkinFold();
					break;
				case 1:
					value = item.getHandgripLeft();
					break;
				}
				break;
			case R.string.copper_u:
				// Assigned before the inner switch, so an x other than 0 or 1 returns the right
				// handgrip reading instead of 0.
				value = item.getHandgripRight();
				switch(x){
				case 0:
					value = item.getHandgripRight();
					break;
				case 1:
					value = item.getSarcopenia();
					break;
				}
				break;
			case R.string.manganese_u:
				switch(x){
				case 0:
					value = item.getBodyIndex();
					break;
				case 1:
					value = item.getCalorieIntake();
					break;
				}
				break;
		}
		
		// The double is returned unrounded; any rounding or truncation is left to the caller, as
		// getNutritionRows does with its int cast.
		return value;
	}

}
