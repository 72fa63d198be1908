/*
 * Turns a JSON array of points records into rows for a list view. getView inflates a row only when
 * no recycled view is offered, keeps its three TextViews in a ViewHolder stored as the row's tag,
 * and on every call rebinds the description, signed score and date of the item at that position.
 * The adapter keeps the array it was given and reads it on each call, so its count and items
 * always match that array's current contents.
 */
package com.zenraro.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenraro.app.R;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Binds points records (infoscore/findbyuid rows) to rows: what the points were for, the signed
 * points and the date.
 */
@SuppressLint("InflateParams")
public class ScoreRecordAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: getCount and getView read it on every call, so changes made
     * to it show the next time the list asks.
     */
    private JSONArray jsonArray;
    private Context context;

    @SuppressLint("UseSparseArrays")
    public ScoreRecordAdapter(Context context, JSONArray jsonArray) {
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
        // Each element must be a JSONObject carrying sdesc, score and sdatetime; any other element
        // type makes this cast throw.
        JSONObject j = (JSONObject) jsonArray.get(position);

        ViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(context);
        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_scorerecord_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_item_name      = convertView.findViewById(R.id.tv_item_name);
            viewHolder.tv_item_value     = convertView.findViewById(R.id.tv_item_value);
            viewHolder.tv_item_datetime  = convertView.findViewById(R.id.tv_item_datetime);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_item_name.setText(j.getString("sdesc")); // 积分说明
        // score is signed: a gain shows "+10" in green, a spend "-100" in red.
        int score = j.getInt("score");
        // Zero takes the else branch, so it shows as "0" in the same colour as a spend, with no
        // plus sign.
        if (score > 0) {
            viewHolder.tv_item_value.setText("+" + score);
            viewHolder.tv_item_value.setTextColor(Color.parseColor("#35b87f"));
        } else {
            viewHolder.tv_item_value.setText("" + score);
            viewHolder.tv_item_value.setTextColor(Color.parseColor("#f26d5f"));
        }
        viewHolder.tv_item_datetime.setText(j.getString("sdatetime")); // 日期

        return convertView;
    }

    class ViewHolder {
        TextView tv_item_name;
        TextView tv_item_value;
        TextView tv_item_datetime;
    }
}
