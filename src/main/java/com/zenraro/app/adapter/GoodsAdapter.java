/*
 * Adapts a JSONArray of goods for a list or grid. getCount and getItem read the array directly,
 * and getView inflates a cell once, caches its three views in a ViewHolder tag and refills them
 * for each position. The array is held by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.zenraro.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenraro.app.R;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Binds goods objects to mall cells showing name, price per unit and cover photo.
 */
@SuppressLint("InflateParams")
public class GoodsAdapter extends BaseAdapter {
    private JSONArray jsonArray;
    private Context context;
    private LayoutInflater inflater;

    @SuppressLint("UseSparseArrays")
    public GoodsAdapter(Context context, JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so an id changes when the array is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each element must be a JSONObject with gname, gprice and gunit; any other type fails
        // this cast.
        JSONObject j = (JSONObject) jsonArray.get(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            // The cell is inflated with a null parent, which is what the InflateParams suppression
            // covers. Reuse below relies on every recycled view carrying the holder tag set here.
            convertView = inflater.inflate(R.layout.fragment_mall_goods_listview_item, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_goods_name         = convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_goods_pay         = convertView.findViewById(R.id.tv_goods_pay);
            viewHolder.iv_goods_photo = convertView.findViewById(R.id.iv_goods_photo);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_goods_name.setText(j.getString("gname")); // 名称
        // Price per unit, e.g. "12元/斤".
        viewHolder.tv_goods_pay.setText(j.getString("gprice") + "元/" + j.getString("gunit"));

        try{
            // The cover path is appended to VProfile.URL_MEDIA and loaded with a tenth-size
            // thumbnail first. The loading icon shows until the image arrives, and a failed load
            // shows icon_goods_cover.
            Glide.with(context)
                    .load(VProfile.URL_MEDIA+j.getString("gcoverphoto"))
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.icon_photo_loading)
                    .error(R.mipmap.icon_goods_cover)
                    .into(viewHolder.iv_goods_photo);
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv_goods_photo;
        TextView tv_goods_name;
        TextView tv_goods_pay;
    }
}
