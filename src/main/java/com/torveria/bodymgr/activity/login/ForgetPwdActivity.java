/*
 * Shows the password-reset screen and wires its confirm button to a ForgetPwdClickListener built
 * with this activity. passwordEdit has package access, so same-package classes that hold this
 * activity can read it.
 */
package com.torveria.bodymgr.activity.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

public class ForgetPwdActivity extends BaseActivity {
    private Button confirmButton;
    EditText passwordEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1012);

        passwordEdit = (EditText) findViewById(R.id.forget_password);

        confirmButton = (Button) findViewById(R.id.confirm_name);
        confirmButton.setOnClickListener(new ForgetPwdClickListener(this));
    }
}
