/*
 * Shows one cookbook, passed as a Cookbook under the "cookbook" extra: its name, a fixed energy
 * label, an image loaded by its id and a list of ingredients. onCreate starts the background load
 * with the cookbook id. loadIngredients calls "querycookbookdetail" with that id as ckid and
 * parses the body with AccountUtil.parseIngredients. onResult then feeds the output of
 * IngredientAdapter.prepareItems to the list.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountUtil;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.Cookbook;
import unnamed.IngredientAdapter;

public class CookbookDetailActivity extends BaseActivity {

    private TextView nameText;
    private TextView valueText;
    private ImageView ballImage;
    private ListView listView;
    private IngredientAdapter adapter;

    /**
     * 当前菜谱
     */
    private Cookbook cookbook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_ingredientslibrary_child_details_6000_0004_03);
        cookbook = (Cookbook) getIntent().getSerializableExtra("cookbook");

        nameText = (TextView) findViewById(R.id.name);
        nameText.setText(cookbook.getName());
        valueText = (TextView) findViewById(R.id.value);
        // The energy text is set to this fixed string and is not updated anywhere in this class.
        valueText.setText("0 千卡/100克");

        ballImage = (ImageView) findViewById(R.id.ballImageView);
        AccountUtil.loadImage(
                this, ballImage,
                cookbook.getId());

        listView = (ListView) findViewById(R.id.listview);
        adapter = new IngredientAdapter(this);
        listView.setAdapter(adapter);

        // The cast to Object[] passes the String[] as the varargs array itself rather than as one
        // element. doInBackground's cast to String[] therefore succeeds when it receives this
        // array.
        execute((Object[]) new String[] { cookbook.getId() });
    }

    /**
     * 读取菜谱中的原料
     */
    private List loadIngredients(String... params) {
        List results = null;
        String cookbookId = params[0];
        ApiRequest request = new ApiRequest(this);
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("ckid", cookbookId);
            ApiResponse response = request.client.call("querycookbookdetail", map,
                    request.session);

            // A null response, an unsuccessful one or an exception all leave results null.
            if (response != null && response.isSuccess()) {
                String responseBody = response.getBody();
                results = AccountUtil.parseIngredients(responseBody);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    @Override
    protected final void onResult(Object result) {
        List ingredients = (List) result;
        // On null the adapter is not touched, so the list stays as it was.
        if (ingredients != null) {
            adapter.setItems(IngredientAdapter
                    .prepareItems(ingredients));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadIngredients((String[]) params);
    }
}
