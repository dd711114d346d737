/*
 * Shows one page of sub-categories in a grid. onCreate reads the list that
 * Sub_categories.setupViewPager put under "cats". onCreateView binds that list to a grid and sizes
 * the grid to fit two-column rows.
 */
package com.velleren.user.espalion.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.velleren.user.espalion.R;
import com.velleren.user.espalion.adapters.gride_adapter;
import com.velleren.user.espalion.pojos.Sub_Cat_Response;

import java.util.ArrayList;

public class Sub_categories_tab extends Fragment {
    ArrayList<Sub_Cat_Response.Sub_Cat_Model> cats;
    View view;
    Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast is unchecked. Without arguments cats stays null, and onCreateView calls
            // cats.size(), so this fragment needs the "cats" bundle.
            cats = (ArrayList<Sub_Cat_Response.Sub_Cat_Model>) getArguments().getSerializable("cats");
        }}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sub_categories_tab, container, false);

        GridView gridView=view.findViewById(R.id.gridview);
        context=getContext();
            // An empty list leaves the grid without an adapter, so nothing is shown and no height
            // is set.
            if (cats.size() > 0) {
                gridView.setAdapter(new gride_adapter(context,cats));
                setDynamicHeight(gridView);
                Log.d("kkkk", String.valueOf(cats.size()));
                setDynamicHeight(gridView);
            }

        return view;
    }

    // Sets the grid height from the measured height of its first item
    private void setDynamicHeight(GridView gridView) {
        // Same rule as on the parent screen: first item height times (items + 1)/2 rows. For
        // example, 4 items at 100px give 100 * 2 = 200px.
        // This is called only when cats is non-empty, since item 0 is read.
        ListAdapter gridViewAdapter = gridView.getAdapter();
        // A grid without an adapter keeps the height its layout gives it.
        if (gridViewAdapter == null) {
            return;
        }
        int itemHeight = 0;
        int items = gridViewAdapter.getCount();
        int height = 0;
        View listItem = gridViewAdapter.getView(0, null, gridView);
        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        itemHeight = listItem.getMeasuredHeight();


        int rows = 1;
        if (items >= 2) {
            rows = (items + 1)/2;
            height = itemHeight * rows;
        } else {
            height = itemHeight;
        }

        // The computed pixel height replaces the grid's layout height.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;
        gridView.setLayoutParams(params);
    }
}
