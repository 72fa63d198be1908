/*
 * Binds a JSON array of a user's comments to list rows. Each row shows the commented place's cover
 * image, name, comment time, a star score and the comment text. The star value is the mean of the
 * place's sub-scores, and comp__comptype_id decides how many sub-scores are averaged. Rows reuse
 * views through a ViewHolder kept in the row's tag, and clear() empties the array passed to the
 * constructor.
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
import com.hedgehog.ratingbar.RatingBar;
import com.zenraro.app.R;
import com.zenraro.app.profile.UProfile;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@SuppressLint("InflateParams")
public class UserCommentAdapter extends BaseAdapter
{
    private Context context;

    private JSONArray jsonArray;

    private String tag;


    @SuppressLint("UseSparseArrays")
    public UserCommentAdapter(Context context, JSONArray jsonArray)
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
        return position;
    }

    public void clear()
    {
        // The array is the caller's own reference, so clearing it here also empties it for the
        // caller; the notify call makes the list redraw with zero rows.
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
            convertView = inflater.inflate(R.layout.usercomment_list_item, null);
            holder = new ViewHolder();
            holder.iv_cover_photo = convertView.findViewById(R.id.iv_cover_photo);
            holder.tv_compname = convertView.findViewById(R.id.tv_compname);
            holder.tv_comm_datetime = convertView.findViewById(R.id.tv_comm_datetime);
            holder.ratingbar_score = convertView.findViewById(R.id.ratingbar_score);
            holder.tv_item_comm_content = convertView.findViewById(R.id.tv_item_comm_content);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        JSONObject object = (JSONObject)this.jsonArray.get(position);


        // The fallback image comes from using comp__comptype_id as an index into
        // UProfile.comp_cover_ids. That lookup runs while the request is built, so the id must be
        // a valid index even when the photo itself loads.
        Glide.with(context).load(VProfile.URL_MEDIA+object.getString("comp__comp_cover_photo"))
                .placeholder(R.mipmap.icon_photo_loading)
                .error(UProfile.comp_cover_ids[object.getInt("comp__comptype_id")])
                .into(holder.iv_cover_photo);

        holder.tv_compname.setText(object.getString("comp__comp_name"));

        holder.tv_comm_datetime.setText(object.getString("commt_datetime"));

        // Type 1 averages three sub-scores: taste 4, service 5 and environment 3 give 12 / 3 = 4.0
        // stars. Every other type averages only service and environment, so 4 and 5 give 4.5. Each
        // score must parse as a float, or parseFloat throws NumberFormatException.
        if (object.getString("comp__comptype_id").equals("1"))
        {
            float pingjun = (Float.parseFloat(object.getString("commt_score_taste")) +
                    Float.parseFloat(object.getString("commt_score_server")) + Float.parseFloat(object.getString("commt_score_envir"))) / 3;
            holder.ratingbar_score.setStar(pingjun);
        }
        else
        {
            float pingjun = (Float.parseFloat(object.getString("commt_score_server")) +
                    Float.parseFloat(object.getString("commt_score_envir"))) / 2;
            holder.ratingbar_score.setStar(pingjun);
        }

        holder.tv_item_comm_content.setText(object.getString("commt_content"));



        return convertView;
    }



    /**
     * Holds the row's widgets, including the third-party RatingBar, which takes the computed float
     * through setStar.
     */
    static class ViewHolder
    {
        ImageView iv_cover_photo;

        TextView tv_compname;
        TextView tv_comm_datetime;
        RatingBar ratingbar_score;

        TextView tv_item_comm_content;
    }

}
