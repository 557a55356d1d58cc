/*
 * Settings screen offering two alternative sets of inputs, chosen with cycleCheckBox and
 * cycleNoCheckBox. The first set takes the recent period start date, program start date and
 * pregnant date plus cycle length and period days, and is saved as mode 16. The second set takes
 * only the three dates and is saved as mode 32. onCreate fills both sets from the DueDateParams in
 * AppState, and the listeners reach the private views through the static getters. save builds or
 * updates params and hands them to executeTask, and after a successful save the mode is returned
 * as the result code.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.DueDateParams;
import com.torveria.bodymgr.widget.HeightPickerDialog;

import java.text.ParseException;
import java.util.Date;

/**
 * 备孕信息设置页
 *
 */
public class BYParamsActivity extends BaseActivity {
	/**
	 * May be null when nothing is stored yet; save then creates a new object for the current user.
	 */
	private DueDateParams params;
	private TextView recentPeriodStartDateText;
	private TextView programStartDateText;
	private TextView pregnantDateText;
	private TextView menstrualCycleText;
	private TextView menstrualPeriodDaysText;
	/**
	 * These three views mirror the dates above for mode 32. onCreate writes the same stored date
	 * into both views of each pair.
	 */
	private TextView recentPeriodStartDateNoText;
	private TextView programStartDateNoText;
	private TextView pregnantDateNoText;
	private Button cancerButton;
	private Button saveButton;
	private CheckBox cycleCheckBox;
	private CheckBox cycleNoCheckBox;

	public static CheckBox getCycleNoCheckBox(BYParamsActivity bYParamsActivity) {
		return bYParamsActivity.cycleNoCheckBox;
	}
	
	public static void showDatePicker(BYParamsActivity bYParamsActivity, TextView textView, Date date)
	  {
	    CommonUtils.createPickerDialog(bYParamsActivity, 0, date, textView).show();
	  }

	public static TextView getRecentPeriodStartDateText(BYParamsActivity bYParamsActivity) {
		return bYParamsActivity.recentPeriodStartDateText;
	}

	public static TextView getProgramStartDateText(BYParamsActivity bYParamsActivity) {
		return bYParamsActivity.programStartDateText;
	}

	public static TextView getPregnantDateText(BYParamsActivity bYParamsActivity) {
		return bYParamsActivity.pregnantDateText;
	}	
	
	public static TextView getMenstrualCycleText(BYParamsActivity bYParamsActivity) {
		return bYParamsActivity.menstrualCycleText;
	}
	
	public static TextView getMenstrualPeriodDaysText(BYParamsActivity bYParamsActivity) {
		return bYParamsActivity.menstrualPeriodDaysText;
	}	
	
	public static CheckBox getCycleCheckBox(BYParamsActivity bYParamsActivity) {
		return bYParamsActivity.cycleCheckBox;
	}
	
	public static TextView getRecentPeriodStartDateNoText(BYParamsActivity bYParamsActivity) {
		return bYParamsActivity.recentPeriodStartDateNoText;
	}
	
	public static TextView getProgramStartDateNoText(BYParamsActivity bYParamsActivity) {
		return bYParamsActivity.programStartDateNoText;
	}
	
	public static TextView getPregnantDateNoText(BYParamsActivity bYParamsActivity) {
		return bYParamsActivity.pregnantDateNoText;
	}	
	  
	  /**
	   * Starts the dialog at the cycle shown in the text, or at 28 when the text is empty, and
	   * limits the choice to 15 through 99 days. CycleCallback receives the cycle text view.
	   */
	  public static void showCycleDaysPicker(BYParamsActivity bYParamsActivity)
	  {
	    String menstrualCycle = bYParamsActivity.menstrualCycleText.getText().toString();
	    int cycle = 28;
	    // Assumes a non-empty text holds a whole number.
	    if (!(CommonUtils.isEmptyOrNull(menstrualCycle)))
	    	cycle=Integer.valueOf(menstrualCycle).intValue();

	    new HeightPickerDialog(bYParamsActivity, R.string.female_str3, 15, 99, 
	      bYParamsActivity.getText(R.string.day).toString(), cycle, new CycleCallback(bYParamsActivity.menstrualCycleText)).show();
	  }
	  
	  /**
	   * Works like the cycle picker but for period days, with a default of 5 and a range of 1
	   * through 14.
	   */
	  public static void showPeriodDaysPicker(BYParamsActivity bYParamsActivity)
	  {
	    String menstrualPeriodDays = bYParamsActivity.menstrualPeriodDaysText.getText().toString();
	    int period = 5;
	    if (!(CommonUtils.isEmptyOrNull(menstrualPeriodDays)))
	    	period=Integer.valueOf(menstrualPeriodDays).intValue();

	    new HeightPickerDialog(bYParamsActivity, R.string.female_str4, 1, 14, 
	      bYParamsActivity.getText(R.string.day).toString(), period, new CycleCallback(bYParamsActivity.menstrualPeriodDaysText)).show();
	  }

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_prepare_pregnant_parameters_7000_0017);
		this.params = AppState.instance.getDueDateParams(this);
		this.cancerButton = (Button)findViewById(R.id.cancerButton);
		this.saveButton = (Button)findViewById(R.id.saveButton);
		this.cycleCheckBox = (CheckBox)findViewById(R.id.cycleCheckBox);
		this.cycleNoCheckBox = (CheckBox)findViewById(R.id.cycleNoCheckBox);
		this.menstrualCycleText = (TextView)findViewById(R.id.MenstrualCycleEditText);
		this.menstrualCycleText.setOnClickListener(new BYParamsClickListener(this));
		this.menstrualPeriodDaysText = (TextView)findViewById(R.id.menstrualPeriodDaysEditText);
		this.menstrualPeriodDaysText.setOnClickListener(new BYParamsClickListener(this));
		this.recentPeriodStartDateText = (TextView)findViewById(R.id.recentPeriodStartDateTextView);
		this.recentPeriodStartDateText.setOnClickListener(new BYParamsClickListener(this));
		this.programStartDateText = (TextView)findViewById(R.id.programStartDateTextView);
		this.programStartDateText.setOnClickListener(new BYParamsClickListener(this));
		this.pregnantDateText = (TextView)findViewById(R.id.pregnantDateTextView);
		this.pregnantDateText.setOnClickListener(new BYParamsClickListener(this));
		this.recentPeriodStartDateNoText = (TextView)findViewById(R.id.recentPeriodStartDateNoTextView);
		this.recentPeriodStartDateNoText.setOnClickListener(new BYParamsClickListener(this));
		this.programStartDateNoText = (TextView)findViewById(R.id.programStartDateNoTextView);
		this.programStartDateNoText.setOnClickListener(new BYParamsClickListener(this));
		this.pregnantDateNoText = (TextView)findViewById(R.id.pregnantDateNoTextView);
		this.pregnantDateNoText.setOnClickListener(new BYParamsClickListener(this));
		this.cancerButton.setOnClickListener(new BYParamsClickListener(this));
		this.saveButton.setOnClickListener(new BYParamsClickListener(this));
		this.cycleCheckBox.setOnCheckedChangeListener(new BYParamsCheckedListener(this));
		this.cycleNoCheckBox.setOnCheckedChangeListener(new BYParamsCheckedListener(this));
		// Both boxes are cleared before any stored mode is applied, so a missing or unknown mode
		// leaves neither one checked.
		this.cycleCheckBox.setChecked(false);
		this.cycleNoCheckBox.setChecked(false);
		
		// With no stored params, the views keep their layout defaults and save later creates new
		// params.
		if (this.params != null) {
			if (this.params.getRecentPeriodStartDate() != null) {
				this.recentPeriodStartDateText.setText(CommonUtils.getDateFormat().format(this.params.getRecentPeriodStartDate()));
				this.recentPeriodStartDateNoText.setText(CommonUtils.getDateFormat().format(this.params.getRecentPeriodStartDate()));
			}
			if (this.params.getProgramStartDate() != null) {
				this.programStartDateText.setText(CommonUtils.getDateFormat().format(this.params.getProgramStartDate()));
				this.programStartDateNoText.setText(CommonUtils.getDateFormat().format(this.params.getProgramStartDate()));
			}
			if (this.params.getPregnantDate() != null) {
				this.pregnantDateText.setText(CommonUtils.getDateFormat().format(this.params.getPregnantDate()));	
				this.pregnantDateNoText.setText(CommonUtils.getDateFormat().format(this.params.getPregnantDate()));
			}
			// A stored value of 0 or less counts as unset and shows 28; period days on the next
			// line falls back to 5 the same way.
			this.menstrualCycleText.setText(this.params.getMenstrualCycle() > 0 ? String.valueOf(this.params.getMenstrualCycle()) : "28");
			this.menstrualPeriodDaysText.setText(this.params.getPeriodDays() > 0 ? String.valueOf(this.params.getPeriodDays()) : "5");
			// Mode 16 checks the first box and mode 32 checks the second; any other value checks
			// neither.
			this.cycleCheckBox.setChecked(this.params.getMode() == 16);
			this.cycleNoCheckBox.setChecked(this.params.getMode() == 32);
		}
	}
	
	@Override
	protected final void onTaskResult(Object result)
	  {
	    if (((Boolean)result).booleanValue())
	    {
	      // The mode, 16 or 32, is passed back as the result code, so the calling screen can tell
	      // which set was saved.
	      setResult(this.params.getMode());
	      finish();
	    }
	    else
	    {
	      this.showToast(R.string.action_no);
	    }
	  }
	
	@Override
	protected final Object doInBackground(Object... cur)
	  {
		// The object arrives as the first element, matching the one-element array that save passes
		// to executeTask. Only the save result is returned; AppState is not updated here.
		DueDateParams c = (DueDateParams)cur[0];
	    return new SaveDueDateTask(this).save(c);
	  }
	
	public final void save()
	  {
	    // At least one mode must be chosen before any text is read.
	    if (!this.cycleCheckBox.isChecked() && !this.cycleNoCheckBox.isChecked())
	    {
	      this.showToast(R.string.err_no_msg);
	    }
	    else
	    {
	      // A new params object gets only the member id here; the rest is filled from the chosen
	      // set of views below.
	      if (this.params == null)
	      {
	        this.params = new DueDateParams();
	        this.params.setMemberId(AppState.instance.getCurrentUser(this).getId());
	      }

	      // If both boxes are checked, this branch wins because it is tested first, and mode 16 is
	      // saved.
	      if (this.cycleCheckBox.isChecked())
	      {
	        String recentPeriodStartDate = this.recentPeriodStartDateText.getText().toString();
	        String programStartDate = this.programStartDateText.getText().toString();
	        String pregnantDate = this.pregnantDateText.getText().toString();
	        String menstrualCycle = this.menstrualCycleText.getText().toString();
	        String menstrualPeriodDays = this.menstrualPeriodDaysText.getText().toString();
	        
	        // Any empty field shows the toast and returns before params is changed.
	        if ((CommonUtils.isEmptyOrNull(recentPeriodStartDate)) || (CommonUtils.isEmptyOrNull(programStartDate)) || (CommonUtils.isEmptyOrNull(pregnantDate)) || (CommonUtils.isEmptyOrNull(menstrualCycle)) || (CommonUtils.isEmptyOrNull(menstrualPeriodDays)))
	        {
				showToast(R.string.err_no_msg);
				return;
	        }
			try
		        {
		          this.params.setRecentPeriodStartDate(CommonUtils.getDateFormat().parse(recentPeriodStartDate));
		          this.params.setProgramStartDate(CommonUtils.getDateFormat().parse(programStartDate));
		          this.params.setPregnantDate(CommonUtils.getDateFormat().parse(pregnantDate));
		          // Cycle and period are parsed after the three dates, so a bad date leaves the
		          // try before they change.
		          this.params.setMenstrualCycle(Integer.parseInt(menstrualCycle));
		          this.params.setPeriodDays(Integer.parseInt(menstrualPeriodDays));
		          this.params.setMode(16);
		        }
		        catch (ParseException e)
		        {
		          showToast(R.string.err_no_msg);
		          e.printStackTrace();
		        }
	      }
	      else
	      {
	        // Mode 32 reads only the No views, so the cycle length and period days already in
	        // params are kept as they were.
	        String recentPeriodStartDateNo = this.recentPeriodStartDateNoText.getText().toString();
	        String programStartDateNo = this.programStartDateNoText.getText().toString();
	        String pregnantDateNo = this.pregnantDateNoText.getText().toString();
		        
		    if ((CommonUtils.isEmptyOrNull(recentPeriodStartDateNo)) || (CommonUtils.isEmptyOrNull(programStartDateNo)) || (CommonUtils.isEmptyOrNull(pregnantDateNo)))
		    {
		      showToast(R.string.err_no_msg);
		      return;
		    }
		        try
		        {
		          this.params.setRecentPeriodStartDate(CommonUtils.getDateFormat().parse(recentPeriodStartDateNo));
		          this.params.setProgramStartDate(CommonUtils.getDateFormat().parse(programStartDateNo));
		          this.params.setPregnantDate(CommonUtils.getDateFormat().parse(pregnantDateNo));
		          this.params.setMode(32);
		        }
		        catch (ParseException e)
		        {
		          showToast(R.string.err_no_msg);
		          e.printStackTrace();
		        }
	        }
	      // Sends the one-element array that doInBackground unpacks with cur[0].
	      executeTask(new DueDateParams[] { this.params });
	    }
	  }
}
