/*
 * Records the clicked position as Fragment1010's selectedIndex, then opens an action dialog for
 * the reply at that position.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final Fragment1010 owner;
	
	ItemClickListener(Fragment1010 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Set before showActionDialog, so the index is already current while the dialog opens.
		owner.selectedIndex = position;
		owner.showActionDialog(owner.adapter.getReplyAt(position));
	}
}
