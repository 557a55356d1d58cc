/*
 * Serializable holder of one vaccine entry, read and written field by field with no checks. Only
 * the dose count and id are numbers; every other detail is a free string, null until set, so
 * callers must check for null before showing it.
 */
package com.torveria.bodymgr.model;

import java.io.Serializable;

/**
 * 疫苗: userId 是id, nickname 名称 (name), age 剂次 (maxcunt), birthday 预防疾病 (yfjb),
 * address 接种部位 (jzbw), phone 接种途径 (jztj), email 接种对象 (jzdx), job (mycx),
 * education (mycjx), hobby 禁忌 (jj), signature 备注 (rmk), avatar 不良反应 (blfy).
 */
public class UserProfile implements Serializable {

	/**
	 * Fixed, so a serialized entry stays readable after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Id as a primitive int, so an entry built without setUserId has id 0.
	 */
	private int userId;
	private String nickname;
	/**
	 * Dose count as an int; an entry built without setAge has 0, which can't be told apart from a
	 * real 0.
	 */
	private int age;
	private String birthday;
	private String address;
	private String phone;
	private String email;
	private String job;
	private String education;
	private String hobby;
	private String signature;
	private String avatar;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
