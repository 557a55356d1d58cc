package com.umeng.socialize.media;

/**
 * Stand-in for the share content common to Umeng's WeChat and Moments contents.
 */
public class ShareContent {

	private String shareContent;
	private String title;
	private String targetUrl;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	/** The text message that is shared carries no image. */
	public void setShareImage(UMImage shareImage) {
	}
}
