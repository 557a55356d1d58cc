/*
 * Shows a paged list of diseases for the type picked from 27 radio buttons, fetched from the
 * "diseasebytype" endpoint. loadPage records whether the next result replaces or extends the list
 * and starts a task with the current type and an offset. doInBackground hands its string
 * parameters to loadDiseases, which posts them and parses the reply, returning null on any
 * failure. onTaskFinished replaces or appends the adapter's items and, for appended loads, undoes
 * what showLoading did to the bottom loader and left arrow. Separate listener classes drive the
 * screen through the static accessors, which read and write this activity's private paging state.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountUtil;
import unnamed.ApiResponse;
import unnamed.DiseaseAdapter;
import unnamed.DiseaseBackListener;
import unnamed.DiseaseItem;
import unnamed.DiseaseItemClickListener;
import unnamed.DiseaseScrollListener;
import unnamed.LeftArrowClickListener;
import unnamed.RequestHelper;
import unnamed.TypeCheckListener;

public class JQDiseaseLibraryActivity extends BaseActivity {
    private TextView emptyView;
    private ListView diseaseListView;
    private DiseaseAdapter diseaseAdapter;
    private View loadingBottomLayout;
    private TextView loadingBottomText;
    private AnimationDrawable loadingAnimation;
    private LinearLayout leftArrowLayout;
    private LinearLayout leftLayout;

    private RadioButton typeRadio1;
    private RadioButton typeRadio2;
    private RadioButton typeRadio3;
    private RadioButton typeRadio4;
    private RadioButton typeRadio5;
    private RadioButton typeRadio6;
    private RadioButton typeRadio7;
    private RadioButton typeRadio8;
    private RadioButton typeRadio9;
    private RadioButton typeRadio10;
    private RadioButton typeRadio11;
    private RadioButton typeRadio12;
    private RadioButton typeRadio13;
    private RadioButton typeRadio14;
    private RadioButton typeRadio15;
    private RadioButton typeRadio16;
    private RadioButton typeRadio17;
    private RadioButton typeRadio18;
    private RadioButton typeRadio19;
    private RadioButton typeRadio20;
    private RadioButton typeRadio21;
    private RadioButton typeRadio22;
    private RadioButton typeRadio23;
    private RadioButton typeRadio24;
    private RadioButton typeRadio25;
    private RadioButton typeRadio26;
    private RadioButton typeRadio27;
    private ImageView leftArrowImage;
    private CustomLinearLayoutTitle titleBar = null;
    /**
     * Sent as the "type" field. It stays null until setSearchType is called, and loadPage sends it
     * as it is.
     */
    private String searchType = null;
    /**
     * Paging offset that the listeners keep through getStartIndex and setStartIndex. loadDiseases
     * takes its offset from its parameters and never reads this field.
     */
    private int startIndex = 0;
    /**
     * True when the next result replaces the list. Because it starts true, the first load neither
     * shows the bottom loader nor appends.
     */
    private boolean refresh = true;
    /**
     * Only read and written through isLoadingMore and setLoadingMore; nothing else in this class
     * changes it.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inherited flag, set before the layout is inflated.
        useCustomTitle = true;
        setContentView(R.layout.fragment_diseaseofdepartmentofgynaecologylibrary_7000_0008);


        // Each of the 27 type radios gets its own TypeCheckListener bound to this activity.
        typeRadio1 = (RadioButton) findViewById(R.id.typename1);
        typeRadio1.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio2 = (RadioButton) findViewById(R.id.typename2);
        typeRadio2.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio3 = (RadioButton) findViewById(R.id.typename3);
        typeRadio3.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio4 = (RadioButton) findViewById(R.id.typename4);
        typeRadio4.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio5 = (RadioButton) findViewById(R.id.typename5);
        typeRadio5.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio6 = (RadioButton) findViewById(R.id.typename6);
        typeRadio6.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio7 = (RadioButton) findViewById(R.id.typename7);
        typeRadio7.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio8 = (RadioButton) findViewById(R.id.typename8);
        typeRadio8.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio9 = (RadioButton) findViewById(R.id.typename9);
        typeRadio9.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio10 = (RadioButton) findViewById(R.id.typename10);
        typeRadio10.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio11 = (RadioButton) findViewById(R.id.typename11);
        typeRadio11.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio12 = (RadioButton) findViewById(R.id.typename12);
        typeRadio12.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio13 = (RadioButton) findViewById(R.id.typename13);
        typeRadio13.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio14 = (RadioButton) findViewById(R.id.typename14);
        typeRadio14.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio15 = (RadioButton) findViewById(R.id.typename15);
        typeRadio15.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio16 = (RadioButton) findViewById(R.id.typename16);
        typeRadio16.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio17 = (RadioButton) findViewById(R.id.typename17);
        typeRadio17.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio18 = (RadioButton) findViewById(R.id.typename18);
        typeRadio18.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio19 = (RadioButton) findViewById(R.id.typename19);
        typeRadio19.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio20 = (RadioButton) findViewById(R.id.typename20);
        typeRadio20.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio21 = (RadioButton) findViewById(R.id.typename21);
        typeRadio21.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio22 = (RadioButton) findViewById(R.id.typename22);
        typeRadio22.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio23 = (RadioButton) findViewById(R.id.typename23);
        typeRadio23.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio24 = (RadioButton) findViewById(R.id.typename24);
        typeRadio24.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio25 = (RadioButton) findViewById(R.id.typename25);
        typeRadio25.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio26 = (RadioButton) findViewById(R.id.typename26);
        typeRadio26.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeRadio27 = (RadioButton) findViewById(R.id.typename27);
        typeRadio27.setOnCheckedChangeListener(new TypeCheckListener(this));


        emptyView = (TextView) findViewById(R.id.empty);
        diseaseListView = (ListView) findViewById(R.id.listview);
        // The list shows the empty text view whenever the adapter has no rows.
        diseaseListView.setEmptyView(emptyView);

        diseaseAdapter = new DiseaseAdapter(this, this);
        diseaseListView.setAdapter(diseaseAdapter);
        diseaseListView.setOnItemClickListener(new DiseaseItemClickListener(this));
        diseaseListView.setOnScrollListener(new DiseaseScrollListener(this));

        loadingBottomLayout = findViewById(R.id.loadingBottomRelativeLayout);
        loadingBottomText = (TextView) findViewById(R.id.loadingBottom);
        // Index 0 of getCompoundDrawables is the left drawable of the bottom text, so the layout
        // must give it an AnimationDrawable for this cast. A missing drawable leaves this null,
        // which showLoading checks for.
        loadingAnimation = (AnimationDrawable) loadingBottomText.getCompoundDrawables()[0];

        leftArrowLayout = (LinearLayout) findViewById(R.id.leftarrowwhiteLinearLayout);
        leftLayout = (LinearLayout) findViewById(R.id.leftLinearLayout);
        leftArrowImage = (ImageView) findViewById(R.id.leftarrowwhite);
        leftArrowLayout.setOnClickListener(new LeftArrowClickListener(this));

        // This runs only after the listeners, the adapter and the list are set up. If it changes
        // the radio's state, the check-change callback then finds them in place.
        typeRadio1.setChecked(true);


        //titlebar设置
        titleBar = (CustomLinearLayoutTitle) findViewById(R.id.head);
        titleBar.setBack(new DiseaseBackListener(this));
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast expects a String[] holding the type first and the offset second, the same order
        // loadPage builds.
        return loadDiseases((String[]) params);
    }

    private List loadDiseases(String... params) {
        final String type = params[0];
        // Parsed before the try, so a non-numeric offset throws NumberFormatException out of this
        // method instead of giving null. This local shadows the startIndex field.
        final int startIndex = Integer.valueOf(params[1]);

        final RequestHelper helper = new RequestHelper(this);
        List result = null;
        try {
            Map map = new HashMap();
            map.put("type", type);
            map.put("startIdx", String.valueOf(startIndex));

            // Only the type and offset go into the request; for example, type "3" at offset 20
            // posts type=3 and startIdx=20.
            final ApiResponse response = helper.client.post("diseasebytype", map, helper.context);
            // A null response, an unsuccessful one, or any exception while posting or parsing
            // leaves result null, and onTaskFinished treats null as no change.
            if (response != null && response.isSuccess()) {
                result = AccountUtil.parseDiseaseList(response.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected final void onTaskFinished(Object data) {
        // A null result leaves the list as it is.
        final List result = (List) data;
        if (result != null) {
            System.out.println("result.size() === " + result.size());
            // The list is replaced on a refresh or when the adapter has no list yet; otherwise the
            // page is appended. For example, 20 shown rows plus a 20-row page gives 40.
            if (refresh || DiseaseAdapter.getItems(diseaseAdapter) == null) {
                DiseaseAdapter.setItems(diseaseAdapter, result);
            } else {
                DiseaseAdapter.getItems(diseaseAdapter).addAll(result);
            }
            diseaseAdapter.notifyDataSetChanged();
        }

        // The bottom loader is only shown for appended pages (see showLoading), so only those
        // loads hide it again and restore the arrow, whatever their result.
        if (!this.refresh) {
            loadingAnimation.stop();
            loadingBottomLayout.setVisibility(View.GONE);
            leftArrowLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void showLoading() {
        // Nothing is shown for a refresh. For appended loads the left arrow is hidden while the
        // bottom loader runs, and onTaskFinished reverses both.
        if (!this.refresh) {
            leftArrowLayout.setVisibility(View.GONE);
            loadingBottomLayout.setVisibility(View.VISIBLE);
            if (loadingAnimation != null) {
                loadingAnimation.start();
            }
        }
    }


    /**
     * These static accessors let the listener classes, which hold this activity, read and change
     * its private fields.
     */
    public static void setSearchType(JQDiseaseLibraryActivity activity, String type) {
        activity.searchType = type;
    }

    public static void setStartIndex(JQDiseaseLibraryActivity activity, int index) {
        activity.startIndex = index;
    }

    public static void setLoadingMore(JQDiseaseLibraryActivity activity, boolean loadingMore) {
        activity.loadingMore = loadingMore;
    }

    public static int getStartIndex(JQDiseaseLibraryActivity activity) {
        return activity.startIndex;
    }

    public static boolean isLoadingMore(JQDiseaseLibraryActivity activity) {
        return activity.loadingMore;
    }

    public static DiseaseAdapter getAdapter(JQDiseaseLibraryActivity activity) {
        return activity.diseaseAdapter;
    }

    public static LinearLayout getLeftLayout(JQDiseaseLibraryActivity activity) {
        return activity.leftLayout;
    }

    public static ImageView getLeftArrowImage(JQDiseaseLibraryActivity activity) {
        return activity.leftArrowImage;
    }

    // 从offset处加载当前类型的疾病，refresh为true时替换列表内容
    public static void loadPage(JQDiseaseLibraryActivity activity, int offset, boolean refresh) {
        activity.refresh = refresh;
        // The array order, type then offset, is the order loadDiseases reads. A type that was
        // never set goes out as null.
        activity.startTask((Object[]) new String[]{activity.searchType, String.valueOf(offset)});
    }

    /**
     * Only the disease name is passed on, as the "title" extra.
     */
    public static void openSymptomChild(JQDiseaseLibraryActivity activity, final DiseaseItem item) {
        final Intent intent = new Intent();
        intent.putExtra("title", item.getName());
        intent.setClass(activity, JQSymptomChildActivity.class);
        activity.startActivity(intent);
    }
}
