/*
 * Displays one vaccine's details in eleven text views. The vaccine arrives as a UserProfile under
 * the "vaccine" argument; when it is absent, LoadVaccineTask fetches it through TaskService using
 * the hour value of the Reminder passed as "task". showVaccine copies the profile's fields into
 * the views, either straight away or after the task succeeds. A failed fetch shows an error toast
 * and fills nothing.
 */
package com.torveria.bodymgr.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.model.UserProfile;
import com.torveria.bodymgr.service.TaskService;

public class Fragment1022 extends BaseFragment {
    private TextView vaccineView;
    private TextView inoculumTimeView;
    private TextView preventDiseaseView;
    private TextView vaccinationSiteView;
    private TextView vaccinationApproachesView;
    private TextView vaccinationObjectView;
    private TextView immunizationProgramView;
    private TextView immunePersistenceView;
    private TextView tabooView;
    private TextView mattersAttentionView;
    private TextView adverseReactionsView;
    private TaskService service;
    /**
     * Set from the arguments or by LoadVaccineTask; showVaccine reads it, so it must be non-null
     * before that call.
     */
    private UserProfile vaccine;
    /**
     * Only its hour value is used, as the id passed to getVaccineById.
     */
    private Reminder task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_1149, container, false);
        
        vaccineView = (TextView) rootView.findViewById(R.id.vaccine_content);
        inoculumTimeView = (TextView) rootView.findViewById(R.id.inoculumTime_content);
        preventDiseaseView = (TextView) rootView.findViewById(R.id.preventDisease_content);
        vaccinationSiteView = (TextView) rootView.findViewById(R.id.vaccinationSite_content);
        vaccinationApproachesView = (TextView) rootView.findViewById(R.id.vaccinationApproaches_content);
        vaccinationObjectView = (TextView) rootView.findViewById(R.id.vaccinationObject_content);
        immunizationProgramView = (TextView) rootView.findViewById(R.id.immunizationProgram_content);
        immunePersistenceView = (TextView) rootView.findViewById(R.id.immunePersistence_content);
        tabooView = (TextView) rootView.findViewById(R.id.taboo_content);
        mattersAttentionView = (TextView) rootView.findViewById(R.id.mattersAttention_content);
        adverseReactionsView = (TextView) rootView.findViewById(R.id.adverseReactions_content);
        
        task = (Reminder) getArguments().getSerializable("task");
        vaccine = (UserProfile) getArguments().getSerializable("vaccine");
        service = TaskService.getInstance(getActivity());
        
        // With a vaccine argument nothing is loaded; without one, the views are filled only when
        // the background fetch returns.
        if (vaccine == null)
            new LoadVaccineTask().execute(new Void[0]);
        else
            showVaccine();
        
        return rootView;
    }
    
    /**
     * Each view receives one profile field in turn, from the nickname for the vaccine name through
     * the avatar for adverse reactions.
     */
    public void showVaccine() {
        vaccineView.setText(vaccine.getNickname());
        // Age goes through String.valueOf so it is shown as text.
        inoculumTimeView.setText(String.valueOf(vaccine.getAge()));
        
        preventDiseaseView.setText(vaccine.getBirthday());
        vaccinationSiteView.setText(vaccine.getAddress());
        vaccinationApproachesView.setText(vaccine.getPhone());
        vaccinationObjectView.setText(vaccine.getEmail());
        immunizationProgramView.setText(vaccine.getJob());
        immunePersistenceView.setText(vaccine.getEducation());
        tabooView.setText(vaccine.getHobby());
        mattersAttentionView.setText(vaccine.getSignature());
        adverseReactionsView.setText(vaccine.getAvatar());
    }
	
	/**
	 * Raw AsyncTask run with an empty Void array; it stores the fetched vaccine in the fragment's
	 * field and returns only a success flag.
	 */
	private class LoadVaccineTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because execute was given a Void array.
            Void[] args = (Void[]) params;
            return fetchVaccine(args);
        }

        @Override
        protected void onPostExecute(Object result) {
            Boolean success = (Boolean) result;
            showResult(success);
        }
        
        protected Boolean fetchVaccine(Void... params) {
            Boolean success = true;
            
            try {
                // Runs off the main thread and writes the fragment's vaccine field directly; an
                // exception sets the flag false and leaves the field as it was.
                vaccine = service.getVaccineById(task.getHour());
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
            }
            
            return success;
        }
        
        protected void showResult(Boolean success) {
            hideLoading();
            
            // On success showVaccine reads the field set in the background; otherwise err_9000
            // appears as a short toast and the views are left untouched.
            if (success == true) {
                showVaccine();
            } else {
                showShortToast(R.string.err_9000);
            }
        }
	}
}
