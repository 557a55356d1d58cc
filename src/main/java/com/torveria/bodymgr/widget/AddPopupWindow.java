/*
 * A wrap-content popup with two clickable items. Each click goes to an optional callback, and its
 * boolean result decides whether the popup closes.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

@SuppressWarnings("deprecation")
public class AddPopupWindow extends PopupWindow {
	public static final int FIRST_ITEM_ID = R.id.item1;
	public static final int SECOND_ITEM_ID = R.id.item2;

	private View firstItem;
	private View secondItem;
	private OnViewClickListener callback;

	public void setCallback(OnViewClickListener callback) {
		this.callback = callback;
	}

	public AddPopupWindow(Context context) {
		super(context);

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View contentView = layoutInflater.inflate(R.layout.layout_1014, null);

		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		// On older platform versions PopupWindow handles outside touches and the back key only
		// when it has a background, hence the empty drawable.
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(contentView);
		setOutsideTouchable(true);
		setFocusable(true);

		firstItem = contentView.findViewById(FIRST_ITEM_ID);
		// Both ids must exist in the inflated layout, or the setOnClickListener calls below throw
		// NullPointerException.
		secondItem = contentView.findViewById(SECOND_ITEM_ID);

		firstItem.setOnClickListener(new ItemClickListener());
		secondItem.setOnClickListener(new ItemClickListener());
	}

	private class ItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Defaults to true, so without a callback every click closes the popup, while a
			// callback returning false keeps it open. The field is read at click time, so
			// setCallback may come after construction.
			boolean result = true;

			if (callback != null) {
				result = callback.onViewClick(view);
			}

			if (result) {
				AddPopupWindow.this.dismiss();
			}
		}
	}
}
