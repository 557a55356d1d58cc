/*
 * Carries one chart point as a String label plus five boxed Float readings, with plain getters and
 * setters that store and return values unchanged and do no checking.
 */
package com.torveria.bodymgr.model;

/**
 * 图表的一个点: name 是横轴值 (xval), 其余是 data1-data5.
 */
public class BodyComposition {

	private String name;
	/**
	 * Float rather than float so a reading can be absent: a new instance holds null in every value
	 * field, and unboxing one into a float throws NullPointerException.
	 */
	private Float weight;
	private Float fat;
	private Float water;
	private Float muscle;
	private Float bone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Float getWeight() {
		return weight;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	public Float getFat() {
		return fat;
	}

	public void setFat(Float fat) {
		this.fat = fat;
	}

	public Float getWater() {
		return water;
	}

	public void setWater(Float water) {
		this.water = water;
	}

	public Float getMuscle() {
		return muscle;
	}

	public void setMuscle(Float muscle) {
		this.muscle = muscle;
	}

	public Float getBone() {
		return bone;
	}

	public void setBone(Float bone) {
		this.bone = bone;
	}
}
