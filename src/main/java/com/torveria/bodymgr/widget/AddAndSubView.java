/*
 * Compound widget that pairs a minus button, an editable number field and a plus button, inflated
 * from fragment_addandsubview. The value and its bounds, 0 to 10 by default, live in num, minNum
 * and maxNum; the static accessors let code outside the instance read and write them.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.torveria.bodymgr.R;

/**
 * 
 * 可加减按钮和编辑框
 *
 */
public class AddAndSubView extends RelativeLayout {

    /**
     * 减
     */
    private ImageButton subButton;

    /**
     * 内容显示框
     */
    private EditText editText;

    /**
     * 加
     */
    private ImageButton addButton;

    /**
     * 最小值，默认0开始
     */
    private int minNum = 0;

    /**
     * 最大值，默认10
     */
    private int maxNum = 10;

    /**
     * 显示值，默认显示为0
     */
    private int num = 0;

    public static int getNum(AddAndSubView v) {
        return v.num;
    }

    /**
     * Changes the value without refreshing the text field, unlike setNum.
     */
    public static void setNum2(AddAndSubView v,int n) {
        v.num = n;
    }

    public static int getMin(AddAndSubView v) {
        return v.minNum;
    }
    public static int getMax(AddAndSubView v) {
        return v.maxNum;
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fragment_addandsubview, this);

        subButton = (ImageButton) findViewById(R.id.subview);
        editText = (EditText) findViewById(R.id.editcontent);
        addButton = (ImageButton) findViewById(R.id.addview);

        subButton.setOnClickListener(new StepClickListener(this));
        addButton.setOnClickListener(new StepClickListener(this));

        // The watcher is attached before setEditView runs, so the initial setText below already
        // reaches it.
        editText.addTextChangedListener(new NumTextWatcher(this));

        //默认显示为0
        setEditView();
    }

    public void setEditView() {
        editText.setText(String.valueOf(num));
        // Moves the cursor to the end of the text, e.g. after "10" it sits at index 2.
        editText.setSelection(editText.getText().toString().length());
    }
    
    public void setNum(int num) {
    	this.num = num;
        setEditView();
    }

    /**
     * Only stores the bounds; the current num is neither clamped to them nor redisplayed.
     */
    public void setNumScope(int minNum, int maxNum) {
        this.minNum = minNum;
        this.maxNum = maxNum;
    }

}
