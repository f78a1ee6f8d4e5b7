/*
 * Shows the latest activity news with its coupons. The scroll view starts hidden behind a
 * placeholder image. When NewsModel returns a non-empty coupon list, the screen swaps to the
 * scroll view, shows the first coupon's time and inflates one coupon card per entry. It also
 * builds a summary sentence listing each distinct coupon amount in ascending order. A null or
 * empty list only sets the time text to a no-news message and leaves the placeholder visible; a
 * failure changes nothing.
 */
package yxwz.com.llsparent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.CouponBean;
import yxwz.com.llsparent.model.NewsModel;
import yxwz.com.llsparent.utils.OnDataCallback;

public class ActionNewsActivity extends BaseActivity {
    private TextView time;
    private TextView content;
    private ImageView none;
    private LinearLayout ll;
    private ScrollView sw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_news);
        setTitle(R.string.activitynews);
        none = (ImageView) findViewById(R.id.none);
        sw = (ScrollView) findViewById(R.id.sw);
        time = (TextView) findViewById(R.id.anews_time);
        content = (TextView) findViewById(R.id.anews_content);
        ll = (LinearLayout) findViewById(R.id.anews_coupon);
        // Placeholder state until data arrives, so an empty or failed load keeps showing the empty
        // image.
        sw.setVisibility(View.GONE);
        none.setVisibility(View.VISIBLE);
        getData();
    }

    private void getData() {
        new NewsModel().getNewsCoupon(new OnDataCallback<List<CouponBean>>() {
            @Override
            public void onSuccess(List<CouponBean> data) {
                if (data != null && !data.isEmpty()) {
                    none.setVisibility(View.GONE);
                    sw.setVisibility(View.VISIBLE);
                    // The first entry's time serves as the news timestamp, in whatever order the
                    // list arrives.
                    time.setText(data.get(0).getTime());
                    String s = "Hi亲，现在预约教学，有";
                    List<String> ss = new ArrayList<>();
                    // Old cards are cleared so a repeated load does not stack duplicate cards.
                    ll.removeAllViews();
                    for (int i = 0; i < data.size(); i++) {
                        View v = LayoutInflater.from(ActionNewsActivity.this).inflate(R.layout.item_coupon_unused, null);
                        TextView tv = (TextView) v.findViewById(R.id.coupon_price);
                        TextView first = (TextView) v.findViewById(R.id.coupon_first);
                        TextView last = (TextView) v.findViewById(R.id.coupon_last);
                        tv.setText("￥" + data.get(i).getCoupon_num());
                        first.setText(data.get(i).getCoupon_time());
                        last.setText(data.get(i).getTime());
                        ll.addView(v);
                        // Collects distinct amounts as strings. The inner loop stops at a match
                        // and appends the amount only when it reaches the last entry without one,
                        // so amounts 10, 5, 10 give ["10", "5"].
                        if (ss.isEmpty()) ss.add(data.get(0).getCoupon_num() + "");
                        else {
                            for (int j = 0; j < ss.size(); j++) {
                                if (Integer.parseInt(ss.get(j)) == data.get(i).getCoupon_num()) break;

                                if (j == ss.size() - 1)
                                    ss.add(data.get(i).getCoupon_num() + "");
                            }
                        }
                    }
                    // Sorts numerically rather than by string, so ["10", "5"] becomes ["5", "10"]
                    // instead of staying lexically ordered.
                    Collections.sort(ss, new Comparator<String>() {
                        @Override
                        public int compare(String lhs, String rhs) {
                            return Integer.parseInt(lhs) > Integer.parseInt(rhs) ? 1:-1;
                        }
                    });

                    // Joins with "元、" between amounts and "元" after the last, so ["5", "10"]
                    // appends "5元、10元" to the opening text.
                    for(int j=0;j<ss.size();j++){
                        if(j==ss.size()-1) s+=ss.get(j)+"元";
                        else s+=ss.get(j)+"元、";
                    }
                    s+="的优惠券，快去领取吧！";
                    if (ss.isEmpty()) content.setText("暂无优惠券");
                    else content.setText(s);
                } else time.setText("暂无活动消息");
            }

            @Override
            public void onFailure(String cause) {
            }
        });
    }
}
