/*
 * Sets up a disease search screen: the loading view starts hidden, the input gets a hint asking
 * for a disease name, the search button gets a SearchClickListener bound to this activity, and the
 * result list is bound to a DiseaseResultAdapter.
 */
package com.torveria.bodymgr.activity.service.female;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import unnamed.DiseaseResultAdapter;
import unnamed.SearchClickListener;

public class JQDiseaseLibrarySearchActivity extends BaseActivity {

    private EditText searchEdit;
    private View searchButton;
    private View loadingView;
    private ListView resultListView;
    private DiseaseResultAdapter resultAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_ball_search_3000_0016);

        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
        searchEdit = (EditText) findViewById(R.id.search);
        searchEdit.setHint("请输入疾病的名称");
        searchButton = findViewById(R.id.searchTextView);
        // The listener receives only this activity; this class holds no search request of its own.
        searchButton.setOnClickListener(new SearchClickListener(this));

        resultListView = (ListView) findViewById(R.id.listview);
        resultAdapter = new DiseaseResultAdapter(this);
        resultListView.setAdapter(resultAdapter);
    }

}
