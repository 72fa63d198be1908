/*
 * Binds a JSONArray of company records to list rows, one JSONObject per position, and shows a
 * cover image, name, tag and address in each row. When the device location is known, a row also
 * shows the distance to the company. getView inflates a row only when no recycled view is passed
 * in, caches its child views in a ViewHolder stored as the view's tag, then fills each field from
 * the record at that position. The adapter keeps the caller's array by reference, so clear() and
 * any outside change to that array both alter what the list shows; outside changes appear after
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
import com.zenraro.app.profile.TProfile;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@SuppressLint("InflateParams")
public class CompAdapter extends BaseAdapter {
    private JSONArray jsonArray;
    private Context context;

    @SuppressLint("UseSparseArrays")
    public CompAdapter(Context context, JSONArray jsonArray) {
        // The array is stored, not copied, so clear() below also empties the caller's array.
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
        // Empties the array in place, then notifyDataSetChanged makes the list redraw with zero
        // rows.
        jsonArray.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id does not follow its record when the array is
        // cleared or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast expects every array element to be a JSONObject; any other element type throws
        // ClassCastException.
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

            // Saving the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try{

            // If comptype_id is out of range, indexing comp_cover_ids throws before into() runs,
            // and the catch clears the row's image (a recycled row may hold another company's
            // cover or a load for it) to the placeholder. The thumbnail shows a 10% size version
            // first, and dontAnimate turns off the fade.
            Glide.with(context)
                    .load(VProfile.URL_MEDIA+j.getString("comp_cover_photo"))
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .placeholder(R.mipmap.icon_photo_loading)
                    .error(UProfile.comp_cover_ids[j.getInt("comptype_id")])
                    .into(viewHolder.iv_comp_cover_photo);

        }catch (Exception e){
            e.printStackTrace();
            Glide.clear(viewHolder.iv_comp_cover_photo);
        }
        viewHolder.tv_item_comp_name.setText(j.getString("comp_name"));

        String areaString = "";
        // 只有当定位成功时才显示距离
        if (VProfile.lat > 0 && VProfile.lon >0) {
            // The result is treated as metres, since it is compared with 1000 to pick the unit.
            // comp_lat and comp_lon arrive as strings and are parsed to double, so non-numeric
            // text throws NumberFormatException.
            double comp_away = TProfile.getDistanceFromTwoPoints(
                    VProfile.lat, VProfile.lon,
                    Double.parseDouble(j.getString("comp_lat")),
                    Double.parseDouble(j.getString("comp_lon")));
            // Above 1000 shows kilometres to one decimal, e.g. 2345.6 gives 2.3456 and then
            // "2.3km". Exactly 1000 or less shows whole metres with the fraction cut off, e.g.
            // 850.7 gives "850m".
            if (comp_away > 1000) { // 显示km
                areaString = String.format("%.1f", (comp_away / 1000)) + "km";
            }else {// 显示m
                areaString = "" + (int) comp_away + "m";
            }

            viewHolder.tv_item_away_from_me.setText(areaString);
        }
        else
        {
            // Clearing the text here stops a recycled row from keeping another company's distance.
            viewHolder.tv_item_away_from_me.setText("");
        }
        // comp_tag fills the consume field and comp_address fills the short-content field.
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
