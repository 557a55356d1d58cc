/*
 * Index-based calls that let a dragging view reorder, hide and remove items in the adapter's data.
 */
package com.torveria.bodymgr.widget.drag;

/**
 * What DragGridView asks of its adapter while an item is dragged.
 */
public interface DragAdapter {
	/** Moves the item at from to position to. */
	void reorderItems(int from, int to);

	/** The item at position is not drawn (-1: every item is drawn). */
	void setHiddenPosition(int position);

	void removeItem(int position);
}
