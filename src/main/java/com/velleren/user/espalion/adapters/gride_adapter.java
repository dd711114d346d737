/*
 * Grid adapter that shows each sub-category's name. The list given to the constructor backs the
 * count, the items and the views, and each position doubles as the item id.
 */
package com.velleren.user.espalion.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velleren.user.espalion.R;
import com.velleren.user.espalion.pojos.Sub_Cat_Response;

import java.util.ArrayList;

public class gride_adapter extends BaseAdapter {
    Context context;
    ArrayList<Sub_Cat_Response.Sub_Cat_Model> cats;

    public gride_adapter(Context context, ArrayList<Sub_Cat_Response.Sub_Cat_Model> cats) {
        this.context = context;
        this.cats = cats;
    }

    @Override
    public int getCount() {
        return cats.size();
    }

    @Override
    public Object getItem(int position) {
        return cats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when the grid passes one and inflates gride_item only
        // otherwise. Its root must be a TextView, since the whole view is cast to one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gride_item, parent, false);
        }
        ((TextView) convertView).setText(cats.get(position).getSub_categorey_name());
        return convertView;
    }
}
