/*
 * Shows the add-custom-recipe layout. Its save button only gets a BackListener, and this class
 * reads or stores no input.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.service.female.BackListener;

public class CustomCookbookActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_addcustomrecipes_6000_0005_03);
		findViewById(R.id.save).setOnClickListener(new BackListener(this));
	}
}
