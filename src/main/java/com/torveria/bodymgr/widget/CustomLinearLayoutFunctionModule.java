/*
 * Compound widget that inflates three clickable modules, each a RelativeLayout holding a TextView,
 * and fills each text and its top icon from styled attributes. Texts sit at attribute indexes 0, 2
 * and 4 and icons at 1, 3 and 5, so module n takes index 2(n-1) for its text and 2(n-1)+1 for its
 * icon. Each module gets its own ModuleItemClickListener bound to this view, and the
 * OnViewClickListener stored by setOnClickListener is exposed through the static getClickListener.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * 自定义功能模块布局，包含三个可点击的模块
 */

public class CustomLinearLayoutFunctionModule extends LinearLayout {


    private TextView textView1;
    private TextView textView2;
    private TextView textView3;

    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private RelativeLayout layout3;

    /**
     * Set only by setOnClickListener and read only through getClickListener; null until set.
     */
    private OnViewClickListener clickListener;

    public static OnViewClickListener getClickListener(CustomLinearLayoutFunctionModule l) {
        return l.clickListener;
    }

    public CustomLinearLayoutFunctionModule(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_functionmodule, this);

        textView1 = (TextView) findViewById(R.id.moduleText1);
        textView2 = (TextView) findViewById(R.id.moduleText2);
        textView3 = (TextView) findViewById(R.id.moduleText3);
        layout1 = (RelativeLayout) findViewById(R.id.moduleLayout1);
        layout2 = (RelativeLayout) findViewById(R.id.moduleLayout2);
        layout3 = (RelativeLayout) findViewById(R.id.moduleLayout3);

        // The TypedArray is recycled only after all six values have been read from it.
        TypedArray attri = context.obtainStyledAttributes(attributeSet, R.styleable.CustomLinearLayoutFunctionModule);

        String textstr1 = attri.getString(0);
        String textstr2 = attri.getString(2);
        String textstr3 = attri.getString(4);

        Drawable drawable1 = attri.getDrawable(1);
        Drawable drawable2 = attri.getDrawable(3);
        Drawable drawable3 = attri.getDrawable(5);

        // Each module needs both its text and its drawable attribute, because
        // setTextAttributeAction dereferences the drawable.
        setTextAttribute(textstr1,drawable1,1);
        setTextAttribute(textstr2,drawable2,2);
        setTextAttribute(textstr3,drawable3,3);

        attri.recycle();

        layout1.setOnClickListener(new ModuleItemClickListener(this));
        layout2.setOnClickListener(new ModuleItemClickListener(this));
        layout3.setOnClickListener(new ModuleItemClickListener(this));
    }

    /**
     * This overload takes an OnViewClickListener, not a View.OnClickListener. It stores the
     * listener and does not attach it to the views.
     */
    public void setOnClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The number selects the module, 1, 2 or 3; any other value matches no case and changes
     * nothing.
     */
    public void setTextAttribute(String text, Drawable drawable, int id) {

        switch (id) {
            case 1:
                setTextAttributeAction(textView1, text, drawable);
                break;
            case 2:
                setTextAttributeAction(textView2, text, drawable);
                break;
            case 3:
                setTextAttributeAction(textView3, text, drawable);
                break;
        }
    }

    public void setTextAttributeAction(View view, String text, Drawable drawable) {
        ((TextView) view).setText(text);
        // setCompoundDrawables draws a drawable within its own bounds, so they are first set to
        // its minimum size, e.g. a 48x48 icon gets bounds 0,0,48,48.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) view).setCompoundDrawables(null, drawable, null, null);
    }
}
