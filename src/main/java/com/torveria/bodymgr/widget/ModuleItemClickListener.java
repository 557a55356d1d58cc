/*
 * Forwards a module item click to the listener held by its CustomLinearLayoutFunctionModule. The
 * listener is looked up at click time, so one set after creation still gets the click; with no
 * listener nothing happens.
 */
package com.torveria.bodymgr.widget;

import android.view.View;

import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * 模块点击: 交给 setOnClickListener 设置的监听器 (按被点的模块布局区分)
 */
class ModuleItemClickListener implements View.OnClickListener {

	private final CustomLinearLayoutFunctionModule module;

	ModuleItemClickListener(CustomLinearLayoutFunctionModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		OnViewClickListener listener = CustomLinearLayoutFunctionModule.getClickListener(module);
		if (listener != null) {
			listener.onViewClick(v);
		}
	}
}
