/*
 * Exercise program screen with a back view wired to BackListener and a rapid-replication view
 * wired to RapidReplicationClickListener. Both listeners receive the activity itself as their
 * argument.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.service.female.BackListener;

public class ExerciseProgramActivity extends ActionBarActivity {
	private View backView;
	private View rapidReplicationView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_exercise_program_9000_0005);
		
		backView = findViewById(R.id.back);
		backView.setOnClickListener(new BackListener(this));
		rapidReplicationView = findViewById(R.id.rapid_replication);
		rapidReplicationView.setOnClickListener(new RapidReplicationClickListener(this));
	}
}
