/*
 * Serves community rows from a JSONArray held by reference: the count and items come straight from
 * the array. getView inflates a row only when no recycled view is given and keeps its name
 * TextView in a ViewHolder tag.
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

/**
 * Binds community objects to rows showing the community name. It holds the caller's array by
 * reference.
 */
@SuppressLint("InflateParams")
public class HomeTownAdapter extends BaseAdapter {
    private JSONArray jsonArray;
    private Context context;

    @SuppressLint("UseSparseArrays")
    public HomeTownAdapter(Context context, JSONArray jsonArray) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each element must be a JSONObject carrying comm_name; getString throws if that key is
        // missing.
        JSONObject j = (JSONObject) jsonArray.get(position);

        ViewHolder viewHolder;

        // An inflater is taken from the stored context on every call, but it is used only when
        // convertView is null.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_hometown_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_item_comm_name = convertView.findViewById(R.id.tv_item_comm_name);

            convertView.setTag(viewHolder);
        } else {
            // Recycled rows already carry the holder set above, so only the text is rewritten.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_item_comm_name.setText(j.getString("comm_name")); // 社区名

        return convertView;
    }

    class ViewHolder {
        TextView tv_item_comm_name;
    }
}
