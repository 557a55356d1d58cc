/*
 * Covers the account screens: registering by phone with a texted code, filling in basic
 * information, logging in by phone or e-mail, being pushed out by a login elsewhere, and resetting
 * a forgotten password. Each test first resets state through TestSupport.fresh or loggedIn, then
 * drives the activities directly. Outcomes are checked in the next started intent, the app config
 * and ApiServer's users table. started waits because several screens launch their next activity
 * only after a server call returns.
 */
package com.torveria.bodymgr.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.UserService;
import com.torveria.bodymgr.widget.HeightPickerDialog;
import com.sina.push.b_2;

import java.time.Duration;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** Register by phone, basic information, log in, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * A phone number with no account when registration starts, used for the registration and
	 * basic-information paths.
	 */
	private static final String NEW_PHONE = "13800000002";

	/**
	 * Waits until a has started an activity, then takes that intent off the queue, so a later call
	 * sees the next one.
	 */
	private static Intent started(final Activity a) throws Exception {
		TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void registerByPhoneWithTheTextedCodeThenBasicInformation() throws Exception {
		TestSupport.fresh();
		LoginActivity login = TestSupport.start(LoginActivity.class, null);
		login.findViewById(R.id.login_doRegitserBtn).performClick();
		final RegisterActivity register = TestSupport.follow(login);
		TestSupport.type(register, R.id.register_enterphoneEditView, NEW_PHONE);
		Button send = (Button) register.findViewById(R.id.sendButton);
		send.performClick();
		TestSupport.await(() -> ApiServer.sentCode(NEW_PHONE) != null);
		// Right after sending, the button is disabled and its label counts down from 59.
		assertFalse(send.isEnabled());
		assertEquals("获取验证码(59)", send.getText().toString());
		// Advancing the main looper 61 seconds lets the countdown run out, after which the button
		// is enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(send.isEnabled());

		// The code typed is whatever ApiServer recorded as texted to the number, so no fixed code
		// is assumed.
		TestSupport.type(register, R.id.validateNO, ApiServer.sentCode(NEW_PHONE));
		TestSupport.type(register, R.id.register_passwordEditView, "abc123");
		register.findViewById(R.id.register_doRegisterBtn).performClick();
		Intent basic = started(register);
		assertEquals(BasicInformationActivity.class.getName(), basic.getComponent().getClassName());
		// The new user reaches the basic-information screen as the serializable user extra; its id
		// finds the new users row, whose passwd must be the typed password.
		HealthRecord user = (HealthRecord) basic.getSerializableExtra("user");
		assertEquals("abc123", TestSupport.row("users", "id", user.getId()).getString("passwd"));
		assertTrue(register.isFinishing());
	}

	@Test
	public void theAgreementOpensOverTheRegistrationWithoutClosingIt() throws Exception {
		TestSupport.fresh();
		RegisterActivity register = TestSupport.start(RegisterActivity.class, null);
		register.findViewById(R.id.register_protocol).performClick();
		// The agreement opens as a separate activity while the registration screen stays open
		// beneath it.
		assertEquals(ProtocolActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		assertFalse(register.isFinishing());
		// the agreement box enables the register button
		((android.widget.CheckBox) register.findViewById(R.id.register_checkbox)).setChecked(false);
		assertFalse(register.findViewById(R.id.register_doRegisterBtn).isEnabled());
	}

	@Test
	public void basicInformationIsSavedThenMainOpens() throws Exception {
		Application app = TestSupport.fresh();
		AppState.instance.getAppConfig(app).setTitle("token");
		// Registration goes straight through UserService, sending the code and then using it, so
		// the test can start on the basic-information screen with a real user in the extra.
		UserService.getInstance(app).sendRegisterPhoneNo(NEW_PHONE);
		HealthRecord user = UserService.getInstance(app).registerByPhone(NEW_PHONE, "abc123", ApiServer.sentCode(NEW_PHONE));
		BasicInformationActivity basic = TestSupport.start(BasicInformationActivity.class,
				new Intent(app, BasicInformationActivity.class).putExtra("user", user));

		TestSupport.type(basic, R.id.nickName, "小明");
		basic.findViewById(R.id.item1).performClick();
		// Item 1 of the sex dialog is expected to store sex 0 on the server.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		basic.findViewById(R.id.item2).performClick();
		Calendar birthday = Calendar.getInstance();
		// Calendar months start at 0, so 4 is May: the label shows 1985-5-6 and the server stores
		// 1985-05-06.
		birthday.set(1985, 4, 6);
		TestSupport.pickDate(birthday);
		basic.findViewById(R.id.item3).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof HeightPickerDialog);
		// The height picker opens at 170 before 165 is picked.
		assertEquals(170, TestSupport.pickers().get(0).getValue());
		TestSupport.pick(165);
		basic.findViewById(R.id.item4).performClick();
		// The two values fill the whole and tenths pickers, so 55 and 5 give the 55.5 checked
		// below.
		TestSupport.pick(55, 5);
		assertEquals("1985-5-6", basic.birthdayValue.getText().toString());
		assertEquals("55.5", basic.weightValue.getText().toString());

		basic.findViewById(R.id.start).performClick();
		assertEquals(MainActivity.class.getName(), started(basic).getComponent().getClassName());
		JSONObject saved = TestSupport.row("users", "id", user.getId());
		assertEquals("小明", saved.getString("name"));
		assertEquals(0, saved.getInt("sex"));
		assertEquals("1985-05-06", saved.getString("bdate"));
		assertEquals(165, saved.getInt("height"));
		assertEquals(55.5, saved.getDouble("weight"), 0.01);
		// getSortOrder holds the user's id once logged in; after a login on another device it
		// reads 0, as the offline test checks.
		assertEquals(user.getId(), (int) AppState.instance.getAppConfig(app).getSortOrder());
		assertEquals("小明", AppState.instance.getCurrentUser(app).getName());
	}

	@Test
	public void logInByPhoneOrEmail() throws Exception {
		Application app = TestSupport.fresh();
		int id = ApiServer.createUser(TestSupport.PHONE, TestSupport.PASSWORD);
		LoginActivity login = TestSupport.start(LoginActivity.class, null);
		TestSupport.type(login, R.id.username, TestSupport.PHONE);
		TestSupport.type(login, R.id.password, "wrong1");
		login.findViewById(R.id.loginbtn).performClick();
		// A wrong password gives the toast and starts nothing, so the same screen is reused for
		// the retry with the right one.
		TestSupport.await(() -> "用户名或密码格式不正确".equals(ShadowToast.getTextOfLatestToast()));

		TestSupport.type(login, R.id.password, TestSupport.PASSWORD);
		login.findViewById(R.id.loginbtn).performClick();
		assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(id, AppState.instance.getCurrentUser(app).getId());
		assertEquals(id, (int) AppState.instance.getAppConfig(app).getSortOrder());

		// an e-mail address is an account name too
		TestSupport.post(id, "ModifyEMail", "email", "me@example.com");
		LoginActivity byEmail = TestSupport.start(LoginActivity.class, null);
		TestSupport.type(byEmail, R.id.username, "me@example.com");
		TestSupport.type(byEmail, R.id.password, TestSupport.PASSWORD);
		byEmail.findViewById(R.id.loginbtn).performClick();
		assertEquals(MainActivity.class.getName(), started(byEmail).getComponent().getClassName());
	}

	@Test
	public void loggedInElsewhereShowsTheOfflineDialogAndBackTwiceExits() throws Exception {
		int me = TestSupport.loggedIn();
		final Application app = RuntimeEnvironment.getApplication();
		// the same account logs in on another device: the server pushes "log out" to this one
		TestSupport.post(me, "login", "logid", TestSupport.PHONE, "logpwd", TestSupport.PASSWORD, "device_token", "other");
		for (String push : ApiServer.takePushes(me))
			b_2.a(app).deliver(push);
		TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent offline = shadowOf(app).getNextStartedActivity();
		// Once the offline screen is started, the stored sort order is already 0, so the session
		// ends before the dialog shows.
		assertEquals(0, (int) AppState.instance.getAppConfig(app).getSortOrder());

		// The intent the app started is replayed into a new LoginActivity, which must show the
		// dialog with the other-device message.
		final LoginActivity login = TestSupport.start(LoginActivity.class, offline);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("帐户在其他设备上登录！", shadowOf(dialog).getMessage().toString());

		// The first back press only shows the press-again toast. The second, run inside
		// TestSupport.exits, must make it report an exit.
		login.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(TestSupport.exits(new Runnable() {
			public void run() {
				login.onBackPressed();
			}
		}));
		assertTrue(login.isFinishing());
	}

	@Test
	public void forgotPasswordSendsANewOneToAKnownAccountOnly() throws Exception {
		TestSupport.fresh();
		int id = ApiServer.createUser(TestSupport.PHONE, TestSupport.PASSWORD);
		LoginActivity login = TestSupport.start(LoginActivity.class, null);
		login.findViewById(R.id.login_doForgetPwdBtn).performClick();
		final ForgetPwdActivity forget = TestSupport.follow(login);
		// An unknown number gives the no-such-account toast and leaves the screen open.
		TestSupport.type(forget, R.id.forget_password, "13800000009");
		forget.findViewById(R.id.confirm_name).performClick();
		TestSupport.await(() -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forget.isFinishing());

		// The known number is typed with spaces around it, so the screen must trim it to find the
		// account.
		TestSupport.type(forget, R.id.forget_password, " " + TestSupport.PHONE + " ");
		forget.findViewById(R.id.confirm_name).performClick();
		TestSupport.await(() -> forget.isFinishing());
		assertEquals("新密码已发送，请查收", ShadowToast.getTextOfLatestToast());
		assertNotNull(ApiServer.sentCode(TestSupport.PHONE));
		// The new password is the code ApiServer recorded as sent to the phone, and it replaces
		// passwd on the user row.
		assertEquals(ApiServer.sentCode(TestSupport.PHONE), TestSupport.row("users", "id", id).getString("passwd"));
	}
}
