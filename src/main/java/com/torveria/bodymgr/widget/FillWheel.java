/*
 * Circular gauge that draws a full ring and, on top of it, an arc whose sweep is proportional to
 * currentValue within the range minValue to maxValue. Range, widths, padding, colors and direction
 * come from eight styled attributes read once in the constructor; onMeasure forces a square so the
 * circle drawn around (radius, radius) stays centered. setCurrentValue clamps the value and asks
 * for a redraw, while the range setters only store values that apply at the next draw.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torveria.bodymgr.R;

public class FillWheel extends View {
	private Paint paint = new Paint();
	private float maxValue;
	private float minValue;
	private float currentValue;
	private float progressWidth;
	private float wheelPadding;
	private int progressColor;
	private float ringWidth;
	private int ringColor;
	private int direction;
	private float radius;

	public FillWheel(Context context) {
		this(context, null);
	}

	public FillWheel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FillWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.FillWheel);
		minValue = typedArray.getFloat(0, 0);
		maxValue = typedArray.getFloat(1, 100);
		progressWidth = typedArray.getDimension(2, 14);
		progressColor = typedArray.getColor(3, getResources().getColor(R.color.white));
		wheelPadding = typedArray.getDimension(4, 10);
		ringWidth = typedArray.getDimension(5, 4);
		ringColor = typedArray.getColor(6, getResources().getColor(R.color.border));
		direction = typedArray.getInt(7, 0);
		typedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Half the smaller side with integer division, e.g. 201x150 gives 75.
		radius = getWidth() / 2 > getHeight() / 2 ? getHeight() / 2
				: getWidth() / 2;
		// The ring sits inside the progress track, e.g. radius 100, ringWidth 4 and padding 10
		// give 93.
		float innerradius = radius - ringWidth / 2 - wheelPadding / 2;
		paint.setColor(ringColor);
		paint.setStrokeWidth(ringWidth);
		canvas.drawCircle(radius, radius, innerradius, paint);

		// 进度圆弧的半径
		float progressRadius = radius - progressWidth / 2;
		// Values below minValue give no sweep; e.g. min 0, max 100 and current 25 give 90 degrees.
		float value = currentValue - minValue > 0 ? currentValue - minValue : 0;
		float angle = 360 * value / (maxValue - minValue);
		RectF oval = new RectF(radius - progressRadius, radius - progressRadius,
				radius + progressRadius, progressRadius + radius);
		paint.setStrokeWidth(progressWidth);
		paint.setColor(progressColor);

		canvas.save();
		// With direction 1 the canvas turns by 360 - angle so the arc ends at the top instead of
		// starting there; e.g. angle 90 then covers 180 to 270 degrees, the upper-left quarter.
		if (direction == 1) {
			canvas.rotate(360 - angle, getWidth() / 2, getHeight() / 2);
		}
		// 270 degrees is the top of the circle, and the sweep runs clockwise from there.
		canvas.drawArc(oval, 270, angle, false, paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The spec with the smaller size is used for both sides, e.g. 300x200 is measured as
		// 200x200.
		if (width > height)
			widthMeasureSpec = heightMeasureSpec;
		else
			heightMeasureSpec = widthMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Out-of-range values are clamped, e.g. 120 becomes 100 for max 100; postInvalidate lets a
	 * worker thread call this.
	 */
	public synchronized void setCurrentValue(float value) {
		if (value < minValue) {
			value = minValue;
		}
		if (value > maxValue) {
			value = maxValue;
		}
		if (value <= maxValue) {
			this.currentValue = value;
			this.postInvalidate();
		}
	}

	public synchronized void setWheelMaxValue(float value) {
		this.maxValue = value;
	}

	public synchronized void setWheelMinValue(float value) {
		this.minValue = value;
	}
}
