/*
 * One-shot pre-draw hook for DragGridView. Before the next frame it unregisters itself, animates
 * the reorder from downPosition to position, and then makes position the new downPosition.
 * Returning true lets that frame draw.
 */
package com.torveria.bodymgr.widget;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final DragGridView outer;
	private final ViewTreeObserver observer;
	private final int position;
	PreDrawListener(DragGridView outer,ViewTreeObserver observer,int position) {
		this.outer = outer;
		this.observer = observer;
		this.position = position;
	}

	@Override
	public boolean onPreDraw() {
		observer.removeOnPreDrawListener(this);
		outer.animateReorder(outer.downPosition, position);
		outer.downPosition = position;
		return true;
	}
}
