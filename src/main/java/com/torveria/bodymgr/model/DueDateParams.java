/*
 * Bundles the parameters of one user's mode: ids and day counts as int, and four Date fields, all
 * with plain accessors. Several fields answer to two names. setMemberId and setUserId, setMode and
 * setType, setMenstrualCycle and setCycleDays, and setRecentPeriodStartDate and setLastPeriodDate
 * each overwrite the same value.
 */
package com.torveria.bodymgr.model;

import java.util.Date;

/**
 * 女性模式参数 (activity/service/female). type 是模式: 1 普通, 2 经期规律, 4 经期不规律, 8 产后,
 * 16 备孕 (有周期), 32 备孕 (无周期), 64 怀孕; mode 是 type 的另一个名字. lastPeriodDate 即
 * recentPeriodStartDate (末次月经), cycleDays 即 menstrualCycle (周期天数), birthDate 是产后的分娩日期.
 */
public class DueDateParams {

	private int userId;
	private int type;
	/**
	 * cycleDays and periodDays are int, start at 0 and are not range-checked, so a cycle that was
	 * never set reads 0 rather than absent.
	 */
	private int cycleDays;
	private int periodDays;
	/**
	 * The Date setters keep the caller's object, not a copy, so changing that Date later changes
	 * what these getters return. All four Date fields start as null.
	 */
	private Date lastPeriodDate;
	private Date birthDate;
	private Date programStartDate;
	private Date pregnantDate;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setMemberId(int memberId) {
		this.userId = memberId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMode() {
		return type;
	}

	public void setMode(int mode) {
		this.type = mode;
	}

	public int getCycleDays() {
		return cycleDays;
	}

	public void setCycleDays(int cycleDays) {
		this.cycleDays = cycleDays;
	}

	public int getMenstrualCycle() {
		return cycleDays;
	}

	public void setMenstrualCycle(int menstrualCycle) {
		this.cycleDays = menstrualCycle;
	}

	public int getPeriodDays() {
		return periodDays;
	}

	public void setPeriodDays(int periodDays) {
		this.periodDays = periodDays;
	}

	public Date getLastPeriodDate() {
		return lastPeriodDate;
	}

	public void setLastPeriodDate(Date lastPeriodDate) {
		this.lastPeriodDate = lastPeriodDate;
	}

	public Date getRecentPeriodStartDate() {
		return lastPeriodDate;
	}

	public void setRecentPeriodStartDate(Date recentPeriodStartDate) {
		this.lastPeriodDate = recentPeriodStartDate;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public Date getProgramStartDate() {
		return programStartDate;
	}

	public void setProgramStartDate(Date programStartDate) {
		this.programStartDate = programStartDate;
	}

	public Date getPregnantDate() {
		return pregnantDate;
	}

	public void setPregnantDate(Date pregnantDate) {
		this.pregnantDate = pregnantDate;
	}
}
