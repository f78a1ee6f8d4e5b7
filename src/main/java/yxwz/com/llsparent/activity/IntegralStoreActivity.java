/*
 * Shows a two-tab points store with the user's current points and a right-hand icon that opens
 * DesActivity with the points rules. onCreate clears ContactUtils.isRedeemed, wires the tabs to
 * the pager, reads the points from the locally stored user, and calls getData. getData fetches the
 * rules text into rules, which the icon's click listener passes on.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.TabAdapter;
import yxwz.com.llsparent.entity.BuyDesBean;
import yxwz.com.llsparent.fragment.CourseFragment;
import yxwz.com.llsparent.fragment.IntegralFragment;
import yxwz.com.llsparent.model.PlatformModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

public class IntegralStoreActivity extends BaseActivity{
    private TabLayout tab;
    private ViewPager vp;
    /**
     * Paired by index with titles: the first page is IntegralFragment under the first title, the
     * second is CourseFragment under the second.
     */
    private Fragment[] fragments = new Fragment[]{new IntegralFragment(),new CourseFragment()};
    private String[] titles = new String[]{"积分区","易课区"};
    private TabAdapter adapter;
    private TextView integral;
    private CustomProgressDialog dialog;
    private ImageView des;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_store);
        setTitle(R.string.jfsc);
        setRighticon(R.mipmap.icon_integral,onRulesClick);
        //标识从积分商城进入
        ContactUtils.isRedeemed=false;
        integral= (TextView) findViewById(R.id.integral_mintegral);
        tab = (TabLayout) findViewById(R.id.integral_tab);
        vp = (ViewPager) findViewById(R.id.integral_vp);
        vp.setAdapter(adapter = new TabAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit equal to the page count keeps both fragments alive when the other tab is shown.
        vp.setOffscreenPageLimit(adapter.getCount());
        tab.setupWithViewPager(vp);
        tab.setTabsFromPagerAdapter(adapter);

        // Read once from local storage when the screen opens; nothing in this class refreshes it
        // later.
        integral.setText("当前积分："+ SPUtils.getLocalUser_User().getUser_account().getId_integral()+"分");
        des= (ImageView) findViewById(R.id.integral_des);

        getData();
    }
    /**
     * Null until getData succeeds with content, so a tap on the icon before then sends a null
     * "des" extra.
     */
    private String rules;
    private View.OnClickListener onRulesClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i=new Intent(IntegralStoreActivity.this,DesActivity.class);
            i.putExtra("des",rules);
            i.putExtra("title","积分规则");
            startActivity(i);
        }
    };
    private void getData() {
        // Both callbacks dismiss the dialog; a failure is otherwise silent and leaves rules
        // unchanged.
        dialog= ToastUtils.showProgress(this,dialog,"");
        new PlatformModel().getIntegralDes(new OnDataCallback<BuyDesBean>() {
            @Override
            public void onSuccess(BuyDesBean data) {
                dialog.dismiss();
                // Only non-null, non-empty content replaces rules, so a failed or empty response
                // leaves the earlier value in place.
                if(data != null&&data.getGuize_centent()!=null&&!data.getGuize_centent().equals("")){
                    rules=data.getGuize_centent();
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();

            }
        });
    }
}
