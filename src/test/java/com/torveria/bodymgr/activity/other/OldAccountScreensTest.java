/*
 * Drives the older account screens through Robolectric as a logged-in user: each test starts one
 * activity with an empty intent, clicks or types into its views, then checks which activity it
 * asked to start, what ApiServer stored, or what the screen renders. setUp keeps the user id so
 * server rows and the QR payload can be matched to it.
 */
package com.torveria.bodymgr.activity.other;

import static com.torveria.bodymgr.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.activity.my.BindEmailActivity;
import com.torveria.bodymgr.activity.my.ModifyPwdActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

/** The older account screens (other/), started by their intents. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountScreensTest {
	/**
	 * Id returned by TestSupport.loggedIn, compared with the stored users row and with the decoded
	 * QR text.
	 */
	private int me;

	@Before
	public void setUp() throws Exception {
		me = TestSupport.loggedIn();
	}

	@Test
	public void accountSafetyOpensEmailAndPasswordScreens() throws Exception {
		AccountSafeActivity a = start(AccountSafeActivity.class, new Intent());
		a.findViewById(R.id.accountsafe_boundemail).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so the next assertion
		// sees only the intent from the second click.
		assertEquals(BindEmailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.accountsafe_modifypwd).performClick();
		assertEquals(ModifyPwdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.accountsafe_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void feedbackTabSendsTheText() throws Exception {
		HelpAndFeedbackActivity a = start(HelpAndFeedbackActivity.class, new Intent());
		ViewPager pager = HelpAndFeedbackActivity.getPager(a);
		((RadioButton) a.findViewById(R.id.button2)).setChecked(true);
		// Checking the second radio button must turn the pager to page index 1.
		assertEquals(1, pager.getCurrentItem());
		// The advice field belongs to the page just shown and may not exist yet, so the test waits
		// rather than looking it up at once.
		TestSupport.await(() -> a.findViewById(R.id.advice) != null);
		((EditText) a.findViewById(R.id.advice)).setText("希望增加步数记录");
		a.findViewById(R.id.save).performClick();
		// The send runs asynchronously; exactly one stored feedback record is expected.
		TestSupport.await(() -> ApiServer.stored("feedback").size() == 1);
		assertEquals("希望增加步数记录", ApiServer.stored("feedback").get(0).getString("content"));
	}

	@Test
	public void nicknameChangeReachesTheServer() throws Exception {
		ModifyMsgActivity a = start(ModifyMsgActivity.class, new Intent());
		// Before any edit the name field shows the test account's phone number.
		assertEquals(TestSupport.PHONE, ((EditText) a.findViewById(R.id.modefiymsg_name)).getText().toString());
		((EditText) a.findViewById(R.id.modefiymsg_name)).setText("小明");
		a.findViewById(R.id.modifymsg_submit).performClick();
		TestSupport.await(() -> a.isFinishing());
		JSONObject user = TestSupport.row("users", "id", me);
		assertEquals("小明", user.getString("name"));
		// Height is checked too, so a submit that changed other columns of the row besides the
		// name fails here.
		assertEquals(170, user.getInt("height"));
	}

	@Test
	public void qrCodeHoldsTheUserId() throws Exception {
		MyQRActivity a = start(MyQRActivity.class, new Intent());
		Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.qr_code_img)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// transparent means white here
		for (int i = 0; i < pixels.length; i++) if (pixels[i] == 0) pixels[i] = 0xffffffff;
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertEquals(String.valueOf(me), text);
	}
}
