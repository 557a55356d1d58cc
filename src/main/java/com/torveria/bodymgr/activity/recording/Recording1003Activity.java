/*
 * Screen for entering one blood-pressure reading. Two rulers set the systolic and diastolic
 * values, each mirrored in a text, a dial and a level label, and date and time fields set the
 * reading time. onCreate loads the last stored pair for type code 99, or 120 and 85 when there is
 * none, before it wires the rulers. The systolic and diastolic ruler listeners write the fields
 * and call updateSystolic or updateDiastolic, which pass the matching limit table to
 * findRangeIndex to pick a label from pressureLabels. saveRecord rounds both values to integers
 * and hands a BloodPressureRecord with the parsed time to a background task.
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
import com.torveria.bodymgr.model.Measure;
import com.torveria.bodymgr.measure.BloodPressureRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.RotaryTableView;
import com.torveria.bodymgr.widget.Ruler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Recording1003Activity extends BaseActivity {

	private View questionButton;
	private View cancelButton;
	private View doneButton;
	private TextView dateText;
	private TextView timeText;
	private TextView systolicText;
	private TextView diastolicText;
	/**
	 * Current systolic value. The ruler listeners read and write it, and saveRecord rounds it for
	 * storage.
	 */
	float systolic;
	float diastolic;
	
	private Ruler systolicRuler;
	private Ruler diastolicRuler;

	private RotaryTableView systolicTable;
	private RotaryTableView diastolicTable;

	private TextView systolicLabel;
	private TextView diastolicLabel;

	private DecimalFormat intFormat = null;
	
	private SimpleDateFormat dateFormat = null;
	private SimpleDateFormat timeFormat = null;
	private Date currentDate = null;

    /**
     * Picker mode arguments: the date field passes 0 and the time field passes 1.
     */
    private final int zeroValue = 0;
    private final int oneValue = 1;

    RecordService recordService = null;

	public Recording1003Activity(){
		intFormat = null;
		dateFormat = null;
		timeFormat = null;
		currentDate = null;
		
		recordService = null;
	}
	
	/**
	 * Ascending systolic level boundaries. findRangeIndex returns levels 1 to 8 over them, so
	 * pressureLabels and levelColors need at least eight entries because they are indexed by level
	 * and by position.
	 */
	public static float[] systolicLimits = {
		(float)70.0, (float)90.0, (float)121.0, 
		(float)130.0, (float)140.0, (float)160.0, 
		(float)180.0, (float)220.0};

	/**
	 * Diastolic boundaries. They also have eight entries and share pressureLabels, so both
	 * readings use the same level names.
	 */
	public static float[] diastolicLimits = {
		(float)40.0, (float)60.0, (float)81.0, 
		(float)85.0, (float)90.0, (float)100.0, 
		(float)110.0, (float)130};
	
	/**
	 * Label i is shown for level i+1, so the last two levels share a label.
	 */
	public static String[] pressureLabels = {
		"低血压", 
		"理想血压", 
		"正常血压", 
		"正常高值", 
		"轻度高血压", 
		"中度高血压", 
		"重度高血压", 
		"重度高血压"};
	
	/**
	 * Dial colors by position, shared by both dials. The first item of each dial gets 0.
	 */
	private static int[] levelColors = {
		0, 
		R.color.pressurecolor1,
		R.color.pressurecolor2,
		R.color.pressurecolor3,
		R.color.pressurecolor4,
		R.color.pressurecolor5,
		R.color.pressurecolor6,
		R.color.pressurecolor7
		};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_1056);

		// Must be set before loadLastRecord, which reads through it.
		recordService = RecordService.getInstance(this);
		loadLastRecord();
		// Formats with no fraction digits or grouping, so 119.6 becomes 120. It is used for both
		// the texts and the saved values.
		intFormat = new DecimalFormat("###0");
		dateFormat = CommonUtils.getDateFormat();
		timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
		
    	// Captured once. It is the initial field value and where a picker starts when its field is
    	// empty.
    	currentDate = new Date(System.currentTimeMillis());

		
        questionButton = findViewById(R.id.recording_question);
        cancelButton = findViewById(R.id.recording_cancel);
        doneButton = findViewById(R.id.recording_done);

        dateText = (TextView)findViewById(R.id.recording_item_date);
        timeText = (TextView)findViewById(R.id.recording_item_time);
        
        questionButton.setOnClickListener(new Recording1003ClickListener());
        cancelButton.setOnClickListener(new Recording1003ClickListener());
        doneButton.setOnClickListener(new Recording1003ClickListener());
        dateText.setOnClickListener(new Recording1003ClickListener());
        timeText.setOnClickListener(new Recording1003ClickListener());

        dateText.setText(dateFormat.format(currentDate));
        timeText.setText(timeFormat.format(currentDate));

    	systolicText = (TextView)findViewById(R.id.recording_h_value);
        diastolicText = (TextView)findViewById(R.id.recording_w_value);
        
        systolicRuler = (Ruler)findViewById(R.id.recording_hw_r1);
        // The listeners keep a reference to this activity and work through its package-private
        // fields and update methods.
        systolicRuler.setCallback(new SystolicRulerListener(this));
        
        diastolicRuler = (Ruler)findViewById(R.id.recording_hw_r2);
        diastolicRuler.setCallback(new DiastolicRulerListener(this));

        systolicTable = (RotaryTableView)findViewById(R.id.recording_turntable0);
        // The dial items depend only on the static tables, not on the loaded values.
        systolicTable.setItems(buildSystolicItems());
        systolicLabel = (TextView)findViewById(R.id.recording_turntable0_text);

        diastolicTable = (RotaryTableView)findViewById(R.id.recording_turntable1);
        diastolicTable.setItems(buildDiastolicItems());
        diastolicLabel = (TextView)findViewById(R.id.recording_turntable1_text);
    }

	/**
	 * Uses the last stored reading of type 99, or 120 over 85 when there is none. On a
	 * ParseException, both fields keep their default of 0.
	 */
	private void loadLastRecord(){
		try{
			BloodPressureRecord rec = 
					(BloodPressureRecord)(recordService.getLocalRecord(99));
			if(rec != null){
				systolic = rec.getSystolic();
				diastolic = rec.getDiastolic();
			}else{
				systolic = 120;
				diastolic = 85;
			}
		}catch(ParseException pe){
			pe.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the reading time from the visible date and time text joined by a space and parsed
	 * with the minute format. If parsing fails, no task runs and nothing is saved.
	 */
	public void saveRecord(){
		String dateStr = dateText.getText().toString();
		String timeStr = timeText.getText().toString();
    		
		int dataVersion = AppState.instance.getCurrentUser(this).getDataVersion();
    	SimpleDateFormat dateFormat2 = CommonUtils.getMinuteFormat();
    	// Each save needs a new task because an AsyncTask runs only once. It is executed only
    	// after parsing succeeds.
    	AsyncTask<BloodPressureRecord, Void, Boolean> saveTask = new Recording1003SaveTask(this);
    	try{
	    	Date date = dateFormat2.parse(dateStr + " " + timeStr);
	    	
	    	BloodPressureRecord record = new BloodPressureRecord();
	        record.setUpdatedAt(date);
	        record.setDataVersion(dataVersion);
	        // Each value is rounded through intFormat and parsed back, so 128.4 becomes 128.
	        record.setSystolic(Integer.valueOf(intFormat.format(systolic)));
	        record.setDiastolic(Integer.valueOf(intFormat.format(diastolic)));
	        
	        saveTask.execute(record);
    	}catch(ParseException pe){
    		pe.printStackTrace();
    	}
	}
	
	/**
	 * The question and history screens both receive type 99, the code also used to load the last
	 * record.
	 */
	protected void openQuestion(){
		Intent intent = new Intent();
		intent.setClass(Recording1003Activity.this, QuestionActivity.class);
		intent.putExtra("type", 99);
		startActivity(intent);
	}
	
	private void openHistory(){
		Intent intent = new Intent();
		intent.setClass(Recording1003Activity.this, HistoryChartActivity.class);
		intent.putExtra("type", 99);
		startActivity(intent);
	}
	
	/**
	 * Returns the 1-based level of value within an ascending boundary array. The loop stops at the
	 * first boundary above the value; values at or below the first boundary become 1, and values
	 * at or above the last become ranges.length. For example, 125 stops at index 3 because 125 <
	 * 130, 60 gives 1, and 230 gives 8. An empty array throws at ranges[0].
	 */
	public static int findRangeIndex(float value, float[] ranges){
		int index = 0;
        for (index = 0; index < ranges.length; 
        		index++) {
            if (value < ranges[index]) {
                break;
            }
        }
        if(value <= ranges[0]){
        	index = 1;
        }else if(value >= ranges[ranges.length - 1]){
        	index = ranges.length;
        }
        return index;
	}
   
	/**
	 * Called by the systolic ruler listener after it stores the value. It refreshes the text, dial
	 * and label from the argument.
	 */
	void updateSystolic(float value){
		systolicText.setText(intFormat.format(value));
		systolicTable.setValue(value);
		int rangeIdx = Recording1003Activity.findRangeIndex(value, Recording1003Activity.systolicLimits);
        // The level minus one indexes the label, so 125 gives level 3 and the third label.
        String status = Recording1003Activity.pressureLabels[rangeIdx - 1];
        systolicLabel.setText(status);
	}
	
	void updateDiastolic(float value){
		diastolicText.setText(intFormat.format(value));
		diastolicTable.setValue(value);
		// Diastolic 85 stops at index 4 because 85 < 90, so it shows the fourth label.
		int rangeIdx = Recording1003Activity.findRangeIndex(value, Recording1003Activity.diastolicLimits);
        String status = Recording1003Activity.pressureLabels[rangeIdx - 1];
        diastolicLabel.setText(status);
	}

	/**
	 * Builds one dial item per systolic limit, with the limit as its value and the color at the
	 * same index as its type.
	 */
	public static List<Measure> buildSystolicItems(){
        List<Measure> items = new ArrayList<Measure>();
        
        for(int i=0; i<Recording1003Activity.systolicLimits.length; i++){
        	Measure item = new Measure();
        	item.setValue(Recording1003Activity.systolicLimits[i]);
        	item.setType(Recording1003Activity.levelColors[i]);
        	items.add(item);
        }
        
        return items;
	}
   
	/**
	 * Works like buildSystolicItems over the diastolic limits, sharing the same color table.
	 */
	public static List<Measure> buildDiastolicItems(){
        List<Measure> items = new ArrayList<Measure>();
        
        for(int i=0; i<Recording1003Activity.diastolicLimits.length; i++){
        	Measure item = new Measure();
        	item.setValue(Recording1003Activity.diastolicLimits[i]);
        	item.setType(Recording1003Activity.levelColors[i]);
        	items.add(item);
        }
        
        return items;
	}
    
    /**
     * Routes taps by view id. The date and time fields open picker dialogs seeded with their
     * current text, and the buttons open the question screen, the history chart or save.
     */
    private class Recording1003ClickListener implements View.OnClickListener{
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
				CommonUtils.createPickerDialog(Recording1003Activity.this, zeroValue, tmpDate, dateText).show();
            	break;
            }
            case R.id.recording_item_time:
            	String timeStr = timeText.getText().toString();
            	try{
            		if(CommonUtils.isEmptyOrNull(timeStr)){
            			tmpDate = currentDate;
	            	}else{
	            		// Only the hour and minute are parsed here; saveRecord rebuilds the full
	            		// time from both fields.
	            		tmpDate = timeFormat.parse(timeStr);
	            	}
				}catch (ParseException e) {
					e.printStackTrace();
				}
				CommonUtils.createPickerDialog(Recording1003Activity.this, oneValue, tmpDate, timeText).show();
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
