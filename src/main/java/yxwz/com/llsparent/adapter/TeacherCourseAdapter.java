/*
 * Shows a list of strings as rows, one per string, each in a single text view inflated from
 * item_teachercourse. Row views are recycled through a Holder stored in the view's tag, so
 * inflation and view lookup only happen when no view is handed back for reuse. The stored type
 * value plays no part in building rows.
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

public class TeacherCourseAdapter extends BaseAdapter {

    public List<String> datasouce;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TeacherCourseAdapter(List<String> lists, int t) {
        this.datasouce = lists;
        setType(t);
    }

    @Override
    public int getCount() {
        return datasouce.size();
    }

    @Override
    public String getItem(int position) {
        return datasouce.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    class Holder {
        TextView course;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its text
        // view is cached in a Holder tag; otherwise that tag is read back.
        if (convertView == null) {
            holder = new Holder();
            // Inflating against parent without attaching gives the row the parent's layout params
            // while leaving attachment to the list.
            convertView = LayoutInflater.from(AppContext.context)
                    .inflate(R.layout.item_teachercourse, parent, false);
            holder.course = (TextView) convertView.findViewById(R.id.course_course);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.course.setText(datasouce.get(position));
        return convertView;
    }
}
