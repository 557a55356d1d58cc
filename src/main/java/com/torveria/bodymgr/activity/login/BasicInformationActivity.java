/*
 * Collects a new user's nickname, sex, birthday, height and weight. Each row opens a picker
 * dialog, and the picker's listener writes the chosen value into that row's value TextView. submit
 * then reads those TextViews back as text and passes them to ProfileSubmitTask, which sends them
 * to the server. The pickers and listeners share state through package-visible fields: the value
 * TextViews, sexOptions and the birth date parts.
 */
package com.torveria.bodymgr.activity.login;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.widget.HeightPickerDialog;
import com.torveria.bodymgr.widget.WeightPickerDialog;

public class BasicInformationActivity extends BaseActivity {

    private EditText nickNameEdit;
    private View sexItem;
    private View birthdayItem;
    private View heightItem;
    private View weightItem;
    TextView sexValue;
    TextView birthdayValue;
    TextView heightValue;
    TextView weightValue;

    private Button submitButton;

    /**
     * Filled in onCreate from string resources. SexSelectListener indexes into this array, so its
     * order must match the order of the dialog items.
     */
    String[] sexOptions = null;

    /**
     * These stay null until the date picker sets them. birthMonth is zero-based, as
     * DatePickerDialog supplies it, so 7 means August.
     */
    Integer birthYear = null;
    Integer birthMonth = null;
    Integer birthDay = null;

    /**
     * Comes from the "user" intent extra. ProfileSubmitTask takes its id and updates it after a
     * successful submit.
     */
    HealthRecord user;

    /**
     * Bounds in centimetres for the height picker.
     */
    private static final int MIN_HEIGHT = 1;
    private static final int MAX_HEIGHT = 250;

    /**
     * Bounds for the weight picker.
     */
    private static final int MIN_WEIGHT = 1;
    private static final int MAX_WEIGHT = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_1008);

        this.sexOptions = new String[] {
                getString(R.string.sex_male),
                getString(R.string.sex_female)
        };
        this.user = (HealthRecord) getIntent().getSerializableExtra("user");

        nickNameEdit = (EditText) findViewById(R.id.nickName);
        // Nicknames are capped at 12 characters when typed.
        nickNameEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
        sexItem = findViewById(R.id.item1);
        birthdayItem = findViewById(R.id.item2);
        heightItem = findViewById(R.id.item3);
        weightItem = findViewById(R.id.item4);

        sexValue = (TextView) findViewById(R.id.itemValue1);
        birthdayValue = (TextView) findViewById(R.id.itemValue2);
        heightValue = (TextView) findViewById(R.id.itemValue3);
        weightValue = (TextView) findViewById(R.id.itemValue4);

        // The same listener class serves every row and the submit button, and dispatches on the
        // view id.
        sexItem.setOnClickListener(new ItemClickListener());
        birthdayItem.setOnClickListener(new ItemClickListener());
        heightItem.setOnClickListener(new ItemClickListener());
        weightItem.setOnClickListener(new ItemClickListener());

        submitButton = (Button) findViewById(R.id.start);
        submitButton.setOnClickListener(new ItemClickListener());
    }

    /**
     * Each field is checked in order, and only the first empty one is reported. The task starts
     * only when all five fields are filled. The values are the displayed strings, so the task has
     * to parse them back.
     */
    public void submit() {
        String nickName = nickNameEdit.getText().toString();
        String sexText = sexValue.getText().toString().trim();
        String birthdayText = birthdayValue.getText().toString().trim();
        String heightText = heightValue.getText().toString().trim();
        String weightText = weightValue.getText().toString().trim();

        if (CommonUtils.isEmptyOrNull(nickName)) {
            showToast(R.string.nick_null);
        } else if (CommonUtils.isEmptyOrNull(sexText)) {
            showToast(R.string.sexull);
        } else if (CommonUtils.isEmptyOrNull(birthdayText)) {
            showToast(R.string.borthday_null);
        } else if (CommonUtils.isEmptyOrNull(heightText)) {
            showToast(R.string.height_null);
        } else if (CommonUtils.isEmptyOrNull(weightText)) {
            showToast(R.string.weight_null);
        } else {
            // Note the argument order: weight comes before height, matching the constructor.
            ProfileSubmitTask task = new ProfileSubmitTask(this, sexText, birthdayText, weightText, heightText, nickName);
            task.execute(new Void[0]);
        }
    }

    private void showSexDialog() {
        new AlertDialog.Builder(this).setTitle(
                getString(R.string.sex_select)).setItems(this.sexOptions,
                new SexSelectListener(this))
                .setNegativeButton(getString(R.string.close), new DialogDismissListener(this)).show();
    }

    private void showBirthdayDialog() {
        BirthdaySetListener dateSet = new BirthdaySetListener(this);
        // With nothing chosen yet, the picker opens on 1981, month index 7 (August) and day 31.
        // After a choice it reopens on the stored date.
        int currentYear = (this.birthYear==null?1981:this.birthYear);
        int currentMonth = (this.birthMonth==null?7:this.birthMonth);
        int currentDayOfMonth =  (this.birthDay==null?31:this.birthDay);
        new DatePickerDialog(this, dateSet, currentYear, currentMonth,
                currentDayOfMonth).show();
    }

    private void showHeightDialog() {
        // An empty height row starts the picker at 170. Otherwise the picker starts at the
        // displayed integer.
        int currentHeight = CommonUtils.isEmptyOrNull(this.heightValue.getText().toString()) ? 170 :  Integer.valueOf(this.heightValue.getText().toString());
        int minHeight = MIN_HEIGHT;
        int maxHeight = MAX_HEIGHT;
        new HeightPickerDialog(BasicInformationActivity.this, R.string.height_name,
                minHeight, maxHeight,
                getString(R.string.cm_name), currentHeight,
                new BasicInfoIntPickerListener(this) ).show();
    }

    private void showWeightDialog() {
        // An empty weight row starts the picker at 60.0. Otherwise the displayed text is parsed as
        // a float.
        Float currentWeight = CommonUtils.isEmptyOrNull(this.weightValue.getText().toString()) ? 60.0f: Float.valueOf(this.weightValue.getText().toString());
        int minWeight = MIN_WEIGHT;
        int maxWeight = MAX_WEIGHT;

        String unitText="";
        new WeightPickerDialog(BasicInformationActivity.this,
                R.string.weight_name, minWeight, maxWeight, new String[]{unitText,"."},
                currentWeight, new BasicInfoStringPickerListener(this))
                .show();
    }

    /**
     * Routes clicks from the four rows and the start button to their dialogs or to submit. Ids
     * that match no case are ignored.
     */
    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.item1:
                    showSexDialog();
                    break;
                case R.id.item2:
                    showBirthdayDialog();
                    break;
                case R.id.item3:
                    showHeightDialog();
                    break;
                case R.id.item4:
                    showWeightDialog();
                    break;
                case R.id.start:
                    submit();
                    break;
            }
        }

    }
}
