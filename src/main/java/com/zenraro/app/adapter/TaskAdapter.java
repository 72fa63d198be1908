/*
 * Turns a JSON array of tasks into rows that show each task's name and its reward value. A row is
 * inflated from the task-row layout only when the list offers no recycled view. At that point its
 * date and status views are hidden and the name and value views are kept in a ViewHolder tag, so a
 * recycled row keeps those views hidden. Each getView call then rebinds the two texts for the item
 * at that position.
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
 * Binds points tasks (infotask/show rows) to the task row: the name and the reward points. The
 * row's date and status views belong to a task being done (MyTaskAdapter) and stay hidden here.
 */
@SuppressLint("InflateParams")
public class TaskAdapter extends BaseAdapter
{
    private Context context;

    private JSONArray jsonArray;


    @SuppressLint("UseSparseArrays")
    public TaskAdapter(Context context, JSONArray jsonArray)
    {

        // Kept by reference: count and rows follow the array's current contents whenever the list
        // asks.
        this.jsonArray = jsonArray;

        this.context = context;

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


    @Override
    public View getView (int position, View convertView, ViewGroup parent)
    {

        // Each item must have task_name and task_value.
        final JSONObject object = (JSONObject)this.jsonArray.get(position);

        final LayoutInflater inflater = LayoutInflater.from(context);

        final ViewHolder holder;

        //加载组件
        if (convertView==null)
        {
            convertView = inflater.inflate(R.layout.activity_infotask_list_item, null);
            holder = new ViewHolder();
            holder.tv_item_name = convertView.findViewById(R.id.tv_item_name);
            holder.tv_item_value = convertView.findViewById(R.id.tv_item_value);
            // Hidden only at inflation; a row handed back for reuse already has them gone, so the
            // else branch needs no visibility change.
            convertView.findViewById(R.id.tv_item_datetime).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_item_status).setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tv_item_name.setText(object.getString("task_name"));

        // The value is appended as sent, behind a fixed label, with no number formatting or sign.
        holder.tv_item_value.setText("奖励积分：" + object.getString("task_value"));

        return convertView;
    }


    class ViewHolder
    {
        TextView tv_item_name;
        TextView tv_item_value;
    }

}
