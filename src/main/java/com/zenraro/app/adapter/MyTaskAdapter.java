/*
 * Binds a JSON array of task records to list rows that show the task name, reward points, a
 * timestamp and a status label. getView maps the numeric tdstep field to both the text and the
 * color of the status label. Rows reuse their views through a ViewHolder stored in the view's tag.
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

@SuppressLint("InflateParams")
public class MyTaskAdapter extends BaseAdapter
{
    private Context context;

    private JSONArray jsonArray;


    @SuppressLint("UseSparseArrays")
    public MyTaskAdapter(Context context, JSONArray jsonArray)
    {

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
        // Position serves as the id, so ids shift when the array changes.
        return position;
    }



    @Override
    public View getView (int position, View convertView, ViewGroup parent)
    {

        // Read before the row is built; the cast assumes every element is a JSONObject.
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
            holder.tv_item_datetime = convertView.findViewById(R.id.tv_item_datetime);
            holder.tv_item_status = convertView.findViewById(R.id.tv_item_status);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tv_item_name.setText(object.getString("task_name"));

        // Prefixes the value with a reward-points label, so a task_value of 20 shows as 奖励积分：20.
        holder.tv_item_value.setText("奖励积分：" + object.getString("task_value"));

        holder.tv_item_datetime.setText(object.getString("tddatetime"));


        // Each branch sets both color and text, so a recycled row never keeps the previous task's
        // status. Steps 0, 1, 2 and 8 each have their own label. Any other value, for example 3,
        // falls to the final branch and shows as completed.
        if (object.getInt("tdstep")==0)
        {
            holder.tv_item_status.setTextColor(Color.parseColor("#5bb4da"));
            holder.tv_item_status.setText("进行中");
        }
        else if (object.getInt("tdstep")==1)
        {
            holder.tv_item_status.setTextColor(Color.parseColor("#f26d5f"));
            holder.tv_item_status.setText("审核中");
        }
        else if (object.getInt("tdstep")==2)
        {
            holder.tv_item_status.setTextColor(Color.parseColor("#ffa200"));
            holder.tv_item_status.setText("退回");
        }
        else if (object.getInt("tdstep")==8)
        {
            holder.tv_item_status.setTextColor(Color.parseColor("#e6507b"));
            holder.tv_item_status.setText("关闭");
        }
        else
        {
            holder.tv_item_status.setTextColor(Color.parseColor("#35b87f"));
            holder.tv_item_status.setText("完成");
        }


        return convertView;
    }



    /**
     * Caches the four text views that are found once per inflated row.
     */
    class ViewHolder
    {
        TextView tv_item_name;
        TextView tv_item_value;
        TextView tv_item_datetime;
        TextView tv_item_status;
    }

}
