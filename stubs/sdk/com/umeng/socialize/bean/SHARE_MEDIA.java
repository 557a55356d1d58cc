package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social share's platform names (only those the app names).
 */
public enum SHARE_MEDIA {
	QQ, QZONE, SINA, TENCENT
}
