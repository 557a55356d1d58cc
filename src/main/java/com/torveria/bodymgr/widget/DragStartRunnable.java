/*
 * Begins a drag on the outer grid: sets dragging, vibrates for 50 ms, hides the pressed item's
 * view and shows dragBitmap as the floating image at the touch-down point.
 */
package com.torveria.bodymgr.widget;

import android.view.View;

class DragStartRunnable implements Runnable {
	final DragGridView outer; 

	DragStartRunnable(DragGridView outer) {
		this.outer = outer;
	}

	public void run() {
		outer.dragging = true;
		// 震动
		outer.vibrator.vibrate(50);
		//原图隐藏
		outer.dragView.setVisibility(View.INVISIBLE);
		//显示拖拽图
		DragGridView.attachDragImage(outer, outer.dragBitmap, outer.downX, outer.downY);
		
	}

 
}
