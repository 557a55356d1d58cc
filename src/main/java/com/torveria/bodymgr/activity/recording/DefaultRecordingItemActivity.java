/*
 * Shows a layout chosen by the caller through the int extra "presid" and attaches back, cancel and
 * done listeners, each built with this activity, to whichever of those views the layout contains.
 * The three static helpers each just finish the activity, so the three actions end the screen
 * alike.
 */
package com.torveria.bodymgr.activity.recording;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torveria.bodymgr.R;

public class DefaultRecordingItemActivity extends Activity {

	private View backView;
	private View cancelView;
	private View doneView;

	public static void backClick(final DefaultRecordingItemActivity activity) {
		activity.finish();
	}

	public static void cancelClick(final DefaultRecordingItemActivity activity) {
		activity.finish();
	}

	public static void doneClick(final DefaultRecordingItemActivity activity) {
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		final int presid = intent.getIntExtra("presid", -1);

		// -1 is the default for a missing extra; the screen then has no content view and no
		// listeners.
		if (presid != -1) {
			setContentView(presid);

			backView = findViewById(R.id.recording_back);
			if (backView != null)
				backView.setOnClickListener(new DefaultItemBackListener(this));

			cancelView = findViewById(R.id.recording_cancel);
			if (cancelView != null)
				cancelView.setOnClickListener(new DefaultItemCancelListener(this));

			doneView = findViewById(R.id.recording_done);
			if (doneView != null)
				doneView.setOnClickListener(new DefaultItemDoneListener(this));
		}
	}

}
