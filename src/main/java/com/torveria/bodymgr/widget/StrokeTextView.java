/*
 * Keeps a second TextView built from the same attributes but with a stroked paint in the stroke
 * color. That view is never added to a parent, so this class copies its own text, layout params,
 * measurement and layout into it and draws it beneath its own text.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveria.bodymgr.R;

/**
 * 自定义描边控件，
 * 原理：将控件在画布上绘制两次，其中一次控制边的宽度
 *
 */
public class StrokeTextView extends TextView {

    /**
     * 边的颜色，默认颜色：greenstrokecolor
     */
    private int strokeColor;

    /**
     * 边的宽度，默认为2
     */
    private int strokeWidth;

    /**
     * 其描边的控件
     */
    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Built from the same attrs and defStyle so attributes such as text size match this view.
        strokeView = new TextView(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        strokeColor = a.getColor(0, getResources().getColor(R.color.greenstrokecolor));
        strokeWidth = a.getDimensionPixelSize(1, 2);
        a.recycle();
        final TextPaint paint = strokeView.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(strokeColor);
        strokeView.setGravity(getGravity());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Outline first, then the normal fill over it, so only the outer half of the stroke shows.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The same bounds are passed so both texts line up.
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final CharSequence standardText = strokeView.getText();
        // The shadow view never sees setText on this view, so the text is copied during the next
        // measure pass, e.g. after setText("5") it receives "5" here.
        if (standardText == null || !standardText.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    /**
     * 设置边的颜色
     */
    public void setStrokeColor(int strokeColor) {
        // An unchanged color is ignored, avoiding a needless redraw.
        if (strokeColor != this.strokeColor) {
            this.strokeColor = strokeColor;
            strokeView.setTextColor(this.strokeColor);
            postInvalidate();
        }
    }
}
