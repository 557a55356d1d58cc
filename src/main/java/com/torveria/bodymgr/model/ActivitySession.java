/*
 * Bean for a favorite entry kept as JSON. Its identity is the id field alone, so lists and sets
 * treat two copies of one entry as the same.
 */
package com.torveria.bodymgr.model;

/**
 * 收藏的条目 (运动, 疾病或化验单), 以 JSON 存在偏好里: startTime 是条目id (id), label 名称 (name),
 * steps 类型 (type), calories 值 (value), endTime 时间毫秒 (date).
 */
public class ActivitySession {

	private long startTime;
	private String label;
	/** 0 unless set: a null type would drop the key from the saved JSON */
	private Integer steps = 0;
	private double calories;
	private long endTime;

	/** 同一条目 (id 相同) 即相等 */
	@Override
	public boolean equals(Object o) {
		// Only the id is compared, so sessions with the same id but different labels or values are
		// equal.
		return o instanceof ActivitySession && ((ActivitySession) o).startTime == startTime;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits the way Long.hashCode does, which keeps it consistent
		// with equals.
		return (int) (startTime ^ (startTime >>> 32));
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Integer getSteps() {
		return steps;
	}

	public void setSteps(Integer steps) {
		this.steps = steps;
	}

	public double getCalories() {
		return calories;
	}

	public void setCalories(double calories) {
		this.calories = calories;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
