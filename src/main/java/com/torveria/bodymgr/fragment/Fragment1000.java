/*
 * Fragment whose only work is inflating layout_1002 into its container without attaching it;
 * everything else comes from BaseFragment.
 */
package com.torveria.bodymgr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torveria.bodymgr.R;

public class Fragment1000 extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_1002, container, false);
	}
}
