/*
 * A Serializable record of one item with three String keys, a few int and boolean flags and about
 * seventy double readings, all stored as plain fields. Values go in only through setters and come
 * out only through getters, with no conversion or validation, so a getter returns exactly what its
 * matching setter last stored. Not every field has both accessors: some can only be set here and
 * others can only be read, so code that writes one name and reads a similar one is reaching
 * separate storage. Every double starts at 0.0, which this class cannot tell apart from a stored
 * zero.
 */
package com.torveria.bodymgr.model;

import java.io.Serializable;

/**
 * 营养库的食物: recordDate 是编码 (code, 也是图片编码), recordTime 名称 (name), note 别名 (alias),
 * synced 已收藏 (favorites). 营养素列 c4-c50 见 CommonUtils.parseFoodItem, 如 neck 能量 (c8),
 * forearm 蛋白质 (c10), calf 脂肪 (c11), ankle 碳水化合物 (c12).
 */
public class BodyMetrics implements Serializable {

	/**
	 * A constant serialVersionUID stops Java serialization from rejecting stored instances after
	 * compatible edits. Fields are matched by name and type, so changing a field's type still
	 * makes older forms fail to read, and renaming a field silently drops its old value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * recordDate, recordTime and note are the only String fields with both a getter and a setter.
	 * They start as null, so callers that format or compare them must handle a record where they
	 * were never set.
	 */
	private String recordDate;
	private String recordTime;
	private String note;
	/**
	 * gender and age are int and default to 0. This class only writes them, so a caller cannot
	 * read back through it what it stored.
	 */
	private int gender;
	private int age;
	private String deviceId;
	/**
	 * synced is a primitive boolean, so an unset record reads as false rather than unknown. Like
	 * gender and deviceId, it has a setter but no getter here.
	 */
	private boolean synced;
	private double height;
	private double waist;
	private double hip;
	private double chest;
	private double neck;
	private double upperArm;
	private double forearm;
	private double calf;
	private double ankle;
	/**
	 * muscleMass2 and the muscleMass field further down are separate fields. setMuscleMass2
	 * changes only what getMuscleMass2 returns, and getMuscleMass reads a field that has no setter
	 * in this class.
	 */
	private double muscleMass2;
	/**
	 * boneMass, boneMineral and the later boneWeight are three distinct fields, so a value given
	 * to setBoneMass is not what getBoneWeight returns.
	 */
	private double boneMass;
	private double waterRate;
	private double basalMetabolism;
	private double skeletalMuscle;
	private double leftArmMass;
	private double leftLegMass;
	private double trunkMass;
	/**
	 * Limb fields are not symmetric. The right arm and leg fat, impedance and protein fields have
	 * both accessors, while leftArmFat, leftArmImpedance, leftArmProtein, leftLegFat,
	 * leftLegImpedance and leftLegProtein further down only have getters.
	 */
	private double rightArmFat;
	private double rightLegFat;
	/**
	 * The muscle fields split the other way: leftArmMuscle has both accessors, leftLegMuscle,
	 * rightLegMuscle and trunkMuscle can only be set, and rightArmMuscle can only be read.
	 */
	private double leftArmMuscle;
	private double leftLegMuscle;
	private double rightLegMuscle;
	private double trunkMuscle;
	private double bodyScore;
	private double idealWeight;
	private double weightControl;
	private double muscleControl;
	private double obesityLevel;
	private double bodyType;
	private double boneMineral;
	private double subcutaneousFat;
	private double bodyWater;
	private double dryLeanMass;
	/**
	 * impedance holds the whole-body value apart from the per-limb impedance fields. None of them
	 * is derived from another here, so each must be set on its own.
	 */
	private double impedance;
	private double rightArmImpedance;
	private double rightLegImpedance;
	private double proteinMass;
	private double rightArmProtein;
	private double rightLegProtein;
	private double sodium;
	/**
	 * metric44 has a setter but no getter, so a value stored here can only come back out through
	 * serialization.
	 */
	private double metric44;
	private double skinFold;
	private double handgripRight;
	private double lowerLimbScore;
	private double upperLimbScore;
	private double bodyIndex;
	private double dailyCalorie;
	private double bodyAge;
	private double boneWeight;
	private double calcium;
	private double calorieIntake;
	private double fatControl;
	private double handgripLeft;
	private double leftArmFat;
	private double leftArmImpedance;
	private double leftArmProtein;
	private double leftLegFat;
	private double leftLegImpedance;
	private double leftLegProtein;
	private double metabolicAge;
	private double mineralMass;
	private double muscleMass;
	private double proteinRate;
	private double rightArmMass;
	private double rightArmMuscle;
	private double rightLegMass;
	private double sarcopenia;
	private double thigh;
	private double trunkFat;
	private double trunkImpedance;
	private double trunkProtein;
	private double visceralFat;
	private double wrist;

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Setters from here on overwrite the field without a range check, so a negative age or an
	 * out-of-range gender code is stored exactly as given.
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public void setWaist(double waist) {
		this.waist = waist;
	}

	public double getHip() {
		return hip;
	}

	public void setHip(double hip) {
		this.hip = hip;
	}

	public void setChest(double chest) {
		this.chest = chest;
	}

	public double getNeck() {
		return neck;
	}

	public void setNeck(double neck) {
		this.neck = neck;
	}

	public void setUpperArm(double upperArm) {
		this.upperArm = upperArm;
	}

	public double getForearm() {
		return forearm;
	}

	public void setForearm(double forearm) {
		this.forearm = forearm;
	}

	public double getCalf() {
		return calf;
	}

	public void setCalf(double calf) {
		this.calf = calf;
	}

	public double getAnkle() {
		return ankle;
	}

	public void setAnkle(double ankle) {
		this.ankle = ankle;
	}

	public double getMuscleMass2() {
		return muscleMass2;
	}

	public void setMuscleMass2(double muscleMass2) {
		this.muscleMass2 = muscleMass2;
	}

	public void setBoneMass(double boneMass) {
		this.boneMass = boneMass;
	}

	public double getWaterRate() {
		return waterRate;
	}

	public void setWaterRate(double waterRate) {
		this.waterRate = waterRate;
	}

	public double getBasalMetabolism() {
		return basalMetabolism;
	}

	public void setBasalMetabolism(double basalMetabolism) {
		this.basalMetabolism = basalMetabolism;
	}

	public void setSkeletalMuscle(double skeletalMuscle) {
		this.skeletalMuscle = skeletalMuscle;
	}

	public double getLeftArmMass() {
		return leftArmMass;
	}

	public void setLeftArmMass(double leftArmMass) {
		this.leftArmMass = leftArmMass;
	}

	public double getLeftLegMass() {
		return leftLegMass;
	}

	public void setLeftLegMass(double leftLegMass) {
		this.leftLegMass = leftLegMass;
	}

	public double getTrunkMass() {
		return trunkMass;
	}

	public void setTrunkMass(double trunkMass) {
		this.trunkMass = trunkMass;
	}

	public double getRightArmFat() {
		return rightArmFat;
	}

	public void setRightArmFat(double rightArmFat) {
		this.rightArmFat = rightArmFat;
	}

	public double getRightLegFat() {
		return rightLegFat;
	}

	public void setRightLegFat(double rightLegFat) {
		this.rightLegFat = rightLegFat;
	}

	public double getLeftArmMuscle() {
		return leftArmMuscle;
	}

	public void setLeftArmMuscle(double leftArmMuscle) {
		this.leftArmMuscle = leftArmMuscle;
	}

	public void setLeftLegMuscle(double leftLegMuscle) {
		this.leftLegMuscle = leftLegMuscle;
	}

	public void setRightLegMuscle(double rightLegMuscle) {
		this.rightLegMuscle = rightLegMuscle;
	}

	public void setTrunkMuscle(double trunkMuscle) {
		this.trunkMuscle = trunkMuscle;
	}

	public double getBodyScore() {
		return bodyScore;
	}

	public void setBodyScore(double bodyScore) {
		this.bodyScore = bodyScore;
	}

	public void setIdealWeight(double idealWeight) {
		this.idealWeight = idealWeight;
	}

	public void setWeightControl(double weightControl) {
		this.weightControl = weightControl;
	}

	public double getMuscleControl() {
		return muscleControl;
	}

	public void setMuscleControl(double muscleControl) {
		this.muscleControl = muscleControl;
	}

	public void setObesityLevel(double obesityLevel) {
		this.obesityLevel = obesityLevel;
	}

	public double getBodyType() {
		return bodyType;
	}

	public void setBodyType(double bodyType) {
		this.bodyType = bodyType;
	}

	public void setBoneMineral(double boneMineral) {
		this.boneMineral = boneMineral;
	}

	public void setSubcutaneousFat(double subcutaneousFat) {
		this.subcutaneousFat = subcutaneousFat;
	}

	public void setBodyWater(double bodyWater) {
		this.bodyWater = bodyWater;
	}

	public void setDryLeanMass(double dryLeanMass) {
		this.dryLeanMass = dryLeanMass;
	}

	public double getImpedance() {
		return impedance;
	}

	public void setImpedance(double impedance) {
		this.impedance = impedance;
	}

	public double getRightArmImpedance() {
		return rightArmImpedance;
	}

	public void setRightArmImpedance(double rightArmImpedance) {
		this.rightArmImpedance = rightArmImpedance;
	}

	public double getRightLegImpedance() {
		return rightLegImpedance;
	}

	public void setRightLegImpedance(double rightLegImpedance) {
		this.rightLegImpedance = rightLegImpedance;
	}

	public double getProteinMass() {
		return proteinMass;
	}

	public void setProteinMass(double proteinMass) {
		this.proteinMass = proteinMass;
	}

	public double getRightArmProtein() {
		return rightArmProtein;
	}

	public void setRightArmProtein(double rightArmProtein) {
		this.rightArmProtein = rightArmProtein;
	}

	public double getRightLegProtein() {
		return rightLegProtein;
	}

	public void setRightLegProtein(double rightLegProtein) {
		this.rightLegProtein = rightLegProtein;
	}

	public double getSodium() {
		return sodium;
	}

	public void setSodium(double sodium) {
		this.sodium = sodium;
	}

	public void setMetric44(double metric44) {
		this.metric44 = metric44;
	}

	public double getSkinFold() {
		return skinFold;
	}

	public void setSkinFold(double skinFold) {
		this.skinFold = skinFold;
	}

	public double getHandgripRight() {
		return handgripRight;
	}

	public void setHandgripRight(double handgripRight) {
		this.handgripRight = handgripRight;
	}

	public double getLowerLimbScore() {
		return lowerLimbScore;
	}

	public void setLowerLimbScore(double lowerLimbScore) {
		this.lowerLimbScore = lowerLimbScore;
	}

	public double getUpperLimbScore() {
		return upperLimbScore;
	}

	public void setUpperLimbScore(double upperLimbScore) {
		this.upperLimbScore = upperLimbScore;
	}

	public double getBodyIndex() {
		return bodyIndex;
	}

	public void setBodyIndex(double bodyIndex) {
		this.bodyIndex = bodyIndex;
	}

	public void setDailyCalorie(double dailyCalorie) {
		this.dailyCalorie = dailyCalorie;
	}

	/**
	 * From bodyAge to the end of the class each field has only a getter. No method here assigns
	 * them, so on an instance built with new they return 0.0 unless deserialization fills them.
	 */
	public double getBodyAge() {
		return bodyAge;
	}

	public double getBoneWeight() {
		return boneWeight;
	}

	public double getCalcium() {
		return calcium;
	}

	public double getCalorieIntake() {
		return calorieIntake;
	}

	public double getFatControl() {
		return fatControl;
	}

	public double getHandgripLeft() {
		return handgripLeft;
	}

	public double getLeftArmFat() {
		return leftArmFat;
	}

	public double getLeftArmImpedance() {
		return leftArmImpedance;
	}

	public double getLeftArmProtein() {
		return leftArmProtein;
	}

	public double getLeftLegFat() {
		return leftLegFat;
	}

	public double getLeftLegImpedance() {
		return leftLegImpedance;
	}

	public double getLeftLegProtein() {
		return leftLegProtein;
	}

	public double getMetabolicAge() {
		return metabolicAge;
	}

	public double getMineralMass() {
		return mineralMass;
	}

	public double getMuscleMass() {
		return muscleMass;
	}

	public double getProteinRate() {
		return proteinRate;
	}

	public double getRightArmMass() {
		return rightArmMass;
	}

	public double getRightArmMuscle() {
		return rightArmMuscle;
	}

	public double getRightLegMass() {
		return rightLegMass;
	}

	public double getSarcopenia() {
		return sarcopenia;
	}

	public double getThigh() {
		return thigh;
	}

	public double getTrunkFat() {
		return trunkFat;
	}

	public double getTrunkImpedance() {
		return trunkImpedance;
	}

	public double getTrunkProtein() {
		return trunkProtein;
	}

	public double getVisceralFat() {
		return visceralFat;
	}

	public double getWrist() {
		return wrist;
	}
}
