/*
 * Singleton service, built on BaseService, that builds image download URLs and polls the server
 * for two kinds of messages: community messages (category -1) and disease warnings (category -2).
 * It stores each message in HealthDataStore and raises notifications. It also renders QR codes,
 * shows or cancels notifications according to a bit-flag setting, loads user profiles with a local
 * cache, downloads bitmaps and opens a WeChat share panel. On the message path, pollNewMessages
 * asks getMessageSyncParams which stored message of each category to report. It sends that to the
 * OnLine API and saves every returned entry as JSON built with the KEY_* constants. Later polls
 * parse that JSON back from the store. The logged-in user comes from loadUser, which runs on every
 * getInstance call, and the methods that read it require a user.
 */
package com.torveria.bodymgr.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.growth.NotificationHelper;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.DeviceInfo;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.MessageDetail;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyDataService extends BaseService {
	public static final String TYPE_COOKBOOK = "cookbook";
	public static final String TYPE_FOOD = "food";
	public static final String TYPE_SPORT = "sport";
	public static final String TYPE_USER = "user";
	public static final int CODE_OK = 0;
	public static final int IMAGE_SIZE = 160;
	/**
	 * JSON keys under which pollNewMessages stores each message. getMessageSyncParams later passes
	 * that stored JSON to CommonUtils.parseArticle.
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_CONTENT_URL = "content_url";
	public static final String KEY_IMG_URL = "img_url";
	public static final String KEY_CDATE = "cdate";
	public static final String KEY_TYPE = "type";

	/**
	 * Created lazily and only under the class lock, because getInstance is static synchronized.
	 */
	private static BodyDataService instance = null;

	private static final String DOWN_IMAGE_API = "DownImage";
	private static final String RECEIVER_MSG_API = "ReceiverMsg";
	private static final String FIND_USER_API = "FindUser";
	private static final String ONLINE_API = "OnLine";
	private static final String DOWNLOAD_MY_PHOTO_API = "DownloadMyphoto";

	protected BodyDataService(Context context) {
		super(context);
	}

	/**
	 * Later calls return the first instance whatever context they pass, so the context given on
	 * the first call is the one kept. Only loadUser runs again, which refreshes the current user
	 * on every call.
	 */
	public synchronized static BodyDataService getInstance(Context context) {
		if (instance == null) {
			instance = new BodyDataService(context);
		}

		instance.loadUser();

		return instance;
	}

	/**
	 * The server URL comes from AppState on each call. For type "food" and code "12", the result
	 * is that URL followed by "DownImage?type=food&code=12".
	 */
	public String buildImageUrl(String type, String code) {
		String serverUrl = AppState.instance.getServerUrl(context);
		String path = String.format(serverUrl + "%s?type=%s&code=%s",
				DOWN_IMAGE_API, type, code);

		return path;
	}

	/**
	 * Same query as buildImageUrl with no server prefix, for callers that supply their own base.
	 * For example, ("user", "5") gives "DownImage?type=user&code=5".
	 */
	public String buildRelativeImageUrl(String type, String code) {
		String path = String.format("%s?type=%s&code=%s", DOWN_IMAGE_API,
				type, code);

		return path;
	}

	/**
	 * Uses the inherited baseUrl rather than AppState's server URL. For (3, 9, 0, 160), the result
	 * is baseUrl followed by "DownloadMyphoto?userid=3&recordid=9&idx=0&size=160".
	 */
	public String buildMyPhotoUrl(int userId, int recordId, int pos, int size) {
		String url = String.format(baseUrl + DOWNLOAD_MY_PHOTO_API
				+ "?userid=%s&recordid=%s&idx=%s&size=%s", userId, recordId,
				pos, size);

		return url;
	}

	/**
	 * Returns false when there is no user (null or id 0) or when any step throws. It returns true
	 * once the request completes, even if the response is unsuccessful or carries no data.
	 */
	public synchronized boolean pollNewMessages() {
		boolean isSuccess = false;

		if (user != null && user.getId() != 0) {
			try {
				// getMessageSyncParams dereferences user, so it is called only inside the user
				// check above.
				ApiResponse res = requestWithCommonParams(ONLINE_API,
						getMessageSyncParams());

				if (res != null && res.isSuccess()) {
					if (!CommonUtils.isEmptyOrNull(res.getData())) {
						List<DeviceInfo> articles = CommonUtils.parseArticles(res
								.getData());

						boolean isCommunityMessageNew = false;
						String communityTitle = null;

						boolean isDiseaseWarningNew = false;
						String diseaseTitle = null;

						HealthDataStore hds = HealthDataStore
								.getInstance(context);

						// For each entry, getBattery holds the category (-1 or -2). It is passed
						// as the first argument to saveDetailedMessage, and getMessageSyncParams
						// filters on that same value through queryMessageDetails.
						for (DeviceInfo article : articles) {
							JSONObject json = new JSONObject();
							json.put(KEY_TITLE, article.getName());
							// url
							json.put(KEY_CONTENT_URL, article.getMac());
							// img url
							json.put(KEY_IMG_URL, article.getFirmware());
							// date
							json.put(KEY_CDATE, article.getModel());
							// id
							json.put(KEY_ID, article.getType());

							// Stored with the current time (in CommonUtils' date format), the user
							// id, the JSON built above, the type as a string id and the name as
							// title.
							hds.saveDetailedMessage(article.getBattery(),
									CommonUtils.getDateFormat().format(
											new Date()), user.getId(), null,
									json.toString(), article.getType() + "",
									article.getName());

							// -1: community message
							if (article.getBattery() == -1) {
								// new message notification
								isCommunityMessageNew = true;
								// If several entries share a category, the last one's title wins,
								// so each category raises at most one notification per poll.
								communityTitle = article.getName();
							}

							// -2: disease warning
							if (article.getBattery() == -2) {
								diseaseTitle = article.getName();
								isDiseaseWarningNew = true;
							}
						}

						// A poll raises at most two notifications: one through notifyAssistant and
						// one through notifyDiseaseAlert. A blank title is replaced by a generic
						// new-message text.
						if (isCommunityMessageNew || isDiseaseWarningNew) {
							if (isCommunityMessageNew) {
								if (CommonUtils.isEmptyOrNull(communityTitle)) {
									communityTitle = "有一条新消息";
								}

								NotificationHelper.notifyAssistant(context,
										user.getId(), communityTitle);
							}

							if (isDiseaseWarningNew) {
								if (CommonUtils.isEmptyOrNull(diseaseTitle)) {
									diseaseTitle = "有一条新消息";
								}

								NotificationHelper.notifyDiseaseAlert(context,
										user.getId(), diseaseTitle);
							}
						}
					}
				}

				// Reached whenever no exception was thrown, including a null, failed or empty
				// response.
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return isSuccess;
	}

	/**
	 * Returns a bitmap sized by bitMatrix, or null if a WriterException is caught.
	 */
	public Bitmap createQrCode(String qrCode, int size) {
		int widthAndHeight = size;
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		// UTF-8 hint so that non-ASCII text is encoded correctly in the QR code.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		try {
			BitMatrix bitMatrix = new MultiFormatWriter().encode(qrCode, BarcodeFormat.QR_CODE,
					widthAndHeight, widthAndHeight, hints);

			// The bitmap uses the matrix's own dimensions rather than the requested size.
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();

			int[] pixels = new int[width * height];
			// Dark modules become opaque black 0xff000000. Other pixels stay 0, which is fully
			// transparent in ARGB_8888, so the code shows over any background. For width 160, the
			// module at x=5, y=2 lands at index 2*160+5 = 325.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Sends sender, receiver and type through request instead of requestWithCommonParams. Returns
	 * false when the server reports failure or anything throws, including a NullPointerException
	 * from a null response.
	 */
	public synchronized boolean sendReceiverMessage(int senderId,
			int receiverId, int type) {
		boolean isSuccess = false;
		Map<String, String> args = new HashMap<String, String>();

		args.put("_senduid", String.valueOf(senderId));
		args.put("_receiveruid", String.valueOf(receiverId));
		args.put("type", String.valueOf(type));

		try {
			ApiResponse res = request(RECEIVER_MSG_API, args);
			isSuccess = res.isSuccess();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

	public void showNotification(Context ctx, int id, String title,
			String content, PendingIntent pendingIntent) {
		// The red-point setting's sort value is read as bit flags: 0 turns notifications off, bit
		// 1 shows the real text, bit 2 adds sound and bit 4 adds vibration.
		int state = AppState.instance.getRedPointState(ctx).getSort();

		if (state == 0) {
			return;
		}

		NotificationManager notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// without bit 1 the real title and content are hidden
		if ((state & 1) != 1) {
			title = "提醒";
			content = "有一条新消息.";
		}

		Resources res = ctx.getResources();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
		builder.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.notification_logo_icon)
				.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.ic_launcher))
				.setTicker(title).setWhen(System.currentTimeMillis())
				.setAutoCancel(true).setContentTitle(title).setContentText(content);
		Notification n = builder.build();

		// Each later assignment replaces the previous defaults. State 6 ends with DEFAULT_ALL,
		// state 4 or 5 with vibrate only, and state 3 with sound only. State -1 has every bit set
		// in two's complement, so it shows the real text and gets DEFAULT_ALL.
		if (state == -1 || (state & 2) == 2) {
			n.defaults = Notification.DEFAULT_SOUND;
		}

		if ((state & 4) == 4) {
			n.defaults = Notification.DEFAULT_VIBRATE;
		}

		if ((state & 2) == 2 && (state & 4) == 4) {
			n.defaults = Notification.DEFAULT_ALL;
		}

		// Posting with an id already in use replaces that notification. The same id lets
		// cancelNotification remove it.
		notificationManager.notify(id, n);
	}

	public void cancelNotification(int id) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
	}

	/**
	 * Uses the cached profile when it is usable. Otherwise it fetches from the server, caches any
	 * non-null result and returns it. Returns null when both sources fail.
	 */
	public HealthRecord getUser(int userId) {
		PreferenceStore prefStore = PreferenceStore.getInstance();
		HealthRecord user = prefStore.loadUserProfile(context, userId);

		// A cached profile with id 0 or no recordedAt counts as missing and forces a server fetch.
		if (user == null || user.getId() == 0 || user.getRecordedAt() == null) {
			user = fetchUser(userId);

			if (user != null) {
				cacheUser(user);
			}
		}

		return user;
	}

	public void cacheUser(HealthRecord user) {
		PreferenceStore prefStore = PreferenceStore.getInstance();
		prefStore.saveUserProfile(context, user);
	}

	/**
	 * Returns null on any failure or unsuccessful response. It does not cache; getUser caches the
	 * result.
	 */
	public HealthRecord fetchUser(int userId) {
		HealthRecord user = null;

		Map<String, String> args = new HashMap<String, String>();
		args.put("id", userId + "");

		try {
			ApiResponse res = request(FIND_USER_API, args);

			if (res.isSuccess()) {
				user = CommonUtils.parseUser(res.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return user;
	}

	/**
	 * Opens a blocking HTTP connection on the calling thread, so it must not run on Android's main
	 * thread. Returns null on IOException, or when BitmapFactory cannot decode the stream.
	 */
	public Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		URL imageUrl;
		try {
			imageUrl = new URL(url);
			Log.i("download url=", url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			InputStream is;
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;

	}

	public void shareToWeixin(Activity activity) {
		// All share settings come from AppState's properties. Properties.getProperty returns null
		// for any key that is absent.
		Properties prop = AppState.instance.getSettings(activity);

		String wx_appId = prop.getProperty("wx_appId");
		String wx_appSecret = prop.getProperty("wx_appSecret");
		String title = prop.getProperty("share_title");
		String shareContent = prop.getProperty("share_content");
		String shareUrl = prop.getProperty("share_url");

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(activity, wx_appId,
				wx_appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, wx_appId,
				wx_appSecret);
		// A second handler with setToCircle(true) registers WeChat Moments as a separate share
		// target alongside plain WeChat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 设置分享内容
		UMImage umImage = new UMImage(activity, R.drawable.share_logo);

		// //////////////////////////微信///////////////////////////////
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareContent);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(shareUrl);
		weixinContent.setShareImage(umImage);
		// //////////////////////////朋友圈///////////////////////////////
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareContent);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(umImage);
		circleMedia.setTargetUrl(shareUrl);

		// //////////////////////////////////////////////////////////
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		// 移除默认
		mController
				.getConfig()
				.removePlatform(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
						SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
		mController.setShareMedia(weixinContent);
		mController.setShareMedia(circleMedia);
		mController.openShare(activity, false);
	}

	/**
	 * Reports the first stored entry of each category as mid1/mtime1 (community) and mid2/mtime2
	 * (disease), using empty strings when a category has none. Requires a loaded user. Parse
	 * errors propagate, and pollNewMessages turns them into a false result.
	 */
	public synchronized Map<String, String> getMessageSyncParams()
			throws ParseException, JSONException {
		HealthDataStore hds = HealthDataStore.getInstance(context);
		String messageId = "";
		String messageCreatedAt = "";

		// -1: community messages
		List<MessageDetail> communityDetails = hds.queryMessageDetails(
				user.getId(), -1);

		if (communityDetails != null && communityDetails.size() > 0) {
			DeviceInfo article = CommonUtils.parseArticle(communityDetails
					.get(0).getDescription());
			// Type and model are the getters that pollNewMessages stored under KEY_ID and
			// KEY_CDATE.
			messageId = article.getType() + "";
			messageCreatedAt = article.getModel();
		}

		String diseaseId = "";
		String diseaseCreatedAt = "";

		// -2: disease warnings
		List<MessageDetail> diseaseDetails = hds.queryMessageDetails(
				user.getId(), -2);

		if (diseaseDetails != null && diseaseDetails.size() > 0) {
			DeviceInfo article = CommonUtils.parseArticle(diseaseDetails
					.get(0).getDescription());
			diseaseId = article.getType() + "";
			diseaseCreatedAt = article.getModel();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("mid1", messageId);
		params.put("mtime1", messageCreatedAt);
		params.put("mid2", diseaseId);
		params.put("mtime2", diseaseCreatedAt);

		return params;
	}
}
