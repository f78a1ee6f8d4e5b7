/*
 * Grid adapter that shows the teacher_images URL of each AblumBean in the given list as an image,
 * loaded through the app's shared image loader.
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
import yxwz.com.llsparent.entity.AblumBean;

public class ImageViewGvAdapter extends BaseAdapter {

    private List<AblumBean> datasouce;

    public ImageViewGvAdapter(List<AblumBean> lists) {

        // The adapter keeps the caller's list, so getCount and getView read whatever that list
        // holds when the grid next asks. The list must not be null.
        datasouce = lists;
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
        ImageViewHolder holder=null;
        // A new cell is inflated only when no recycled view is passed in; otherwise the ImageView
        // is taken from the holder stored in the view's tag.
        if(convertView==null){
            holder=new ImageViewHolder();
            convertView= LayoutInflater.from(AppContext.context).inflate(R.layout.item_image,parent,false);
            holder.img=(ImageView) convertView.findViewById(R.id.image_img);
            convertView.setTag(holder);
        }else{
            holder= (ImageViewHolder) convertView.getTag();
        }

        AppContext.imageLoader.displayImage(datasouce.get(position).getTeacher_images(),
                holder.img,AppContext.displayImageOptions);
        return convertView;
    }

    class ImageViewHolder{
        ImageView img;
    }
}
