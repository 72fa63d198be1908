/*
 * Drives a grid of photo cells from a JSONArray in which each JSONObject's sd_filename is empty, a
 * local file path or a server path. An empty name makes an add cell with its label shown and the
 * delete button hidden; a non-empty name shows the photo and the delete button. Local paths are
 * decoded straight into the ImageView, while server paths load through Glide. Delete taps are
 * passed, with the cell's position, to the listener set by onHousePhoto.
 */
package com.zenraro.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.zenraro.app.R;
import com.zenraro.app.lib.my.OnHousePhotoListener;
import com.zenraro.app.profile.VProfile;

import java.io.IOException;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@SuppressLint("InflateParams")
public class HousePhotoAdapter extends BaseAdapter {
    private JSONArray jsonArray;
    private Context context;
    /**
     * Null until onHousePhoto is called, and delete taps do nothing while it is null.
     */
    private OnHousePhotoListener listener;

    @SuppressLint("UseSparseArrays")
    public HousePhotoAdapter(Context context, JSONArray jsonArray) {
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
        // The array is emptied in place, so the caller's array is emptied too before the grid
        // redraws with no cells.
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
        JSONObject j = (JSONObject) jsonArray.get(position);

        if(convertView==null){
            convertView = inflater.inflate(R.layout.adapter_housephoto_gridview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_delete = convertView.findViewById(R.id.iv_delete);
            viewHolder.button_add = convertView.findViewById(R.id.button_add);
            viewHolder.textview_add = convertView.findViewById(R.id.textview_add);
            viewHolder.button_add_nocolor = convertView.findViewById(R.id.button_add_nocolor);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The file name is logged at error level on every bind.
        KLog.e(j.getString("sd_filename"));
        if (!j.getString("sd_filename").equals("")) {
            // 显示图片
            viewHolder.textview_add.setVisibility(View.INVISIBLE);
            viewHolder.iv_delete.setVisibility(View.VISIBLE);

            // 如果是本地路径
            if (j.getString("sd_filename").startsWith("storage", 1)) {
                // 加载本地图片
                try {
                    // Reached when "storage" starts at index 1, e.g. "/storage/...". getBitmap
                    // decodes the whole file on the calling thread. A server image still loading
                    // into this recycled cell is cancelled first; an IOException leaves the cell
                    // empty.
                    Glide.clear(viewHolder.button_add);
                    Uri uri = Uri.parse("file://" + j.getString("sd_filename"));
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                    viewHolder.button_add.setImageBitmap(bitmap);
                } catch (IOException e) {
                    viewHolder.button_add.setImageBitmap(null);
                }
            }else { // 如果是服务器地址
                // 下载图片
                Glide.with(context)
                        .load(VProfile.URL_MEDIA+j.getString("sd_filename"))
                        .placeholder(R.mipmap.icon_photo_loading)
                        .into(viewHolder.button_add);
                KLog.d(VProfile.URL_MEDIA + j.getString("sd_filename"));
            }
        }else{
            // The add icon is this load's error drawable. Starting a Glide request on the view
            // also replaces whatever a recycled cell was showing or still loading.
            Glide.with(context)
                    .load(VProfile.URL_MEDIA+j.getString("sd_filename"))
                    .error(R.mipmap.icon_photo_add)
                    .into(viewHolder.button_add);

            // INVISIBLE keeps the views' space, so empty cells and photo cells keep the same
            // layout.
            viewHolder.textview_add.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);
        }

        // The position is rewritten on every bind so a recycled cell reports its current position,
        // not the one it first showed.
        viewHolder.iv_delete.setTag(position);
        // holder is final so the anonymous listener can read it. A new listener replaces the
        // previous one on each bind.
        final ViewHolder holder = viewHolder;
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The tag goes through toString and parseInt to get back the int position,
                    // e.g. a tag of 3 gives 3.
                    listener.onHousePhotoDelete(Integer.parseInt(holder.iv_delete.getTag().toString()));
                }
            }
        });

        return convertView;
    }

    static class ViewHolder{
        ImageView iv_delete;
        ImageView button_add;
        TextView textview_add;
        ImageView button_add_nocolor;
    }
    /*
     * 设置照片删除事件监听
     * */
    public void onHousePhoto(OnHousePhotoListener listener){
        // Replaces any earlier listener; passing null turns delete taps into no-ops.
        this.listener = listener;
    }
}
