/*
 * Draws a gauge that spans 220 degrees: a ring of coloured arcs whose boundaries come from a list
 * of Measure thresholds, a two-tone pointer at the current value, a shaded centre hub and a text
 * label at each threshold. Values map linearly from minValue to maxValue onto angles 160 to 380 in
 * the drawArc convention (0 at three o'clock, clockwise). Nothing beyond the base view is drawn
 * until setItems supplies a list, and setValue moves the pointer. All drawing methods share one
 * Paint, so each one sets the style and colour it needs first.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.model.Measure;

import java.util.List;

public class RotaryTableView extends View {
    public static final int FORMAT_DECIMAL = 0;
    public static final int FORMAT_INTEGER = 1;

    /**
     * The value range mapped onto the sweep; every angle in this view is (v - minValue) /
     * (maxValue - minValue) * SWEEP_ANGLE.
     */
    private float minValue;
    private float maxValue;
    private float ringWidth;
    /**
     * Non-empty Measure labels are drawn at textRadius and bare numbers at valueRadius, both
     * measured from the view centre.
     */
    private float textRadius;
    private float valueRadius;

    private int textColor;
    private int circleColor;
    private float circleRadius;
    private float textSize;

    /**
     * Y coordinate of the pointer tip before rotation, so the pointer length is half the view
     * height minus this value.
     */
    private float pointerTop;
    private float pointerWidth;
    private int format;


    private List<Measure> items = null;

    /**
     * Stays 0 until setValue is called, and setValue clamps it into [minValue, maxValue].
     */
    private float value;
    private Paint paint = new Paint();

    private static final int DEFAULT_MIN_VALUE = 0;
    private static final int DEFAULT_TICK_COUNT = 3;
    private static final int DEFAULT_FORMAT = FORMAT_DECIMAL;
    private static final int DEFAULT_SEGMENT_COUNT = 4;

    private static final int SWEEP_ANGLE = 220;
    private static final int ARC_START_ANGLE = 160;
    /**
     * The pointer and labels are built pointing straight up, and rotating "up" by 250 degrees
     * clockwise lands on 160 in drawArc terms, so both line up with ARC_START_ANGLE.
     */
    private static final int ROTATION_OFFSET = 250;
    private static final int ARC_GAP = 2;


    public RotaryTableView(Context context) {
        this(context, null);
    }


    public RotaryTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotaryTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by their index in the R.styleable.RotaryTableView array, and each
        // default applies when the layout leaves that attribute out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotaryTableView);

        minValue = typedArray.getFloat(0, DEFAULT_MIN_VALUE);
        maxValue = typedArray.getFloat(1, 100f);
        ringWidth = typedArray.getDimension(2, 18f);
        valueRadius = typedArray.getDimension(3, 95f);
        textRadius = typedArray.getDimension(4, 80f);

        textColor = typedArray.getColor(5,
                getResources().getColor(R.color.textView_color));
        circleColor = typedArray.getColor(6,
                getResources().getColor(R.color.circlecolor));
        circleRadius = typedArray.getDimension(7, 24.0f);
        textSize = typedArray.getDimension(8, 13.0f);
        pointerTop = typedArray.getDimension(9, 40f);
        pointerWidth = typedArray.getDimension(10, 10);
        format = typedArray.getInt(11, DEFAULT_FORMAT);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        if (items != null) {
            // The hub is drawn last so that it covers the base of the pointer where both triangles
            // meet.
            drawArcs(canvas);
            drawPointer(canvas);
            drawCenter(canvas);
        }
    }

    public void setItems(List<Measure> items) {
        this.items = items;
        // postInvalidate lets the list be replaced from a thread other than the UI thread.
        postInvalidate();
    }

    public void drawPointer(Canvas canvas) {
        canvas.save();
        // A value at or below minValue pins the pointer to the start of the sweep.
        float currentValue = value - minValue > 0 ? value : minValue;
        // Example: range 0 to 100 and value 50 give 0.5 * 220 + 250 = 360, so the pointer stays
        // pointing straight up, at the middle of the sweep (160 + 110 = 270 in arc terms).
        canvas.rotate(((currentValue - minValue)
                / (maxValue - minValue)) * SWEEP_ANGLE + ROTATION_OFFSET,
                getWidth() / 2, getHeight() / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.pathleft));
        // The two triangles share the tip and the centre, and each is pointerWidth wide at the
        // base, giving a left half and a right half in separate colours.
        Path cursor = new Path();
        cursor.moveTo(getWidth() / 2, pointerTop);
        cursor.lineTo((getWidth() / 2) - pointerWidth, getHeight() / 2);
        cursor.lineTo(getWidth() / 2, getHeight() / 2);
        cursor.close();

        canvas.drawPath(cursor, paint);

        paint.setColor(getResources().getColor(R.color.pathright));
        Path cursor2 = new Path();
        cursor2.moveTo(getWidth() / 2, pointerTop);
        cursor2.lineTo((getWidth() / 2) + pointerWidth, getHeight() / 2);
        cursor2.lineTo(getWidth() / 2, getHeight() / 2);
        cursor2.close();

        canvas.drawPath(cursor2, paint);
        // Restoring removes the rotation before drawCenter and the next frame's arcs use the
        // canvas.
        canvas.restore();
    }

    public void drawCenter(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        // The shadow is cleared right after the circle so that text and arcs drawn later with the
        // shared paint do not inherit it.
        paint.setShadowLayer(3, 0, 4, this.getResources().getColor(R.color.circleshadowlayer));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, paint);
        paint.clearShadowLayer();
    }


    public void drawArcs(Canvas canvas) {
        int cx = getWidth() / 2;
        // The stroke is centred on the radius, so subtracting half of ringWidth keeps the ring's
        // outer edge inside the view width. The oval uses cx on both axes, so it is a square
        // centred at (cx, cx).
        int arcRadius = (int) (cx - ringWidth / 2);
        RectF oval = new RectF(cx - arcRadius, cx - arcRadius, cx + arcRadius, cx + arcRadius);

        // currentRotation is where the next arc begins; it advances by each arc's sweep plus the
        // gap.
        float currentRotation = ARC_START_ANGLE;
        float arcSweep = 0f;
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < items.size(); i++) {
            paint.setStrokeWidth(ringWidth);
            Measure measure = items.get(i);
            // The threshold's angle within the sweep, e.g. value 25 in a 0 to 100 range gives 55
            // degrees.
            float arcForMinThreshold = ((measure.getValue() - minValue)
                    / (maxValue - minValue)) * SWEEP_ANGLE;
            arcSweep = (arcForMinThreshold + ARC_START_ANGLE) - currentRotation;

            // Index 0 draws no arc, only its label, and the first drawn arc starts at
            // ARC_START_ANGLE. Example with values 0, 25, 60, 100 on a 0 to 100 range: item 1
            // draws 160 to 213 and the next arc starts at 215; item 2 draws 215 to 290 and the
            // next starts at 292; the last item draws 292 to 380.
            if (i > 0) {
                // Every arc except the last gives up ARC_GAP degrees, so the final arc ends
                // exactly at 160 + 220.
                if (i != items.size() - 1) {
                    arcSweep -= ARC_GAP;
                }
                paint.setColor(getResources().getColor(measure.getColorRes()));



                canvas.drawArc(oval, currentRotation, arcSweep, false, paint);

                currentRotation += arcSweep;

                if (i != items.size() - 1) {
                    currentRotation += ARC_GAP;
                }
            }

            String strValue = null;
            float radius = 0;
            if (measure.getLabel() != null && measure.getLabel().length() > 0) {
                radius = textRadius;
                strValue = measure.getLabel();
            } else {
                strValue = formatValue(measure.getValue());
                radius = valueRadius;
            }

            // The label sits at the threshold angle itself, not at the middle of its arc.
            drawLabel(canvas, arcForMinThreshold, strValue, radius);
        }
    }


    /**
     * Any format other than FORMAT_DECIMAL truncates through the int cast: 72.9 becomes "72",
     * while the decimal format gives "72.9".
     */
    public String formatValue(float value) {
        return format == FORMAT_DECIMAL
                ? String.valueOf(value)
                : String.valueOf((int)value);
    }


    public void drawLabel(Canvas canvas, float angle, String text, float radius) {
        // Adding ROTATION_OFFSET turns the sweep angle into an angle measured clockwise from
        // straight up. sin and cos then place the text at x = centre + sin * r and y = centre -
        // cos * r, and 0.0174533 is pi/180, which converts degrees to radians. Example: angle 110
        // gives 360, which is directly above the centre.
        float labelAngle = angle + ROTATION_OFFSET;
        // This resets the ring's stroke width, which drawArcs left on the shared paint.
        paint.setStrokeWidth(0);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        canvas.drawText(text,
                (float) (getWidth() / 2 // x-axis
                        + Math.sin(labelAngle * 0.017453292519943295) * radius),
                (float) (getWidth() / 2 // y-axis
                        - Math.cos(labelAngle * 0.017453292519943295) * radius),
                paint);
    }

    /**
     * @return the FORMAT of control (DECIMAL or INTEGER).
     */
    public int getFormat() {
        return format;
    }

    /**
     * Set format of control.
     */
    public void setFormat(int format) {
        this.format = format;
    }

    /**
     * @return the minimum value for the control.
     */
    public synchronized float getMinValue() {
        return minValue;
    }

    /**
     * Set minimum value for control.
     */
    public synchronized void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    /**
     * @return the maximum value for the control.
     */
    public synchronized float getMaxValue() {
        return maxValue;
    }

    /**
     * Set max value for control.
     */
    public synchronized void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * @return current value of control.
     */
    public synchronized float getValue() {
        return value;
    }

    /**
     * Set current value of control.
     */
    public synchronized void setValue(float value) {
        // Clamps into range first, e.g. with max 100 a call with 130 stores 100 and redraws.
        if (value < minValue)
            value = minValue;
        if (value > maxValue)
            value = maxValue;
        if (value <= maxValue) {
            this.value = value;
            postInvalidate();
        }
    }
}
