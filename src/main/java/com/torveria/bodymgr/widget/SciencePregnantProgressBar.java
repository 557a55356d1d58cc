/*
 * Arc-shaped progress bar: a background arc of 252 degrees starting at 144 degrees, leaving a
 * 108-degree gap centered on the bottom, with a progress arc drawn over it in the same track. Max,
 * both colors and the stroke width come from the RoundProgressBar styled attributes, max
 * defaulting to 100. setProgress and setMax reject negative values, setProgress also caps at max,
 * and only setProgress asks for a redraw.
 */
package com.torveria.bodymgr.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torveria.bodymgr.R;

/**
 * 圆形进度条
 *
 */
public class SciencePregnantProgressBar extends View {

    /**
     * 画笔对象
     */
    private Paint paint = new Paint();


    private float roundWidth;
    /**
     * 最大进度
     */
    private int max;
    /**
     * 当前进度
     */
    private int progress;
    /**
     * 圆环颜色
     */
    private int roundColor;

    /**
     * 园进度颜色
     */
    private int roundProgressColor;


    public SciencePregnantProgressBar(Context context) {
        this(context, null);
    }

    public SciencePregnantProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SciencePregnantProgressBar(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        // 获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        // 最大的进度
        max = mTypedArray.getInteger(5, 100);
        // 圆环的颜色
        roundColor = mTypedArray.getInteger(0, getResources().getColor(R.color.threewhite));
        // 园进度颜色
        roundProgressColor = mTypedArray.getInteger(1, getResources().getColor(R.color.white));
        // 圆环的宽度
        roundWidth = mTypedArray.getDimension(2, 20);

        mTypedArray.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Subtracting half the stroke keeps it inside the view, e.g. width 200 and stroke 20 give
        // radius 90.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setStrokeCap(Paint.Cap.ROUND); // 设置笔触为圆形端点
        paint.setAntiAlias(true); // 消除锯齿
        //设置放哪圆弧
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
        //设置画弧
        canvas.drawArc(oval, 144, 252, false, paint); // 画背景圆弧

        //进度圆弧
        paint.setColor(roundProgressColor); // 设置进度的颜色
        // Integer math truncates the sweep: 50 of 100 gives 126 degrees and 1 of 8 gives 31; max 0
        // draws nothing instead of dividing by zero.
        canvas.drawArc(oval, 144, max == 0 ? 0 : 252 * progress / max, false, paint); // 根据进度画圆弧
    }

    /**
     * The current progress is not capped here; the next setProgress caps against the new max.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * Neither color setter requests a redraw, so a new color appears at the next draw.
     */
    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

}
