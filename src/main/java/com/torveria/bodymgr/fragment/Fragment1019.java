/*
 * Shows the cookbooks linked to one food. onCreateView reads the BodyMetrics passed as the "food"
 * argument, attaches a RecipeAdapter to the list and starts LoadRecipesTask. The task shows the
 * loading indicator, calls TaskService.getCookbooksByFood on a background thread with the food's
 * record date, and on the main thread puts the result into the adapter's recipes list. Each row
 * shows a recipe's subtitle next to an image whose URL BodyDataService builds from the "cookbook"
 * category and the recipe's title. Row taps go to CookbookItemClickListener.
 */
package com.torveria.bodymgr.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.model.BodyMetrics;
import com.torveria.bodymgr.model.ItemDetail;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.TaskService;

import java.util.ArrayList;
import java.util.List;

public class Fragment1019 extends BaseFragment {
    private BodyMetrics food;
    private TaskService service;
    private ListView listView;
    RecipeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_1108, container, false);
        // A missing "food" argument leaves food null, and loadRecipes then fails when it reads the
        // record date.
        food = (BodyMetrics) getArguments().getSerializable("food");
        service = TaskService.getInstance(getActivity());
        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = new RecipeAdapter(getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new CookbookItemClickListener(this));

        loadRecipes();
        return rootView;
    }

    private void loadRecipes() {
        // The food's record date is the only string given to the task and reaches
        // getCookbooksByFood as its argument.
        new LoadRecipesTask().execute(new String[]{food.getRecordDate()});
    }
    /**
     * Raw AsyncTask: parameters and result travel as Object, so doInBackground and onPostExecute
     * cast them to String[] and List<ItemDetail>.
     */
    class LoadRecipesTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String[] args = (String[]) params;
            return fetchRecipes(args);
        }

        @Override
        protected void onPostExecute(Object result) {
            List<ItemDetail> recipes = (List<ItemDetail>) result;
            showRecipes(recipes);
        }

        protected List<ItemDetail> fetchRecipes(String... args) {
            String foodName = args[0];
            List<ItemDetail> result = null;

            try {
                // Any exception is printed and leaves result null, which the adapter reports as
                // zero rows.
                result = service.getCookbooksByFood(foodName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void showRecipes(List<ItemDetail> recipes) {
            hideLoading();

            // Both branches replace the list, so a failed load clears rows shown by an earlier
            // load; notifyDataSetChanged redraws in either case.
            if (recipes != null) {
                adapter.recipes = recipes;
                adapter.notifyDataSetChanged();
            } else {
                adapter.recipes = null;
                adapter.notifyDataSetChanged();
            }
        }
    }

    class RecipeAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private BodyDataService urlService;
        private com.torveria.bodymgr.service.ImageLoader imageLoader;

        /**
         * Starts empty but becomes null after a failed load, so every reader below checks for null
         * first.
         */
        List<ItemDetail> recipes = new ArrayList<ItemDetail>();

        public RecipeAdapter(Context context) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.urlService = BodyDataService.getInstance(this.context);
            this.imageLoader = com.torveria.bodymgr.service.ImageLoader.getInstance(context);
        }

        public int getCount() {
            // A null list counts as zero rows rather than throwing.
            return recipes != null ? recipes.size() : 0;
        }

        public Object getItem(int index) {
            return getRecipe(index);
        }

        public ItemDetail getRecipe(int index) {
            // Returns null when no list is set; an index outside the list throws from List.get.
            return recipes != null ? recipes.get(index) : null;
        }

        public boolean isEnabled(int position) {
            return super.isEnabled(position);
        }

        /**
         * The row position doubles as its id.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View reuseView, ViewGroup parent) {
            View convertView = reuseView;
            ViewHolder holder = null;
            ItemDetail item = getRecipe(position);

            // A new row view is inflated and its image and name views cached in a ViewHolder tag;
            // a recycled view reuses that tag and skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_1131, null);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(item.getSubtitle());
            // The image URL is built from the "cookbook" category and the recipe's title, while
            // the text shown is its subtitle.
            imageLoader.loadImage(urlService.buildImageUrl("cookbook", item.getTitle()), holder.image);
            return convertView;
        }

        private class ViewHolder {
            ImageView image;
            TextView name;
        }
    }
}
