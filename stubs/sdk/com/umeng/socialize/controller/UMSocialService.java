package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.ShareContent;

/**
 * Stand-in for Umeng social share's service. There is no Umeng share panel here: openShare opens
 * the system's share chooser with a text message (title, content and link) made from the last
 * share content set. Platforms are chosen in the chooser, so the platform list is not kept.
 */
public class UMSocialService {

	public static class Config {
		public void removePlatform(SHARE_MEDIA... platforms) {
		}
	}

	private final Config config = new Config();
	private ShareContent content;

	public Config getConfig() {
		return config;
	}

	public void setShareMedia(ShareContent content) {
		this.content = content;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
		send.putExtra(Intent.EXTRA_TEXT, content.getShareContent() + " " + content.getTargetUrl());
		activity.startActivity(Intent.createChooser(send, content.getTitle()));
	}
}
