package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.a.l;
import com.github.mikephil.charting.a.n;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the chart library's LineChart (an old MPAndroidChart that no registry here serves;
 * the obfuscated member names are the library's API as the app calls it). It keeps the data it is
 * given and draws it plainly: each line through its points, a circle and the formatted value at
 * each point, the x labels below, and the no-data text when there is nothing to draw. It does not
 * animate, zoom or take touches.
 */
public class LineChart extends BarLineChartBase {

	private com.github.mikephil.charting.a.m data;
	private String noDataText;
	private Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private com.github.mikephil.charting.g.n formatter;
	private a_2[] borders = new a_2[0];
	private final com.github.mikephil.charting.g.o xLabels = new com.github.mikephil.charting.g.o();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the data; the caller invalidates. */
	public void a(com.github.mikephil.charting.a.m data) {
		this.data = data;
	}

	/** Clears the data. */
	public void U() {
		data = null;
		invalidate();
	}

	/** Text shown when there is no data. */
	public void c(String text) {
		noDataText = text;
	}

	/** Sets a paint; 7 is the paint of the no-data text, the only one the app sets. */
	public void a(Paint p, int which) {
		// Any other which is ignored here, while the library swaps in whichever of its paints the
		// number names.
		if (which == 7) {
			infoPaint = p;
		}
	}

	public void a(com.github.mikephil.charting.g.n formatter) {
		this.formatter = formatter;
	}

	/** Sides that get a border line. */
	public void a(a_2[] positions) {
		borders = positions;
	}

	public com.github.mikephil.charting.g.o O() {
		return xLabels;
	}

	/** Description; the app sets only empty ones. */
	public void b(String description) {
	}

	/** Animations: the plain chart draws at once. */
	public void f(int durationMillis) {
	}

	public void b(int durationMillisX, int durationMillisY) {
	}

	/** Zoom: the plain chart always shows every point. */
	public void a(float scaleX, float scaleY, float x, float y) {
	}

	// Switches of the library (touch, drag, scale, pinch, grid, legend, value and label drawing)
	// that the plain chart does not have; the calls stand.
	public void k(boolean on) {
	}

	public void l(boolean on) {
	}

	public void m(boolean on) {
	}

	public void n(boolean on) {
	}

	public void p(boolean on) {
	}

	public void q(boolean on) {
	}

	public void r(boolean on) {
	}

	public void s(boolean on) {
	}

	public void u(boolean on) {
	}

	public void v(boolean on) {
	}

	public void w(boolean on) {
	}

	public void y(boolean on) {
	}

	public void z(boolean on) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float pad = com.github.mikephil.charting.g.m.a(16f);
		float left = pad, right = getWidth() - pad, top = pad, bottom = getHeight() - pad * 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1f);
		paint.setColor(Color.GRAY);
		if (Arrays.asList(borders).contains(a_2.BOTTOM)) {
			canvas.drawLine(left, bottom, right, bottom, paint);
		}
		int count = 0;
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		if (data != null) {
			count = data.getXVals().size();
			for (n set : data.getDataSets()) {
				for (l e : set.getEntries()) {
					min = Math.min(min, e.getVal());
					max = Math.max(max, e.getVal());
					count = Math.max(count, e.getXIndex() + 1);
				}
			}
		}
		if (min > max) {
			// With no text set, the view stays blank here, whereas the library falls back on its
			// own default no-data message.
			if (noDataText != null) {
				canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
			}
			return;
		}
		float stepX = count > 1 ? (right - left) / (count - 1) : 0;
		float startX = count > 1 ? left : (left + right) / 2;
		float scaleY = max > min ? (bottom - top) / (max - min) : 0;
		float midY = max > min ? bottom : (top + bottom) / 2;

		// x labels, skipping enough of them that they do not overlap
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(com.github.mikephil.charting.g.m.a(10f));
		ArrayList<String> xVals = data.getXVals();
		float labelWidth = 0;
		for (String label : xVals) {
			labelWidth = Math.max(labelWidth, paint.measureText(label));
		}
		int every = xLabels.getSpaceBetweenLabels() + 1;
		if (stepX > 0) {
			every = Math.max(every, (int) Math.ceil((labelWidth + pad / 2) / stepX));
		}
		for (int i = 0; i < xVals.size(); i += every) {
			canvas.drawText(xVals.get(i), startX + i * stepX, bottom + pad, paint);
		}

		for (n set : data.getDataSets()) {
			float prevX = 0, prevY = 0;
			boolean first = true;
			for (l e : set.getEntries()) {
				float x = startX + e.getXIndex() * stepX;
				float y = midY - (e.getVal() - min) * scaleY;
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(com.github.mikephil.charting.g.m.a(set.getLineWidth()));
				paint.setColor(set.getColor());
				if (!first) {
					canvas.drawLine(prevX, prevY, x, y, paint);
				}
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(set.getCircleColor());
				canvas.drawCircle(x, y, com.github.mikephil.charting.g.m.a(set.getCircleSize()), paint);
				paint.setColor(set.getColor());
				String text = formatter == null ? String.valueOf(e.getVal()) : formatter.a(e.getVal());
				canvas.drawText(text, x, y - pad / 2, paint);
				prevX = x;
				prevY = y;
				first = false;
			}
		}
	}
}
