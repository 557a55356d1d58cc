/*
 * Screen for entering one heart-rate reading with a ruler, a dial and date and time fields, and
 * then saving it. onCreate first gets the record service and loads the last stored value for type
 * code 60, falling back to 60 when none exists; it then fills the date and time fields with the
 * current moment. One inner click listener sends taps on the fields to picker dialogs and sends
 * the three buttons to the question screen, the history chart or saveRecord. The static limit,
 * label and color tables share indices: updateValue turns a level from findRangeIndex into a
 * label, and buildRotaryItems pairs each limit with a color for the dial.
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
import com.torveria.bodymgr.measure.HeartRateRecord;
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

public class Recording018Activity extends BaseActivity {

	private View questionButton;
	private View cancelButton;
	private View doneButton;
	private TextView valueText;
	private TextView dateText;
	private TextView timeText;
	/**
	 * Heart rate shown on screen and saved. It is loaded in onCreate, and saveRecord rounds it to
	 * an integer.
	 */
	float currentValue;
	private Ruler ruler;

	private RotaryTableView rotaryTable;
	private TextView rotaryLabel;

	/**
	 * Mode arguments for CommonUtils.createPickerDialog: the date field passes 0 and the time
	 * field passes 1.
	 */
	private final int zeroValue = 0;
	private final int oneValue = 1;

	private DecimalFormat intFormat = null;
	
	private SimpleDateFormat dateFormat = null;
	private SimpleDateFormat timeFormat = null;
	private Date currentDate = null;

	RecordService recordService = null;
	
	public Recording018Activity(){
		intFormat = null;

		dateFormat = null;
		timeFormat = null;
		currentDate = null;

		recordService = null;
	}
	
	/**
	 * Ascending level boundaries. findRangeIndex maps a value to a level from 1 to 4 over them,
	 * and heartRateLabels needs at least as many entries because updateValue indexes it with the
	 * level minus one.
	 */
	public static float[] heartRateLimits = {
		30.0f, 
		60.0f, 
		100.0f, 
		220.0f};
	
	/**
	 * Entry i is shown for level i+1, so the last two levels share the same label.
	 */
	public static String[] heartRateLabels = {
		"心跳过缓", 
		"正常", 
		"心跳过速", 
		"心跳过速"};
	
	/**
	 * Dial colors by position. buildRotaryItems reads only as many entries as there are limits, so
	 * the first dial item gets 0 and the next three get the first three listed colors.
	 */
	private static int[] levelColors = {
		0, 
		R.color.pressurecolor1,
		R.color.pressurecolor3,
		R.color.pressurecolor2,
		R.color.pressurecolor5,
		R.color.pressurecolor6,
		R.color.pressurecolor7
		};

	/**
	 * Opens QuestionActivity with type 60, the same code used to load the last record and to open
	 * the history chart.
	 */
	protected void openQuestion(){
		Intent intent = new Intent();
		intent.setClass(Recording018Activity.this, QuestionActivity.class);
		intent.putExtra("type", 60);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_1065);

		// The service must be set before loadLastRecord, which reads through it.
		recordService = RecordService.getInstance(this);
		loadLastRecord();
		// Formats with no fraction digits and no grouping, so 72.6 becomes 73. updateValue and
		// saveRecord both rely on this.
		intFormat = new DecimalFormat("###0");
		dateFormat = CommonUtils.getDateFormat();
		timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    	// Captured once. It seeds the date and time fields and is where a picker starts when its
    	// field is empty.
    	currentDate = new Date(System.currentTimeMillis());

		
        questionButton = findViewById(R.id.recording_question);
        cancelButton = findViewById(R.id.recording_cancel);
        doneButton = findViewById(R.id.recording_done);
        
        valueText = (TextView)findViewById(R.id.recording_item_r1_value);
        dateText = (TextView)findViewById(R.id.recording_item_date);
        timeText = (TextView)findViewById(R.id.recording_item_time);

        // Each view gets its own listener instance; they all behave the same because every value
        // they use is read from the activity.
        questionButton.setOnClickListener(new Recording018ClickListener());
        cancelButton.setOnClickListener(new Recording018ClickListener());
        doneButton.setOnClickListener(new Recording018ClickListener());
        dateText.setOnClickListener(new Recording018ClickListener());
        timeText.setOnClickListener(new Recording018ClickListener());

        dateText.setText(dateFormat.format(currentDate));
        timeText.setText(timeFormat.format(currentDate));
        
        ruler = (Ruler)findViewById(R.id.recording_item_ruler1);
        ruler.setCallback(new Recording018RulerListener(this));
	
        rotaryLabel = (TextView)findViewById(R.id.recording_turntable_text);
        rotaryTable = (RotaryTableView)findViewById(R.id.recording_turntable);
        // The dial items come only from the static limit and color tables, so they do not depend
        // on the loaded value.
        rotaryTable.setItems(buildRotaryItems());
    }
	
	
	
	/**
	 * Rebuilds the reading time from the visible text: the date text, a space and the time text
	 * such as 14:05, parsed with the minute format. If parsing fails, the stack trace is printed,
	 * no task runs, nothing is saved and the screen stays open.
	 */
	public void saveRecord(){
		
		String dateStr = dateText.getText().toString();
		String timeStr = timeText.getText().toString();
    	
    	int dataVersion = AppState.instance.getCurrentUser(this).getDataVersion();
    	SimpleDateFormat dateFormat2 = CommonUtils.getMinuteFormat();
    	// Each save builds a new task because an AsyncTask can be executed only once. It runs only
    	// after parsing succeeds.
    	AsyncTask<HeartRateRecord, Void, Boolean> saveTask = new Recording018SaveTask(this);
    	try{
	    	Date date = dateFormat2.parse(dateStr + " " + timeStr);
	    	
	    	HeartRateRecord record = new HeartRateRecord();
	        record.setUpdatedAt(date);
	        record.setDataVersion(dataVersion);
	        // Rounds the float through intFormat and parses the text back, so 59.7 is stored as
	        // 60.
	        record.setValue(Integer.valueOf(intFormat.format(currentValue)));
	        
	        saveTask.execute(record);
    	}catch(ParseException pe){
    		pe.printStackTrace();
    	}
	}

	/**
	 * Starts from the last stored reading of type 60, or 60 when there is none. On a
	 * ParseException from the service, currentValue keeps its field default of 0.
	 */
	private void loadLastRecord(){
		try{
			HeartRateRecord rec = (HeartRateRecord)(recordService.getLocalRecord(60));
			if(rec != null){
				currentValue = rec.getValue();
			}else{
				currentValue = 60;
			}
		}catch(ParseException pe){
			pe.printStackTrace();
		}
	}
	
	/**
	 * The cancel button opens the type-60 history chart without finishing this screen.
	 */
	private void openHistory(){

		Intent intent = new Intent();
		intent.setClass(Recording018Activity.this, HistoryChartActivity.class);
		intent.putExtra("type", 60);
		startActivity(intent);
	}

	// Returns the 1-based level of the value; always checks the heart rate limits
	public static int findRangeIndex(float value, float[] ranges){
		int index = 0;
        // The loop leaves index at the first limit above the value, or at the array length when
        // there is none; for example, 75 stops at 2 because 75 < 100. The checks below set values
        // at or under 30 to 1 and values at or over 220 to 4, so results always fall from 1 to 4.
        for (index = 0; index < Recording018Activity.heartRateLimits.length; 
        		index++) {
            if (value < Recording018Activity.heartRateLimits[index]) {
                break;
            }
        }
        if(value <= Recording018Activity.heartRateLimits[0]){
        	index = 1;
        }else if(value >= Recording018Activity.heartRateLimits[Recording018Activity.heartRateLimits.length - 1]){
        	index = Recording018Activity.heartRateLimits.length;
        }
        return index;
	}
	
	void updateValue(float value){
		// The text and dial are set from currentValue, while the level label below is computed
		// from the value argument.
		valueText.setText(intFormat.format(currentValue));
		rotaryTable.setValue(currentValue);
        int rangeIdx = Recording018Activity.findRangeIndex(value, Recording018Activity.heartRateLimits);
		// The level minus one picks the label, so 75 gives level 2 and the second label.
		String status = Recording018Activity.heartRateLabels[rangeIdx - 1];
		rotaryLabel.setText(status);
	}
   
	/**
	 * Builds one Measure per limit, with the limit as its value and the color at the same index as
	 * its type, so four limits give four items.
	 */
	public static List<Measure> buildRotaryItems(){
        List<Measure> items = new ArrayList<Measure>();
        
        for(int i=0; i<Recording018Activity.heartRateLimits.length; i++){
        	Measure item = new Measure();
        	item.setValue(Recording018Activity.heartRateLimits[i]);
        	item.setType(Recording018Activity.levelColors[i]);
        	items.add(item);
        }
        
        return items;
	}
	
	/**
	 * Dispatches by view id. The date and time cases parse the field's current text so the picker
	 * opens on the value shown.
	 */
	private class Recording018ClickListener implements View.OnClickListener{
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
				CommonUtils.createPickerDialog(Recording018Activity.this, zeroValue, tmpDate, dateText).show();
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
				CommonUtils.createPickerDialog(Recording018Activity.this, oneValue, tmpDate, timeText).show();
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
