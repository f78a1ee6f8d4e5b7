/*
 * Shows one text row per address bean, reusing the course-row layout, with each row joining the
 * region and the detailed address with no separator. The type passed at construction is stored and
 * exposed through its getter and setter.
 */
package yxwz.com.llsparent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.CoachAddressBean;

/**
 * 教练预约的流程显示适配器
 */
public class CoachAddressAdapter extends BaseAdapter {
    /**
     * Public and held by reference, not copied, so a caller that changes this list must itself
     * call notifyDataSetChanged before the list redraws.
     */
    public List<CoachAddressBean> datasouce;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CoachAddressAdapter(List<CoachAddressBean> lists, int type) {
        this.datasouce = lists;
        this.setType(type);
    }

    @Override
    public int getCount() {
        return datasouce.size();
    }

    @Override
    public CoachAddressBean getItem(int i) {
        return datasouce.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // A null view means no recycled row is available, so the layout is inflated and its
        // TextView cached in a Holder tag; recycled rows reuse that Holder instead of searching
        // again.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(AppContext.context).inflate(R.layout.item_teachercourse, viewGroup, false);
            holder.course = (TextView) view.findViewById(R.id.course_course);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The two strings are concatenated directly, e.g. region "A" and detail "B 12" give "AB
        // 12".
        holder.course.setText(datasouce.get(i).getDiqu() + datasouce.get(i).getDizhixiangqing());
        return view;
    }

    class Holder {
        TextView course;
    }
}
