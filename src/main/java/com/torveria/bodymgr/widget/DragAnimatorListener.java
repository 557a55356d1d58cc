package com.torveria.bodymgr.widget;

import com.app.view.a_2;
import com.app.view.c;

/**
 * reorderEnabled is cleared in a and set again in b.
 */
class DragAnimatorListener extends c {
	final DragGridView outer;

	DragAnimatorListener(DragGridView outer) {
		this.outer = outer;
	}

	@Override
	public void a(a_2 grid) {
		outer.reorderEnabled = false;
	}

	@Override
	public void b(a_2 grid) {
		outer.reorderEnabled = true;
	}
}
