/*
 * Draws a horizontally scrollable strip of numbered circles on a SurfaceView over a background
 * bitmap, one circle per period from minPeriod to maxPeriod, and lets the user drag the strip to
 * pick a period. On each frame, drawFrame places a square at the horizontal screen center and
 * splits it into four quarters. drawPeriodItem then lays the circles out left to right, reshaping
 * any circle whose right edge falls inside a quarter and recording the period in the second or
 * third quarter as currentPeriod. Touch moves redraw the strip with the drag distance added to
 * offsetX. On release the strip snaps to currentPeriod through moveToPeriod and the listener is
 * told the period. Drawing needs a live surface, so the starting position is set in
 * surfaceCreated.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torveria.bodymgr.R;

import java.util.ArrayList;
import java.util.List;

public class Period2View extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = "PeriodView";
	private SurfaceHolder holder;

	// Supplies the starting periods and is told the selected period when dragging ends
	public interface PeriodListener {
		/**
		 * Read in surfaceCreated as the period the strip starts on.
		 */
		int getPeriod();

		/**
		 * Read in surfaceCreated; periods at or above it are drawn with secondaryPaint, lower ones
		 * with primaryPaint.
		 */
		int getThresholdPeriod();

		/**
		 * Called on every ACTION_UP with currentPeriod after the snap, even when the period did
		 * not change.
		 */
		void onPeriodChanged(int period);
	}

	private Paint primaryPaint;
	private Paint secondaryPaint;
	private Paint currentPaint;
	private Paint textPaint;
	private Paint titlePaint;
	private Paint subtitlePaint;
	private Paint linePaint;
	private int backgroundColor;
	private int whiteColor;
	private int accentColor;
	private Bitmap backgroundBitmap;

	private Context context;

	private boolean dragging = false;

	private float downX = 0;
	/**
	 * Horizontal translation of the strip in pixels; moveToPeriod sets it so the chosen period
	 * sits in the center square, and a finished drag adds its delta to it.
	 */
	private float offsetX = 0;
	private float dragDelta = 0;

	/**
	 * Side of the center square, split into four quarters of rectWidth / 4 (40 px here), which
	 * bounds each quarter's overlap to 0..40.
	 */
	private float rectWidth = 160f;
	private float circleDiameter = 80f;
	private float circleGap = 10f;
	private int minPeriod = 1;
	protected int maxPeriod = 24;
	private float ringWidth = 10f;
	private List<RectF> rectList = new ArrayList<RectF>();
	/**
	 * Set as a side effect of drawPeriodItem while drawing, so it holds whichever period last fell
	 * into the second or third quarter.
	 */
	private int currentPeriod = 1;
	private int thresholdPeriod = 1;

	private RectF firstSegment;
	private RectF secondSegment;
	private RectF thirdSegment;
	private RectF fourthSegment;

	private float textSize = 50f;
	private float defaultSize = 100f;

	private PeriodListener listener = null;

	public Period2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);

		Resources res = getResources();
		backgroundColor = res.getColor(R.color.defaultbackgroundColor1);
		backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.pregnant_by);

		primaryPaint = new Paint();
		primaryPaint.setAntiAlias(true);
		primaryPaint.setColor(res.getColor(R.color.Color1));
		primaryPaint.setStrokeJoin(Paint.Join.ROUND);
		primaryPaint.setStrokeCap(Paint.Cap.ROUND);
		primaryPaint.setStrokeWidth(3);

		secondaryPaint = new Paint();
		secondaryPaint.setAntiAlias(true);
		secondaryPaint.setColor(res.getColor(R.color.Color2));
		secondaryPaint.setStrokeJoin(Paint.Join.ROUND);
		secondaryPaint.setStrokeCap(Paint.Cap.ROUND);
		secondaryPaint.setStrokeWidth(3);

		whiteColor = res.getColor(R.color.white_color);
		accentColor = res.getColor(R.color.Color2);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);
		textPaint.setColor(whiteColor);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);

		titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setAntiAlias(true);
		titlePaint.setFilterBitmap(true);
		titlePaint.setColor(res.getColor(R.color.white_color));
		titlePaint.setTextSize(40f);
		titlePaint.setTextAlign(Paint.Align.CENTER);

		subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		subtitlePaint.setAntiAlias(true);
		subtitlePaint.setFilterBitmap(true);
		subtitlePaint.setColor(res.getColor(R.color.white_color));
		subtitlePaint.setTextSize(50f);
		subtitlePaint.setTextAlign(Paint.Align.CENTER);

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setAntiAlias(true);
		linePaint.setFilterBitmap(true);
		linePaint.setColor(res.getColor(R.color.white_color));
		linePaint.setTextSize(40f);
		linePaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListener(PeriodListener l) {
		// Listener values are read only in surfaceCreated, so the listener sets the starting
		// position only if it is set before the surface is created.
		listener = l;
	}

	public void moveToPeriod(int period) {
		if (period >= minPeriod && period <= maxPeriod) {
			// The canvas is locked only to read the width. lockCanvas returns null until the
			// surface exists; surfaceCreated moves to the listener's period then.
			Canvas canvas = holder.lockCanvas(null);
			if (canvas == null) {
				return;
			}
			RectF rect = computeCenterRect(canvas.getWidth(), 0);
			holder.unlockCanvasAndPost(canvas);
			// With width 1080 the unshifted square starts at 460, so period 1 gives offsetX 450
			// and period 3 gives 450 - 2 * 90 = 270; subtracting circleGap cancels the gap
			// drawPeriodItem adds before the first circle, so that circle starts at the square's
			// left edge.
			offsetX = -((period - 1) * (circleDiameter + circleGap)) + rect.left - circleGap;
			drawFrame(0);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int width, int height) {
		Log.i(TAG, "surfaceChanged>>format:" + arg1 + " ; width:" + width + " ;height:" + height + ";scale = "
				+ context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		Log.i(TAG, "surfaceCreated>>");
		// Without a listener thresholdPeriod keeps its field value of 1, so every period is drawn
		// with secondaryPaint.
		if (listener == null) {
			currentPeriod = minPeriod;
		} else {
			currentPeriod = listener.getPeriod();
			thresholdPeriod = listener.getThresholdPeriod();
		}
		moveToPeriod(currentPeriod);
	}

	private void drawCenteredText(Canvas canvas, RectF rect, String str, Paint paint) {
		// Callers pass textPaint; the baseline puts the middle of the font's top-to-bottom span at
		// the middle of rect.
		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		float baseline = rect.top + (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2f
				- fontMetrics.top;
		canvas.drawText(str, rect.centerX(), baseline, paint);
	}

	public void drawFrame(float delta) {
		Canvas canvas = holder.lockCanvas(null);
		clearCanvas(canvas);

		// Draw background
		RectF bgRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
		// Drawn before the translate so the bitmap fills the whole surface.
		canvas.drawBitmap(backgroundBitmap, null, bgRect, null);

		int width = canvas.getWidth();
		float x = offsetX + delta;
		// Moves the origin to the strip offset and the vertical middle, so circles are laid out
		// from x = 0 and centered on y = 0.
		canvas.translate(x, canvas.getHeight() / 2);
		float lastX = 0;

		// Passing x cancels the translation and keeps the square at the screen's center; with
		// width 1080 and x 450 it spans 10..170 in translated coordinates.
		RectF rect = computeCenterRect(width, x);

		// drawPeriodItem reads these four quarter fields, so they must be rebuilt before the loop
		// on every frame.
		float segWidth = (rect.right - rect.left) / 4F;
		firstSegment = new RectF(rect.left, rect.top, rect.left + segWidth, rect.bottom);
		secondSegment = new RectF(rect.left + segWidth, rect.top, rect.left + segWidth * 2, rect.bottom);
		thirdSegment = new RectF(rect.left + segWidth * 2, rect.top, rect.left + segWidth * 3, rect.bottom);
		fourthSegment = new RectF(rect.left + segWidth * 3, rect.top, rect.left + segWidth * 4, rect.bottom);
		Log.i(TAG, "centerRect.left>" + rect.left);
		rectList.clear();
		// Each item starts circleGap after the end returned for the one before, so a circle
		// enlarged in the square pushes every later circle right.
		for (int period = minPeriod; period <= maxPeriod; period++) {
			lastX = drawPeriodItem(canvas, rect, lastX, period);
		}

		holder.unlockCanvasAndPost(canvas);
	}

	private float drawPeriodItem(Canvas canvas, RectF rect, float lastX, int period) {
		Paint paint = primaryPaint;
		if (period >= thresholdPeriod) {
			paint = secondaryPaint;
		}
		currentPaint = paint;
		float endX = 0;
		RectF itemRect = new RectF();
		// The position of the circle
		RectF rectf = new RectF(0, -circleDiameter / 2f, circleDiameter, circleDiameter / 2f);
		rectf.left = circleGap + lastX;
		rectf.right = rectf.left + rectf.right;

		// The circle grows or shrinks depending on which quarter of the center rect it reaches
		if (rectf.left <= firstSegment.left && rectf.right >= firstSegment.left && rectf.right <= firstSegment.right) {
			float overlap = rectf.right - firstSegment.left;
			itemRect.left = rectf.left + overlap;
			itemRect.top = rectf.top - overlap;
			itemRect.right = rectf.right - overlap;
			itemRect.bottom = rectf.bottom + overlap;
			endX = rectf.right;
			canvas.drawOval(itemRect, paint);
			String str = period + "";
			canvas.drawBitmap(createTextBitmap(100, str, textPaint), null, itemRect, textPaint);
		} else if (rectf.left <= secondSegment.left && rectf.right >= secondSegment.left
				&& rectf.right <= secondSegment.right) {
			// In the second quarter the oval spans the square's full height and is 6 * overlap
			// wide around the circle's center, growing from 0 to 240 px.
			currentPeriod = period;
			float overlap = rectf.right - secondSegment.left;
			itemRect.left = rectf.left + (rectf.right - rectf.left) / 2f - overlap * 3;
			itemRect.top = rect.top;
			itemRect.right = rectf.left + (rectf.right - rectf.left) / 2f + overlap * 3;
			itemRect.bottom = rect.bottom;
			// If the oval is wider than a resting circle and starts left of the previous item's
			// end, it is shifted to begin circleGap after lastX; for period 1 snapped at width
			// 1080, left -70 moves by 80, giving 10..250.
			if (itemRect.right - itemRect.left > circleDiameter) {
				if (itemRect.left < lastX) {
					itemRect.right = itemRect.right + (lastX - itemRect.left) + circleGap;
					itemRect.left = itemRect.left + (lastX - itemRect.left) + circleGap;
				}
			}
			// endX takes the farther of the oval and the resting circle, so the next item clears
			// both.
			endX = itemRect.right > rectf.right ? itemRect.right : rectf.right;
			canvas.drawOval(itemRect, paint);
			// The oval becomes a ring: an inset oval, ringWidth in from each side, is drawn over
			// the outer one, and the 180 px label bitmap is scaled into the inset.
			if ((itemRect.right - itemRect.left) > ringWidth) {
				RectF insideRect = new RectF();
				insideRect.left = itemRect.left + ringWidth;
				insideRect.right = itemRect.right - ringWidth;
				insideRect.top = itemRect.top + ringWidth;
				insideRect.bottom = itemRect.bottom - ringWidth;
				canvas.drawOval(insideRect, currentPaint);
				Bitmap bitmap = createLabelBitmap(180, period);
				canvas.drawBitmap(bitmap, null, insideRect, null);
			}
		} else if (rectf.left <= thirdSegment.left && rectf.right >= thirdSegment.left
				&& rectf.right <= thirdSegment.right) {
			// The oval is centered overlap px right of the square's center and is rectWidth - 4 *
			// overlap wide, narrowing from 160 to 0; rectf.right is then reset to half a diameter
			// right of that center for endX.
			float overlap = rectf.right - thirdSegment.left;
			itemRect.left = rect.left + (rect.right - rect.left) / 2f + overlap - ((rect.right - rect.left) / 2f - 2
					* overlap);
			itemRect.top = rect.top;
			itemRect.right = rect.left + (rect.right - rect.left) / 2f + overlap + (rect.right - rect.left) / 2f - 2
					* overlap;
			itemRect.bottom = rect.bottom;
			rectf.right = itemRect.left + (itemRect.right - itemRect.left) / 2f + circleDiameter / 2f;

			endX = itemRect.right > rectf.right ? itemRect.right : rectf.right;
			canvas.drawOval(itemRect, paint);

			if ((itemRect.right - itemRect.left) > ringWidth) {
				// currentPeriod is taken here only while the oval is still wider than ringWidth.
				currentPeriod = period;
				RectF insideRect = new RectF();
				insideRect.left = itemRect.left + ringWidth;
				insideRect.right = itemRect.right - ringWidth;
				insideRect.top = itemRect.top + ringWidth;
				insideRect.bottom = itemRect.bottom - ringWidth;
				canvas.drawOval(insideRect, currentPaint);
				Bitmap bitmap = createLabelBitmap(180, period);
				canvas.drawBitmap(bitmap, null, insideRect, null);
			}
		} else if (rectf.left <= fourthSegment.left && rectf.right >= fourthSegment.left
				&& rectf.right <= fourthSegment.right) {
			// Starting at fourthSegment.left, the oval's width grows to 2 * overlap while its
			// height shrinks from the square's by 2 * overlap, reaching a resting 80 by 80 circle
			// at overlap 40.
			float overlap = rectf.right - fourthSegment.left;
			itemRect.left = fourthSegment.left + overlap - overlap;
			itemRect.top = rect.top + overlap;
			itemRect.right = fourthSegment.left + overlap + overlap;
			itemRect.bottom = rect.bottom - overlap;
			rectf.right = itemRect.left + (itemRect.right - itemRect.left) / 2f + circleDiameter / 2f;
			endX = itemRect.right > rectf.right ? itemRect.right : rectf.right;
			canvas.drawOval(itemRect, paint);
			titlePaint.setColor(whiteColor);
			String str = period + "";
			canvas.drawBitmap(createTextBitmap(180, str, textPaint), null, itemRect, null);
		} else {
			// The circle leaving the right edge of the center rect
			if (rectf.right >= fourthSegment.right && rectf.left <= fourthSegment.right) {
				// Straddling the square's right edge: a resting-size circle starts at
				// fourthSegment.left plus half the distance past the edge, continuing on from
				// where the fourth quarter ended.
				itemRect.left = fourthSegment.left + (rectf.right - fourthSegment.right) / 2f;
				itemRect.top = -1 * circleDiameter / 2f;
				itemRect.right = itemRect.left + circleDiameter;
				itemRect.bottom = 1 * circleDiameter / 2f;
				endX = itemRect.right;
				canvas.drawOval(itemRect, paint);
				drawCenteredText(canvas, itemRect, period + "", textPaint);
			} else {
				// Circles wholly left or right of the square are drawn at rest.
				endX = rectf.right;
				canvas.drawOval(rectf, paint);
				drawCenteredText(canvas, rectf, period + "", textPaint);
			}
		}
		return endX;
	}

	private RectF computeCenterRect(int width, float x) {
		// width / 2 is integer division, so an odd width of 1081 gives 540.
		float cX = width / 2 - x;
		RectF rect = new RectF(cX - rectWidth / 2f, -1 * rectWidth / 2f, cX + rectWidth / 2f, rectWidth / 2f);
		return rect;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		Log.i(TAG, "surfaceCreated>>");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			// Only the start x is recorded; offsetX stays unchanged until release.
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			// Commits the drag, then moveToPeriod recomputes offsetX from currentPeriod alone,
			// which snaps the strip to whole periods.
			offsetX += dragDelta;
			moveToPeriod(currentPeriod);
			if (listener != null) {
				listener.onPeriodChanged(currentPeriod);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// The delta is measured from the down point, not the previous move, so each frame
				// is drawn from the committed offsetX.
				dragDelta = event.getX() - downX;
				drawFrame(dragDelta);
			}
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	public void clearCanvas(Canvas canvas) {
		// Create empty color
		Paint mPaint = new Paint();
		// CLEAR zeroes every pixel, so nothing from the previous frame shows through transparent
		// parts of the background.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPaint(mPaint);
		// Set it back
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	}

	private Bitmap createTextBitmap(int width, String text, Paint paint) {
		// A square bitmap, width by width, with the text centered by the same baseline formula as
		// drawCenteredText.
		Bitmap background = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

		RectF rectf = new RectF(0, 0, width, width);
		Canvas canvas = new Canvas(background);
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		float baseline = rectf.top + (rectf.bottom - rectf.top - fontMetrics.bottom + fontMetrics.top) / 2f
				- fontMetrics.top;
		canvas.drawText(text, rectf.centerX(), baseline, paint);
		return background;
	}

	protected String getAgeLabel(int period) {
		String label = "";
		String[] labels = new String[] { "1月龄", "2月龄", "3月龄", "4月龄", "5月龄", "6月龄", "7月龄", "8月龄", "9月龄",
				"10月龄", "11月龄", "12月龄", "13-15", "16-18", "19-21", "22-24", "2岁~", "2岁半~", "3岁~", "3岁半~", "4岁~",
				"4岁半~", "5岁~", "5岁半~" };
		// The index is period - 1, so 1..24 covers the array's 24 entries; any other period throws
		// ArrayIndexOutOfBoundsException.
		label = labels[period - 1];
		return label;
	}

	private Bitmap createLabelBitmap(int width, int period) {
		Bitmap image = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		// At width 180 the title band spans y 20..90, the subtitle band 90..150, and the divider
		// runs at y 90 from x 10 to 170.
		RectF rectTitle = new RectF(0, 20, width, width / 2);
		RectF rectSubTitle = new RectF(0, width / 2, width, width - 30);
		Canvas canvas = new Canvas(image);
		Paint.FontMetricsInt titleFontMetrics = titlePaint.getFontMetricsInt();
		Paint.FontMetricsInt subTitleFontMetrics = subtitlePaint.getFontMetricsInt();
		float titleBaseLine = rectTitle.top + (rectTitle.bottom - rectTitle.top - titleFontMetrics.bottom
				+ titleFontMetrics.top)
				/ 2f - titleFontMetrics.top;
		float subBaseLine = rectSubTitle.top + (rectSubTitle.bottom - rectSubTitle.top - subTitleFontMetrics.bottom
				+ subTitleFontMetrics.top)
				/ 2f - subTitleFontMetrics.top;
		canvas.drawText(getAgeLabel(period), rectTitle.centerX(), titleBaseLine, titlePaint);
		String subTitle = getSubtitle(period);
		canvas.drawText(subTitle, rectSubTitle.centerX(), subBaseLine, subtitlePaint);
		canvas.drawLine(10, width / 2, width - 10, width / 2, linePaint);
		return image;
	}

	protected String getSubtitle(int period) {
		// Periods below 13 or above 24 keep this default; periods 13..16 share one subtitle, and
		// 17..24 each get their own.
		String subTitle = "促进法";
		if (period >= 13 && period <= 16) {
			subTitle = "月龄";
		} else if (period == 17) {
			subTitle = "2岁半";
		} else if (period == 18) {
			subTitle = "3岁";
		} else if (period == 19) {
			subTitle = "3岁半";
		} else if (period == 20) {
			subTitle = "4岁";
		} else if (period == 21) {
			subTitle = "4岁半";
		} else if (period == 22) {
			subTitle = "5岁";
		} else if (period == 23) {
			subTitle = "5岁半";
		} else if (period == 24) {
			subTitle = "6岁";
		}
		return subTitle;
	}
}
