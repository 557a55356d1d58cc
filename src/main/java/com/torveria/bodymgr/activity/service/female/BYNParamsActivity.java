/*
 * Edits only the program start date and pregnant date of the shared DueDateParams. onCreate loads
 * the values from AppState. save checks both texts, parses them into params and starts
 * executeTask. doInBackground saves through SaveDueDateTask and writes params back to AppState
 * only on success, and onTaskResult closes the screen or shows a toast.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.DueDateParams;

import java.text.ParseException;
import java.util.Date;

public class BYNParamsActivity extends BaseActivity {
	private DueDateParams params;
	private TextView programStartDateNoText;
	private TextView pregnantDateNoText;
	private View cancerButton;
	private View saveButton;
		
	public static void showDatePicker(BYNParamsActivity bYNParamsActivity, TextView textView, Date date)
	  {
	    CommonUtils.createPickerDialog(bYNParamsActivity, 0, date, textView).show();
	  }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_prepare_pregnant_parameters_7000_0017_01);
		// Both dates are formatted without null checks, so the stored params must have them set.
		this.params = AppState.instance.getDueDateParams(this);
		this.programStartDateNoText = (TextView) this.findViewById(R.id.programStartDateNoTextView);
		this.pregnantDateNoText = (TextView) this.findViewById(R.id.pregnantDateNoTextView);
		this.cancerButton = this.findViewById(R.id.cancerButton);
		this.saveButton = this.findViewById(R.id.saveButton);
		this.programStartDateNoText.setOnClickListener(new BYNParamsClickListener(this));
		this.pregnantDateNoText.setOnClickListener(new BYNParamsClickListener(this));
		this.cancerButton.setOnClickListener(new BYNParamsClickListener(this));
		this.saveButton.setOnClickListener(new BYNParamsClickListener(this));
		this.programStartDateNoText.setText(CommonUtils.getDateFormat().format(this.params.getProgramStartDate()));
		this.pregnantDateNoText.setText(CommonUtils.getDateFormat().format(this.params.getPregnantDate()));
	}
	
	  @Override
	  protected final void onTaskResult(Object result)
	  {
	    if (((Boolean)result).booleanValue())
	      finish();
	    else
	      this.showToast(R.string.action_no);
	  }
	  
	  @Override
	  protected final Object doInBackground(Object... cur)
	  {
	    Boolean blean = Boolean.valueOf(false);
	    // A failed save leaves AppState unchanged and returns false, which makes onTaskResult show
	    // the action_no toast.
	    if (new SaveDueDateTask(this).save(this.params).booleanValue())
	    {
	      AppState.instance.setDueDateParams(this, this.params);
	      blean = Boolean.valueOf(true);
	    }
	    return blean;
	  }
	  
	  public final void save()
	  {
	    String programStartDate = this.programStartDateNoText.getText().toString();
	    String pregnantDate = this.pregnantDateNoText.getText().toString();
	    
	    if ((CommonUtils.isEmptyOrNull(programStartDate)) || (CommonUtils.isEmptyOrNull(pregnantDate)))
	      showToast(R.string.err_no_msg);
	    else
	      try
	      {
	        // If the second date fails to parse, the first one is already written into params and
	        // no save starts.
	        this.params.setProgramStartDate(CommonUtils.getDateFormat().parse(programStartDate));
	        this.params.setPregnantDate(CommonUtils.getDateFormat().parse(pregnantDate));
	        
	        // No arguments are passed; doInBackground works on this.params.
	        executeTask(new Void[0]);
	      }
	      catch (ParseException e)
	      {
	        e.printStackTrace();
	      }
	  }
}
