/*
 * Feeds a grid of coach photos. Each cell inflates an image layout once, keeps its ImageView in a
 * tag holder, and asks the shared image loader in AppContext to load that bean's image address
 * with the app's default display options.
 */
package yxwz.com.llsparent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.CoachImageBean;

/**
 * 教练详情的照片
 */
public class CoachImageViewGvAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and getView read it directly on each call.
     */
    private List<CoachImageBean> datasouce;

    public CoachImageViewGvAdapter(List<CoachImageBean> list) {
        datasouce = list;
    }

    @Override
    public int getCount() {
        return datasouce.size();
    }

    @Override
    public Object getItem(int position) {
        return datasouce.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = LayoutInflater.from(AppContext.context).inflate(R.layout.item_image, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.image_img);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // Called on every bind, including recycled cells, so a reused cell is always given the
        // image address for its current position.
        AppContext.imageLoader.displayImage(datasouce.get(position).getCoach_images(),
                holder.img, AppContext.displayImageOptions);
        return convertView;
    }

    class ImageViewHolder {
        ImageView img;
    }
}
