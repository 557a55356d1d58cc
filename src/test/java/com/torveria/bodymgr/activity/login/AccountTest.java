package com.torveria.bodymgr.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.StartFlow;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.HttpUtil;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.UserService;
import com.torveria.bodymgr.widget.HeightPickerDialog;
import com.sina.push.b_2;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** Jobs 3 to 6 of issue 6: register by phone, basic information, log in, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private static final String NEW_PHONE = "13800000002";

	private static JSONObject serverUser(int id) throws Exception {
		for (JSONObject u : ApiServer.stored("users"))
			if (u.getInt("id") == id) return u;
		return null;
	}

	private static Intent started(final Activity a) throws Exception {
		TestSupport.runUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void registerByPhoneWithTheTextedCodeThenBasicInformation() throws Exception {
		StartFlow.fresh();
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		StartFlow.type(register, R.id.register_enterphoneEditView, NEW_PHONE);
		Button send = (Button) register.findViewById(R.id.sendButton);
		send.performClick();
		TestSupport.runUntil(() -> ApiServer.sentCode(NEW_PHONE) != null, 10000);
		assertFalse(send.isEnabled());
		assertEquals("获取验证码(59)", send.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(send.isEnabled());

		StartFlow.type(register, R.id.validateNO, ApiServer.sentCode(NEW_PHONE));
		StartFlow.type(register, R.id.register_passwordEditView, "abc123");
		register.findViewById(R.id.register_doRegisterBtn).performClick();
		Intent basic = started(register);
		assertEquals(BasicInformationActivity.class.getName(), basic.getComponent().getClassName());
		HealthRecord user = (HealthRecord) basic.getSerializableExtra("user");
		assertEquals("abc123", serverUser(user.getId()).getString("passwd"));
		assertTrue(register.isFinishing());
	}

	@Test
	public void theAgreementOpensOverTheRegistrationWithoutClosingIt() throws Exception {
		StartFlow.fresh();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.register_protocol).performClick();
		assertEquals(ProtocolActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		assertFalse(register.isFinishing());
		// the agreement box enables the register button
		((android.widget.CheckBox) register.findViewById(R.id.register_checkbox)).setChecked(false);
		assertFalse(register.findViewById(R.id.register_doRegisterBtn).isEnabled());
	}

	@Test
	public void basicInformationIsSavedThenMainOpens() throws Exception {
		Application app = StartFlow.fresh();
		AppState.instance.getAppConfig(app).setTitle("token");
		UserService.getInstance(app).sendRegisterPhoneNo(NEW_PHONE);
		HealthRecord user = UserService.getInstance(app).registerByPhone(NEW_PHONE, "abc123", ApiServer.sentCode(NEW_PHONE));
		Intent in = new Intent(app, BasicInformationActivity.class).putExtra("user", user);
		BasicInformationActivity basic = Robolectric.buildActivity(BasicInformationActivity.class, in).setup().get();

		StartFlow.type(basic, R.id.nickName, "小明");
		basic.findViewById(R.id.item1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		basic.findViewById(R.id.item2).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1985, 4, 6);
		confirm(date);
		basic.findViewById(R.id.item3).performClick();
		HeightPickerDialog height = (HeightPickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(170, picker(height, 0).getValue());
		picker(height, 0).setValue(165);
		confirm(height);
		basic.findViewById(R.id.item4).performClick();
		AlertDialog weight = (AlertDialog) ShadowDialog.getLatestDialog();
		picker(weight, 0).setValue(55);
		picker(weight, 1).setValue(5);
		confirm(weight);
		assertEquals("1985-5-6", basic.birthdayValue.getText().toString());
		assertEquals("55.5", basic.weightValue.getText().toString());

		basic.findViewById(R.id.start).performClick();
		assertEquals(MainActivity.class.getName(), started(basic).getComponent().getClassName());
		JSONObject saved = serverUser(user.getId());
		assertEquals("小明", saved.getString("name"));
		assertEquals(0, saved.getInt("sex"));
		assertEquals("1985-05-06", saved.getString("bdate"));
		assertEquals(165, saved.getInt("height"));
		assertEquals(55.5, saved.getDouble("weight"), 0.01);
		assertEquals(user.getId(), (int) AppState.instance.getAppConfig(app).getSortOrder());
		assertEquals("小明", AppState.instance.getCurrentUser(app).getName());
	}

	private static void confirm(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The index-th number picker of a picker dialog's row. */
	private static NumberPicker picker(AlertDialog d, int index) {
		return (NumberPicker) ((ViewGroup) picker(d.getWindow().getDecorView()).getParent()).getChildAt(index * 2);
	}

	private static View picker(View v) {
		if (v instanceof NumberPicker) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = picker(((ViewGroup) v).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void logInByPhoneOrEmail() throws Exception {
		Application app = StartFlow.fresh();
		int id = ApiServer.createUser(StartFlow.PHONE, StartFlow.PASSWORD);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		StartFlow.type(login, R.id.username, StartFlow.PHONE);
		StartFlow.type(login, R.id.password, "wrong1");
		login.findViewById(R.id.loginbtn).performClick();
		TestSupport.runUntil(() -> "用户名或密码格式不正确".equals(ShadowToast.getTextOfLatestToast()), 10000);

		StartFlow.type(login, R.id.password, StartFlow.PASSWORD);
		login.findViewById(R.id.loginbtn).performClick();
		assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(id, AppState.instance.getCurrentUser(app).getId());
		assertEquals(id, (int) AppState.instance.getAppConfig(app).getSortOrder());

		// an e-mail address is an account name too
		Map<String, String> params = new HashMap<String, String>();
		params.put("_id", "" + id);
		params.put("email", "me@example.com");
		assertTrue(HttpUtil.postForm(AppState.instance.getServerUrl(app) + "ModifyEMail", params).isSuccess());
		LoginActivity byEmail = Robolectric.buildActivity(LoginActivity.class).setup().get();
		StartFlow.type(byEmail, R.id.username, "me@example.com");
		StartFlow.type(byEmail, R.id.password, StartFlow.PASSWORD);
		byEmail.findViewById(R.id.loginbtn).performClick();
		assertEquals(MainActivity.class.getName(), started(byEmail).getComponent().getClassName());
	}

	@Test
	public void loggedInElsewhereShowsTheOfflineDialogAndBackTwiceExits() throws Exception {
		final Application app = StartFlow.fresh();
		AppState.instance.getAppConfig(app).setTitle("token");
		ApiServer.createUser(StartFlow.PHONE, StartFlow.PASSWORD);
		HealthRecord me = UserService.getInstance(app).login(StartFlow.PHONE, StartFlow.PASSWORD);
		AppState.instance.setCurrentUser(me);
		// the same account logs in on another device: the server pushes "log out" to this one
		Map<String, String> params = new HashMap<String, String>();
		params.put("logid", StartFlow.PHONE);
		params.put("logpwd", StartFlow.PASSWORD);
		params.put("device_token", "other");
		HttpUtil.postForm(AppState.instance.getServerUrl(app) + "login", params);
		for (String push : ApiServer.takePushes(me.getId()))
			b_2.a(app).deliver(push);
		TestSupport.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
		Intent offline = shadowOf(app).getNextStartedActivity();
		assertEquals(0, (int) AppState.instance.getAppConfig(app).getSortOrder());

		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, offline).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("帐户在其他设备上登录！", shadowOf(dialog).getMessage().toString());

		login.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(StartFlow.exits(new Runnable() {
			public void run() {
				login.onBackPressed();
			}
		}));
		assertTrue(login.isFinishing());
	}

	@Test
	public void forgotPasswordSendsANewOneToAKnownAccountOnly() throws Exception {
		StartFlow.fresh();
		int id = ApiServer.createUser(StartFlow.PHONE, StartFlow.PASSWORD);
		final ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		StartFlow.type(forget, R.id.forget_password, "13800000009");
		forget.findViewById(R.id.confirm_name).performClick();
		TestSupport.runUntil(() -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertFalse(forget.isFinishing());

		StartFlow.type(forget, R.id.forget_password, " " + StartFlow.PHONE + " ");
		forget.findViewById(R.id.confirm_name).performClick();
		TestSupport.runUntil(() -> forget.isFinishing(), 10000);
		assertEquals("新密码已发送，请查收", ShadowToast.getTextOfLatestToast());
		assertNotNull(ApiServer.sentCode(StartFlow.PHONE));
		assertEquals(ApiServer.sentCode(StartFlow.PHONE), serverUser(id).getString("passwd"));
	}
}
