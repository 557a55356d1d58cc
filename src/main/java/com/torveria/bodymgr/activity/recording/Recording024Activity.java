/*
 * Screen for recording one daily count, changed with add and subtract buttons, together with a
 * date and time, and then saving it. onCreate loads the last stored count for type code 20, or 0
 * when there is none, before showing it in the value text, and then attaches the increment and
 * decrement listeners to this activity. One inner click listener opens picker dialogs for the date
 * and time fields and sends the question, cancel and done buttons to their screens or to
 * saveRecord. saveRecord parses the two fields into one minute-precision Date and hands a
 * DailyCountRecord to Recording024SaveTask.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.DailyCountRecord;
import com.torveria.bodymgr.service.RecordService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Recording024Activity extends BaseActivity {

	private View questionButton;
	private View cancelButton;
	private View doneButton;
	private TextView dateText;
	private TextView timeText;
	/**
	 * Shows count. It is package-private, like count, so other classes in this package can update
	 * both.
	 */
	TextView valueText;
	/**
	 * Current count. It is stored exactly as it is, with no rounding, when saved.
	 */
	int count;
	private View addButton;
	private View subtractButton;
	
	/**
	 * Picker mode arguments: the date field passes 0 and the time field passes 1.
	 */
	private final int zeroValue = 0;
	private final int oneValue = 1;
	
	private SimpleDateFormat dateFormat = null;
	private SimpleDateFormat timeFormat = null;
	private Date currentDate = null;
	RecordService recordService = null;
	
	public Recording024Activity(){
		dateFormat = null;
		timeFormat = null;
		currentDate = null;
		recordService = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_1066);

		// Must come before loadLastRecord, which reads through the service.
		recordService = RecordService.getInstance(this);
		loadLastRecord();
		dateFormat = CommonUtils.getDateFormat();
		timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    	// Fixed at creation. It supplies the initial field text and is where a picker starts when
    	// its field is empty.
    	currentDate = new Date(System.currentTimeMillis());
		
        questionButton = findViewById(R.id.recording_question);
        cancelButton = findViewById(R.id.recording_cancel);
        doneButton = findViewById(R.id.recording_done);
        
        dateText = (TextView)findViewById(R.id.recording_item_date);
        timeText = (TextView)findViewById(R.id.recording_item_time);

        questionButton.setOnClickListener(new Recording024ClickListener());
        cancelButton.setOnClickListener(new Recording024ClickListener());
        doneButton.setOnClickListener(new Recording024ClickListener());
        dateText.setOnClickListener(new Recording024ClickListener());
        timeText.setOnClickListener(new Recording024ClickListener());
        
        dateText.setText(dateFormat.format(currentDate));
        timeText.setText(timeFormat.format(currentDate));

        valueText = (TextView)findViewById(R.id.recording_value);
        // Shows the count loaded earlier in onCreate, so loadLastRecord must run before this line.
        valueText.setText(String.valueOf(count));
        
        addButton = findViewById(R.id.recording_add);
        addButton.setOnClickListener(new Recording024IncrementListener(this));
        
        subtractButton = findViewById(R.id.recording_subtract);
        subtractButton.setOnClickListener(new Recording024DecrementListener(this));
	}
	
	/**
	 * Takes the value of the last stored record of type 20, or 0 if there is none. On a
	 * ParseException, count keeps its default of 0.
	 */
	private void loadLastRecord(){
		try{
			DailyCountRecord rec = (DailyCountRecord)(recordService.getLocalRecord(20));
			if(rec != null){
				count = rec.getValue();
			}else{
				count = 0;
			}
		}catch(ParseException pe){
			pe.printStackTrace();
		}
	}

	protected void openQuestion(){
		Intent intent = new Intent();
		intent.setClass(Recording024Activity.this, QuestionActivity.class);
		intent.putExtra("type", 20);
		startActivity(intent);
	}
	
	/**
	 * Joins the date and time text with a space, such as the date followed by 08:30, and parses it
	 * with the minute format. If parsing fails, no task runs and the screen stays open.
	 */
	public void saveRecord(){
		
		String dateStr = dateText.getText().toString();
		String timeStr = timeText.getText().toString();
    	
    	int dataVersion = AppState.instance.getCurrentUser(this).getDataVersion();
    	SimpleDateFormat dateFormat2 = CommonUtils.getMinuteFormat();
    	// Each save needs a new task because an AsyncTask runs only once. It is executed only
    	// after parsing succeeds.
    	AsyncTask<DailyCountRecord, Void, Boolean> saveTask = new Recording024SaveTask(this);
    	try{
	    	Date date = dateFormat2.parse(dateStr + " " + timeStr);
	    	
	    	DailyCountRecord record = new DailyCountRecord();
	        record.setUpdatedAt(date);
	        record.setDataVersion(dataVersion);
	        record.setValue(count);
	        saveTask.execute(record);
    	}catch(ParseException pe){
    		pe.printStackTrace();
    	}
	}
	
	/**
	 * Cancel opens the type-20 history chart and leaves this activity running.
	 */
	private void openHistory(){

		Intent intent = new Intent();
		intent.setClass(Recording024Activity.this, HistoryChartActivity.class);
		intent.putExtra("type", 20);
		startActivity(intent);
	}
	
	/**
	 * Field taps open pickers seeded with the field's current text, and the buttons open the
	 * question screen, the history chart or save.
	 */
	private class Recording024ClickListener implements View.OnClickListener{
    	@Override
    	public void onClick(View view) {

    		int viewId = view.getId();
        	Date tmpDate = null;
            switch(viewId){
            case R.id.recording_item_date:{
            	String dateStr = dateText.getText().toString();
            	try{
            		if(CommonUtils.isEmptyOrNull(dateStr)){
            			tmpDate = currentDate;
            		}else{
            			tmpDate = dateFormat.parse(dateStr);
            		}
				}catch (ParseException e) {
					// If the text does not parse, tmpDate stays null and is still passed to the
					// picker.
					e.printStackTrace();
				}
				CommonUtils.createPickerDialog(Recording024Activity.this, zeroValue, tmpDate, dateText).show();
            	break;
            }
            case R.id.recording_item_time:
            	String timeStr = timeText.getText().toString();
            	try{
            		if(CommonUtils.isEmptyOrNull(timeStr)){
            			tmpDate = currentDate;
	            	}else{
	            		tmpDate = timeFormat.parse(timeStr);
	            	}
				}catch (ParseException e) {
					e.printStackTrace();
				}
				CommonUtils.createPickerDialog(Recording024Activity.this, oneValue, tmpDate, timeText).show();
            	break;
            case R.id.recording_question:
            	openQuestion();
            	break;
            case R.id.recording_cancel:
            	openHistory();
            	break;
            case R.id.recording_done:
            	saveRecord();
            	break;
            default:
            	break;
            }
    	}
    }
	
}
