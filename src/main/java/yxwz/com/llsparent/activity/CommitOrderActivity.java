/*
 * Shows a course order's price, lesson count and order number from the launching intent, applies
 * the largest unused coupon from the server, then lets the user pay from the wallet balance,
 * Alipay or WeChat Pay. Startup runs initView, then getCoupon, then getMoney, which picks the
 * default payment method by comparing the local balance with the order total. The string field
 * totals holds the amount due: the coupon steps lower it and the payment paths read it. Wallet
 * payment runs payMoney and then getPay, while Alipay returns through onActivityResult before any
 * wallet deduction and getPay.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.alipay.PayDemoActivity;
import yxwz.com.llsparent.entity.CouponBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.UserinfoBean;
import yxwz.com.llsparent.model.IntentModel;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.SavaInfo;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;
import yxwz.com.llsparent.wxapi.WXPay;

//提交订单
public class CommitOrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView mmoney;//我的钱包金额
    private TextView course;//课程
    private TextView valent;//课程价格
    private TextView num;//购买时长
    private TextView ddh;//订单号
    private TextView total;//课时总计
    private TextView payprice;//应付款
    private TextView commit;//提交订单
    private LinearLayout couponLayout;//代金券区域
    private TextView coupon;//代金券金额
    /**
     * Holds the per-lesson price from the intent, then that times the lesson count, and from the
     * end of initView the intent's "total"; getMoney compares the wallet balance against it.
     */
    private String price;
    /**
     * Id of the coupon currently applied; UserdCoupon sends it to the server after a successful
     * purchase.
     */
    private int coupon_id;
    private LinearLayout alipayLayout;
    private LinearLayout wxpayLayout;
    private LinearLayout payLayout;
    private LinearLayout balanceLayout;
    private CheckBox alipayCheckBox;
    private CheckBox wxpayCheckBox;
    private CheckBox balanceCheckBox;
    /**
     * Payment method set by onClick: 0 wallet balance, 1 Alipay, 2 WeChat Pay; it starts at 0.
     */
    private int paytype;
    private CheckBox balanceUseCheckBox;//用不用钱包金额
    private TextView balanceTitle;//钱包金额
    private CustomProgressDialog dialog;
    private Boolean isexitmoney;
    private String ordernum;
    private String totals;
    private Boolean isuc=false;//是否使用代金券
    private int iding;//老师或陪练id
    private double tp=0;
    private String info;
    private String name;
    /**
     * Lesson count from the intent extra "num", 0 if missing.
     */
    private int nums;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_order);
        setTitle(R.string.indent);
        initView();
    }

    private void initView() {
        balanceTitle= (TextView) findViewById(R.id.mm);
        balanceUseCheckBox= (CheckBox) findViewById(R.id.co_minemoneycbs);

        course= (TextView) findViewById(R.id.co_course);
        valent= (TextView) findViewById(R.id.co_courseprice);
        num= (TextView) findViewById(R.id.co_buytime);
        ddh= (TextView) findViewById(R.id.co_ordernum);
        total= (TextView) findViewById(R.id.co_endprice);
        payprice= (TextView) findViewById(R.id.co_needpay);
        commit= (TextView) findViewById(R.id.co_commit);

        if(ContactUtils.type==1)
        iding=ContactUtils.teachering_id;
        else if(ContactUtils.type==2)
            iding=ContactUtils.accompany_id;

        course.setText(getIntent().getStringExtra("course"));
        name=getIntent().getStringExtra("course")+"课程";
        price=getIntent().getStringExtra("price");
        valent.setText(price+"元");
        nums=getIntent().getIntExtra("num",0);
        num.setText(nums+"节课");
        ddh.setText(getIntent().getStringExtra("ddh"));
        ordernum=getIntent().getStringExtra("ddh");
        System.out.println(price+"p"+num+"*****");
        // Subtotal is the per-lesson price times the lesson count, e.g. "50" and 4 lessons give
        // "200"; parseInt throws if the price extra is not a whole number.
        price=""+Integer.parseInt(price)*nums;
        tp=new Double(price);
        total.setText(price + "元");
        // The payable amount comes separately from the intent's "total" extra, not from the
        // subtotal computed above.
        totals=getIntent().getStringExtra("total");
        payprice.setText(totals + "元");

        // From here price tracks the pre-coupon payable total, which getCoupon and getMoney use.
        price=totals;

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on paytype; wallet payment deducts the whole amount due and then
                // places the order with pay type 3.
                if(paytype==0)
                payMoney(totals,3);//usepay
                else if(paytype==1)
                    Alipay();
                else if(paytype==2)
                    WXpAY();
            }
        });
        mmoney= (TextView) findViewById(R.id.co_minemoney);
        couponLayout= (LinearLayout) findViewById(R.id.co_sp);
        coupon= (TextView) findViewById(R.id.co_coupon);
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon list in selection mode with the current amount due; the pick
                // comes back to onActivityResult under request code 5.
                Intent i=new Intent(CommitOrderActivity.this,MyCouponActivity.class);
                i.putExtra("isselect",true);
                i.putExtra("money",totals);
                ContactUtils.isSelectCoupon=true;
                startActivityForResult(i,5);
            }
        });

        alipayLayout= (LinearLayout) findViewById(R.id.co_zp);
        wxpayLayout= (LinearLayout) findViewById(R.id.co_wp);
        balanceLayout= (LinearLayout) findViewById(R.id.co_mp);
        alipayCheckBox= (CheckBox) findViewById(R.id.co_zhicb);
        wxpayCheckBox= (CheckBox) findViewById(R.id.co_weicb);
        balanceCheckBox= (CheckBox) findViewById(R.id.co_minemoneycb);

        alipayLayout.setOnClickListener(this);
        wxpayLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);

        // Every outcome of the coupon load ends in getMoney, so the default payment method is
        // chosen only after any coupon is applied.
        getCoupon();
    }

    private void getCoupon() {
        dialog=ToastUtils.showProgress(this, dialog, "");
        new MineInfoModel().getMyCoupon(new OnDataCallback<List<CouponBean>>() {
            @Override
            public void onSuccess(List<CouponBean> data) {
                dialog.dismiss();

                // Coupons with status 1 are dropped; the rest are sorted by value, largest first,
                // and the first one is applied automatically.
                if(data!=null&&!data.isEmpty()){
                    List<CouponBean> clist=new ArrayList<CouponBean>();
                    for (int i = 0; i < data.size(); i++) {
                        if(data.get(i).getCoupon_status()!=1)
                            clist.add(data.get(i));
                    }
                    if(clist!=null&&!clist.isEmpty()){
                       couponLayout.setEnabled(true);
                        //按金额从大到小排序
                        Collections.sort(clist, new Comparator<CouponBean>() {
                            @Override
                            public int compare(CouponBean lhs, CouponBean rhs) {
                                // Returns 1 when the left coupon is worth less, so higher values
                                // sort earlier.
                                return (lhs.getCoupon_num()<rhs.getCoupon_num())?1:((lhs.getCoupon_num()>rhs.getCoupon_num())?-1:0);
                            }
                        });
                        isuc=true;
                        coupon_id=clist.get(0).getCoupon_id();
                        coupon.setText(clist.get(0).getCoupon_num()+"元代金券");
                        // Subtracts the coupon from the amount due but never below 0.01: total
                        // "100" with a 20 coupon gives "80.0", while a 120 coupon gives "0.01".
                        // The difference is taken from price, which equals totals at this point.
                        totals=(new Double(totals)-clist.get(0).getCoupon_num())>0.01?""+((new Double(price))-clist.get(0).getCoupon_num()):"0.01";
                        payprice.setText(totals);
                        getMoney();
                    }else {
                        isuc=false;
                        getMoney();
                        // With no usable coupon the coupon row is disabled, so the selection
                        // screen can't be opened.
                        couponLayout.setEnabled(false);
                    }
                   }else {
                    isuc=false;
                    getMoney();
                    couponLayout.setEnabled(false);
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
                getMoney();
            }
        }, AppContext.user_id,1);
    }

    private void getMoney() {
        // The balance comes from the locally stored user; a missing account or balance shows as 0.
        UserinfoBean data=SPUtils.getLocalUser_User();
        if(data!=null&&data.getUser_account()!=null&&data.getUser_account().getId_balance()!=null)
            mmoney.setText(data.getUser_account().getId_balance()+"元");
        else mmoney.setText("0元");
        // Strips the trailing 元 to read the balance back as a number and compares it with price,
        // the pre-coupon total.
        if(new Double(mmoney.getText().toString().substring(0, mmoney.getText().toString().length() - 1))<new Double(price)){
            balanceLayout.setEnabled(false);
            mmoney.setText(mmoney.getText().toString());
            // Remembers the whole balance so the Alipay path can deduct it after the external
            // payment succeeds.
            ContactUtils.freemymoney=""+new Double(mmoney.getText().toString().substring(0, mmoney.getText().toString().length() - 1));
            balanceUseCheckBox.setVisibility(View.VISIBLE);
            balanceCheckBox.setVisibility(View.GONE);
            // The use-balance box starts checked unless the balance text is exactly "0", and
            // Alipay is preselected for the remainder.
            if(!mmoney.getText().toString().substring(0, mmoney.getText().toString().length() - 1).equals("0"))
                balanceUseCheckBox.setChecked(true);
            else balanceUseCheckBox.setChecked(false);

            onClick(alipayLayout);
            ContactUtils.isum=true;
        }else {
            // A balance that covers the total hides the partial-use box and preselects paying
            // fully from the wallet.
            balanceUseCheckBox.setChecked(false);
            balanceUseCheckBox.setVisibility(View.GONE);
            balanceCheckBox.setVisibility(View.VISIBLE);
            onClick(balanceLayout);
        }
    }

    private void getPay(int payType) {
        // Places the order for the intent's order number; payType 3 is sent as 3 and any other
        // value as 1.
        dialog=ToastUtils.showProgress(this, dialog, "");
        new IntentModel().getBuyCourse(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                dialog.dismiss();

                // On success the order list opens, the local user is refreshed and an applied
                // coupon is consumed before this screen closes; a rejected status reloads the
                // balance display.
                if (data.getStatus()) {
                    Intent i=new Intent(CommitOrderActivity.this,MyIndentActivity.class);
                    i.putExtra("type",2);
                    startActivity(i);
                    SavaInfo.saveUser();
                    if(isuc)
                    UserdCoupon();
                    finish();
                }else{
                    ToastUtils.show("失败");
                    getMoney();
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
                ToastUtils.show("失败");
            }
        }, AppContext.user_id, getIntent().getStringExtra("ddh"), iding, ContactUtils.type, payType==3?3:1);
    }

    private void UserdCoupon() {//use coupon
        // Marks coupon_id as used on the server; isuc is cleared only when the server confirms,
        // and failures are ignored.
        new MineInfoModel().getUserCoupon(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                if (data.getStatus()) {
                    isuc=false;
                }
            }

            @Override
            public void onFailure(String cause) {

            }
        }, AppContext.user_id, coupon_id);
    }

    private void Alipay() {
        System.out.println("$$$$zhi"+price);
        // With the use-balance box checked the wallet balance is subtracted from the amount due:
        // due 80 and balance 30 send "50.0" to the Alipay screen. The balance itself is deducted
        // only after a successful result in onActivityResult.
        String due=totals;
        if(balanceUseCheckBox.isChecked()){
            ContactUtils.isum=true;
        }else {
            ContactUtils.isum=false;}
        if(ContactUtils.isum)
            due=""+(new Double(totals)-new Double(mmoney.getText().toString().substring(0, mmoney.getText().toString().length() - 1)));
        System.out.println(due+"********");

        Intent i=new Intent(this,PayDemoActivity.class);
        i.putExtra("name",name);
        i.putExtra("info",info);
        i.putExtra("ordernum",ordernum);
        i.putExtra("price",due);
        startActivityForResult(i,1);
    }

    public void WXpAY() {

        String due=totals;
        // Copies the order state into static ContactUtils fields before WeChat Pay starts, since
        // WXPay receives only the name, order number and cent amount.
        ContactUtils.isfromcom=true;
        ContactUtils.iding=iding;
        ContactUtils.isuc=isuc;
        ContactUtils.coupon_id=coupon_id;
        ContactUtils.ddh=getIntent().getStringExtra("ddh");
        ContactUtils.isc=true;
        if(balanceUseCheckBox.isChecked()){
            ContactUtils.isum=true;
        }else{
            ContactUtils.isum=false;
        }
        if(ContactUtils.isum)
            due=""+(new Double(totals)-new Double(mmoney.getText().toString().substring(0, mmoney.getText().toString().length() - 1)));
        // Converts yuan to a rounded whole number of cents: "49.9" becomes 4990.
        String m=""+Math.round(new Double(due)*100);
        System.out.println(m+"********");

        new WXPay(this, name, ordernum, m).startPay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            // Coupon pick: totals is rebuilt from the intent's original total before subtracting,
            // so switching coupons never stacks discounts; the 0.01 floor matches getCoupon.
            if(requestCode==5){
                price=getIntent().getStringExtra("total");
            coupon.setText(data.getStringExtra("coupon")+"元代金券");
            totals=getIntent().getStringExtra("total");
                totals=(new Double(totals)-(new Double(data.getStringExtra("coupon"))))>0.01?""+((new Double(price))-(new Double(data.getStringExtra("coupon")))):"0.01";
            payprice.setText(totals);

            coupon_id=data.getIntExtra("coupon_id",0);
            getMoney();
            }else if(requestCode==1){//alipay
                // After Alipay succeeds, a wallet portion recorded in freemymoney is deducted
                // first and payMoney then places the order with type 1; otherwise the order is
                // placed directly.
                if(ContactUtils.isum)
                    payMoney(ContactUtils.freemymoney,1);
                else getPay(1);
            }
        }
    }


    private void payMoney(String money, final int payType) {
              // Deducts money from the wallet on the server and places the order only if that
              // deduction reports success; no progress dialog is shown for this step.
              new MineInfoModel().getUseUserMoney(new OnDataCallback<ResultBean>() {
                  @Override
                  public void onSuccess(ResultBean data) {
                      if(data.getStatus())
                      getPay(payType);
                  }

                  @Override
                  public void onFailure(String cause) {
                      ToastUtils.show("失败");
                  }
              }, AppContext.user_id, money);
    }



    @Override
    public void onClick(View v) {
        // Clears all three boxes first so exactly one method ends up checked; getMoney also calls
        // this directly to preselect a method.
        wxpayCheckBox.setChecked(false);
        alipayCheckBox.setChecked(false);
        balanceCheckBox.setChecked(false);
        switch (v.getId()) {
            case R.id.co_mp:
                paytype=0;
                // Choosing the wallet sets isum, though Alipay and WXpAY recompute it from the
                // use-balance box.
                ContactUtils.isum=true;
                balanceCheckBox.setChecked(true);
                break;
            case R.id.co_zp:
                paytype=1;
                alipayCheckBox.setChecked(true);
                break;
            case R.id.co_wp:
                paytype=2;
                wxpayCheckBox.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the static ContactUtils.isWX flag is set on return, the order list opens, this
        // screen closes and the flag is reset so the redirect happens once.
        if(ContactUtils.isWX==true){
            Intent i=new Intent(this,MyIndentActivity.class);
            i.putExtra("type",2);
            startActivity(i);
            finish();
            ContactUtils.isWX=false;
        }
    }
}
