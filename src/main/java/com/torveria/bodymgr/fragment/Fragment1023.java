/*
 * Edits one vaccination reminder. The Reminder passed as "task" seeds the dose number, the
 * completion and deadline dates, the repeat count and type, and the list of times. Tapping rows
 * opens pickers: a number picker for the dose, a two-column picker for count and repeat type, and
 * date or time pickers for each time cell, while setSchedule replaces count and type and redraws
 * the rows. refreshTimeRows shows the first count rows of timesContainer and fills them from times
 * or from the current moment, depending on the repeat type. saveTask checks the fields, rebuilds
 * times from the shown rows, writes everything back into the Reminder and returns it to the host
 * activity with result code 2 before finishing it.
 */
package com.torveria.bodymgr.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.model.UserProfile;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.widget.HeightPickerDialog;
import com.torveria.bodymgr.widget.NumberPickerDialog;
import com.torveria.bodymgr.widget.ReminderDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class  Fragment1023 extends BaseFragment {
    TextView inoculumTimeNameView;
    TextView completionTimeView;
    private TextView howTimeView;
    TextView immuneDeadlineView;
    TextView completionWarning;
    TextView deadlineWarning;
    private View inoculumRow;
    private View completionRow;
    private View howTimeRow;
    private View deadlineRow;
    private Button saveButton;
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateFormat;
    private LinearLayout timesContainer;
    /**
     * Shown as the dose label; never below 1, since a null or non-positive minute value from the
     * task becomes 1.
     */
    int doseNumber;
    private java.util.Date completionDate;
    private java.util.Date deadlineDate;
    private UserProfile vaccine;
    /**
     * One Calendar per time row: refreshTimeRows reads entry i for row i, and saveTask clears and
     * refills it from the rows.
     */
    private List<Calendar> times;
    /**
     * Number of time rows in use; refreshTimeRows shows rows 0 to count-1 and saveTask reads
     * exactly those.
     */
    private int count = 0;
    /**
     * 1 shows only the time column of each row, 2 to 4 show date and time, and any other value
     * hides every row.
     */
    private int repeatType = 0;
    private static final int DIALOG_NONE = 0;
    /**
     * Mode codes passed to CommonUtils.createPickerDialog: DIALOG_DATE for a date cell and
     * DIALOG_TIME for a time cell.
     */
    private static final int DIALOG_DATE = 0;
    private static final int DIALOG_TIME = 1;
    private Reminder task;
    /**
     * Captured once in onCreateView; it is the default picker value and supplies the date for
     * type-1 saves.
     */
    Date now; //现在的时间

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_1150, container, false);

        task = (Reminder) getArguments().getSerializable("task");
        vaccine = (UserProfile) getArguments().getSerializable("vaccine");
        times = task.getTimes();
        // For example a minute value of null, 0 or -2 gives dose 1, while 3 gives dose 3.
        doseNumber = task.getMinute() == null || task.getMinute() <= 0 ? 1 : task.getMinute(); //第几剂
        completionDate = task.getStartDate();
        deadlineDate = task.getExpiredAt();

        // The task's JSON type value holds the row count and its JSON type the repeat kind;
        // saveTask writes both back the same way.
        count = task.getJsonTypeValue();
        repeatType = task.getJsonType();

        now = new Date(System.currentTimeMillis());
        timeFormat = CommonUtils.createTimeFormat();
        dateFormat = CommonUtils.getDateFormat();
        timesContainer = (LinearLayout) rootView.findViewById(R.id.task_item);
        inoculumTimeNameView = (TextView) rootView.findViewById(R.id.inoculumTime_name_n);
        completionTimeView = (TextView) rootView.findViewById(R.id.projectcompletiontimetrim);
        howTimeView = (TextView) rootView.findViewById(R.id.howTime);
        immuneDeadlineView = (TextView) rootView.findViewById(R.id.immune_effective_deadline);
        completionWarning = (TextView) rootView.findViewById(R.id.temp);
        deadlineWarning = (TextView) rootView.findViewById(R.id.temp1);
        inoculumRow  =  rootView.findViewById(R.id.inoculumTime_name_nRelativeLayout);
        completionRow  =  rootView.findViewById(R.id.projectcompletiontimetrimRelativeLayout);
        howTimeRow  =  rootView.findViewById(R.id.howTimeRelativeLayout);
        deadlineRow  =  rootView.findViewById(R.id.immune_effective_deadlineRelativeLayout);

        // The dose and repeat rows go to TaskFieldClickListener, which branches on the clicked
        // view's id; the two date rows and the save button use their own listener classes.
        inoculumRow.setOnClickListener(new TaskFieldClickListener());
        completionRow.setOnClickListener(new DatePickerClickListener(this));
        deadlineRow.setOnClickListener(new DatePickerAltClickListener(this));
        howTimeRow.setOnClickListener( new TaskFieldClickListener());
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new RefreshClickListener(this));
        // Rows are laid out from the task's count and repeat type before the labels below are set.
        refreshTimeRows();

        inoculumTimeNameView.setText("第" + String.valueOf(doseNumber) + "剂");
        completionTimeView.setText(completionDate != null ? dateFormat.format(completionDate) : "");
        immuneDeadlineView.setText(deadlineDate != null ? dateFormat.format(deadlineDate) : "");

        // Each warning is visible only while its date label holds text; a null date gives an empty
        // label and hides the warning.
        if (!CommonUtils.isEmptyOrNull(completionTimeView.getText().toString()))
            completionWarning.setVisibility(View.VISIBLE);
        else
            completionWarning.setVisibility(View.GONE);

        if (!CommonUtils.isEmptyOrNull(immuneDeadlineView.getText().toString()))
            deadlineWarning.setVisibility(View.VISIBLE);
        else
            deadlineWarning.setVisibility(View.GONE);

        return rootView;
    }

    /**
     * Each child of timesContainer is taken as a LinearLayout whose first two children are
     * RelativeLayouts wrapping a TextView: column 0 holds a date and column 1 a time. Rows below
     * count are shown and the rest hidden before the repeat type decides which columns appear.
     */
    public void refreshTimeRows() {
        // The summary text comes from ReminderDialog.describeRepeat for the current count and
        // type.
        howTimeView.setText(ReminderDialog.describeRepeat(count, repeatType));

        for (int index = 0; index < timesContainer.getChildCount(); index++) {
            LinearLayout parent = (LinearLayout) timesContainer.getChildAt(index);

            if (index < count) {
                parent.setVisibility(View.VISIBLE);
            } else {
                parent.setVisibility(View.GONE);
            }

            RelativeLayout child0 = (RelativeLayout) parent.getChildAt(0);
            RelativeLayout child1 = (RelativeLayout) parent.getChildAt(1);
            TextView field0 = (TextView) child0.getChildAt(0);
            TextView field1 = (TextView) child1.getChildAt(0);

            // Type 1 shows only the time column. Row 0 defaults to the current time when empty,
            // then stored times override rows below count; with count 2 and three stored times,
            // rows 0 and 1 take the first two.
            if (repeatType == 1) {
                child0.setVisibility(View.GONE);
                child1.setVisibility(View.VISIBLE);
                // A new listener is attached on every refresh; TaskFieldClickListener handles
                // these cells through its child0 and child1 cases.
                child1.setOnClickListener(new TaskFieldClickListener());

                if (index == 0 && CommonUtils.isEmptyOrNull(field1.getText().toString())) {
                    field1.setText(timeFormat.format(now));
                }
                if (times != null && times.size() > 0) {
                    if (index < count)
                        field1.setText(timeFormat.format(times.get(index).getTime()));
                }
            } else if (repeatType == 2 || repeatType == 3 || repeatType == 4) {
                // Types 2 to 4 show both columns, and each cell gets its own listener.
                child0.setVisibility(View.VISIBLE);
                child1.setVisibility(View.VISIBLE);
                child0.setOnClickListener(new TaskFieldClickListener());
                child1.setOnClickListener(new TaskFieldClickListener());

                // Row 0 takes today's date and the current time when either of its fields is
                // empty, so a half-filled first row is reset as a whole.
                if (index == 0) {
                    if (CommonUtils.isEmptyOrNull(field1.getText().toString()) || CommonUtils.isEmptyOrNull(field0.getText().toString())) {
                        field1.setText(timeFormat.format(now));
                        field0.setText(dateFormat.format(now));
                    }
                }
                // Stored times then override rows below count, each Calendar formatted once as a
                // date and once as a time.
                if (times != null && times.size() > 0) {
                    if (index < count) {
                        field0.setText(dateFormat.format(times.get(index).getTime()));
                        field1.setText(timeFormat.format(times.get(index).getTime()));
                    }
                }
            } else {
                // Any other repeat type hides the row even when its index is below count, so type
                // 0 hides every row.
                parent.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Checks stop at the first problem with a toast and return before any setter on the task runs:
     * an empty dose label, an empty completion date, then any empty field in a used row.
     */
    public void saveTask() {
        StringBuilder builder = new StringBuilder();

        if (CommonUtils.isEmptyOrNull(inoculumTimeNameView.getText().toString())) {
            showShortToast(R.string.inoculumTime_name_n_p);
            return;
        }
        if (CommonUtils.isEmptyOrNull(completionTimeView.getText().toString())) {
            showShortToast(R.string.taskcompletiontime_in);
            return;
        }
        // A task with no times yet starts an empty list, as ReminderDialog.save does.
        if (times == null) times = new ArrayList<Calendar>();
        // Emptied so the list ends up with the rows' values in row order rather than appended to
        // old ones.
        if (times != null && times.size() > 0) {
            times.clear();
        }
        
        // Walks only the first count rows; rows past count are ignored even if they hold text.
        for (int index = 0; index < count; index++) {
            LinearLayout parent = (LinearLayout) timesContainer.getChildAt(index);
            RelativeLayout child0 = (RelativeLayout) parent.getChildAt(0);
            RelativeLayout child1 = (RelativeLayout) parent.getChildAt(1);
            TextView field0 = (TextView) child0.getChildAt(0);
            TextView field1 = (TextView) child1.getChildAt(0);

            if (repeatType == 1) {
                if (CommonUtils.isEmptyOrNull(field1.getText().toString())){
                    showShortToast(R.string.date_in);
                    return;
                }
                // Type-1 rows combine today's date from now, a space and the row's time. The
                // combined text must parse with getMinuteFormat().
                builder.delete(0, builder.length());
                builder.append(dateFormat.format(now) + " ");
                builder.append(field1.getText().toString());

                try {
                    // A parse failure is printed and that row is skipped, so times can end shorter
                    // than count.
                    times.add(ReminderDialog.toCalendar(CommonUtils.getMinuteFormat().parse(builder.toString())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (repeatType == 2 || repeatType == 3 || repeatType == 4) {
                // Types 2 to 4 need both columns; either one empty gives the same date_in toast.
                if (CommonUtils.isEmptyOrNull(field0.getText().toString())){
                    showShortToast(R.string.date_in);
                    return;
                }
                if (CommonUtils.isEmptyOrNull(field1.getText().toString())){
                    showShortToast(R.string.date_in);
                    return;
                }
                builder.delete(0, builder.length());
                // Here the row's own date text, not today's date, goes before the space and the
                // time.
                builder.append(field0.getText().toString() + " ");
                builder.append(field1.getText().toString());

                try {
                    times.add(ReminderDialog.toCalendar(CommonUtils.getMinuteFormat().parse(builder.toString())));
                } catch (ParseException e) {
                	e.printStackTrace();
                }
            }
        }
        
        // All task writes share one try: if the completion date fails to parse, the dose is
        // already set but every later setter is skipped, and the task is still returned below.
        try {
        	task.setMinute(doseNumber);
            task.setStartDate(dateFormat.parse(completionTimeView.getText().toString()));
            // An empty deadline label sets the expiry to null rather than keeping the old date.
            task.setExpiredAt(CommonUtils.isEmptyOrNull(immuneDeadlineView.getText().toString())? null : dateFormat.parse(immuneDeadlineView.getText().toString()));
            task.setJsonTypeValue(count);
            task.setJsonType(repeatType);
            task.setTimes(times);
            // The title follows the vaccine's nickname only when a vaccine argument was given.
            if (vaccine != null) {
            	task.setTitle(vaccine.getNickname());
            }
        } catch (Exception e) {
			e.printStackTrace();
		}

        Bundle params = new Bundle();
        params.putSerializable("task", task);
        // The task goes back under "task" with result code 2, then the host activity is closed.
        getActivity().setResult(2, new Intent().putExtras(params));
        getActivity().finish();
    }

    /**
     * Replaces count and repeat type together and redraws the rows; times is not touched here, so
     * any stored times still fill the first rows.
     */
    public void setSchedule(int count, int repeatType) {
        this.count = count;
        this.repeatType = repeatType;
        refreshTimeRows();
    }
    
    /**
     * One click handler for the dose row, the repeat row and each date or time cell, choosing its
     * action from the clicked view's id. The clicked view is read as a RelativeLayout whose first
     * child is the TextView to edit.
     */
    class TaskFieldClickListener implements View.OnClickListener {
        final Fragment1023 owner = Fragment1023.this;

        @Override
        public void onClick(View view) {
            RelativeLayout row = (RelativeLayout) view;
            TextView field = (TextView) row.getChildAt(0);
            LinearLayout parent = (LinearLayout) view.getParent();


            switch (view.getId()) {
                case R.id.inoculumTime_name_nRelativeLayout:
                    // HeightPickerDialog gets 1 and 5 with the current doseNumber;
                    // NumberPickerChangeListener receives this listener.
                    new HeightPickerDialog(getActivity(), R.string.inoculumTime_name_n, 1, 5,
                            "", doseNumber, new NumberPickerChangeListener(TaskFieldClickListener.this)).show();
                    break;
                case R.id.howTimeRelativeLayout:
                    // The repeat picker empties times first, so stored times no longer override
                    // the row fields on the next refresh.
                    if (times != null && times.size() > 0) {
                        times.clear();
                    }
                    // The first column starts at count-1, floored at 0, and the second at the
                    // repeat type; count 3 with type 2 opens at {2, 2}, and count 0 opens at {0,
                    // type}.
                    new NumberPickerDialog(getActivity(), R.string.select_no_repeat, new String[] {"", ""}, new int[] {count-1 >= 0 ? count-1 : 0, repeatType}, new RangePickerChangeListener(TaskFieldClickListener.this)).show();
                    break;

                case R.id.child0: {
                    try {
                        // An empty date cell opens the picker at now; a non-empty one must parse
                        // with dateFormat, or the exception is printed and no dialog opens.
                        Date date = CommonUtils.isEmptyOrNull(field.getText().toString()) ? now : dateFormat.parse(field.getText().toString());
                        Dialog dialog = CommonUtils.createPickerDialog(getActivity(), DIALOG_DATE, date, field);
                        // The dismiss listener gets the row's LinearLayout, the parent of the
                        // clicked cell.
                        dialog.setOnDismissListener(new TimeLabelDismissListener(TaskFieldClickListener.this, parent));
                        dialog.show();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.child1: {
                    try {
                        // Same as the date cell but parsed with timeFormat, so the cell text must
                        // be in the time pattern.
                        Date date = CommonUtils.isEmptyOrNull(field.getText().toString()) ? now : timeFormat.parse(field.getText().toString());
                        Dialog dialog = CommonUtils.createPickerDialog(getActivity(), DIALOG_TIME, date, field);
                        dialog.setOnDismissListener(new TimeLabelAltDismissListener(TaskFieldClickListener.this, parent));
                        dialog.show();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }
}
