/*
 * Holds one article row through setters and getters whose names do not match the fields they
 * reach.
 */
package com.torveria.bodymgr.model;

/**
 * 推送的文章: 社区消息或疾病预警 (id, title, content_url, img_url, type, cdate).
 */
public class DeviceInfo {

	private int id;
	private String title;
	private String contentUrl;
	private String imageUrl;
	private int category;
	private String createDate;

	/**
	 * setType writes category, which getBattery returns, while getType returns id. After
	 * setType(-1) and setId(7), getType() gives 7 and getBattery() gives -1.
	 */
	public void setType(int type) {
		this.category = type;
	}

	/** 文章id */
	public int getType() {
		return id;
	}

	/** 标题 */
	public String getName() {
		return title;
	}

	/** 内容地址 */
	public String getMac() {
		return contentUrl;
	}

	/** 图片地址 */
	public String getFirmware() {
		return imageUrl;
	}

	/** 创建日期 */
	public String getModel() {
		return createDate;
	}

	/** 文章类别: -1 社区, -2 疾病 */
	public int getBattery() {
		return category;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
