/*
 * Draws a scrollable ruler on a SurfaceView, horizontal or vertical depending on mode, and reports
 * the value under the centre indicator line to a RulerCallback. Values are held as integer
 * thousandths (minScaled, maxScaled, stepUnit), and consecutive steps are tickSpacing pixels
 * apart. The scroll position lives in offsetX or offsetY. A drag adds a temporary dragOffset,
 * which draw() holds within the ruler's ends and which ACTION_UP adds into the offset. draw()
 * locks the holder's canvas itself, so it paints only once the surface exists: surfaceCreated does
 * the first scroll and draw, and property setters show at the next draw.
 */
package com.torveria.bodymgr.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torveria.bodymgr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Ruler extends SurfaceView implements SurfaceHolder.Callback {
	public static final String TAG = "Ruler";
	
	private SurfaceHolder holder;
	private Paint paint;
	/**
	 * Holds the canvas returned by lockCanvas; it is only usable until the matching
	 * unlockCanvasAndPost.
	 */
	private Canvas canvas;
	
	// values are handled internally as thousandths
	private BigDecimal scale = new BigDecimal(1000);
	
	private RulerCallback callback = null;
	/**
	 * dragOffset is the pixel distance moved along the ruler axis since ACTION_DOWN.
	 * lastDragOffset is the last value draw() accepted, and it is restored when a drag would pass
	 * an end of the ruler.
	 */
	private float dragOffset = 0.0f;
	private float lastDragOffset = dragOffset;
	
	private boolean isDragging = false;
	private float touchStart = 0;
	
	private DecimalFormat formatter = null;
	
	private int mode = 0;
	//0, 2: horizontal ruler (ticks down / up); 1, 3: vertical ruler (ticks left / right)
	
	private int offsetX = 0;
	private int offsetY = 0;
	
    /**
     * tickSpacing is pixels per step. stepUnit is the step in thousandths, e.g. 0.2 becomes 200.
     */
    private int tickSpacing = 5;
    private int stepUnit = 1;
    private float step = 1.0f;
    
    private float minorTickLength = 10;
    private float minorTickWidth = 1;
    private int minorTickColor = Color.BLACK;
    
    private float majorTickLength = 10;
    private float majorTickWidth = 1;
    private int majorTickColor = Color.BLACK;
    
    private float axisWidth = 1;
    private int axisColor = Color.BLACK;
    
    private int labelColor = Color.BLACK;
    private float labelSize = 1f;
    private String labelPattern = "##0.0";
    private int labelInterval = 1;
    
    private float labelOffsetX = 0f;
    private float labelOffsetY = 0f;
    
	private int minScaled = 0;
	private int maxScaled = 10000;
	private int rangeStartScaled = 4000;
	private int rangeEndScaled = 8000;
	
	private float minValue = 0;
	private float maxValue = 0;
	private float rangeStartValue = 0;
	private float rangeEndValue = 0;
	
	/**
	 * Number of step intervals between min and max, so the drawn ruler is tickCount * tickSpacing
	 * pixels long.
	 */
	private int tickCount;
	
	private float indicatorWidth = 1f;
    private int indicatorColor = Color.RED;
    
    private int rangeColor = Color.rgb(229, 250, 248);
    private int backgroundColor = Color.rgb(229, 250, 248);
    
	public Ruler(Context context) {
		super(context);
	}
	
	@SuppressLint("Recycle")
	public Ruler(Context context, AttributeSet attrs) {
		super(context, attrs);

		holder = getHolder();
		// Registering the callback here is what makes surfaceCreated run and draw the first frame.
		holder.addCallback(this);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		
		// Attributes are read by their index in the R.styleable.Ruler array.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Ruler);
		mode = a.getInt(0, 2);
		offsetX = a.getInt(1, 1);
		offsetY = a.getInt(2, 1);
		
		minorTickLength = a.getFloat(5, 11);
        minorTickWidth = a.getFloat(6, 1.0f);
        minorTickColor = a.getColor(7, Color.BLACK);
        majorTickLength = a.getFloat(8, 21.0f);
        majorTickWidth = a.getFloat(9, 2.0f);
        majorTickColor = a.getColor(10, Color.BLUE);
        axisWidth = a.getFloat(11, 1.0f);
        axisColor = a.getColor(12, Color.BLACK);
        
        tickSpacing = a.getInt(3, 6);
        step = a.getFloat(4, 0.2f);
        // Going through String.valueOf keeps the decimal as written: 0.7f alone is slightly below
        // 0.7 and would truncate to 699, while "0.7" gives exactly 700. The step must be at least
        // 0.001, or stepUnit becomes 0 and the division below fails.
        stepUnit = new BigDecimal(String.valueOf(step)).multiply(scale).intValue();
        
        labelColor = a.getColor(15, Color.BLACK);
        labelSize = a.getFloat(16, 2);
        // getString returns null when attribute 17 is absent, so "##0.0" is kept in that case for
        // the DecimalFormat below.
        if (a.hasValue(17)) labelPattern = a.getString(17);
        labelInterval = a.getInt(18, 10);
        
        labelOffsetX = a.getFloat(19, 0);
        labelOffsetY = a.getFloat(20, 0);
        
        minValue = a.getFloat(21, 0f);
        // With the defaults 0 and 10 the scaled bounds are 0 and 10000.
        minScaled = new BigDecimal(String.valueOf(minValue)).multiply(scale).intValue();
        maxValue = a.getFloat(22, 10f);
        maxScaled = new BigDecimal(String.valueOf(maxValue)).multiply(scale).intValue();
		rangeStartValue = a.getFloat(23, 4f);
        rangeStartScaled = new BigDecimal(String.valueOf(rangeStartValue)).multiply(scale).intValue();
        rangeEndValue = a.getFloat(24, 8f);
        rangeEndScaled = new BigDecimal(String.valueOf(rangeEndValue)).multiply(scale).intValue();
        
        indicatorWidth = a.getFloat(13, 1f);
        indicatorColor = a.getColor(14, Color.RED);
        
        // Defaults: (10000 - 0) / 200 = 50 intervals, which makes a ruler 300 pixels long at 6
        // pixels per tick.
        tickCount = (maxScaled - minScaled) / stepUnit;
        
        // The formatter is built once from labelPattern; later pattern changes need setFormatter.
        formatter = new DecimalFormat(labelPattern);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The callback must be set before the surface is created for the ruler to open at the
		// callback's value; otherwise the attribute offsets apply.
		if(callback != null) scrollToValue(callback.getValue());
		
		draw();
	}
	
	private void scrollToValue(float value) {
		// Values outside [minValue, maxValue] are ignored and leave the position unchanged.
		if(value >= minValue && value <= maxValue) {
			int scaledValue = scale.multiply(new BigDecimal(String.valueOf(value))).intValue();
			// The canvas is locked only to read its size. lockCanvas returns null before the
			// surface exists; surfaceCreated then scrolls to the callback's value.
			canvas = holder.lockCanvas();
			if(canvas == null) return;
			if(mode == 0 || mode == 2) {
				// This puts the tick for the value at the canvas centre. Example: value 4.0 gives
				// 4000 / 200 = 20 ticks * 6 = 120 px, and on a 400 px wide canvas offsetX = -(120
				// - 200) = 80. The integer division rounds down to whole ticks, so 4.1 also lands
				// on tick 20.
				offsetX = -((((scaledValue - minScaled) / stepUnit) * tickSpacing) - (canvas.getWidth() / 2));
			} else {
				offsetY = -((((scaledValue - minScaled) / stepUnit) * tickSpacing) - (canvas.getHeight() / 2));
			}
			holder.unlockCanvasAndPost(canvas);
			
			Log.i(TAG, "surfaceCreated() = baseY:"+ offsetY);
		}
	}
	
	public void setValue(float value) {
		// The scroll and the draw each lock the canvas separately, and before the surface exists
		// both return without painting.
		scrollToValue(value);
		draw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			isDragging = false;
			
			if(mode == 0 || mode == 2) {
				// offsetX is an int, so the compound assignment drops the fraction: 80 + 12.7
				// becomes 92. draw() has already pulled dragOffset back within bounds, so the
				// stored offset stays inside the ruler.
				offsetX += dragOffset;
			} else {
				offsetY += dragOffset;
			}
			
			dragOffset = 0.0f;
			lastDragOffset = dragOffset;
			break;
		}
		case MotionEvent.ACTION_DOWN: {
			isDragging = true;
			
			if(mode == 0 || mode == 2) {
				// Only the coordinate along the ruler axis is tracked.
				touchStart = event.getX();		
			} else {
				touchStart = event.getY();
			}
			
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if(isDragging) {
				if(mode == 0 || mode == 2) {
					// This is the total distance since ACTION_DOWN, not a per-event increment,
					// because draw() adds it to an offset that stays unchanged until the finger
					// lifts.
					dragOffset = event.getX() - touchStart;	
				} else {
					dragOffset = event.getY() - touchStart;
				}
				
				draw();
			}
			break;
		}
		}
		// Returning true for every event keeps MOVE and UP events coming for the rest of the
		// gesture.
		return true;
	}
	
	public void clearCanvas(Canvas canvas) {
		Paint canvasPaint = new Paint();
		// CLEAR wipes the whole surface to transparent before the background colour is painted.
		canvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPaint(canvasPaint);
		
		canvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	}
	
	public void drawLabel(Canvas canvas, int baseX, int baseY, String label,
            int color, float labelSize) {
		Rect labelRect = null;
		
		// A small box next to the tick end, about 20 px along the ruler and 10 px across it,
		// oriented to suit each mode.
		switch(mode) {
			case 0: labelRect = new Rect(baseX - 10, baseY, baseX + 10, baseY + 10); break;
			case 1: labelRect = new Rect(baseX, baseY - 10, baseX - 10, baseY + 10); break;
			case 2: labelRect = new Rect(baseX - 10, baseY, baseX + 10, baseY - 10); break;
			case 3: labelRect = new Rect(baseX, baseY - 10, baseX + 10, baseY + 10); break;
		}
		
		Paint textPaint = new Paint();
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(color);
		textPaint.setTextSize(labelSize);
		
		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// Centres the text vertically in the box: top + (box height - text height) / 2 - fm.top.
		// fm.top is negative, so subtracting it moves the baseline down by the ascent.
		int baseLineY = labelRect.top
				+ (labelRect.bottom - labelRect.top - fontMetrics.bottom + fontMetrics.top)
				/ 2 - fontMetrics.top;
		
		// Right alignment at centerX means each label ends at the box's horizontal centre.
		textPaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(label, labelRect.centerX(), baseLineY, textPaint);
	}

	public void draw() {
		canvas = holder.lockCanvas();
		if (canvas != null) {
			clearCanvas(canvas);
			canvas.drawColor(backgroundColor);
			int canvasWidth = canvas.getWidth();
		    int canvasHeight = canvas.getHeight();
		    int currentScaledValue = minScaled;
		    
		    
		    Rect rangeRect = null;
		    float[] indicatorMiddle = { 0f, 0f, 0f, 0f };
		    float[] rulerMiddle = { 0f, 0f, 0f, 0f };
		    float x = 0f, y = 0f;
		    
		    float value = 0;
		    
		    if(mode == 0 || mode == 2) {
		    	// Keeps the centre inside the ruler. Example: canvas width 400 and offsetX 80,
		    	// with a drag of 130, gives 200 - 210 = -10, so the drag is replaced by the last
		    	// accepted one. The far limit is tickCount * tickSpacing (300 px with the
		    	// defaults).
		    	if(((canvasWidth / 2) - (offsetX + dragOffset)) < 0 || ((canvasWidth / 2) - (offsetX + dragOffset)) > (0 + (tickCount * tickSpacing))) {
		    		dragOffset = lastDragOffset;
		    	}
		    	// offsetX + dragOffset is a float, so the division keeps fractions. Example: (200
		    	// - 80) / 6 = 20 ticks * 0.2 = 4.0.
		    	value = (float) ((((canvasWidth / 2) - (offsetX + dragOffset)) / tickSpacing) * step);
		    } else {
		    	if(((canvasHeight / 2) - (offsetY + dragOffset)) < 0 || ((canvasHeight / 2) - (offsetY + dragOffset)) > (0 + (tickCount * tickSpacing))) {
		    		dragOffset = lastDragOffset;
		    	}
		    	
		    	value = (float) ((((canvasHeight / 2) - (offsetY + dragOffset)) / tickSpacing) * step);
		    }
		    lastDragOffset = dragOffset;
		    
		    if(this.callback != null) 
		    	this.callback.onValueChanged(minValue + value);
		    
		    // For each mode this picks the translation (x, y) that moves the origin to the ruler's
		    // first tick, the highlighted range band across the full canvas depth, the indicator
		    // line through the canvas centre and the axis line from 0 to the ruler length, all in
		    // translated coordinates.
		    switch(mode) {
			case 0: rangeRect = new Rect((((rangeStartScaled - minScaled) / stepUnit) * tickSpacing),
						0 - offsetY, 
						(((rangeEndScaled - minScaled) / stepUnit) * tickSpacing), 
						canvasHeight-offsetY);
					// Mode 0: the axis runs along y = offsetY and the ticks hang down from it.
					x = offsetX + dragOffset;y = offsetY; 
					
					indicatorMiddle[0] = (canvasWidth / 2) - x;
					indicatorMiddle[1] = 0 - offsetY;
					indicatorMiddle[2] = indicatorMiddle[0];
					indicatorMiddle[3] = canvasHeight - offsetY;
					
					rulerMiddle[0] = 0; rulerMiddle[1] = 0;
					rulerMiddle[2] = tickCount * tickSpacing;
					rulerMiddle[3] = rulerMiddle[0];
					
					break;
			case 1: rangeRect = new Rect(0 - offsetX,
						(((rangeStartScaled - minScaled) / stepUnit) * tickSpacing), 
						canvasWidth * -1 - offsetX, 
						(((rangeEndScaled - minScaled) / stepUnit) * tickSpacing));
					// Mode 1: the origin moves over by canvasWidth, so the ticks extend leftwards
					// from the right side.
					x = offsetX + canvasWidth; y = offsetY + dragOffset;
					
					indicatorMiddle[0] = 0 - offsetX;
					indicatorMiddle[1] = (canvasHeight / 2) - y;
					indicatorMiddle[2] = canvasWidth * -1 - offsetX;
					indicatorMiddle[3] = indicatorMiddle[1];
					
					rulerMiddle[0] = 0; rulerMiddle[1] = 0;
					rulerMiddle[2] = rulerMiddle[0];
					rulerMiddle[3] = tickCount * tickSpacing;
					
					break;
			case 2: rangeRect = new Rect((((rangeStartScaled - minScaled) / stepUnit) * tickSpacing),
						0 - offsetY, 
						(((rangeEndScaled - minScaled) / stepUnit) * tickSpacing), 
						-canvasHeight-offsetY);
					// Mode 2: the origin moves to the bottom, so the ticks point upward and use
					// negative lengths.
					x = offsetX + dragOffset; y = offsetY + canvasHeight;
					
					indicatorMiddle[0] = (canvasWidth / 2) - x;
					indicatorMiddle[1] = 0 - offsetY;
					indicatorMiddle[2] = indicatorMiddle[0];
					indicatorMiddle[3] = -canvasHeight - offsetY;
					
					rulerMiddle[0] = 0; rulerMiddle[1] = 0;
					rulerMiddle[2] = tickCount * tickSpacing;
					rulerMiddle[3] = rulerMiddle[0];
					
					break;
			case 3: rangeRect = new Rect(0 - offsetX,
						(((rangeStartScaled - minScaled) / stepUnit) * tickSpacing), 
						canvasWidth-offsetX, 
						(((rangeEndScaled - minScaled) / stepUnit) * tickSpacing));
					// Mode 3: the origin stays at offsetX and the ticks extend to the right.
					x = offsetX; y = offsetY + dragOffset;
					
					indicatorMiddle[0] = 0 - offsetX;
					indicatorMiddle[1] = (canvasHeight / 2) - y;
					indicatorMiddle[2] = canvasWidth - offsetX;
					indicatorMiddle[3] = indicatorMiddle[1];
					
					rulerMiddle[0] = 0; rulerMiddle[1] = 0;
					rulerMiddle[2] = rulerMiddle[0];
					rulerMiddle[3] = tickCount * tickSpacing;
					
					break;
			}
		    
		    canvas.translate(x, y);
		    
		    paint.setColor(rangeColor);
		    paint.setStyle(Paint.Style.FILL);
		    canvas.drawRect(rangeRect, paint);
		    
		    paint.setColor(indicatorColor);
		    paint.setStrokeWidth(indicatorWidth);
		    canvas.drawLine(indicatorMiddle[0], indicatorMiddle[1], indicatorMiddle[2], indicatorMiddle[3], paint);
		    
		    paint.setColor(axisColor);
		    paint.setStrokeWidth(axisWidth);
		    canvas.drawLine(rulerMiddle[0], rulerMiddle[1], rulerMiddle[2], rulerMiddle[3], paint);
			
		    int labelNo = 0;
			// The loop includes maxScaled, so it draws tickCount + 1 ticks: 51 for 0 to 10 in
			// steps of 0.2.
			while (currentScaledValue <= maxScaled) {
				switch (mode) {
				case 0:
					// A major tick with a label comes every labelInterval ticks, e.g. 10 * 0.2
					// gives one every 2.0 units.
					if (labelNo % labelInterval == 0) {
						paint.setColor(majorTickColor);
						paint.setStrokeWidth(majorTickWidth);
						canvas.drawLine(labelNo * tickSpacing, 0, labelNo * tickSpacing, majorTickLength, paint);
						// currentScaledValue / 1000 is integer division, so the label shows the
						// whole-number part: 2600 gives 2, shown as "2.0" with the default
						// pattern.
						drawLabel(canvas, (int)((labelNo * tickSpacing) + labelOffsetX), (int)(majorTickLength + labelOffsetY), formatter.format(currentScaledValue / 1000),
								    labelColor, labelSize);
					} else {
						paint.setColor(minorTickColor);
						paint.setStrokeWidth(minorTickWidth);
						canvas.drawLine(labelNo * tickSpacing, 0, labelNo * tickSpacing, minorTickLength, paint);
					}
					break;
				case 1:
					if (labelNo % labelInterval == 0) {
						paint.setColor(majorTickColor);
						paint.setStrokeWidth(majorTickWidth);
						canvas.drawLine(0, labelNo * tickSpacing, -1 * majorTickLength, labelNo * tickSpacing, paint);
						drawLabel(canvas, (int)((-1 * majorTickLength) + labelOffsetX), (int)((labelNo * tickSpacing) + labelOffsetY), formatter.format(currentScaledValue / 1000),
								    labelColor, labelSize);
					} else {
						paint.setColor(minorTickColor);
						paint.setStrokeWidth(minorTickWidth);
						canvas.drawLine(0, labelNo * tickSpacing, -1 * minorTickLength, labelNo * tickSpacing, paint);
					}
					break;
				case 2:
					if (labelNo % labelInterval == 0) {
						paint.setColor(majorTickColor);
						paint.setStrokeWidth(majorTickWidth);
						canvas.drawLine(labelNo * tickSpacing, 0, labelNo * tickSpacing, -1 * majorTickLength, paint);
						drawLabel(canvas, (int)((labelNo * tickSpacing) + labelOffsetX), (int)((-1 * majorTickLength) + labelOffsetY), formatter.format(currentScaledValue / 1000),
								labelColor, labelSize);
					} else {
						paint.setColor(minorTickColor);
						paint.setStrokeWidth(minorTickWidth);
						canvas.drawLine(labelNo * tickSpacing, 0, labelNo * tickSpacing, -1 * minorTickLength, paint);
					}
					break;
				case 3:
					if (labelNo % labelInterval == 0) {
						paint.setColor(majorTickColor);
						paint.setStrokeWidth(majorTickWidth);
						canvas.drawLine(0, labelNo * tickSpacing, majorTickLength, labelNo * tickSpacing, paint);
						drawLabel(canvas, (int)(majorTickLength + labelOffsetX), (int)((labelNo * tickSpacing) + labelOffsetY), formatter.format(currentScaledValue / 1000),
								labelColor, labelSize);
					} else {
						paint.setColor(minorTickColor);
						paint.setStrokeWidth(minorTickWidth);
						canvas.drawLine(0, labelNo * tickSpacing, minorTickLength, labelNo * tickSpacing, paint);
					}
					break;
				}
				currentScaledValue += stepUnit;
				labelNo++;
			}
			
			// Posting the canvas publishes the frame and releases the lock taken at the top of
			// draw().
			holder.unlockCanvasAndPost(canvas);
		}//End if canvas != null
	}
	
	public void setCallback(RulerCallback callback) {
		this.callback = callback;
	}
	
	public SurfaceHolder getSurfaceHolder() {
		return holder;
	}

	public void setSurfaceHolder(SurfaceHolder holder) {
		this.holder = holder;
	}

	public int getTickCount() {
		return tickCount;
	}

	public void setTickCount(int tickCount) {
		this.tickCount = tickCount;
	}
	
	public DecimalFormat getFormatter() {
		return formatter;
	}

	public void setFormatter(DecimalFormat formatter) {
		this.formatter = formatter;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public int getTickSpacing() {
		return tickSpacing;
	}

	public void setTickSpacing(int tickSpacing) {
		this.tickSpacing = tickSpacing;
	}

	public float getStep() {
		return step;
	}

	public void setStep(float step) {
		this.step = step;
		// The scaled step and tickCount are recomputed together so the ruler length and the value
		// maths stay in step.
		this.stepUnit = new BigDecimal(String.valueOf(step)).multiply(scale).intValue();
		this.tickCount = (maxScaled - minScaled) / stepUnit;
	}

	public float getMinorTickLength() {
		return minorTickLength;
	}

	public void setMinorTickLength(float minorTickLength) {
		this.minorTickLength = minorTickLength;
	}

	public float getMinorTickWidth() {
		return minorTickWidth;
	}

	public void setMinorTickWidth(float minorTickWidth) {
		this.minorTickWidth = minorTickWidth;
	}

	public int getMinorTickColor() {
		return minorTickColor;
	}

	public void setMinorTickColor(int minorTickColor) {
		this.minorTickColor = minorTickColor;
	}

	public float getMajorTickLength() {
		return majorTickLength;
	}

	public void setMajorTickLength(float majorTickLength) {
		this.majorTickLength = majorTickLength;
	}

	public float getMajorTickWidth() {
		return majorTickWidth;
	}

	public void setMajorTickWidth(float majorTickWidth) {
		this.majorTickWidth = majorTickWidth;
	}

	public int getMajorTickColor() {
		return majorTickColor;
	}

	public void setMajorTickColor(int majorTickColor) {
		this.majorTickColor = majorTickColor;
	}

	public float getAxisWidth() {
		return axisWidth;
	}

	public void setAxisWidth(float axisWidth) {
		this.axisWidth = axisWidth;
	}

	public int getAxisColor() {
		return axisColor;
	}

	public void setAxisColor(int axisColor) {
		this.axisColor = axisColor;
	}

	public int getLabelColor() {
		return labelColor;
	}

	public void setLabelColor(int labelColor) {
		this.labelColor = labelColor;
	}

	public float getLabelSize() {
		return labelSize;
	}

	public void setLabelSize(float labelSize) {
		this.labelSize = labelSize;
	}

	public String getLabelPattern() {
		return labelPattern;
	}

	public void setLabelPattern(String labelPattern) {
		this.labelPattern = labelPattern;
	}

	public int getLabelInterval() {
		return labelInterval;
	}

	public void setLabelInterval(int labelInterval) {
		this.labelInterval = labelInterval;
	}

	public float getLabelOffsetX() {
		return labelOffsetX;
	}

	public void setLabelOffsetX(float labelOffsetX) {
		this.labelOffsetX = labelOffsetX;
	}
	
	public float getLabelOffsetY() {
		return labelOffsetY;
	}

	public void setLabelOffsetY(float labelOffsetY) {
		this.labelOffsetY = labelOffsetY;
	}

	public int getRangeStart() {
		return rangeStartScaled;
	}

	public void setRangeStart(int rangeStart) {
		// Takes thousandths, not units: 4.5 is passed as 4500.
		this.rangeStartScaled = rangeStart;
	}

	public int getRangeEnd() {
		return rangeEndScaled;
	}

	public void setRangeEnd(int rangeEnd) {
		this.rangeEndScaled = rangeEnd;
	}

	public float getMinValue() {
		return minValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
		// Rebuilds the scaled bound and tickCount the same way the constructor does.
		this.minScaled = new BigDecimal(String.valueOf(minValue)).multiply(scale).intValue();
		this.tickCount = (maxScaled - minScaled) / stepUnit;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
		this.maxScaled = new BigDecimal(String.valueOf(maxValue)).multiply(scale).intValue();
		this.tickCount = (maxScaled - minScaled) / stepUnit;
	}

	public float getRangeStartValue() {
		return rangeStartValue;
	}

	public void setRangeStartValue(float rangeStartValue) {
		// Only the float is stored; the band drawn by draw() comes from rangeStartScaled, which
		// setRangeStart sets.
		this.rangeStartValue = rangeStartValue;
	}

	public float getRangeEndValue() {
		return rangeEndValue;
	}

	public void setRangeEndValue(float rangeEndValue) {
		this.rangeEndValue = rangeEndValue;
	}
	
	public float getIndicatorWidth() {
		return indicatorWidth;
	}

	public void setIndicatorWidth(float indicatorWidth) {
		this.indicatorWidth = indicatorWidth;
	}

	public int getIndicatorColor() {
		return indicatorColor;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
	}
	
	public int getRangeColor() {
		return rangeColor;
	}

	public void setRangeColor(int rangeColor) {
		this.rangeColor = rangeColor;
	}

	public int getRulerBackgroundColor() {
		return backgroundColor;
	}

	public void setRulerBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * getValue is asked once, in surfaceCreated, for the starting position. onValueChanged
	 * receives the value under the indicator each time the ruler is drawn.
	 */
	public interface RulerCallback {
		void onValueChanged(float value);
		float getValue();
	}
}
