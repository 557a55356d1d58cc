package com.torveria.bodymgr.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * reorderEnabled is cleared when the animation starts and set again when it ends.
 */
class DragAnimatorListener extends AnimatorListenerAdapter {
	final DragGridView outer;

	DragAnimatorListener(DragGridView outer) {
		this.outer = outer;
	}

	@Override
	public void onAnimationStart(Animator grid) {
		outer.reorderEnabled = false;
	}

	@Override
	public void onAnimationEnd(Animator grid) {
		outer.reorderEnabled = true;
	}
}
