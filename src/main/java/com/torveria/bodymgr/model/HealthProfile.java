/*
 * Holds one day's settings and totals for one user as fields with plain accessors and no checks.
 * Most settings are boxed Integer or Float, so an unset choice stays null, while the two calorie
 * totals are primitive int and read 0 until set.
 */
package com.torveria.bodymgr.model;

/**
 * 饮食与运动设置 (AppState.getProfile): the control settings the ead screens edit, the day's eaten
 * and burned kcal that Recording201/200 total, and the user's height, weight and age that AppState
 * copies in. HealthDataStore keeps one row of it a day.
 */
public class HealthProfile {

	/**
	 * Primitive int key that reads 0 on a new instance until setUserId is called.
	 */
	private int userId;
	/** 基础代谢, kcal a day (JQDX) */
	private Integer basalMetabolism;
	/** 身体条件, bits 1..128 (STTJ) */
	private Integer conditionFlags;
	/** 体力活动 1 light, 2 medium, 3 heavy (TLHT) */
	private Integer activityLevel;
	/** 能量管理目标 1 lose, 2 keep, 3 gain (NLGLMD) */
	private Integer energyGoalType;
	/** kg a month to lose or gain (NLGLMD) */
	private Float energyGoalValue;
	/** 每日餐次, bits breakfast 1 .. evening 32 (MRCYB) */
	private Integer dailyMeals;
	/** 饮食 : 运动, the diet part in percent (NLKK) */
	private Integer energyRatio;
	/**
	 * foodCalories and sportCalories are whole numbers stored as int, so a fractional daily total
	 * must be rounded by the caller before setFoodCalories or setSportCalories.
	 */
	private int foodCalories;
	private int sportCalories;
	/**
	 * height, weight and age are boxed, so each is null when no value was copied in. Unboxing
	 * getHeight or getAge into an int throws NullPointerException in that case.
	 */
	private Integer height;
	private Float weight;
	private Integer age;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public Integer getBasalMetabolism() {
		return basalMetabolism;
	}

	public void setBasalMetabolism(Integer basalMetabolism) {
		this.basalMetabolism = basalMetabolism;
	}

	public Integer getConditionFlags() {
		return conditionFlags;
	}

	public void setConditionFlags(Integer conditionFlags) {
		this.conditionFlags = conditionFlags;
	}

	/**
	 * Returns the stored Integer as is, which may be null or any number; nothing here limits it to
	 * 1, 2 or 3.
	 */
	public Integer getActivityLevel() {
		return activityLevel;
	}

	public void setActivityLevel(Integer activityLevel) {
		this.activityLevel = activityLevel;
	}

	public Integer getEnergyGoalType() {
		return energyGoalType;
	}

	public void setEnergyGoalType(Integer energyGoalType) {
		this.energyGoalType = energyGoalType;
	}

	/**
	 * A Float that may be null. Nothing ties it to energyGoalType, so a keep goal can still carry
	 * a value.
	 */
	public Float getEnergyGoalValue() {
		return energyGoalValue;
	}

	public void setEnergyGoalValue(Float energyGoalValue) {
		this.energyGoalValue = energyGoalValue;
	}

	public Integer getDailyMeals() {
		return dailyMeals;
	}

	public void setDailyMeals(Integer dailyMeals) {
		this.dailyMeals = dailyMeals;
	}

	public Integer getEnergyRatio() {
		return energyRatio;
	}

	public void setEnergyRatio(Integer energyRatio) {
		this.energyRatio = energyRatio;
	}

	public int getFoodCalories() {
		return foodCalories;
	}

	public void setFoodCalories(int foodCalories) {
		this.foodCalories = foodCalories;
	}

	public int getSportCalories() {
		return sportCalories;
	}

	public void setSportCalories(int sportCalories) {
		this.sportCalories = sportCalories;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Float getWeight() {
		return weight;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}
}
