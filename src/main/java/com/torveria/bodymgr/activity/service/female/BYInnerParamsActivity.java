/*
 * Edits four values of the shared DueDateParams object: cycle length, period days, program start
 * date and pregnant date. onCreate loads the object from AppState, fills the views and gives each
 * view its own BYInnerParamsClickListener built with this activity. save checks that no field is
 * empty, writes the parsed values into params and then calls executeTask. doInBackground persists
 * params with SaveDueDateTask and stores them back in AppState only when that succeeds.
 * onTaskResult then closes the screen or shows a toast.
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

public class BYInnerParamsActivity extends BaseActivity {
	private DueDateParams params;
	private TextView menstrualCycleText;
	private TextView menstrualPeriodDaysText;
	private TextView programStartDateText;
	private TextView pregnantDateText;
	private View cancerButton;
	private View saveButton;
	
	/**
	 * Opens the picker built by CommonUtils.createPickerDialog for the given text view, starting
	 * at the given date.
	 */
	public static void showDatePicker(BYInnerParamsActivity bYInnerParamsActivity, TextView textView, Date date)
	  {
	    CommonUtils.createPickerDialog(bYInnerParamsActivity, 0, date, textView).show();
	  }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_prepare_pregnant_parameters_7000_0017_02);
		// onCreate formats both dates without null checks, so the params from AppState must
		// already have them set.
		this.params = AppState.instance.getDueDateParams(this);
		this.menstrualCycleText = (TextView) this.findViewById(R.id.MenstrualCycleEditText);
		this.menstrualPeriodDaysText = (TextView) this.findViewById(R.id.menstrualPeriodDaysEditText);
		this.programStartDateText = (TextView) this.findViewById(R.id.programStartDateTextView);
		this.pregnantDateText = (TextView) this.findViewById(R.id.pregnantDateTextView);
		this.cancerButton = this.findViewById(R.id.cancerButton);
		this.saveButton = this.findViewById(R.id.saveButton);
		this.menstrualCycleText.setOnClickListener(new BYInnerParamsClickListener(this));
		this.menstrualPeriodDaysText.setOnClickListener(new BYInnerParamsClickListener(this));
		this.programStartDateText.setOnClickListener(new BYInnerParamsClickListener(this));
		this.pregnantDateText.setOnClickListener(new BYInnerParamsClickListener(this));
		this.cancerButton.setOnClickListener(new BYInnerParamsClickListener(this));
		this.saveButton.setOnClickListener(new BYInnerParamsClickListener(this));
		this.menstrualPeriodDaysText.setText(String.valueOf(this.params.getPeriodDays()));
		this.menstrualCycleText.setText(String.valueOf(this.params.getMenstrualCycle()));
		this.programStartDateText.setText(CommonUtils.getDateFormat().format(this.params.getProgramStartDate()));
		this.pregnantDateText.setText(CommonUtils.getDateFormat().format(this.params.getPregnantDate()));		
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
	    // params already holds the new values from save. AppState receives them only after a
	    // successful save, and the outcome goes to onTaskResult as a Boolean.
	    if (new SaveDueDateTask(this).save(this.params).booleanValue())
	    {
	      AppState.instance.setDueDateParams(this, this.params);
	      blean = Boolean.valueOf(true);
	    }
	    return blean;
	  }
	  
	  public final void save()
	  {
	    String menstrualCycle = this.menstrualCycleText.getText().toString();
	    String menstrualPeriodDays = this.menstrualPeriodDaysText.getText().toString();
	    String programStartDate = this.programStartDateText.getText().toString();
	    String pregnantDate = this.pregnantDateText.getText().toString();
	    
	    // All four texts must be non-empty before anything is parsed.
	    if ((CommonUtils.isEmptyOrNull(menstrualCycle)) || (CommonUtils.isEmptyOrNull(menstrualPeriodDays)) || (CommonUtils.isEmptyOrNull(programStartDate)) || (CommonUtils.isEmptyOrNull(pregnantDate)))
	      showToast(R.string.err_no_msg);
	    else
	      try
	      {
	        // params is changed in place, so the new values stay in this object even if the later
	        // save fails.
	        this.params.setPeriodDays(Integer.parseInt(menstrualPeriodDays));
	        this.params.setMenstrualCycle(Integer.parseInt(menstrualCycle));
	        this.params.setProgramStartDate(CommonUtils.getDateFormat().parse(programStartDate));
	        this.params.setPregnantDate(CommonUtils.getDateFormat().parse(pregnantDate));
	        	        
	        // No arguments are passed because doInBackground reads this.params directly.
	        executeTask(new Void[0]);
	      }
	      catch (ParseException e)
	      {
	        // If a date does not parse, the error is only printed and no save starts. Period days
	        // and cycle, set earlier in the try, keep their new values.
	        e.printStackTrace();
	      }
	  }
	
}
