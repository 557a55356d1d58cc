/*
 * Grid that lets a finger drag an item to a new slot, or drop it far below the grid to delete it.
 * A press on any cell but the last snapshots the cell and posts the long-press runnable after
 * dragDelay; dispatchTouchEvent cancels it if the finger leaves the cell or lifts. While dragging
 * is true and the floating image exists, onTouchEvent moves that translucent window and asks the
 * DragAdapter to reorder when the finger crosses another cell. On release it restores the hidden
 * cell and removes the window.
 */
package com.torveria.bodymgr.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import com.torveria.bodymgr.widget.drag.DragAdapter;

import java.lang.reflect.Field;
import java.util.LinkedList;

public class DragGridView extends NoScrollGridView{
	private static final int DRAG_THRESHOLD = 20;
	private DragAdapter dragAdapter;
	private long dragDelay = 100;
	int moveY;
	int downY;
	int downX;
	private int moveX;
	int downPosition;
	Handler handler = new Handler();
	private int columnWidth;
	private int numColumns;
	private boolean columnsSet;
	private int horizontalSpacing;
	/**
	 * Screen minus grid coordinates of the press; adding them maps grid points to the screen
	 * positions the floating window uses.
	 */
	private int rawOffsetX;
	private int rawOffsetY;
	/**
	 * Finger position inside the pressed cell, so the floating image keeps the same grip point.
	 */
	private int touchOffsetX;
	private int touchOffsetY;
	private WindowManager windowManager;
	private int statusBarHeight;
	private WindowManager.LayoutParams windowParams;
	private ImageView dragImage;
	Bitmap dragBitmap;
	/**
	 * A fifth and four fifths of the grid height, reset at each press: 200 and 800 for a 1000 px
	 * grid.
	 */
	int topEdge;
	int bottomEdge;
	boolean dragging = false;
	View dragView = null;
	boolean reorderEnabled = true;
	Vibrator vibrator;
	/**
	 * Both runnables run on this handler. They are cancelled on ACTION_UP and ACTION_CANCEL.
	 */
	private Runnable longPressRunnable = new DragStartRunnable(this);
	Runnable reorderRunnable = new AutoScrollRunnable(this);
	
	
	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		// The context must be an Activity, since getStatusBarHeight casts it to one.
		statusBarHeight = getStatusBarHeight(context);
		// GridView's constructor may already have called setNumColumns from XML attributes; these
		// fields have no initializers, so that value survives here and is kept.
		if (!columnsSet) {
			numColumns = -1;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Drag handling calls reorderItems, setHiddenPosition and removeItem on it, so other
		// adapter types are rejected.
		if (!(adapter instanceof DragAdapter)) {
			throw new IllegalStateException("the adapter must be implements DragAdapter");
		}
		dragAdapter = (DragAdapter) adapter;
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		columnsSet = true;
		this.numColumns = numColumns;
	}

	@Override
	public void setColumnWidth(int columnWidth) {
		super.setColumnWidth(columnWidth);
		this.columnWidth = columnWidth;
	}

	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		super.setHorizontalSpacing(horizontalSpacing);
		this.horizontalSpacing = horizontalSpacing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no column count set, fit columnWidth-wide columns plus spacing into the padded
		// width, at least one, or use 2 if no width is known. Example: 500 wide with 10 px padding
		// each side leaves 480; columnWidth 100 gives 4, but with spacing 40, 400+120=520 exceeds
		// 480, so it drops to 3. The result is kept for later passes.
		if (this.numColumns == -1) {
			int specWidth = MeasureSpec.getSize(widthMeasureSpec);
			if (this.columnWidth > 0) {
				specWidth = Math.max(specWidth - getPaddingLeft() - getPaddingRight(), 0);
				this.numColumns = specWidth / this.columnWidth;
				while(true){
					if (this.numColumns > 0) {
						if ((this.numColumns == 1) || (this.columnWidth * this.numColumns + (this.numColumns - 1) * this.horizontalSpacing <= specWidth)) {
							break;
						}
						this.numColumns--;
						continue;
					}
					this.numColumns = 1;
					break;
				}
			} else {
				this.numColumns = 2;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setDragDelay(long dragDelay) {
		this.dragDelay = dragDelay;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:{
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				downPosition = pointToPosition(downX, downY);
				// -1 means no cell was hit, and the last adapter position can never be dragged;
				// both go straight to GridView.
				if (downPosition != -1 && downPosition != getAdapter().getCount() - 1) {
					handler.postDelayed(longPressRunnable, dragDelay);
					dragView = getChildAt(downPosition - getFirstVisiblePosition());
					touchOffsetY = downY - dragView.getTop();
					touchOffsetX = downX - dragView.getLeft();
					rawOffsetY = ((int) (ev.getRawY() - downY));
					rawOffsetX = ((int) (ev.getRawX() - downX));
					topEdge = (getHeight() / 5);
					bottomEdge = (4 * getHeight() / 5);
					dragView.setDrawingCacheEnabled(true);
					dragBitmap = Bitmap.createBitmap(dragView.getDrawingCache());
					dragView.destroyDrawingCache();
				}else{
					return super.dispatchTouchEvent(ev);
				}
				// The press still falls through to GridView below, so ordinary clicks and
				// scrolling keep working.
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:{
				handler.removeCallbacks(longPressRunnable);
				handler.removeCallbacks(reorderRunnable);
				break;
			}
			case MotionEvent.ACTION_MOVE:{
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				// Leaving the pressed cell before the delay cancels the long press; a null
				// dragView counts as outside.
				if (!isPointInView(dragView, x, y)) {
					handler.removeCallbacks(longPressRunnable);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isPointInView(View view, int x, int y){
		boolean down = false;
		if (view != null) {
			int viewLeft = view.getLeft();
			int viewTop = view.getTop();
			down = (x >= viewLeft) && (x <= viewLeft + view.getWidth()) && (y >= viewTop) && (y <= viewTop + view.getHeight());
		}
		return down;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev){
		// While dragging, every event is consumed here and GridView never sees it, so the grid
		// neither scrolls nor clicks.
		if ((this.dragging) && (this.dragImage != null)){
			switch(ev.getAction()){
				case MotionEvent.ACTION_DOWN:{
					break;
				}
				case MotionEvent.ACTION_MOVE:{
					this.moveX = ((int) ev.getX());
					this.moveY = ((int) ev.getY());
					updateDragPosition(this.moveX, this.moveY);
					break;
				}
				case MotionEvent.ACTION_CANCEL:{
					// A cancelled drag passes the press point, which lies inside the grid, so
					// endDrag never deletes on cancel.
					endDrag(this.downY);
					this.dragging = false;
					break;
				}
				case MotionEvent.ACTION_UP:{
					endDrag((int)ev.getY());
					this.dragging = false;
					break;
				}
			}
			return true;
		}else{
			return super.onTouchEvent(ev);
		}
	}

	// Lets the long-press runnable show the floating drag image.
	static void attachDragImage(DragGridView view, Bitmap bitmap, int x, int y){
		view.showDragView(bitmap, x, y);
	}

	private void showDragView(Bitmap bitmap, int x, int y){
		this.windowParams = new WindowManager.LayoutParams();
		this.windowParams.format = PixelFormat.TRANSLUCENT;
		this.windowParams.gravity = (Gravity.TOP | Gravity.LEFT);
		// Touch point minus grip, shifted to screen coordinates and up by the status bar: grid y
		// 300, rawY 500, 40 px grip, 50 px bar gives y = 300-40+200-50 = 410.
		this.windowParams.x = (x - this.touchOffsetX + this.rawOffsetX);
		this.windowParams.y = (y - this.touchOffsetY + this.rawOffsetY - this.statusBarHeight);
		this.windowParams.alpha = 0.55F;
		this.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not touchable, so events keep reaching the grid that drives the drag; not focusable, so
		// the activity keeps key input.
		this.windowParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		this.dragImage = new ImageView(getContext());
		this.dragImage.setImageBitmap(bitmap);
		this.windowManager.addView(this.dragImage, this.windowParams);
	}

	private void removeDragView(){
		if (this.dragImage != null){
			this.windowManager.removeView(this.dragImage);
			this.dragImage = null;
		}
	}

	private void updateDragPosition(int x, int y){
		this.windowParams.x = (x - this.touchOffsetX + this.rawOffsetX);
		this.windowParams.y = (y - this.touchOffsetY + this.rawOffsetY - this.statusBarHeight);
		this.windowManager.updateViewLayout(this.dragImage, this.windowParams);
		handleDragOver(x, y);
		this.handler.post(this.reorderRunnable);
	}

	private void handleDragOver(int x, int y){
		int overPosition = pointToPosition(x, y);
		// No reorder onto the source cell, the last adapter position or empty space, or while
		// reorderEnabled is false.
		if ((overPosition != downPosition) && (overPosition != this.getAdapter().getCount() - 1) && (overPosition != -1) && (this.reorderEnabled)) {
			this.dragAdapter.reorderItems(downPosition, overPosition);
			this.dragAdapter.setHiddenPosition(overPosition);
			ViewTreeObserver observer = getViewTreeObserver();
			// The listener gets the observer and the target position; its callback runs at the
			// next pre-draw pass, after layout and before drawing.
			observer.addOnPreDrawListener(new PreDrawListener(this, observer, overPosition));
		}
	}

	private AnimatorSet createTranslationAnimator(View animationView, float startX, float endX, float startY, float endY){
		ObjectAnimator animX = ObjectAnimator.ofFloat(animationView, "translationX", new float[]{startX, endX});
		ObjectAnimator animY = ObjectAnimator.ofFloat(animationView, "translationY", new float[]{startY, endY});
		AnimatorSet translationAnimator = new AnimatorSet();
		translationAnimator.playTogether(new Animator[]{animX, animY});
		return translationAnimator;
	}

	final void animateReorder(int oldPosition, int newPosition){
		// Each cell between the two positions slides from one cell away into its slot. Going
		// forward, a cell starts one width to the right, or, in the last column, (numColumns-1)
		// widths left and one row down; going backward mirrors this. Example, 4 columns from 1 to
		// 5: cells 1, 2 and 4 come from the right, and cell 3 comes from 3 widths left and a row
		// down.
		boolean isForward = newPosition > oldPosition;
		LinkedList<Animator> animations = new LinkedList<Animator>();
		Object animation;
		if (isForward) {
			for (int i = oldPosition; i < newPosition; i++) {
				View view = getChildAt(i - getFirstVisiblePosition());
				if ((i + 1) % this.numColumns == 0) {
					animation = createTranslationAnimator(view, -view.getWidth() * (this.numColumns - 1), 0.0F, view.getHeight(), 0.0F);
				} else {
					animation = createTranslationAnimator(view, view.getWidth(), 0.0F, 0.0F, 0.0F);
				}
				animations.add((Animator) animation);
			}
		} else {
			for (int i = oldPosition; i > newPosition; i--) {
				View view = getChildAt(i - getFirstVisiblePosition());
				if ((i + this.numColumns) % this.numColumns == 0) {
					animation = createTranslationAnimator(view, view.getWidth() * (this.numColumns - 1), 0.0F, -view.getHeight(), 0.0F);
				} else {
					animation = createTranslationAnimator(view, -view.getWidth(), 0.0F, 0.0F, 0.0F);
				}
				animations.add((Animator) animation);
			}
		}
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animations);
		animatorSet.setDuration(300L);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorSet.addListener(new DragAnimatorListener(this));

		animatorSet.start();

	}

	private void endDrag(int y){
		View view = getChildAt(downPosition - getFirstVisiblePosition());
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		// Releasing more than 100 px below the grid's bottom deletes the dragged item: for an 800
		// px grid, y must exceed 900.
		if (y > getHeight() + 100) {
			this.dragAdapter.removeItem(downPosition);
		}

		this.dragAdapter.setHiddenPosition(-1);
		removeDragView();
	}

	private static int getStatusBarHeight(Context context){
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible display frame's top is taken as the bar height. When it is 0, the value is
		// read by reflection from the platform's internal dimension resources, and any failure is
		// printed and leaves 0.
		int statusBarHeight = frame.top;
		if (statusBarHeight == 0) {
			try {
				Object obj = Class.forName("com.android.internal.R$dimen").newInstance();
				Field field = obj.getClass().getField("status_bar_height");
				int id = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
}
