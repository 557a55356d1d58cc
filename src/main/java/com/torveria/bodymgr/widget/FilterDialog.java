/*
 * Shows a non-cancelable dialog with two checkable rows and reports the choice as a bit mask. The
 * constructors show it at once. The row listeners toggle the boxes, OkClickListener turns them
 * into FLAG_FIRST/FLAG_SECOND and calls listener, and CancelClickListener closes the dialog.
 * hideDialog and showDialog flip mShowing by reflection, which the button listeners use to keep
 * the dialog open until at least one box is checked.
 */
package com.torveria.bodymgr.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;

import java.lang.reflect.Field;

public class FilterDialog {

	/**
	 * Bit values of the mask: with both boxes checked the mask is 0x0001 + 0x0002 = 3.
	 */
	public final int FLAG_FIRST = 0x0001;
	public final int FLAG_SECOND = 0x0002;
	
	CheckBox checkBoxOne,checkBoxTwo;
	
	private View itemOne,itemTwo;
	
	/**
	 * Set by show; OkClickListener builds a mask only when it is non-null.
	 */
	OnFilterSelectedListener listener;
	
	public interface OnFilterSelectedListener{
		void onSelected(int flags);
	}
	
	public FilterDialog(Context context,int checkFlag,OnFilterSelectedListener listener){
		this(context, checkFlag, listener,R.string.filter);
	}
	
	public FilterDialog(Context context,int checkFlag,OnFilterSelectedListener listener,int title){
		show(context, checkFlag, listener, title);
	}
	
	public void show(Context context,int checkFlag,OnFilterSelectedListener listener,int title) {
		
		this.listener = listener;
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View view = layoutInflater.inflate(R.layout.layout_1146, null);
		
		checkBoxOne = (CheckBox) view.findViewById(R.id.checkBox1);
		checkBoxTwo = (CheckBox) view.findViewById(R.id.checkBox2);
		
		itemOne = view.findViewById(R.id.item1);
		itemTwo = view.findViewById(R.id.item2);
		
		itemOne.setOnClickListener(new CheckBoxOneClickListener(this));
		itemTwo.setOnClickListener(new CheckBoxTwoClickListener(this));
		
		// A box starts checked only when its bit is set, so checkFlag 2 checks only the second box
		// and 0 checks neither.
		checkBoxOne.setChecked((checkFlag&FLAG_FIRST)==FLAG_FIRST);
		checkBoxTwo.setChecked((checkFlag&FLAG_SECOND)==FLAG_SECOND);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setIcon(0);
        builder.setTitle(title);
        builder.setView(view);

        builder.setPositiveButton(context.getText(android.R.string.ok),
                new OkClickListener(this, context));
        builder.setNeutralButton(context.getText(android.R.string.cancel),
                new CancelClickListener(this));
        
        builder.show();
	}
	
	/**
	 * mShowing is looked up on the direct superclass of the dialog's runtime class. Any failure,
	 * such as a missing field, is only printed and leaves the flag as it was.
	 */
	public void hideDialog(DialogInterface dialog){
    	Field field;
		try {
			field = dialog.getClass().getSuperclass()
			        .getDeclaredField("mShowing" );
			field.setAccessible( true );  
			//   将mShowing变量设为false，表示对话框已关闭  
			field.set(dialog, false);  
		} catch (Exception e) {
			e.printStackTrace();
		}  
    }
    
    public void showDialog(DialogInterface dialog){
    	Field field;
		try {
			field = dialog.getClass().getSuperclass()
			        .getDeclaredField("mShowing" );
			field.setAccessible( true );  
			//   将mShowing变量设为true，表示对话框已显示  
			field.set(dialog, true);  
		} catch (Exception e) {
			e.printStackTrace();
		}  
    }
}
