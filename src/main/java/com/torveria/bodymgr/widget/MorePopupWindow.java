/*
 * Popup menu with two items that wraps its content and closes on an outside touch. Both items
 * share one listener: the optional interceptor is asked first, and the popup dismisses itself
 * unless the interceptor returns false.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

public class MorePopupWindow extends PopupWindow {

	/**
	 * Public so an interceptor can compare a clicked view's id against them.
	 */
	public static final int ITEM1_ID = R.id.item1;
	public static final int ITEM2_ID = R.id.item2;

	private View item1View;
	private View item2View;
	private OnViewClickListener clickInterceptor;

	public void setClickInterceptor(OnViewClickListener clickInterceptor) {
		this.clickInterceptor = clickInterceptor;
	}

	public MorePopupWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_1044,
				null);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// An empty BitmapDrawable gives the popup a background without drawing anything; on older
		// Android versions a popup needs one to dismiss on outside touches.
		BitmapDrawable drawable = new BitmapDrawable();
		this.setBackgroundDrawable(drawable);
		this.setContentView(view);
		this.setOutsideTouchable(true);
		this.setFocusable(true);

		item1View = view.findViewById(R.id.item1);
		item2View = view.findViewById(R.id.item2);

		MenuClickListener listener = new MenuClickListener();
		item1View.setOnClickListener(listener);
		item2View.setOnClickListener(listener);

	}

	private class MenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			boolean t = true;
			if (clickInterceptor != null) {
				t = clickInterceptor.onViewClick(v);
			}

			if (t) {
				dismiss();
			}
		}
	}
}
