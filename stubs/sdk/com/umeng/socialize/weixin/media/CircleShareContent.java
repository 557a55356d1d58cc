package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.ShareContent;

/**
 * Stand-in for Umeng social share's WeChat Moments content.
 */
public class CircleShareContent extends ShareContent {
}
