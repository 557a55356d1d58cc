package com.torveria.bodymgr;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void resources() throws Exception {
		assertEquals("健康管家", RuntimeEnvironment.getApplication().getString(R.string.app_name));
		android.support.v7.app.AppCompatActivity a = org.robolectric.Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
		a.getSupportActionBar().setTitle("x");
		java.io.InputStream in = a.getAssets().open("setting.properties");
		in.close();
	}
}
