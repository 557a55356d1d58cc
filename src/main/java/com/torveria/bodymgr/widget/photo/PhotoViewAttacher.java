/*
 * Three matrices work together. baseMatrix fits the drawable's intrinsic size into the view;
 * zoomMatrix holds the user's zoom and pan in view coordinates; drawMatrix is their product and is
 * the one the view draws with. The gesture detectors change only zoomMatrix and then call apply(),
 * which rebuilds drawMatrix, shifts it so the picture covers or centres in the view, and folds
 * that shift back into zoomMatrix. update() must run again after layout gives the view a size or
 * after the drawable changes.
 */
package com.torveria.bodymgr.widget.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan of an ImageView through its image matrix: the picture is fitted to the view, two
 * fingers zoom it (1 to 3 times), one finger moves a zoomed picture, and a tap is reported as on
 * or outside the picture.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
	public interface OnPhotoTapListener {
		void onPhotoTap(View view);

		void onOutsidePhotoTap();
	}

	/**
	 * The largest zoom relative to the fitted size; the smallest is 1, the fit itself.
	 */
	private static final float MAX_SCALE = 3f;

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private OnPhotoTapListener tapListener;

	public PhotoViewAttacher(ImageView view) {
		imageView = view;
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setOnTouchListener(this);
		scaleDetector = new ScaleGestureDetector(view.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// The pinch factor is clamped so the resulting scale stays from 1 to
						// MAX_SCALE: at scale 2.5 a factor of 1.5 becomes 3 / 2.5 = 1.2, and at
						// scale 1 any factor below 1 becomes 1.
						float scale = getScale();
						float factor = Math.max(1f / scale,
								Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
						zoomMatrix.postScale(factor, factor, detector.getFocusX(),
								detector.getFocusY());
						apply();
						return true;
					}
				});
		gestureDetector = new GestureDetector(view.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
						// The scroll distances run opposite to the finger, hence the negation;
						// apply() then pulls the picture back, so an unzoomed picture that already
						// fits does not move.
						zoomMatrix.postTranslate(-dx, -dy);
						apply();
						return true;
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						// Without a drawable getDisplayRect is null, and the tap counts as outside
						// the picture.
						if (tapListener != null) {
							RectF shown = getDisplayRect();
							if (shown != null && shown.contains(e.getX(), e.getY())) {
								tapListener.onPhotoTap(imageView);
							} else {
								tapListener.onOutsidePhotoTap();
							}
						}
						return true;
					}
				});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		tapListener = listener;
	}

	/** Fits the picture to the view again, unzoomed. */
	public void update() {
		Drawable drawable = imageView.getDrawable();
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		baseMatrix.reset();
		zoomMatrix.reset();
		// Without a drawable, or before layout gives the view a size, baseMatrix stays the
		// identity.
		if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0
				&& drawable.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(
					new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ((getScale() > 1f || event.getPointerCount() > 1) && v.getParent() != null) {
			// Zoomed: the pager must not take the drag.
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Consuming every event, from the down event on, keeps both detectors receiving whole
		// gestures.
		return true;
	}

	/**
	 * Reads only the x scale of zoomMatrix; this is the zoom relative to the fit, because only
	 * uniform scales are posted to that matrix.
	 */
	private float getScale() {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Maps the drawable's bounds through drawMatrix into view coordinates. It reuses the one rect
	 * field, so a caller must finish with the result before the next call.
	 */
	private RectF getDisplayRect() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	/** Keeps the picture over the view (centred when smaller) and shows it. */
	private void apply() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		RectF shown = getDisplayRect();
		if (shown != null) {
			float width = imageView.getWidth();
			float height = imageView.getHeight();
			// Example for a view 1000 px wide. A picture shown from left 100 to right 1600 is
			// wider than the view, so dx = min(0, -100) + max(0, 1000 - 1600) = -100, which moves
			// its left edge back to 0. A picture 800 px wide at left 50 gets dx = (1000 - 800) / 2
			// - 50 = 50, which centres it.
			float dx = shown.width() <= width ? (width - shown.width()) / 2 - shown.left
					: Math.min(0, -shown.left) + Math.max(0, width - shown.right);
			float dy = shown.height() <= height ? (height - shown.height()) / 2 - shown.top
					: Math.min(0, -shown.top) + Math.max(0, height - shown.bottom);
			// The shift also goes into zoomMatrix, so the next gesture starts from the corrected
			// position rather than the raw one.
			zoomMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
		}
		imageView.setImageMatrix(drawMatrix);
	}
}
