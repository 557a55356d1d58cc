/*
 * A Serializable record of one person, keyed by an int id, whose fields can each be reached under
 * a generic name and a profile name. getId, getUserId and getDataVersion all return id, and
 * getName and getUserName return name, which setName or setNickname sets. setMale and setSynced
 * share one boolean, as do setEmailActivated and setArchived. setEmail writes reference and
 * setPhone writes source, so a value written through one name is seen through the other.
 */
package com.torveria.bodymgr.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户或好友: id, name 昵称, category 登录名 (loginid), synced 性别 (sex, true 为男),
 * recordedAt 生日 (bdate), reference 邮箱 (email), archived 邮箱已验证 (emailchecked),
 * source 手机 (mphone), deleted 手机已验证 (mphonechecked), color (qq), icon (weibo),
 * maxValue 身高 (height), minValue 体重 (weight), label 签名 (signature),
 * endAt 最后登录时间 (lastlogintime), rank 注册方式 (registertype).
 */
public class HealthRecord implements Serializable {

	/**
	 * A constant serialVersionUID lets stored instances still be read after compatible field
	 * additions.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String category;
	private boolean synced;
	private Date recordedAt;
	private String reference;
	private boolean archived;
	private String source;
	private boolean deleted;
	private String color;
	private String icon;
	/**
	 * maxValue and minValue are boxed Float and start as null, so an unfilled height or weight
	 * reads as null rather than 0.
	 */
	private Float maxValue;
	private Float minValue;
	private String label;
	private Date endAt;
	/**
	 * rank has a getter but no setter, so on an instance built here it reads 0 unless
	 * deserialization fills it.
	 */
	private int rank;
	/**
	 * groupId starts at 0, and setGroupId stores any int without checking it against the listed
	 * groups.
	 */
	private int groupId;

	/**
	 * The no-argument constructor leaves id at 0 and every object field null; the other
	 * constructor sets only id.
	 */
	public HealthRecord() {
	}

	public HealthRecord(int id) {
		this.id = id;
	}

	/** 用户id, 同 id */
	public int getUserId() {
		return id;
	}

	/** 用户id, 同 id */
	public int getDataVersion() {
		return id;
	}

	/** 昵称, 同 name */
	public String getUserName() {
		return name;
	}

	public void setNickname(String nickname) {
		this.name = nickname;
	}

	public boolean isMale() {
		return synced;
	}

	public void setMale(boolean male) {
		this.synced = male;
	}

	/**
	 * getBirthday, getRecordedAt and getProfile all return recordedAt, so setting a birthday makes
	 * getProfile non-null.
	 */
	public Date getBirthday() {
		return recordedAt;
	}

	public void setBirthday(Date birthday) {
		this.recordedAt = birthday;
	}

	public void setEmail(String email) {
		this.reference = email;
	}

	public void setEmailActivated(boolean activated) {
		this.archived = activated;
	}

	public void setPhone(String phone) {
		this.source = phone;
	}

	/** 基本资料 (生日); 为 null 时用户还没有填写基本资料 */
	public Date getProfile() {
		return recordedAt;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public boolean isSynced() {
		return synced;
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}

	public Date getRecordedAt() {
		return recordedAt;
	}

	public void setRecordedAt(Date recordedAt) {
		this.recordedAt = recordedAt;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public boolean isArchived() {
		return archived;
	}

	public void setArchived(boolean archived) {
		this.archived = archived;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Float maxValue) {
		this.maxValue = maxValue;
	}

	public Float getMinValue() {
		return minValue;
	}

	public void setMinValue(Float minValue) {
		this.minValue = minValue;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Date getEndAt() {
		return endAt;
	}

	public void setEndAt(Date endAt) {
		this.endAt = endAt;
	}

	/** 好友分组 (0 未分组, 1 家人, 2 亲人, 3 密友) */
	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getRank() {
		return rank;
	}
}
