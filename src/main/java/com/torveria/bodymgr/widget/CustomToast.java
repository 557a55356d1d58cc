/*
 * Builds toasts that show text in an inflated custom layout, centered vertically on screen. The
 * string-resource overload resolves the text and delegates to the text overload, which inflates
 * the view, sets text, gravity and duration, and returns a Toast that the caller must still
 * show().
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torveria.bodymgr.R;

public class CustomToast extends Toast
{

	public CustomToast(Context context)
	{
		super(context);
	}

	public static Toast makeCustomToast(Context context, int resId, int duration) throws Resources.NotFoundException
	{
		// Throws Resources.NotFoundException when resId is not a valid text resource.
		return makeCustomToast(context, context.getResources().getText(resId), duration);
	}

	public static Toast makeCustomToast(Context context, CharSequence text, int duration)
	{

		Toast result = new Toast(context);
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.layout_1058, null);
		TextView tv = (TextView) v.findViewById(R.id.toasttextview);
		tv.setText(text);
		result.setView(v);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);
		return result;
	}
	
}
