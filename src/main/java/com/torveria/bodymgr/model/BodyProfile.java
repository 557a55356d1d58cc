/*
 * Holds one short message entry as int and String fields with plain accessors. getUserId is a
 * second reader of the age field, so both names share one value.
 */
package com.torveria.bodymgr.model;

/**
 * 记录的寄语: height 是寄语id (id), weight 是记录id (dataid), phone 是内容 (msg),
 * age 是作者id (userid), nickname 是作者名 (username), gender 是被回复者id (yourid),
 * avatar 是被回复者名 (yourname), email 是时间 (createdate).
 */
public class BodyProfile {

	/**
	 * The int fields default to 0, so an entry whose height was never set reads 0 rather than
	 * absent. weight and gender can be written but not read here.
	 */
	private int height;
	private int weight;
	private String phone;
	/**
	 * A call to setAge also changes what getUserId returns, since both getters return this one
	 * field.
	 */
	private int age;
	private String nickname;
	private int gender;
	private String avatar;
	private String email;

	/** 作者id, 同 age */
	public int getUserId() {
		return age;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
