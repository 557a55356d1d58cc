package com.torveria.bodymgr.activity.service.female;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torveria.bodymgr.HealthFlow;

import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ways into the women's-health screens for their tests. Nothing in the program opens them, so
 * each is started by its intent, once a user has logged in.
 */
final class Female {
	private Female() {
	}

	/** A fresh server and app with a logged-in user (the health tab's start). */
	static void login() throws Exception {
		HealthFlow.openHealthTab();
	}

	/** Starts a screen by its intent, with String or int extras given as name, value pairs. */
	static <T extends Activity> T start(Class<T> type, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps a date view, sets its picker to days from today and confirms. */
	static void pickDate(Activity a, int viewId, int days) {
		a.findViewById(viewId).performClick();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a days view, sets its picker to value and confirms; returns the picker. */
	static NumberPicker pickDays(Activity a, int viewId, int value) {
		a.findViewById(viewId).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		NumberPicker picker = find((ViewGroup) d.getWindow().getDecorView());
		picker.setValue(value);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static NumberPicker find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			NumberPicker found = child instanceof NumberPicker ? (NumberPicker) child
					: child instanceof ViewGroup ? find((ViewGroup) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
