/*
 * Serializable bean for a disease entry whose fields reuse generic account names. getId and
 * getName are read-only aliases of accountId and nickName, and every field is a long or a String.
 */
package com.torveria.bodymgr.model;

import java.io.Serializable;

/**
 * 疾病库条目: accountId 是id, userName 类别名 (typename), nickName 名称 (name),
 * phone 别名 (aliasname), email (icd), city 概述 (gs), province 流行病学 (lxbx), country 病因 (biy),
 * street 发病机制 (fbjz), zipCode 临床表现 (lcbx), company 并发症 (bfz), job 实验室检查 (sysjc),
 * school 其他检查 (qtfzjc), remark 诊断 (zd), tag1 鉴别诊断 (jbzd), tag2 治疗 (zl), tag3 预后 (yh),
 * extra 预防 (yf).
 */
public class AccountInfo implements Serializable {

	/**
	 * Set explicitly, so adding or removing fields does not by itself make older serialized copies
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The only primitive field: left unset it reads 0, while every string field reads null.
	 */
	private long accountId;
	/**
	 * No setter checks its argument, so any of these strings may be null or empty.
	 */
	private String userName;
	private String nickName;
	private String phone;
	private String email;
	private String city;
	private String province;
	private String country;
	private String street;
	private String zipCode;
	private String company;
	private String job;
	private String school;
	private String remark;
	private String tag1;
	private String tag2;
	private String tag3;
	private String extra;

	/** 疾病id, 同 accountId */
	public long getId() {
		// Backed by accountId, so setAccountId also changes what this returns.
		return accountId;
	}

	/** 疾病名称, 同 nickName */
	public String getName() {
		// Backed by nickName; there is no separate name field, so setNickName sets it.
		return nickName;
	}

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTag1(String tag1) {
		this.tag1 = tag1;
	}

	public String getTag2() {
		return tag2;
	}

	public void setTag2(String tag2) {
		this.tag2 = tag2;
	}

	public String getTag3() {
		return tag3;
	}

	public void setTag3(String tag3) {
		this.tag3 = tag3;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
