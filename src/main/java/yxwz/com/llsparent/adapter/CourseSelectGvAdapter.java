/*
 * Draws one grid cell per lesson of an order: cells before statue show as finished with their
 * recorded time, and the rest show "待授课" and their number. Only the first unfinished cell is
 * clickable; confirming its dialog runs check, which asks the server about order_id, broadcasts
 * "indent" and, if the server agrees, marks that cell finished. order_period, statue, the activity
 * and optionally shownum and the total count must be set before the grid draws, because getCount
 * and getView read them on every call.
 */
package yxwz.com.llsparent.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.activity.Hint2Activity;
import yxwz.com.llsparent.entity.OrderTimeBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

/**
 * 我的预约下，所我的点击我的预约显示的课程安排
 */
public class CourseSelectGvAdapter extends BaseAdapter {
    private Activity activity;

    /**
     * Set through setTs; getView compares it with order_period to decide whether to advance the
     * pager.
     */
    private int totalSessions;
    /**
     * Number of finished lessons: positions below it draw as finished, and the position equal to
     * it is the single clickable cell.
     */
    private int statue;
    private int order_period; //课程，总共多少节课
    private List<OrderTimeBean> times;

    /**
     * Cap on the number of cells, where 0 means no cap.
     */
    private int shownum;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getTs() {
        return totalSessions;
    }

    public void setTs(int ts) {
        this.totalSessions = ts;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public int getOrder_period() {
        return order_period;
    }

    public void setOrder_period(int order_period) {
        this.order_period = order_period;
    }

    public int getShownum() {
        return shownum;
    }

    public void setShownum(int shownum) {
        this.shownum = shownum;
    }


    private int order_id = 0;
    private int timessize = 0;
    private CustomProgressDialog dialog;
    private int timeposition = -1;

    public CourseSelectGvAdapter(int id, List<OrderTimeBean> times) {
        this.order_id = id;
        this.times = times;
        if (times != null && !times.isEmpty()) {
            timessize = times.size();
        } else {
            timessize = 0;
        }
    }

    @Override
    public int getCount() {
        // The count is the smaller of shownum and order_period, with 0 meaning no cap, e.g. period
        // 10 with shownum 4 gives 4, with shownum 12 gives 10, and with shownum 0 gives 10.
        int num;
        if (getShownum() != 0) {
            if (getShownum() < getOrder_period()) {
                num = getShownum();
            } else {
                num = getOrder_period();
            }
        } else {
            num = getOrder_period();
        }
        return num;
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(AppContext.context).inflate(R.layout.item_learnedcourse, viewGroup, false);
            holder.tv = (TextView) convertView.findViewById(R.id.lc_tv);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.lc_end);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A recycled view may still hold the first unfinished lesson's listener.
        convertView.setOnClickListener(null);
        // Both visibilities are set in each branch because a recycled cell may come from the other
        // state.
        if (getStatue() > position) {  //已上完
            holder.tv.setVisibility(View.GONE);
            holder.ll.setVisibility(View.VISIBLE);
            // times covers only the last timessize finished lessons, so the index is position
            // minus (statue minus timessize). E.g. with statue 5 and 3 times, positions 2, 3 and 4
            // map to 0, 1 and 2. Positions 0 and 1 show no time text.
            if (position >= (getStatue() - timessize)) {
                // A null entry or an empty order time shows "暂无记录" instead of a blank.
                if (times.get(position - (getStatue() - timessize)) != null
                        && !times.get(position - (getStatue() - timessize)).getOrder_time().equals(""))
                    holder.time.setText(times.get(position - (getStatue() - timessize)).getOrder_time());
                else
                    holder.time.setText("暂无记录");
            } else {
                // Finished lessons older than the recorded times still clear the text, so a
                // recycled cell never shows another lesson's time.
                holder.time.setText("");
            }
        } else {  //未上完
            holder.tv.setVisibility(View.VISIBLE);
            holder.ll.setVisibility(View.GONE);
            if (getStatue() == position) {  //只有未上课第一行可点击
                final Holder holder1 = holder;
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Hint2Activity hint = new Hint2Activity(getActivity(), "您的课程已上完\n是否点击确认?");
                        hint.show();
                        // ok dismisses the dialog and then runs check on this cell's views; no
                        // only dismisses.
                        hint.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hint.dismiss();
                                check(holder1.tv, holder1.ll);
                            }
                        });
                        hint.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hint.dismiss();
                            }
                        });
                    }
                });
            }
        }

        // Runs on every cell draw, so getActivity must be set and hold a ViewPager with id
        // intent_vp; the page test moves the pager from page 2 to 3 only, leaving any other page
        // alone.
        if ((getStatue() == getOrder_period()) && (getTs() == getOrder_period())) {
            ViewPager vp = (ViewPager) getActivity().findViewById(R.id.intent_vp);
            if (vp.getCurrentItem() == 2) {
                vp.setCurrentItem(3);
            }
        }

        // Set for every cell, finished or not, and 1-based, so position 0 shows "待授课1".
        holder.tv.setText("待授课" + (position + 1));

        return convertView;
    }

    /**
     * Shows a progress dialog, then asks the server to confirm a lesson of order_id. On success it
     * dismisses the dialog and sends the "indent" broadcast with data 1 even when the server
     * refuses; only a true status flips the given cell to finished, otherwise the reason is
     * toasted. On failure it only dismisses the dialog.
     */
    private void check(final TextView d, final LinearLayout ll) {
        // The current dialog field is passed in and the returned dialog stored, so both callbacks
        // dismiss that same dialog.
        dialog = ToastUtils.showProgress(getActivity(), dialog, "");
        new MineInfoModel().getcheckcourse(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("data", 1);
                intent.setAction("indent");
                AppContext.context.sendBroadcast(intent);
                if (data.getStatus()) {
                    // Changes only the two given views; statue and the cell count stay as they
                    // were.
                    ll.setVisibility(View.VISIBLE);
                    d.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(data.getWhy());
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
            }
        }, order_id);
    }

    class Holder {
        TextView tv;
        TextView time;
        LinearLayout ll;
    }
}
