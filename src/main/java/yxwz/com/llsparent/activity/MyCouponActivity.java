/*
 * Shows the user's coupons in two tabs, unused and used, each backed by a fragment in the same
 * container. The intent extras isselect and money are copied into static ContactUtils fields so
 * the fragments can tell whether a coupon is being picked for a payment. onClick restyles the tabs
 * and shows the matching fragment. onCreate calls it once so the unused tab starts selected.
 */
package yxwz.com.llsparent.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.fragment.CouponUnuserFragment;
import yxwz.com.llsparent.fragment.CouponUserFragment;
import yxwz.com.llsparent.utils.ContactUtils;

/**
 * 优惠券界面
 */

public class MyCouponActivity extends BaseActivity implements View.OnClickListener {
    private TextView unusedTab,usedTab;
    /**
     * Both fragments are added once to the same container and switched with show/hide, so each
     * keeps its state. When the screen is recreated, the ones the fragment manager restored are
     * used instead.
     */
    private Fragment[] fragments={new CouponUnuserFragment(),new CouponUserFragment()};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        setTitle(R.string.coupon);
        if (savedInstanceState == null) {
            // Added under the tags "0" and "1" so the restore branch can look them up again.
            getSupportFragmentManager().beginTransaction().add(R.id.coupon_f,fragments[0],"0").add(R.id.coupon_f,fragments[1],"1").show(fragments[0]).hide(fragments[1]).commit();
        } else {
            fragments[0]=getSupportFragmentManager().findFragmentByTag("0");
            fragments[1]=getSupportFragmentManager().findFragmentByTag("1");
        }
        unusedTab=(TextView) findViewById(R.id.coupon_unused);
        usedTab=(TextView) findViewById(R.id.coupon_used);
        unusedTab.setOnClickListener(this);
        usedTab.setOnClickListener(this);
        // The flag is set to false when not selecting, because ContactUtils keeps its value across
        // screens and a previous selection would otherwise carry over.
        if (getIntent().getBooleanExtra("isselect",false)){
            ContactUtils.money=getIntent().getStringExtra("money");
            ContactUtils.isSelectCoupon=true;
        }else {
            ContactUtils.isSelectCoupon=false;
        }
        // Also runs after recreation, so the unused tab is shown whichever tab was visible before.
        onClick(unusedTab);
    }

    @Override
    public void onClick(View v) {
        // Both tabs first go back to orange text on white; then only the clicked tab is
        // highlighted, so exactly one stays marked.
        usedTab.setTextColor(getResources().getColor(R.color.toolbarcolor));
        usedTab.setBackgroundColor(0xffffffff);
        unusedTab.setTextColor(getResources().getColor(R.color.toolbarcolor));
        unusedTab.setBackgroundColor(0xffffffff);
        switch (v.getId()){
            case R.id.coupon_unused:
                unusedTab.setTextColor(0xffffffff);
                unusedTab.setBackground(getResources().getDrawable(R.drawable.orange_bg));
                // Each transaction shows one fragment and hides the other, so the two never show
                // at the same time.
                getSupportFragmentManager().beginTransaction().show(fragments[0]).hide(fragments[1]).commit();
                break;
            case R.id.coupon_used:
                usedTab.setTextColor(0xffffffff);
                usedTab.setBackground(getResources().getDrawable(R.drawable.orange_bg));
                getSupportFragmentManager().beginTransaction().show(fragments[1]).hide(fragments[0]).commit();
                break;
        }
    }
}
