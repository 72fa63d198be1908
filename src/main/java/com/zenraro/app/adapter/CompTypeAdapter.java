/*
 * Fills a list of company types from a JSONArray, one row per JSONObject, showing comp_type_name
 * and comp_supply. Rows are recycled through a ViewHolder saved as the view's tag, so each child
 * view is looked up once per inflated row.
 */
package com.zenraro.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenraro.app.R;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@SuppressLint("InflateParams")
public class CompTypeAdapter extends BaseAdapter {
    private JSONArray jsonArray;
    private Context context;

    @SuppressLint("UseSparseArrays")
    public CompTypeAdapter(Context context, JSONArray jsonArray) {
        // The array is stored by reference, so later changes to it show after
        // notifyDataSetChanged.
        this.jsonArray = jsonArray;
        this.context = context;
    }

    @Override
    public int getCount() {
        return jsonArray.size();
    }

    @Override
    public Object getItem(int position) {
        return jsonArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also used as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject j = (JSONObject) jsonArray.get(position);

        ViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_comptype_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_item_comptype_name    = convertView.findViewById(R.id.tv_item_comptype_name);
            viewHolder.tv_item_comptype_supply = convertView.findViewById(R.id.tv_item_comptype_supply);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both fields are set on every bind, so a recycled row never keeps the previous type's
        // text.
        viewHolder.tv_item_comptype_name.setText(j.getString("comp_type_name"));
        viewHolder.tv_item_comptype_supply.setText(j.getString("comp_supply"));

        return convertView;
    }

    class ViewHolder {
        TextView tv_item_comptype_name;
        TextView tv_item_comptype_supply;
    }
}
