/*
 * Shows gift exchange records from a JSONArray: a cover photo, gift name, a coloured order status,
 * points value, date and an optional note. Each row is reused through a ViewHolder stored as the
 * view's tag, and getView refills the fields from the JSONObject at that position. ostatus decides
 * both the status label and its colour.
 */
package com.zenraro.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
public class GiftExchangeAdapter extends BaseAdapter {
    private JSONArray jsonArray;
    private Context context;

    @SuppressLint("UseSparseArrays")
    public GiftExchangeAdapter(Context context, JSONArray jsonArray) {
        // The array is held by reference, not copied.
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
        JSONObject j = (JSONObject) jsonArray.get(position);

        ViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            // With a null parent, the layout_ attributes on the row's root from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.activity_giftexchange_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.iv_item_coverphoto          = convertView.findViewById(R.id.iv_item_coverphoto);
            viewHolder.tv_item_name                 = convertView.findViewById(R.id.tv_item_name);
            viewHolder.tv_item_status        = convertView.findViewById(R.id.tv_item_status);
            viewHolder.tv_item_value        = convertView.findViewById(R.id.tv_item_value);
            viewHolder.tv_item_datetime             = convertView.findViewById(R.id.tv_item_datetime);
            viewHolder.tv_bwords = convertView.findViewById(R.id.tv_bwords);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try{
            // The loading icon is also the error image, so a failed load looks the same as one
            // still running. An exception while building the request is only printed, and the
            // row's text is still filled below.
            Glide.with(context)
                    .load(VProfile.URL_MEDIA+j.getString("giftcoverphoto"))
                    .placeholder(R.mipmap.icon_photo_loading)
                    .error(R.mipmap.icon_photo_loading)
                    .into(viewHolder.iv_item_coverphoto);
        }catch (Exception e){
            e.printStackTrace();
        }

        viewHolder.tv_item_name.setText(j.getString("giftname")); // 礼品名
        // ostatus maps 0 to "关闭" in red, 1 to "审核中" in orange and 9 to "完成" in blue. Any other
        // value sets neither the text nor the colour.
        int status = j.getInt("ostatus");
        if (status == 0) {
            viewHolder.tv_item_status.setText("关闭");
            viewHolder.tv_item_status.setTextColor(Color.parseColor("#ff0000"));
        }else if(status == 1) {
            viewHolder.tv_item_status.setText("审核中");
            viewHolder.tv_item_status.setTextColor(Color.parseColor("#ffa200"));
        }else if(status == 9) {
            viewHolder.tv_item_status.setText("完成");
            viewHolder.tv_item_status.setTextColor(Color.parseColor("#1296db"));
        }
        // giftvalue is read with getInt and shown as decimal text, e.g. 120 gives "120".
        viewHolder.tv_item_value.setText("" + j.getInt("giftvalue")); // 积分值
        viewHolder.tv_item_datetime.setText(j.getString("odatetime")); // 日期
        // An empty bwords hides the note with GONE so it takes no space; otherwise the note is
        // made visible. The text is set in both cases, so a recycled row never keeps an earlier
        // note.
        if (j.getString("bwords").equals("")) viewHolder.tv_bwords.setVisibility(View.GONE);
        else viewHolder.tv_bwords.setVisibility(View.VISIBLE);
        viewHolder.tv_bwords.setText(j.getString("bwords")); // 用户留言

        return convertView;
    }

    class ViewHolder {
        ImageView iv_item_coverphoto;
        TextView tv_item_name;
        TextView tv_item_status;
        TextView tv_bwords;
        TextView tv_item_value;
        TextView tv_item_datetime;
    }
}
