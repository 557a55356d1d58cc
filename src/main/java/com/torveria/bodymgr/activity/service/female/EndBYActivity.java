/*
 * Asks the user to pick one of three options and then opens the matching next screen. The three
 * rows act as a single choice: tapping a row checks its own box and clears the other two. Done
 * needs a selection. The first option opens HYDueDateActivity, either of the other two opens
 * TransModelActivity, and this screen finishes after starting it. Cancel simply finishes.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.health.HYDueDateActivity;

public class EndBYActivity extends BaseActivity implements View.OnClickListener{
	private View item1View;
	private View item2View;
	private View item3View;
	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3;
	private View cancelButton;
	private View doneButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_switchremind_7000_0021_02);
		
		item1View = this.findViewById(R.id.item1);
		item2View = this.findViewById(R.id.item2);
		item3View = this.findViewById(R.id.item3);
		checkBox1 = (CheckBox)this.findViewById(R.id.checkbox1);
		checkBox2 = (CheckBox)this.findViewById(R.id.checkbox2);
		checkBox3 = (CheckBox)this.findViewById(R.id.checkbox3);
		// All boxes start cleared, so Done shows the selectionNone toast until a row is tapped.
		checkBox1.setChecked(false);
		checkBox2.setChecked(false);
		checkBox3.setChecked(false);
	    cancelButton = this.findViewById(R.id.cancel);
	    doneButton = this.findViewById(R.id.done);
	    
	    // Listeners go on the row views and the buttons; onClick sets the boxes itself.
	    item1View.setOnClickListener(this);
	    item2View.setOnClickListener(this);
	    item3View.setOnClickListener(this);
	    cancelButton.setOnClickListener(this);
	    doneButton.setOnClickListener(this);
	}
	
	@Override
	  public void onClick(View view)
	  {
	    switch (view.getId())
	    {
	    case R.id.item1:
	      checkBox1.setChecked(true);
	      checkBox2.setChecked(false);
	      checkBox3.setChecked(false);
	      break;
	    case R.id.item2:
	      checkBox1.setChecked(false);
	      checkBox2.setChecked(true);
	      checkBox3.setChecked(false);
	      break;
	    case R.id.item3:
	      checkBox1.setChecked(false);
	      checkBox2.setChecked(false);
	      checkBox3.setChecked(true);	      
	      break;
	    case R.id.cancel:
	      finish();
	      break;
	    case R.id.done:
	      if ((!this.checkBox1.isChecked()) && (!this.checkBox2.isChecked()) && (!this.checkBox3.isChecked()))
	        showToast(R.string.selectionNone);
	      else
	      {
	    	Intent intent = new Intent();
	    	
	        // Option 1 leads to HYDueDateActivity and options 2 and 3 share TransModelActivity, so
	        // only the first box needs checking here.
	        if (this.checkBox1.isChecked())
	          intent.setClass(this, HYDueDateActivity.class);
	        else
	        	intent.setClass(this, TransModelActivity.class);
  	    
	        startActivity(intent);
	        // Finishing after startActivity removes this screen, so going back from the next
	        // screen skips it.
	        finish();
	      }
	      break;
	    }
	  } 
}
