/*
 * Lists gifts from a JSONArray as cells that show a name, a points price and a cover photo.
 * getView inflates a cell only when none is recycled, caches its views in a ViewHolder on the tag,
 * then sets the text and starts an image load. The LayoutInflater is built once in the constructor
 * and reused for every inflation, and the array is the caller's own instance.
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

@SuppressLint("InflateParams")
public class GiftAdapter extends BaseAdapter {
    private JSONArray jsonArray;
    private Context context;
    private LayoutInflater inflater;

    @SuppressLint("UseSparseArrays")
    public GiftAdapter(Context context, JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.context = context;
        // Created once here so getView does not look it up again for each row.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject j = (JSONObject) jsonArray.get(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null parent, the layout_ attributes on the cell's root from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.fragment_mall_goods_listview_item, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_goods_name         = convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_goods_pay         = convertView.findViewById(R.id.tv_goods_pay);
            viewHolder.iv_goods_photo = convertView.findViewById(R.id.iv_goods_photo);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_goods_name.setText(j.getString("giftname")); // 名称
        // giftvalue is shown followed by "积分", e.g. 120 gives "120积分".
        viewHolder.tv_goods_pay.setText(j.getString("giftvalue")+"积分");

        try{
            // A 10% size thumbnail shows first, and the goods-cover icon replaces a failed load.
            // Any exception while building the request is printed, and the cell keeps the text
            // already set.
            Glide.with(context)
                    .load(VProfile.URL_MEDIA+j.getString("giftcoverphoto"))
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
