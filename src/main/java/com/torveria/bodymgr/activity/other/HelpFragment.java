/*
 * Shows the static help layout, inflating fragment_help_page into the container without attaching
 * it; it adds no listeners or state.
 */
package com.torveria.bodymgr.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.fragment.BaseFragment;

/**
 * 帮助页: 使用说明
 */
public class HelpFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_help_page, container, false);
	}
}
