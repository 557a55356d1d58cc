/*
 * Base state shared by each body-record type: generic slots (five Integer values, five Float
 * measures, several strings and ints) plus bookkeeping such as record time, ids, version,
 * timestamps and a synced flag. Subclasses give the slots meaning by mapping named getters and
 * setters onto them, for example a temperature in primaryMeasure or a count in primaryValue. Every
 * accessor here is a plain field read or write with no checks or copying, so Date and Timestamp
 * objects are shared with the caller. The abstract methods let each subclass report its repeat
 * flag, scale, precision, step count and unit resources.
 */
package com.torveria.bodymgr.measure;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 体征记录基类
 * 
 */
public abstract class BodyRecord implements Serializable {

	private static final long SERIAL_VERSION = 1L;

	/** 顺序标识 */
	protected int sortIndex;

	/** 记录时间 */
	protected Date recordTime;

	/** 子类型 */
	protected int subType;

	/** 状态 */
	protected int status;

	/** 来源 */
	protected int sourceType;

	/** 备注信息 */
	protected String note;

	/** 标记字段 */
	protected int flags;

	/** 数据ID */
	protected int dataId;

	/** 数据版本 */
	protected int dataVersion;

	/** 创建时间 */
	protected Timestamp createdAt;

	/** 更新时间 */
	protected Date updatedAt;

	/** 类型编码 */
	protected int defaultCode;

	/** 一级数值 */
	protected Integer primaryValue;

	/** 二级数值 */
	protected Integer auxValue;

	/** 三级数值 */
	protected Integer thirdValue;

	/** 四级数值 */
	protected Integer fourthValue;

	/** 五级数值 */
	protected Integer fifthValue;

	/** 一级度量 */
	protected Float primaryMeasure;

	/** 二级度量 */
	protected Float secondaryMeasure;

	/** 三级度量 */
	protected Float tertiaryMeasure;

	/** 四级度量 */
	protected Float quaternaryMeasure;

	/** 五级度量 */
	protected Float quinaryMeasure;

	/** 一级标签 */
	protected String label;

	/** 二级标签 */
	protected String subLabel;

	/** 标签 */
	protected String tag;

	/** 扩展字段 */
	protected String extra;

	/** 扩展字段 */
	protected String remark;

	/** 扩展字段 */
	protected int flagX;

	/** 扩展字段 */
	protected int flagY;

	/** 是否已经同步 */
	protected boolean synced;

	/**
	 * Leaves every field at its Java default: ints are 0, synced is false, and all object fields,
	 * including the Integer and Float slots, are null.
	 */
	public BodyRecord() {

	}

	public int getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public Date getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(Date recordTime) {
		this.recordTime = recordTime;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public int getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(int dataVersion) {
		this.dataVersion = dataVersion;
	}

	/**
	 * Typed as java.sql.Timestamp, unlike recordTime and updatedAt, which are plain Date.
	 */
	public Timestamp getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Timestamp createdAt) {
		this.createdAt = createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Subclasses that override this return their own TYPE_CODE and never read the field, so
	 * setDefaultCode only changes the result for subclasses without that override.
	 */
	public int getDefaultCode() {
		return defaultCode;
	}

	public void setDefaultCode(int defaultCode) {
		this.defaultCode = defaultCode;
	}

	/**
	 * Integer slot that subclasses use for whole-number readings. It may be null, and subclass
	 * getters that call intValue on it then throw NullPointerException.
	 */
	public Integer getPrimaryValue() {
		return primaryValue;
	}

	public void setPrimaryValue(Integer primaryValue) {
		this.primaryValue = primaryValue;
	}

	public Integer getAuxValue() {
		return auxValue;
	}

	public void setAuxValue(Integer auxValue) {
		this.auxValue = auxValue;
	}

	public Integer getThirdValue() {
		return thirdValue;
	}

	public void setThirdValue(Integer thirdValue) {
		this.thirdValue = thirdValue;
	}

	public Integer getFourthValue() {
		return fourthValue;
	}

	public void setFourthValue(Integer fourthValue) {
		this.fourthValue = fourthValue;
	}

	public Integer getFifthValue() {
		return fifthValue;
	}

	public void setFifthValue(Integer fifthValue) {
		this.fifthValue = fifthValue;
	}

	/**
	 * Float slot for fractional readings. The same null rule applies when subclasses unbox it.
	 */
	public Float getPrimaryMeasure() {
		return primaryMeasure;
	}

	public void setPrimaryMeasure(Float primaryMeasure) {
		this.primaryMeasure = primaryMeasure;
	}

	public Float getSecondaryMeasure() {
		return secondaryMeasure;
	}

	public void setSecondaryMeasure(Float secondaryMeasure) {
		this.secondaryMeasure = secondaryMeasure;
	}

	public Float getTertiaryMeasure() {
		return tertiaryMeasure;
	}

	public void setTertiaryMeasure(Float tertiaryMeasure) {
		this.tertiaryMeasure = tertiaryMeasure;
	}

	public Float getQuaternaryMeasure() {
		return quaternaryMeasure;
	}

	public void setQuaternaryMeasure(Float quaternaryMeasure) {
		this.quaternaryMeasure = quaternaryMeasure;
	}

	public Float getQuinaryMeasure() {
		return quinaryMeasure;
	}

	public void setQuinaryMeasure(Float quinaryMeasure) {
		this.quinaryMeasure = quinaryMeasure;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getSubLabel() {
		return subLabel;
	}

	public void setSubLabel(String subLabel) {
		this.subLabel = subLabel;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getFlagX() {
		return flagX;
	}

	public void setFlagX(int flagX) {
		this.flagX = flagX;
	}

	public int getFlagY() {
		return flagY;
	}

	public void setFlagY(int flagY) {
		this.flagY = flagY;
	}

	/**
	 * Plain flag; this class only changes it through setSynced.
	 */
	public boolean isSynced() {
		return synced;
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}
	
	/**
	 * Subclasses such as HeartRateRecord answer with their IS_TOGGLE constant.
	 */
	public abstract boolean isRepeatable();

	/**
	 * Subclasses such as BloodPressureRecord return 0 here, as they do from getPrecision and
	 * getStepCount.
	 */
	public abstract int getScale();

	public abstract int getPrecision();

	public abstract int getStepCount();

	/**
	 * Returns string resource ids for the units. A subclass may return an empty array (NoteRecord)
	 * or null (MoodRecord), so callers must handle both.
	 */
	public abstract int[] getUnitResIds();
}
