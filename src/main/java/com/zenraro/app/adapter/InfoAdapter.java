/*
 * Binds a JSON array of mixed listing records to list rows, one row per element. Each record's
 * flag field chooses one of four fillings of the same row layout: School, Employ, House or Local.
 * Each branch reads its own prefixed keys for title, summary and price, and all branches share
 * pub_datetime. Rows are recycled through a ViewHolder kept in the row's tag, so each branch
 * resets any widget that another branch changes. The adapter keeps the caller's array by
 * reference, so clear() empties the caller's data too.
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
public class InfoAdapter extends BaseAdapter
{
    private Context context;

    /**
     * Backing data; getView casts each element to JSONObject without checking.
     */
    private JSONArray jsonArray;

    private int tag;//用于屏蔽信息列表的info_flag TextView(信息标签)


    @SuppressLint("UseSparseArrays")
    public InfoAdapter(Context context, JSONArray jsonArray, int tag)
    {

        this.jsonArray = jsonArray;

        this.context = context;

        this.tag = tag;

    }


    @Override
    public int getCount ()
    {
        return this.jsonArray.size();
    }


    @Override
    public Object getItem (int position)
    {
        return this.jsonArray.get(position);
    }


    @Override
    public long getItemId (int position)
    {
        // The position doubles as the id, so ids are not stable once the array changes.
        return position;
    }

    public void clear()
    {
        // Removes every element from the shared array, then notifies the list so it asks getCount
        // again, now zero, and drops its rows.
        this.jsonArray.clear();
        this.notifyDataSetChanged();
    }


    @Override
    public View getView (int position, View convertView, ViewGroup parent)
    {

        final LayoutInflater inflater = LayoutInflater.from(context);

        final ViewHolder holder;

        //加载组件
        if (convertView==null)
        {
            // With a null parent, the layout root's own layout params are not applied; the
            // InflateParams suppression on the class covers this. The findViewById lookups run
            // once per new row and are then reused through the tag.
            convertView = inflater.inflate(R.layout.fragment_info_body_top_list_item, null);
            holder = new ViewHolder();
            holder.iv_info_cover_photo = convertView.findViewById(R.id.iv_info_cover_photo);
            holder.tv_info_flag = convertView.findViewById(R.id.tv_info_flag);
            holder.tv_info_title = convertView.findViewById(R.id.tv_info_title);
            holder.tv_info_datetime = convertView.findViewById(R.id.tv_info_datetime);
            holder.tv_info_summary = convertView.findViewById(R.id.tv_info_summary);
            holder.tv_info_fee = convertView.findViewById(R.id.tv_info_fee);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        JSONObject object = (JSONObject)this.jsonArray.get(position);

        String flag = object.getString("flag");

        // The tag never changes after construction, so this hides the label on every row or on
        // none; INVISIBLE keeps the label's space in the layout, unlike GONE.
        if (this.tag != 1) holder.tv_info_flag.setVisibility(View.INVISIBLE);

        if (flag.equals("School"))
        {
            holder.tv_info_flag.setText("招生");
            // Set explicitly in each branch because a recycled row may come from a House row,
            // where the image was made visible.
            holder.iv_info_cover_photo.setVisibility(View.GONE);
            holder.tv_info_title.setText(object.getString("school_title"));
            holder.tv_info_datetime.setText("发布时间：" + object.getString("pub_datetime"));
            holder.tv_info_summary.setText(object.getString("school_summary"));
            // The fee text is a label, a line break, then the amount and unit, so a school_fee of
            // 3000 shows as two lines, the second ending in 3000元.
            holder.tv_info_fee.setText(("学费\n" + object.getString("school_fee") + "元"));
        }
        else if (flag.equals("Employ"))
        {
            holder.tv_info_flag.setText("招聘");
            holder.iv_info_cover_photo.setVisibility(View.GONE);
            holder.tv_info_title.setText(object.getString("employ_title"));
            holder.tv_info_datetime.setText("发布时间：" + object.getString("pub_datetime"));
            holder.tv_info_summary.setText(object.getString("employ_summary"));
            holder.tv_info_fee.setText(("月薪\n" + object.getString("employ_pay") + "元"));
        }
        else if (flag.equals("House"))
        {
            holder.tv_info_flag.setText("招租");
            // Glide shows the loading placeholder, then a thumbnail at one tenth of full size,
            // then the full image, and shows the default house cover if loading fails; the URL is
            // the media base prefix joined to the record's house_cover_photo path.
            holder.iv_info_cover_photo.setVisibility(View.VISIBLE);
            Glide.with(context).load(VProfile.URL_MEDIA+object.getString("house_cover_photo"))
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.icon_photo_loading).error(R.mipmap.icon_infohouse_cover_0)
                    .into(holder.iv_info_cover_photo);
            holder.tv_info_title.setText(object.getString("house_title"));
            holder.tv_info_datetime.setText("发布时间：" + object.getString("pub_datetime"));
            holder.tv_info_summary.setText(object.getString("house_summary"));
            holder.tv_info_fee.setText(("月租\n" + object.getString("house_rental") + "元"));
        }
        else if (flag.equals("Local"))
        {
            holder.tv_info_flag.setText("新闻");
            holder.iv_info_cover_photo.setVisibility(View.GONE);
            holder.tv_info_title.setText(object.getString("loc_title"));
            holder.tv_info_datetime.setText("发布时间：" + object.getString("pub_datetime"));
            holder.tv_info_summary.setText(object.getString("loc_summary"));
            // Cleared so that a recycled row does not keep the previous row's price.
            holder.tv_info_fee.setText("");
        }


        return convertView;
    }



    static class ViewHolder
    {
        ImageView iv_info_cover_photo;
        TextView tv_info_flag;
        TextView tv_info_title;
        TextView tv_info_datetime;
        TextView tv_info_summary;
        TextView tv_info_fee;
    }

}
