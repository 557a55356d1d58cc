/*
 * Fragment that inflates layout_1003 and attaches a LogoutClickListener, given this fragment, to
 * the button with id open, keeping that button in openButton.
 */
package com.torveria.bodymgr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torveria.bodymgr.R;

public class Fragment1001 extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.layout_1003,container, false);
		openButton = (Button)root.findViewById(R.id.open);
		openButton.setOnClickListener(new LogoutClickListener(this));
		return root;
	}
	private Button openButton;
}
