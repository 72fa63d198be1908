/*
 * Binds company records from a JSONArray to rows of a nearby-companies list, with a cover image,
 * name, tag, address and, when the device has a location, the distance to each company. getView
 * inflates a row only for a missing convertView, caches its children in a ViewHolder on the view's
 * tag, then fills them from the JSONObject at that position. The array is the caller's instance,
 * so clear() empties it for the caller too and redraws the list as empty.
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
import com.zenraro.app.profile.TProfile;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@SuppressLint("InflateParams")
public class HomeNearCompAdapter extends BaseAdapter {
    private JSONArray jsonArray;
    private Context context;

    @SuppressLint("UseSparseArrays")
    public HomeNearCompAdapter(Context context, JSONArray jsonArray) {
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

    public void clear(){
        jsonArray.clear();
        // notifyDataSetChanged after the in-place clear makes the list drop every row.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a record across clear() or reordering.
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
            convertView = inflater.inflate(R.layout.fragment_home_body_near_comp_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.iv_comp_cover_photo    = convertView.findViewById(R.id.iv_comp_cover_photo);
            viewHolder.tv_item_comp_name    = convertView.findViewById(R.id.tv_item_comp_name);
            viewHolder.tv_item_away_from_me = convertView.findViewById(R.id.tv_item_away_from_me);
            viewHolder.tv_item_comp_area = convertView.findViewById(R.id.tv_item_comp_area);
            viewHolder.tv_item_comp_consume = convertView.findViewById(R.id.tv_item_comp_consume);
            viewHolder.tv_item_comp_short_content = convertView.findViewById(R.id.tv_item_comp_short_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try{
            // The full image is requested with no thumbnail. comptype_id indexes
            // UProfile.comp_cover_ids for the error image; an out-of-range id throws before
            // into(), the exception is printed, and no load starts for this row.
            Glide.with(context)
                    .load(VProfile.URL_MEDIA+j.getString("comp_cover_photo"))
                    .placeholder(R.mipmap.icon_photo_loading)
                    .error(UProfile.comp_cover_ids[j.getInt("comptype_id")])
                    .into(viewHolder.iv_comp_cover_photo);

        }catch (Exception e){
            e.printStackTrace();
        }
        viewHolder.tv_item_comp_name.setText(j.getString("comp_name"));

        String areaString = "";
        // 只有当定位成功时才显示距离
        if (VProfile.lat > 0 && VProfile.lon >0) {
            // The result is read as metres. comp_lat and comp_lon are strings parsed to double, so
            // text that is not a number throws NumberFormatException.
            double comp_away = TProfile.getDistanceFromTwoPoints(
                    VProfile.lat, VProfile.lon,
                    Double.parseDouble(j.getString("comp_lat")),
                    Double.parseDouble(j.getString("comp_lon")));
            // Above 1000 shows kilometres to one decimal, e.g. 12049 gives "12.0km"; 1000 or less
            // shows metres with the fraction cut off, e.g. 999.9 gives "999m".
            if (comp_away > 1000) { // 显示km
                areaString = String.format("%.1f", (comp_away / 1000)) + "km";
            }else {// 显示m
                areaString = "" + (int) comp_away + "m";
            }

            viewHolder.tv_item_away_from_me.setText(areaString);
        }
        else
        {
            // Clears the field so a recycled row does not show a distance left by another company.
            viewHolder.tv_item_away_from_me.setText("");
        }
        // comp_tag goes to the consume field and comp_address to the short-content field.
        viewHolder.tv_item_comp_consume.setText(j.getString("comp_tag"));
        viewHolder.tv_item_comp_short_content.setText(j.getString("comp_address"));

        return convertView;
    }

    class ViewHolder {
        ImageView iv_comp_cover_photo;
        TextView tv_item_comp_name;
        TextView tv_item_away_from_me;
        TextView tv_item_comp_area;
        TextView tv_item_comp_consume;

        TextView tv_item_comp_short_content;

    }
}
