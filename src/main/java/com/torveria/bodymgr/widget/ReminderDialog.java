/*
 * Edits a Reminder in a non-cancelable dialog: a name, a note, an end-time field and rows of
 * reminder times in task_item laid out by repeatType and repeatCount. show copies the task into
 * fields and views. RowClickListener opens the repeat picker and per-field pickers, and setRepeat
 * and refreshViews redraw the rows. PositiveClickListener calls save, which validates, writes the
 * values back into the task and calls saveListener; mShowing is toggled so a failed check keeps
 * the dialog open.
 */
package com.torveria.bodymgr.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.Reminder;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReminderDialog{

	/**
	 * Title that replaces textId for tasks with status 3.
	 */
	private static final String CUSTOM_TITLE="自定义提醒";
	private static final String REMINDER_PREFIX = "提醒：";
	
	/**
	 * repeatType values; the same numbers come from the task's json type and from the repeat
	 * picker's second value.
	 */
	public static final int NO_REPEAT = 0;  
	public static final int REPEAT_DAILY = 1; 
	public static final int REPEAT_WEEKLY = 2; 
	public static final int REPEAT_MONTHLY = 3; 
	public static final int REPEAT_TIMES = 4; 
	
	private final static int DEFAULT_VALUE = 0;
	private final static int DEFAULT_FLAG = 0;
	private final static int ALT_FLAG = 1;
	private EditText taskNameEdit;
	private EditText instructionsEdit;
	/**
	 * Package-visible so EndTimeClickListener and EndTimeDismissListener can read and update them.
	 */
	TextView endTimeText,endTimeTipText;
    private TextView repeatText;
    
    Date currentDate;
    private Date endDate;
    
	/**
	 * Reminder times in row order: loaded from the task, emptied when the repeat picker opens, and
	 * rebuilt by save. When it is non-empty, refreshViews writes entry j into row j.
	 */
	private List<Calendar> selectedCalendars;
	
	private LinearLayout taskListLayout;
	
	/**
	 * timeFormat is used for endTimeText and each row's first field, and dateFormat for each row's
	 * second field. save joins the two texts with a space and parses them with
	 * CommonUtils.getMinuteFormat().
	 */
	SimpleDateFormat dateFormat, timeFormat;
	
	/**
	 * Count of reminder rows shown and one of the REPEAT_ constants; both start from the task and
	 * change through setRepeat.
	 */
	private int repeatCount = 0;
	private int repeatType = 0;
	
	private String initialName;
	private String initialDescription;
	private View endTimeRow,repeatRow;
	
	private OnSaveListener saveListener;
	
	private Context context;
	
	
	public static interface OnSaveListener { 
		public void onSave(Reminder task);
	} 
	
    
	
	
	private Reminder task;

	public ReminderDialog(Context context, int date_sel_time,int textId, Reminder task, OnSaveListener saveListener){
		show(context,textId,task,saveListener);
	}
	
	public ReminderDialog(Context context, int textId, Reminder task, OnSaveListener saveListener){
		show(context,textId,task,saveListener);
	}
	
	public void show(Context context,int textId,Reminder task,OnSaveListener saveListener){

		this.context = context;
		this.task = task;
		this.saveListener = saveListener;
		// The task must be non-null; the rows start from its stored repeat settings and times.
		this.repeatCount=task.getJsonTypeValue();
		this.repeatType=task.getJsonType();
		this.initialName = task.getTitle();
		this.initialDescription = task.getRemark();
		this.endDate = task.getStartDate();
		this.selectedCalendars=task.getTimes();
		
		this.currentDate = new Date(System.currentTimeMillis());
		this.dateFormat=CommonUtils.createTimeFormat();
	    this.timeFormat=CommonUtils.getDateFormat();
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View textEntryView = layoutInflater.inflate(
                R.layout.layout_1153, null);
        
        taskListLayout = (LinearLayout) textEntryView.findViewById(R.id.task_item);
  
        taskNameEdit = (EditText)textEntryView.findViewById(R.id.tasknametrim);
        instructionsEdit = (EditText)textEntryView.findViewById(R.id.instructions_name2);
        
        repeatText = (TextView)textEntryView.findViewById(R.id.howTime);
    
        endTimeTipText = (TextView)textEntryView.findViewById(R.id.temp);
        endTimeText = (TextView)textEntryView.findViewById(R.id.projectcompletiontimetrim);
        
        endTimeRow = textEntryView.findViewById(R.id.projectcompletiontimetrimRelativeLayout);
        repeatRow = textEntryView.findViewById(R.id.howTimeRelativeLayout);
        
        endTimeRow.setOnClickListener(new EndTimeClickListener(this, context));
        repeatRow.setOnClickListener(new RowClickListener());
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setIcon(DEFAULT_VALUE);
        
        builder.setTitle(textId);
        builder.setView(textEntryView);
        
        taskNameEdit.setText(initialName);
        instructionsEdit.setText(initialDescription);
        // A null start date leaves the field empty, which hides the tip label and makes save ask
        // for a time unless the status is 3.
        endTimeText.setText(null!=endDate?timeFormat.format(endDate):"");
        if (!CommonUtils.isEmptyOrNull(endTimeText.getText().toString())) {
			endTimeTipText.setVisibility(View.VISIBLE);
		}else{
			endTimeTipText.setVisibility(View.GONE);
		}
        // Status 3 replaces textId's title, because the later setTitle wins. It hides the end-time
        // row and fills it with currentDate so save can still parse a start date; kind 0 also
        // defaults to one daily reminder.
        if (task.getStatus()==3) {
        	builder.setTitle(CUSTOM_TITLE);
        	taskNameEdit.setHint(R.string.alert_title);
        	endTimeRow.setVisibility(View.GONE);
			endTimeText.setText(timeFormat.format(currentDate));
			if (task.getKind()==0) {
				this.repeatCount = 1;
		        this.repeatType = REPEAT_DAILY;
			}
		}
        
        // Runs after the status-3 defaults so the label and rows reflect them.
        refreshViews();
        builder.setPositiveButton(context.getText(android.R.string.ok),
                new PositiveClickListener(this));
        builder.setNeutralButton(context.getText(android.R.string.cancel),
                new NeutralClickListener(this));
       
        builder.show();  
    }

    
    /**
     * Sets false the mShowing field found on the superclass of the dialog's runtime class.
     * Failures are only printed and leave the flag unchanged.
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
    
    /**
     * Wraps a Date in a Calendar of the default time zone and locale.
     */
    public static Calendar toCalendar(Date date){   
        Calendar cal = Calendar.getInstance();   
        cal.setTime(date);   
        return cal;   
   }
    
    
    /**
     * Validates the form, rebuilds selectedCalendars from the rows and writes everything into
     * task. Every validation failure shows a toast and returns before showDialog, so mShowing
     * stays false and the dialog stays open.
     */
    public void save(DialogInterface dialog) {
    	
		StringBuilder builder = new StringBuilder();
    	
        if (CommonUtils.isEmptyOrNull(taskNameEdit.getText().toString())) {
        	int taskNamePrompt = task.getStatus()==3 ? R.string.alert_title_p : R.string.tasknametrim_in;  
			Toast.makeText(context, taskNamePrompt, Toast.LENGTH_SHORT).show();
		}else if (CommonUtils.isEmptyOrNull(endTimeText.getText().toString()) && task.getStatus()!=3) {
			Toast.makeText(context, R.string.taskcompletiontime_in, Toast.LENGTH_SHORT).show();
		}else{
			
			// Times are rebuilt from the visible rows on every save; a new task has no list yet.
			if (null == selectedCalendars) selectedCalendars = new ArrayList<Calendar>();
			// Emptied first so the loop appends only what it reads. A row that fails to parse is
			// skipped, which leaves fewer than repeatCount entries.
			if (null != selectedCalendars && selectedCalendars.size() > 0)selectedCalendars.clear();
			// Reads rows 0 to repeatCount-1 of task_item, so repeatCount must not exceed its row
			// count; hidden rows beyond it are ignored.
			for (int i = 0; i < repeatCount; i++) {
				
				LinearLayout item = (LinearLayout)taskListLayout.getChildAt(i);
		        RelativeLayout time0 = (RelativeLayout)item.getChildAt(0);
				RelativeLayout time1 = (RelativeLayout)item.getChildAt(1);
				
				TextView time0Text = (TextView)time0.getChildAt(0);
				TextView time1Text = (TextView)time1.getChildAt(0);
				

				// Daily rows show only the second field, so the first half of the parsed string is
				// currentDate formatted with timeFormat.
				if (repeatType==REPEAT_DAILY) {
					if (CommonUtils.isEmptyOrNull(time1Text.getText().toString())) {
						Toast.makeText(context, R.string.date_in, Toast.LENGTH_SHORT).show();
						return;
					}
					builder.delete(0, builder.length());
					builder.append(timeFormat.format(currentDate)+" ");
					builder.append(time1Text.getText().toString());
					try {
						selectedCalendars.add(toCalendar(CommonUtils.getMinuteFormat().parse(builder.toString())));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}else if (repeatType==REPEAT_WEEKLY || repeatType==REPEAT_MONTHLY || repeatType==REPEAT_TIMES){
					if (CommonUtils.isEmptyOrNull(time0Text.getText().toString())) {
						Toast.makeText(context, R.string.date_in, Toast.LENGTH_SHORT).show();
						return;
					}
					if (CommonUtils.isEmptyOrNull(time1Text.getText().toString())) {
						Toast.makeText(context, R.string.date_in, Toast.LENGTH_SHORT).show();
						return;
					}
					builder.delete(0, builder.length());
					builder.append(time0Text.getText().toString()+" ");
					builder.append(time1Text.getText().toString());
					try {
						selectedCalendars.add(toCalendar(CommonUtils.getMinuteFormat().parse(builder.toString())));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
	        }
	        
	        // The setters run in order inside one try. If the end-time text fails to parse, title
	        // and remark are already set but the repeat settings and times are not, and onSave and
	        // showDialog still run.
	        try {
	        	task.setTitle(taskNameEdit.getText().toString());
	        	task.setRemark(instructionsEdit.getText().toString());
	        	task.setStartDate(timeFormat.parse(endTimeText.getText().toString()));
	        	task.setJsonTypeValue(repeatCount);
	        	task.setJsonType(repeatType);
	        	task.setTimes(selectedCalendars);
			} catch (Exception e) {
				e.printStackTrace();
			}
	        
	        if (null != this.saveListener) this.saveListener.onSave(task);

	        showDialog(dialog);  
		}
    	
	}
    
    
    /**
     * One handler for the repeat row and for both fields of each reminder row, chosen by the
     * clicked view's id. The view must be a RelativeLayout whose first child is a TextView, inside
     * a LinearLayout.
     */
    private class RowClickListener implements View.OnClickListener{
    	
    	private RowClickListener(){
    	}
    	
    	@Override
		public void onClick(View v) {
			
			RelativeLayout content = (RelativeLayout)v;
			TextView contentText = (TextView)content.getChildAt(0);
			
			LinearLayout row = (LinearLayout) v.getParent();
		
			switch (v.getId()) {
			
			case R.id.howTimeRelativeLayout:
				
				// Emptying the saved times as soon as the picker opens stops refreshViews from
				// overwriting the rows with them after a new repeat is picked.
				if (null != selectedCalendars && selectedCalendars.size() > 0)selectedCalendars.clear();
				
				// The first picker starts at repeatCount-1 (0 when the count is 0) and the second
				// at repeatType. The picked values go to setRepeat unchanged, so picking 2 and 2
				// gives two rows with both fields shown.
				new NumberPickerDialog(context, 
	        			R.string.select_no_repeat, 
	        			new String[] { "", "" }, 
	        			new int[] { repeatCount-1>=0 ? repeatCount-1 : 0 , repeatType}, 
	        			new NumberPickerDialog.OnNumberPickedListener() {   
	        		   public void onNumberPicked(final NumberPicker view, final int value1, final int value2) {   	
	        			   setRepeat(value1, value2);
	        		   } 
	        	   }).show();
				break;
			// The first field is parsed with timeFormat and picked with argument 0. On dismiss, an
			// empty second field in the same row gets currentDate in dateFormat, so the row passes
			// save's check.
			case R.id.child0:
				try {
					Date date = CommonUtils.isEmptyOrNull(contentText.getText().toString()) ? currentDate : timeFormat.parse(contentText.getText().toString()) ;
					Dialog dialog = CommonUtils.createPickerDialog(context,0,date,contentText);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							TextView time = (TextView)((RelativeLayout)row.getChildAt(1)).getChildAt(0);
							time.setText((CommonUtils.isEmptyOrNull(time.getText().toString()))?dateFormat.format(currentDate):time.getText().toString());
						}
					});
					dialog.show();
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				break;
			// Same as child0 but parses with dateFormat and uses picker argument 1; on dismiss an
			// empty first field gets currentDate in timeFormat.
			case R.id.child1:
				try {
					Date date = CommonUtils.isEmptyOrNull(contentText.getText().toString()) ? currentDate : dateFormat.parse(contentText.getText().toString()) ;
					Dialog dialog = CommonUtils.createPickerDialog(context,1,date,contentText);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						//预先设定几个默认值
						@Override
						public void onDismiss(DialogInterface dialog) {
							TextView date = (TextView)((RelativeLayout)row.getChildAt(0)).getChildAt(0);
							date.setText((CommonUtils.isEmptyOrNull(date.getText().toString()))?timeFormat.format(currentDate):date.getText().toString());
						}
					});
					dialog.show();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}
    
    /**
     * Stores the new count and type and redraws at once, so the label and row visibility match
     * them.
     */
    public void setRepeat(int times,int futureFrequency) {
		this.repeatCount=times;
		this.repeatType=futureFrequency;
		refreshViews();
	}
	
	/**
	 * Builds the repeat label: count 2 with REPEAT_WEEKLY gives the prefix, 每周, 2 and 次 joined
	 * together. REPEAT_TIMES leaves out the period word, and NO_REPEAT or any other type gives 无提醒
	 * whatever the count.
	 */
	public static String describeRepeat(int count,int futureFrequency){
		
		StringBuilder builder = new StringBuilder();
		if (futureFrequency==REPEAT_DAILY) {
			builder.append(REMINDER_PREFIX+"每天"+String.valueOf(count)+"次");
		}else if (futureFrequency==REPEAT_WEEKLY) {
			builder.append(REMINDER_PREFIX+"每周"+String.valueOf(count)+"次");
		}else if (futureFrequency==REPEAT_MONTHLY) {
			builder.append(REMINDER_PREFIX+"每月"+String.valueOf(count)+"次");
		}else if(futureFrequency==REPEAT_TIMES){
			builder.append(REMINDER_PREFIX+String.valueOf(count)+"次");
		}else{
			builder.append("无提醒");
		}
		return builder.toString();
	}
	
	/**
	 * Updates the label and every task_item row: rows before repeatCount are shown and later ones
	 * hidden, and each row's fields are laid out for repeatType. New listeners are attached on
	 * each call, replacing earlier ones.
	 */
	public void refreshViews() {
		
		repeatText.setText(describeRepeat(repeatCount,repeatType));
		
		for (int j = 0; j < taskListLayout.getChildCount(); j++) {
			
			LinearLayout item = (LinearLayout)taskListLayout.getChildAt(j);
			
			if (j<repeatCount) {
				item.setVisibility(View.VISIBLE);
			}else{
				item.setVisibility(View.GONE);
			}
			
    		RelativeLayout time0 = (RelativeLayout)item.getChildAt(0);
    		RelativeLayout time1 = (RelativeLayout)item.getChildAt(1);
    		
    		TextView time0Text = (TextView)time0.getChildAt(0);
    		TextView time1Text = (TextView)time1.getChildAt(0);
			
			// Daily rows use only the second field. Row 0 gets currentDate in dateFormat when it
			// is empty, and saved times then override the rows below repeatCount.
			if (repeatType==REPEAT_DAILY) {
				time0.setVisibility(View.GONE);
				time1.setVisibility(View.VISIBLE);
				
				time1.setOnClickListener(new RowClickListener());
				
				if (j==0 && CommonUtils.isEmptyOrNull(time1Text.getText().toString())) {
					time1Text.setText(dateFormat.format(currentDate));
				}
				
				// When non-empty, selectedCalendars needs at least repeatCount entries, because
				// entry j is read for each row j below repeatCount.
				if (null != selectedCalendars && selectedCalendars.size() > 0) {
					if (j < repeatCount) {
						time1Text.setText(dateFormat.format(selectedCalendars.get(j).getTime()));
					}
        		}
				
			}else if (repeatType==REPEAT_WEEKLY || repeatType==REPEAT_MONTHLY || repeatType==REPEAT_TIMES) {
				
				time0.setVisibility(View.VISIBLE);
				time1.setVisibility(View.VISIBLE);
				
				time0.setOnClickListener(new RowClickListener());
				time1.setOnClickListener(new RowClickListener());
				
				// If either field of row 0 is empty, both are reset to currentDate, so a
				// half-filled first row loses its other value.
				if (j==0 && (CommonUtils.isEmptyOrNull(time1Text.getText().toString()) || CommonUtils.isEmptyOrNull(time0Text.getText().toString()))) {
					time1Text.setText(dateFormat.format(currentDate));
					time0Text.setText(timeFormat.format(currentDate));
				}
				
				if (null != selectedCalendars && selectedCalendars.size() > 0) {
					if (j < repeatCount) {
						time0Text.setText(timeFormat.format(selectedCalendars.get(j).getTime()));
						time1Text.setText(dateFormat.format(selectedCalendars.get(j).getTime()));
					}
				}
			}else{
				item.setVisibility(View.GONE);
			}
    	}
  }

	
}
