/*
 * Clicking a recipe row opens CookbookDetailActivity with that recipe passed as a Serializable
 * extra under "cookbook", started through the fragment.
 */
package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.activity.health.CookbookDetailActivity;
import com.torveria.bodymgr.model.ItemDetail;

class CookbookItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment1019 owner;

    CookbookItemClickListener(Fragment1019 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent();
        Bundle myBundle = new Bundle();
        intent.setClass(owner.getActivity(), CookbookDetailActivity.class);
        // position indexes adapter.recipes directly, and the element must be an ItemDetail or the
        // cast throws ClassCastException.
        myBundle.putSerializable("cookbook", (ItemDetail) owner.adapter.recipes.get(position));
        intent.putExtras(myBundle);
        owner.startActivity(intent);

    }
}
