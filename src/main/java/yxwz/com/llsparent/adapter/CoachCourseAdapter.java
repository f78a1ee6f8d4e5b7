/*
 * Lists name and price pairs in one TextView per row, reusing the course-row layout. The type
 * chosen at construction picks the bean fields: 0 shows subject and subject price, 1 grade and
 * grade price, 2 teacher grade and the getPeidudanjia value.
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
import yxwz.com.llsparent.entity.KemuBean;

/**
 * 教练预约的流程显示适配器
 */
public class CoachCourseAdapter extends BaseAdapter {
    public List<KemuBean> datasouce;

    /**
     * Read on each getView call, so a change through setType affects rows bound after the change.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CoachCourseAdapter(List<KemuBean> lists, int type) {
        this.datasouce = lists;
        this.setType(type);
    }

    @Override
    public int getCount() {
        return datasouce.size();
    }

    @Override
    public KemuBean getItem(int i) {
        return datasouce.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(AppContext.context).inflate(R.layout.item_teachercourse, viewGroup, false);
            holder.course = (TextView) view.findViewById(R.id.course_course);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // In every branch a null or empty price shows as "0元", otherwise the price text gets "元"
        // appended, and eight spaces separate name and price, e.g. name "X" with price "300" gives
        // "X        300元" while an empty price gives "X        0元".
        if (getType() == 0) {
            holder.course.setText(datasouce.get(i).getCoach_kemu() + "        " + (datasouce.get(i).getKemu_price() != null && !datasouce.get(i).getKemu_price().equals("") ? datasouce.get(i).getKemu_price() + "元" : "0元"));
        } else if (getType() == 1) {
            holder.course.setText(datasouce.get(i).getGrade() + "        " + (datasouce.get(i).getGrade_price() != null && !datasouce.get(i).getGrade_price().equals("") ? datasouce.get(i).getGrade_price() + "元" : "0元"));
        } else if (getType() == 2) {
            holder.course.setText(datasouce.get(i).getTeacher_grade() + "        " + (datasouce.get(i).getPeidudanjia() != null && !datasouce.get(i).getPeidudanjia().equals("") ? datasouce.get(i).getPeidudanjia() + "元" : "0元"));
        }
        return view;
    }

    class Holder {
        TextView course;
    }
}
