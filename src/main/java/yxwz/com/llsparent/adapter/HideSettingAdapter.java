/*
 * Shows a fixed grid of 21 disabled checkboxes and ticks each one whose 1-based position matches
 * the num of some CourseArrangeBean in the given list. The arrangement is displayed this way but
 * can't be edited.
 */
package yxwz.com.llsparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.List;

import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.CourseArrangeBean;

public class HideSettingAdapter extends BaseAdapter {
    private Context context;
    private List<CourseArrangeBean> nums;

    public HideSettingAdapter(Context context, List<CourseArrangeBean> lists) {
        this.context = context;
        nums = lists;
    }

    @Override
    public int getCount() {
        // The row count is fixed at 21 and does not depend on the size of nums.
        return 21;
    }


    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        HideHolder holder = null;
        if (view == null) {
            holder = new HideHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_hide_setting, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_hide_setting_checkBox);
            view.setTag(holder);
        } else {
            holder = (HideHolder) view.getTag();
        }

        //不可点击
        holder.checkBox.setEnabled(false);

        if (nums != null) {
            // Row index i is matched against num - 1. For row 2, the box is ticked if any bean has
            // num 3, and the loop stops at the first match.
            for (int j = 0; j < nums.size(); j++) {
                if (i + 1 == (nums.get(j).getNum())) {
                    holder.checkBox.setChecked(true);
                    break;
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
        }

        return view;
    }

    class HideHolder {
        CheckBox checkBox;
    }
}
