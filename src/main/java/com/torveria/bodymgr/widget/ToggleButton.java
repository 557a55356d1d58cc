/*
 * One boolean drives everything: the click listener flips it and invalidates, and onDraw reads it
 * to pick the track colour and the side the knob sits on.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a track with a round knob, green and knob on the right when on. A tap flips it
 * and tells the listener; toggleOn/toggleOff change it without telling anyone.
 */
public class ToggleButton extends View {
	public interface ToggleStateListener {
		void onToggle(boolean state);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private boolean toggleOn;
	private ToggleStateListener listener;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state changes and a redraw is queued before the listener runs, so isToggleOn
				// already returns the new state inside the callback.
				toggleOn = !toggleOn;
				invalidate();
				if (listener != null) {
					listener.onToggle(toggleOn);
				}
			}
		});
	}

	public void setOnToggleListener(ToggleStateListener listener) {
		this.listener = listener;
	}

	public void toggleOn() {
		toggleOn = true;
		invalidate();
	}

	public void toggleOff() {
		toggleOn = false;
		invalidate();
	}

	public boolean isToggleOn() {
		return toggleOn;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Defaults to 50x30 dp, e.g. 100x60 px at density 2, unless the parent's measure spec
		// fixes or limits the size.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float r = h / 2;
		track.set(0, 0, getWidth(), h);
		paint.setColor(toggleOn ? Color.rgb(76, 175, 80) : Color.rgb(200, 200, 200));
		canvas.drawRoundRect(track, r, r, paint);
		paint.setColor(Color.WHITE);
		// The knob's radius is half the height less 2 px, leaving a rim of track; e.g. height 60
		// gives radius 28, centred at x 30 when off or at width - 30 when on.
		canvas.drawCircle(toggleOn ? getWidth() - r : r, r, r - 2, paint);
	}
}
