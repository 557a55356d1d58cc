/*
 * Runs as a JUnit test under Robolectric with native graphics, so the final screen can be drawn
 * into a bitmap. It starts ApiServer and sets up SplashActivity, then polls the main looper. Each
 * activity the current screen starts is built and becomes the current one. The loop ends when the
 * current screen has started nothing for its quiet period; the last screen's name is printed and
 * its window saved as a PNG.
 */
package com.torveria.bodymgr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torveria.bodymgr.activity.welcome.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.ApiServer;

/**
 * The program's start command (mvn -q test -Dtest=StartProgram): starts the stand-in server,
 * launches SplashActivity in Robolectric, follows the screens it opens until one stays, prints it
 * and saves a screenshot of it (-Dscreenshot=file, default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

	@Test
	public void start() throws Exception {
		ApiServer.start();
		Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("Screen: " + current.getClass().getName());
		long quietSince = System.currentTimeMillis();
		// the splash waits for the push token and at least 3 s; any other screen is left when it
		// has opened nothing for 2 s
		while (System.currentTimeMillis() - quietSince < (current instanceof SplashActivity ? 20000 : 2000)) {
			TestSupport.idle();
			// getNextStartedActivity takes one intent from the shadow's queue, so screens started
			// together are followed one per pass.
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next == null) {
				Thread.sleep(50);
				continue;
			}
			// The component's class must be an Activity subclass, or asSubclass throws
			// ClassCastException.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// The intent is handed to the new screen, so it sees the extras it was started with.
			current = Robolectric.buildActivity(type, next).setup().get();
			System.out.println("Screen: " + type.getName());
			// Restarting the quiet period here means a chain of screens, each opening the next
			// within 2 s, keeps the loop running.
			quietSince = System.currentTimeMillis();
		}
		System.out.println("Showing: " + current.getClass().getName());
		screenshot(current, new File(System.getProperty("screenshot", "target/start-screen.png")));
	}

	private static void screenshot(Activity activity, File file) {
		try {
			View root = activity.getWindow().getDecorView();
			// A decor view with zero width or height makes createBitmap throw; the catch turns any
			// such failure into a printed line, so the run itself still passes.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// getAbsoluteFile comes first, so a bare file name still has a parent directory to
			// create.
			file.getAbsoluteFile().getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + file.getAbsolutePath());
		} catch (Throwable e) {
			System.out.println("No screenshot: " + e);
		}
	}
}
