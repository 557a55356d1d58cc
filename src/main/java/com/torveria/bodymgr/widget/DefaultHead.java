/*
 * Header bar that inflates its layout into itself: a title, a back button and an optional
 * right-side action set by three styled attributes. The back button and the right text both use
 * one listener type. An optional interceptor sees each click first and returns whether the default
 * runs, and the default finishes the hosting activity only for the back button.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

public class DefaultHead extends RelativeLayout {
	public static final int RIGHT_TEXT_VIEW_ID = R.id.rightTextView;
	public static final int BACK_ID = R.id.back;
	private TextView titleView;
	private ImageView backButton;
	private TextView rightTextView;
	private TextView leftView;
	private TextView rightView;
	private OnViewClickListener clickInterceptor;

	public void setClickInterceptor(OnViewClickListener clickInterceptor) {
		this.clickInterceptor = clickInterceptor;
	}

	public void setTitle(int id) {
		setTitle(getResources().getString(id));
	}

	public void setTitle(String name) {
		titleView.setText(name);
	}

	public DefaultHead(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Index 0 becomes the title text, 1 the right-side text and 2 the right-side drawable; the
		// array is recycled once the values are read.
		TypedArray s = context.obtainStyledAttributes(attrs, R.styleable.k);
		String title = s.getString(0);
		String rightText = s.getString(1);
		Drawable rightDrawable = s.getDrawable(2);
		s.recycle();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.layout_1007, this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);

		rightTextView = (TextView) findViewById(R.id.rightTextView);
		leftView = (TextView) findViewById(R.id.leftIs);
		rightView = (TextView) findViewById(R.id.rightIs);
		// An empty string counts as no text; with neither text nor drawable, the three right-side
		// views keep their layout visibility and get no listener.
		if ((rightText != null && rightText.length() > 0) || rightDrawable != null) {
			rightTextView.setVisibility(View.VISIBLE);
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.VISIBLE);
			BackClickListener listener = new BackClickListener();
			rightTextView.setOnClickListener(listener);
			if (rightText != null && rightText.length() > 0) {
				rightTextView.setText(rightText);
			}

			if (rightDrawable != null) {
				// setCompoundDrawables draws nothing without bounds, so they are set to the
				// drawable's minimum size; the drawable goes to the left of the text.
				rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
						rightDrawable.getMinimumHeight());
				rightTextView.setCompoundDrawables(rightDrawable, null, null,
						null);
			}
		}

		backButton = (ImageView) findViewById(R.id.back);
		BackClickListener listener = new BackClickListener();
		backButton.setOnClickListener(listener);
	}

	private class BackClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			boolean t = true;
			if (clickInterceptor != null) {
				t = clickInterceptor.onViewClick(v);
			}

			if (t) {
				// The view must be hosted by an ActionBarActivity, since the context is cast to
				// one to finish it.
				if (v.getId() == DefaultHead.BACK_ID) {
					((ActionBarActivity) getContext()).finish();
				}
			}
		}
	}
}
