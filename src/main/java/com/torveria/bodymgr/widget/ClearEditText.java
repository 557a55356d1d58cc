/*
 * An EditText that shows a clear icon as its right compound drawable while focused and non-empty,
 * and empties the text when that icon is tapped. Focus and text callbacks both route through
 * setClearIconVisible, and the focused flag keeps text changes from showing the icon while
 * unfocused. A static helper builds a horizontal shake animation.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.torveria.bodymgr.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
	private Drawable clearDrawable;
	private boolean focused;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {
		// Index 2 is the right drawable: an icon set in XML is reused, otherwise the bundled
		// delete drawable is used.
		clearDrawable = getCompoundDrawables()[2];

		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.delete);
		}

		// setCompoundDrawables draws with the drawable's own bounds, so without this the icon
		// would have zero size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The right drawable is non-null only while the icon shows. The hit area spans from
			// the icon's left edge to the right padding: with width 300, total right padding 60
			// and padding 10, x must lie between 240 and 290. setText("") then hides the icon
			// through onTextChanged.
			if (getCompoundDrawables()[2] != null) {
				boolean tappable = event.getX() > (getWidth() - getTotalPaddingRight()) &&
						event.getX() < (getWidth() - getPaddingRight());
				if (tappable) {
					setText("");
				}
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus) {
			boolean visible = getText().length() > 0;
			setClearIconVisible(visible);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable dRight = visible ? clearDrawable : null;

		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1],
				dRight,
				getCompoundDrawables()[3]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (focused) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	public void shake() {
		int defaultShakeTime = 5;
		setAnimation(createShakeAnimation(defaultShakeTime));
	}

	/**
	 * Moves up to 10 pixels along x; CycleInterpolator(count) swings it between -10 and +10, count
	 * times over 1000 ms, so the default of 5 gives 200 ms per cycle.
	 */
	public static Animation createShakeAnimation(int count) {
		int defaultAnimationDistion = 10;
		Animation translateAnimation = new TranslateAnimation(0, defaultAnimationDistion, 0, 0);

		translateAnimation.setInterpolator(new CycleInterpolator(count));
		translateAnimation.setDuration(1000);

		return translateAnimation;
	}
}
