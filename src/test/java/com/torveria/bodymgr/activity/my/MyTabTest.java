/*
 * Walks the my tab of a logged-in user through profile display, editing, avatar, password, e-mail
 * and phone binding, reminder settings, feedback, sharing and logout. setUp logs in and opens
 * MainActivity before every test. openMy switches to the tab, idles the looper, taps a view and
 * follows to the screen it opens. Results are checked where they apply in three places: the server
 * row from serverUser, the in-memory user from me, and the profile saved through PreferenceStore.
 */
package com.torveria.bodymgr.activity.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.activity.FriendsJobsTest;
import com.torveria.bodymgr.activity.login.LoginActivity;
import com.torveria.bodymgr.activity.main.AlbumHeadActivity;
import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.PreferenceStore;
import com.torveria.bodymgr.service.UserService;
import com.torveria.bodymgr.widget.MyQRDialog;
import com.torveria.bodymgr.widget.ToggleButton;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** The "my" tab and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
	/**
	 * The logged-in user's id from TestSupport.loggedIn; it is used to read the server row and the
	 * saved preferences.
	 */
	private int id;
	private MainActivity main;
	private Application app;

	@Before
	public void setUp() throws Exception {
		id = TestSupport.loggedIn();
		app = RuntimeEnvironment.getApplication();
		main = TestSupport.main();
	}

	private JSONObject serverUser() throws Exception {
		return TestSupport.row("users", "id", id);
	}

	private HealthRecord me() {
		return AppState.instance.getCurrentUser(app);
	}

	/** Taps a view of the "my" tab and returns the screen it opens. */
	private <T extends Activity> T openMy(int viewId) throws Exception {
		// The tab is selected and the looper idled first, so the tab's views exist before the tap.
		main.findViewById(R.id.main_my).performClick();
		TestSupport.idle();
		main.findViewById(viewId).performClick();
		return TestSupport.follow(main);
	}

	@Test
	public void profileOnTheMyTabAndMyQrCode() throws Exception {
		main.findViewById(R.id.main_my).performClick();
		TestSupport.idle();
		assertEquals(TestSupport.PHONE, TestSupport.text(main, R.id.other_username));
		// The user's id is shown as the account number; with no e-mail bound, the status shows the
		// unbound text and is disabled.
		assertEquals("" + id, TestSupport.text(main, R.id.bodymgrno));
		assertEquals("未绑定", TestSupport.text(main, R.id.other_bindemal_status));
		assertFalse(main.findViewById(R.id.other_bindemal_status).isEnabled());
		main.findViewById(R.id.other_my_qr).performClick();
		Dialog qr = ShadowDialog.getLatestDialog();
		assertTrue(qr instanceof MyQRDialog);
		assertTrue(qr.isShowing());
	}

	@Test
	public void editNicknameSexAndBirthday() throws Exception {
		ChangeInformationActivity edit = openMy(R.id.item1);
		assertEquals(TestSupport.PHONE, ((TextView) edit.findViewById(R.id.nickName)).getText().toString());
		// The edit screen starts from the logged-in user's data: the phone number as nickname and
		// the birthday 1990-01-01.
		assertEquals("1990-01-01", edit.birthdayValue.getText().toString());
		TestSupport.type(edit, R.id.nickName, "阿花");
		edit.findViewById(R.id.item1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		edit.findViewById(R.id.confirm_change).performClick();
		// "the data affects the evaluation": confirm
		TestSupport.confirm();
		TestSupport.await(edit::isFinishing);
		assertEquals("阿花", serverUser().getString("name"));
		assertEquals(0, serverUser().getInt("sex"));
		assertEquals("阿花", me().getName());
		// After the edit, the in-memory user is marked unsynced, while the server row, the
		// in-memory name and the saved profile all carry the new name.
		assertFalse(me().isSynced());
		assertEquals("阿花", PreferenceStore.getInstance().loadUserProfile(app, id).getName());
	}

	@Test
	public void changeTheAvatarFromTheAlbum() throws Exception {
		ChangeHeadActivity head = openMy(R.id.other_headimg);
		// Puts one picture in the album, which the grid must list first; its path is what the crop
		// intent must carry.
		String picture = FriendsJobsTest.onePictureInTheAlbum(app);
		head.findViewById(R.id.item2).performClick();
		AlbumHeadActivity album = TestSupport.follow(head);
		GridView grid = (GridView) album.findViewById(R.id.gridView);
		// The view from a first getView call is passed back as convertView, so the test checks
		// that a reused cell still ends up showing the bitmap 8 pixels wide.
		View cell = grid.getAdapter().getView(0, grid.getAdapter().getView(0, null, grid), grid); // a reused cell
		ImageView image = (ImageView) cell.findViewById(R.id.imageView);
		TestSupport.await(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8);
		shadowOf(grid).performItemClick(0);
		TestSupport.back(head, album);
		// Picking the picture makes head start the crop action on that file's path.
		Intent crop = shadowOf(head).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picture, crop.getData().getPath());
		// A solid 150 by 150 bitmap is returned as the crop's data extra. Saving must upload
		// exactly its PNG bytes, which are downloaded back from the user's image URL.
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFF336699);
		shadowOf(head).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		head.findViewById(R.id.rightTextView).performClick();
		TestSupport.await(head::isFinishing);
		String url = BodyDataService.getInstance(app).buildImageUrl("user", "" + id);
		assertArrayEquals(CommonUtils.toPngBytes(cropped), download(url));
	}

	/**
	 * Reads the whole body at url into bytes through a 4096-byte buffer, stopping when read
	 * returns -1 at the end of the stream; it is also used to follow the e-mailed link.
	 */
	private static byte[] download(String url) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = new URL(url).openStream()) {
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) out.write(b, 0, n);
		}
		return out.toByteArray();
	}

	@Test
	public void changePassword() throws Exception {
		ModifyPwdActivity pwd = openMy(R.id.item2);
		TestSupport.type(pwd, R.id.modifypwd_oldpwd, "000000");
		TestSupport.type(pwd, R.id.modifypwd_newpwd, "654321");
		TestSupport.type(pwd, R.id.modifypwd_repwd, "654321");
		pwd.findViewById(R.id.confirm_name).performClick();
		// A wrong old password moves focus back to that field and shows a toast, and the server
		// password stays unchanged.
		TestSupport.await(() -> pwd.oldPwdInput.hasFocus() && ShadowToast.shownToastCount() > 0);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(pwd.isFinishing());
		assertEquals(TestSupport.PASSWORD, serverUser().getString("passwd"));

		// Only the old password is retyped; the new and repeated fields keep 654321 from before.
		TestSupport.type(pwd, R.id.modifypwd_oldpwd, TestSupport.PASSWORD);
		pwd.findViewById(R.id.confirm_name).performClick();
		TestSupport.await(pwd::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", serverUser().getString("passwd"));
	}

	@Test
	public void bindAnEmailThatNoOneElseHas() throws Exception {
		int other = ApiServer.createUser("13800000002", TestSupport.PASSWORD);
		TestSupport.post(other, "ModifyEMail", "email", "taken@example.com");

		BindEmailActivity bind = openMy(R.id.item4);
		TestSupport.type(bind, R.id.bindemail_email, "taken@example.com");
		bind.findViewById(R.id.send).performClick();
		// An address already bound by another user is refused with a toast.
		TestSupport.await(() -> "该邮箱已被绑定".equals(ShadowToast.getTextOfLatestToast()));

		// The address is typed with spaces around it and must be stored trimmed.
		TestSupport.type(bind, R.id.bindemail_email, " me@example.com ");
		bind.findViewById(R.id.send).performClick();
		TestSupport.await(bind::isFinishing);
		assertEquals("me@example.com", serverUser().getString("email"));
		// The in-memory user takes the address as getReference, and isArchived stays false.
		assertEquals("me@example.com", me().getReference());
		assertFalse(me().isArchived());
		// The tab is left and reopened before its status is read; it must then show the
		// not-activated text.
		main.findViewById(R.id.main_msg).performClick();
		TestSupport.idle();
		main.findViewById(R.id.main_my).performClick();
		TestSupport.idle();
		assertEquals("未激活", TestSupport.text(main, R.id.other_bindemal_status));
		// the mailed link verifies it: from the next login the screen changes the e-mail
		download(ApiServer.sentCode("me@example.com"));
		// A fresh login is stored so the current user reflects the verified address before
		// BindEmailActivity starts again.
		TestSupport.storeLogin(UserService.getInstance(app).login(TestSupport.PHONE, TestSupport.PASSWORD));
		BindEmailActivity change = TestSupport.start(BindEmailActivity.class, null);
		assertTrue(TestSupport.text(change, R.id.emailPrompt).startsWith("更换邮箱后"));
	}

	@Test
	public void bindAPhoneWithTheTextedCode() throws Exception {
		final MobilePhoneActivity phone = openMy(R.id.item5);
		final String number = "13700000001";
		TestSupport.type(phone, R.id.register_enterphoneEditView, number);
		// The code is sent and read back from ApiServer. Binding then saves the number in three
		// places: mphone on the server, getSource in memory, and the saved profile.
		phone.findViewById(R.id.sendButton).performClick();
		TestSupport.await(() -> ApiServer.sentCode(number) != null);
		TestSupport.type(phone, R.id.validateNO, ApiServer.sentCode(number));
		phone.findViewById(R.id.bind).performClick();
		TestSupport.await(phone::isFinishing);
		assertEquals(number, serverUser().getString("mphone"));
		assertEquals(number, me().getSource());
		assertEquals(number, PreferenceStore.getInstance().loadUserProfile(app, id).getSource());
	}

	@Test
	public void reminderSettingsAreSavedAndNotificationsFollowThem() throws Exception {
		MessageRemindActivity remind = openMy(R.id.item3);
		ToggleButton all = (ToggleButton) remind.findViewById(R.id.toggleButton1);
		ToggleButton bar = (ToggleButton) remind.findViewById(R.id.toggleButton2);
		// by default only the voice is on
		assertTrue(all.isToggleOn() && ((ToggleButton) remind.findViewById(R.id.toggleButton3)).isToggleOn());
		assertFalse(bar.isToggleOn());
		// Switching the all-messages toggle off and leaving saves sort 0 in the message settings,
		// after which showNotification posts nothing.
		all.performClick();
		remind.findViewById(R.id.back).performClick();
		assertTrue(remind.isFinishing());
		assertEquals(0, PreferenceStore.getInstance().loadMessageSettings(app, id).getSort());
		NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		BodyDataService.getInstance(app).showNotification(app, 1, "小王", "评论了你的记录", null);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		remind = openMy(R.id.item3);
		// Toggling toggleButton2 and leaving by the back key saves sort 1. The same
		// showNotification call then posts notification 1 with the given title.
		remind.findViewById(R.id.toggleButton2).performClick();
		remind.onBackPressed();
		assertEquals(1, PreferenceStore.getInstance().loadMessageSettings(app, id).getSort());
		BodyDataService.getInstance(app).showNotification(app, 1, "小王", "评论了你的记录", null);
		assertEquals("小王", shadowOf(shadowOf(nm).getNotification(1)).getContentTitle());
	}

	@Test
	public void feedbackIsSentOnlyWithText() throws Exception {
		FeedbackActivity feedback = openMy(R.id.item7);
		// Sending with an empty field only shows the prompt toast. The screen finishes only after
		// text is entered, and that text is stored as the feedback content.
		feedback.findViewById(R.id.rightTextView).performClick();
		assertEquals(feedback.getString(R.string.enter_your_precious_opinions), ShadowToast.getTextOfLatestToast());
		TestSupport.type(feedback, R.id.advice, "很好用");
		feedback.findViewById(R.id.rightTextView).performClick();
		TestSupport.await(feedback::isFinishing);
		assertEquals("很好用", ApiServer.stored("feedback").get(0).getString("content"));
	}

	@Test
	public void shareTheApp() throws Exception {
		main.findViewById(R.id.main_my).performClick();
		TestSupport.idle();
		main.findViewById(R.id.item6).performClick();
		// The share item starts a chooser wrapping a send intent, whose text must contain the
		// share_url setting and the expected name text.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(AppState.instance.getSettings(app).getProperty("share_url")));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("健康管家"));
	}

	@Test
	public void logOutThenExit() throws Exception {
		main.findViewById(R.id.main_my).performClick();
		TestSupport.idle();
		main.findViewById(R.id.other_exit).performClick();
		// item1 of the exit dialog logs out: LoginActivity starts, main finishes, and the saved
		// login state's sort order becomes 0.
		ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals(0, (int) PreferenceStore.getInstance().loadLoginState(app).getSortOrder());

		// A second login and main screen are set up so item2 of the same dialog can be checked to
		// exit through TestSupport.exits.
		TestSupport.loggedIn();
		final MainActivity other = TestSupport.main();
		other.findViewById(R.id.main_my).performClick();
		TestSupport.idle();
		other.findViewById(R.id.other_exit).performClick();
		assertTrue(TestSupport.exits(new Runnable() {
			public void run() {
				ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
			}
		}));
		assertTrue(other.isFinishing());
	}
}
