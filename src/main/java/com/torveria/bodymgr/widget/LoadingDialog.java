/*
 * Dialog with a fixed style and layout that stays open when the user taps outside it.
 */
package com.torveria.bodymgr.widget;

import android.app.Dialog;
import android.content.Context;

import com.torveria.bodymgr.R;

public class LoadingDialog extends Dialog{
	public LoadingDialog(Context context){
		super(context, R.style.Basis_Dialog);
		super.setContentView(R.layout.layout_1005);
		setCanceledOnTouchOutside(false);
	}
}
