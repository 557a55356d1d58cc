/*
 * Records a note with an optional picture for today. onStart reads today's first stored row of
 * type 70 from HealthDataStore into the text box and image view, while onCreate gives listeners
 * built with this activity to six image buttons and the other views. submit packs the text,
 * imageId and user id into a NoteRecord passed to executeTask; doInBackground hands the array to
 * saveRecord, which calls RecordService.addRecord, and onTaskResult shows an error toast or a
 * success toast and closes. Static accessors expose the date view, the text box, the image view
 * and a setter for imageId.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.NoteRecord;
import com.torveria.bodymgr.service.RecordService;

public class Recording001Activity extends BaseActivity {

	private View cancelView;
	private View contentView;
	private View doneView;
	private TextView dateView;
	/**
	 * Image resource id of the chosen picture; 0 means none, and onStart then hides imageView.
	 */
	private int imageId = 0;
	private ImageView imageView;
	private ImageButton moodButton0;
	private ImageButton moodButton1;
	private ImageButton moodButton2;
	private ImageButton moodButton3;
	private ImageButton moodButton4;
	private ImageButton moodButton5;
	private String savedText = "";
	private EditText valueEdit;

	public static TextView getDateView(final Recording001Activity activity) {
		return activity.dateView;
	}

	public static void setImageId(final Recording001Activity activity, final int imgid) {
		activity.imageId = imgid;
	}

	public static EditText getValueEdit(final Recording001Activity activity) {
		return activity.valueEdit;
	}

	public static ImageView getImageView(final Recording001Activity activity) {
		return activity.imageView;
	}

	public static void openHistory(final Recording001Activity activity) {
		final Intent intent = new Intent();
		intent.setClass(activity, HistoryActivity.class);
		intent.putExtra("type", 70);
		activity.startActivity(intent);
	}

	/**
	 * dateView is not read here: the record gets the current moment from new Date(), and the user
	 * id goes in through setDataVersion.
	 */
	public static void submit(final Recording001Activity activity) {
		final String content = activity.valueEdit.getText().toString();
		final int userid = AppState.instance.getCurrentUser(activity).getUserId();

		final NoteRecord record = new NoteRecord();
		record.setDataVersion(userid);
		record.setUpdatedAt(new Date());
		record.setNoteText(content);
		record.setCode(activity.imageId);
		// The array keeps its runtime type NoteRecord[], so the cast back in doInBackground
		// succeeds.
		activity.executeTask((Object[]) new NoteRecord[] {
			record
		});
	}

	/**
	 * Any exception from the service is printed and reported as false, so onTaskResult shows the
	 * error toast rather than the task failing.
	 */
	private Boolean saveRecord(final NoteRecord records[]) {
		final NoteRecord record = records[0];
		boolean result = false;
		try {
			final RecordService messageService = RecordService.getInstance(this);
			result = messageService.addRecord(record);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Boolean.valueOf(result);
	}

	@Override
	protected final void onTaskResult(final Object data) {
		// data is the Boolean from doInBackground; on failure the screen stays open with its input
		// so the user can try again.
		if (!((Boolean) data).booleanValue()) {
			showToast(R.string.err_9000);
		} else {
			showToast(R.string.action_ok);
			finish();
		}
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return saveRecord((NoteRecord[]) params);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mood_1000_0001);

		imageView = (ImageView) findViewById(R.id.recording_img);
		valueEdit = (EditText) findViewById(R.id.recording_value);

		dateView = (TextView) findViewById(R.id.recording_item_date);
		final Date date = new Date(System.currentTimeMillis());
		final SimpleDateFormat format = CommonUtils.getDateFormat();
		dateView.setText(format.format(date));
		dateView.setOnClickListener(new MoodDateListener(this, date));

		contentView = findViewById(R.id.recording_content);
		contentView.setOnClickListener(new MoodContentListener(this));

		moodButton0 = (ImageButton) findViewById(R.id.recording_img_0);
		moodButton0.setOnClickListener(new MoodImage0Listener(this));

		moodButton1 = (ImageButton) findViewById(R.id.recording_img_1);
		moodButton1.setOnClickListener(new MoodImage1Listener(this));

		moodButton2 = (ImageButton) findViewById(R.id.recording_img_2);
		moodButton2.setOnClickListener(new MoodImage2Listener(this));

		moodButton3 = (ImageButton) findViewById(R.id.recording_img_3);
		moodButton3.setOnClickListener(new MoodImage3Listener(this));

		moodButton4 = (ImageButton) findViewById(R.id.recording_img_4);
		moodButton4.setOnClickListener(new MoodImage4Listener(this));

		moodButton5 = (ImageButton) findViewById(R.id.recording_img_5);
		moodButton5.setOnClickListener(new MoodImage5Listener(this));

		cancelView = findViewById(R.id.recording_cancel);
		cancelView.setOnClickListener(new MoodCancelListener(this));

		doneView = findViewById(R.id.recording_done);
		doneView.setOnClickListener(new MoodDoneListener(this));
	}

	@Override
	protected void onStart() {
		final SimpleDateFormat format = CommonUtils.getDateFormat();
		final HealthDataStore friendDBHelper = HealthDataStore.getInstance(this);
		// Today's text from CommonUtils.getDateFormat is the lookup key; only the first cursor row
		// is read, with strval1 as the text and intval1 as the image id.
		final Cursor cursor = friendDBHelper.queryRecordsOnDay(70, format.format(new Date()));
		if (cursor != null && cursor.moveToNext()) {
			savedText = cursor.getString(cursor.getColumnIndex("strval1"));
			imageId = cursor.getInt(cursor.getColumnIndex("intval1"));
		} else {
			// With no row the text box is cleared and the image hidden; because onStart runs again
			// on every return to this screen, it reloads the stored state over any unsaved edits.
			savedText = null;
			imageId = 0;
		}
		cursor.close();
		friendDBHelper.close();

		valueEdit.setText(savedText);
		if (imageId != 0) {
			imageView.setImageResource(imageId);
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
		super.onStart();
	}
}
