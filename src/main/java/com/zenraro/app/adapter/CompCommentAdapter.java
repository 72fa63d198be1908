/*
 * Shows comment records from a JSONArray as list rows: the commenter's avatar, a masked mobile
 * number, the comment time, a star score and the text. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag and fills each row from the JSONObject at that position. The
 * star score is an average of the record's sub-scores, and the tag given at construction decides
 * which sub-scores count.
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
import com.zenraro.app.lib.GlideCircleTransform;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@SuppressLint("InflateParams")
public class CompCommentAdapter extends BaseAdapter {
    private JSONArray jsonArray;
    private Context context;
    private String tag; // "美食" 时评分包含口味分

    @SuppressLint("UseSparseArrays")
    public CompCommentAdapter(Context context, JSONArray jsonArray, String tag) {
        // The array is kept by reference, so clear() empties the caller's array as well.
        this.jsonArray = jsonArray;
        this.context = context;
        this.tag = tag;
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
        // After emptying, notifyDataSetChanged redraws the list with no rows.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder = null;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.activity_compitemdetail_compcomment_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_user_avatar = convertView.findViewById(R.id.iv_user_avatar);
            viewHolder.tv_username = convertView.findViewById(R.id.tv_username);
            viewHolder.tv_comm_datetime = convertView.findViewById(R.id.tv_comm_datetime);
            viewHolder.ratingbar_score = convertView.findViewById(R.id.ratingbar_score);
            viewHolder.tv_item_comm_content = convertView.findViewById(R.id.tv_item_comm_content);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JSONObject j = (JSONObject) jsonArray.get(position);

        // The avatar bitmap goes through GlideCircleTransform. The loading icon shows while the
        // load runs and the gray head icon replaces a failed load.
        Glide.with(context)
                .load(VProfile.URL_MEDIA+j.getString("user__avatar"))
                .bitmapTransform(new GlideCircleTransform(context))
                .placeholder(R.mipmap.icon_photo_loading)
                .error(R.mipmap.icon_my_head_gray)
                .into(viewHolder.iv_user_avatar);

        String mobile = j.getString("user__mobile");
        // Keeps characters 0 to 2 and 8 to 10 and puts five stars in place of the middle, e.g.
        // "abcdefghijk" becomes "abc*****ijk". The string must have at least 11 characters, or
        // substring throws StringIndexOutOfBoundsException.
        viewHolder.tv_username.setText(mobile.substring(0,3)+"*****"+mobile.substring(8,11));
        viewHolder.tv_comm_datetime.setText(j.getString("commt_datetime"));
        // A null tag throws here. Any value other than "美食" uses the two-score average.
        if (tag.equals("美食")) {
            // Scores arrive as strings. commt_score_taste, commt_score_server and
            // commt_score_envir are averaged, e.g. 5, 4 and 3 give 4.0.
            float t = (Float.parseFloat(j.getString("commt_score_taste")) + Float.parseFloat(j.getString("commt_score_server")) + Float.parseFloat(j.getString("commt_score_envir"))) / 3f;
            viewHolder.ratingbar_score.setStar(t);
        }else{
            // Only commt_score_server and commt_score_envir are averaged, e.g. 5 and 4 give 4.5. A
            // non-numeric score throws NumberFormatException in either branch.
            float t = (Float.parseFloat(j.getString("commt_score_server")) + Float.parseFloat(j.getString("commt_score_envir")) ) / 2f;
            viewHolder.ratingbar_score.setStar(t);
        }
        viewHolder.tv_item_comm_content.setText(j.getString("commt_content"));

        return convertView;
    }

    static class ViewHolder{
        ImageView iv_user_avatar;
        TextView tv_username;
        TextView tv_comm_datetime;
        RatingBar ratingbar_score;
        TextView tv_item_comm_content;
    }
}
