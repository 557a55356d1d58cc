/*
 * Hosts Fragment1017 and hands it a BottomListDialog.DialogItem chosen from the "item" int extra.
 * Values 1 to 4 each pick a string resource, a sort expression and a unit label. The item reaches
 * the fragment as a serializable argument under the key "item". The fragment is placed in
 * R.id.content only on a fresh start; after recreation, the fragment manager restores the existing
 * one.
 */
package com.torveria.bodymgr.activity.health;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.fragment.Fragment1017;
import com.torveria.bodymgr.widget.BottomListDialog;
import com.torveria.bodymgr.widget.DefaultHead;

public class IngredientsLibraryActivity extends BaseActivity {

	private DefaultHead head;
	private Fragment1017 fragment;
	private BottomListDialog.DialogItem itemConfig = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_1123);

		head = (DefaultHead) findViewById(R.id.head);
		head.setClickInterceptor(new IngredientsRightClickListener(this));
		
		fragment = new Fragment1017();
		
		
		
		// A missing extra yields 0, and 0 or any value outside 1 to 4 leaves itemConfig null, so
		// the fragment receives a null argument.
		int type = getIntent().getIntExtra("item", 0);
		
		if(type == 1) {
			
			itemConfig = new BottomListDialog.DialogItem(R.string.carbohydrates, "a.c12 desc", "克/100克");
		} else if(type == 2) {
			
			itemConfig = new BottomListDialog.DialogItem(R.string.calcium, "a.c37 desc", "毫克/100克");
		} else if(type == 3) {
			
			itemConfig = new BottomListDialog.DialogItem(R.string.folicacid, "a.c27 desc", "毫克/100克");
		} else if(type == 4) {
			
			itemConfig = new BottomListDialog.DialogItem(R.string.iron, "a.c42 desc", "毫克/100克");
		}
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("item", itemConfig);
		fragment.setArguments(bundle);
		Log.i("test", "savedInstanceState:" + type);
		// Skipping this on recreation avoids stacking a second fragment over the one the system
		// restores.
		if (savedInstanceState == null) {
			Log.i("test", "savedInstanceState:" + savedInstanceState);
			showFragment(fragment);

		} 
	}
	
	private void showFragment(Fragment fragment) {

		// A freshly constructed fragment passes all three checks, and replace swaps out whatever
		// is already in the container.
		if (!fragment.isAdded() && !fragment.isVisible() && !fragment.isRemoving()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
		}

	}

}
