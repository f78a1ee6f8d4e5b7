/*
 * Receives WeChat payment results and, on success, completes the paid action selected by the flags
 * in ContactUtils. The API is created with Constants.APP_ID and given the launching intent in
 * onCreate or a new intent in onNewIntent, and it calls back onResp. A successful pay response
 * sets isWX. It then records a top-up when isfrompay is set (InserPay, then Pay) or a course
 * purchase when isfromcom is set (getPay, then optional coupon and balance calls). Every request
 * argument comes from ContactUtils fields.
 */
package yxwz.com.llsparent.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.IntentModel;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SavaInfo;
import yxwz.com.llsparent.utils.ToastUtils;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, and handleIntent dispatches this new result to
        // onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        System.out.println("************111111111" );
        // errCode：-2用户取消、0支付成功、-1错误
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            System.out.println("*****"+ContactUtils.ddh );
            // Every non-zero code, including a user cancel, gets the same failure toast.
            if(resp.errCode ==0){
                ContactUtils.isWX=true;
                // If neither flag is set, the payment is marked with isWX but no follow-up request
                // is sent.
                if(ContactUtils.isfrompay){
                    InserPay();//充值
                }else if(ContactUtils.isfromcom){
                    getPay();//购买课程
                }
                // The activity finishes without waiting for the requests started above.
                finish();
            }else{
                ToastUtils.show("支付失败");
            }
        }
        finish();
    }

    /**
     * Second step of a top-up, run only from InserPay's success callback once insertpay_id has
     * been stored. isfrompay is cleared on both success and failure, and success also refreshes
     * the cached profile through SavaInfo.saveUser.
     */
    private void Pay() {
        new MineInfoModel().getAddMymoney(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                ContactUtils.isfrompay = false;
                SavaInfo.saveUser();
            }

            @Override
            public void onFailure(String cause) {
                ContactUtils.isfrompay = false;
                ToastUtils.show("充值失败");
            }
        }, AppContext.user_id, ContactUtils.paymoney, ContactUtils.month, ContactUtils.paysinglemoney, ContactUtils.firstpaymoney, ContactUtils.ddh, 2,ContactUtils.insertpay_id,ContactUtils.jysj,ContactUtils.qm,ContactUtils.zfqs);

    }

    /**
     * Records the course purchase for ddh with iding and type.
     */
    private void getPay() {
        new IntentModel().getBuyCourse(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                // Only a true status refreshes the profile and starts the optional coupon and
                // balance calls. isuc and isum are unboxed here, so they must already hold values.
                if (data.getStatus()) {
                    SavaInfo.saveUser();
                    if (ContactUtils.isuc)
                        UserdCoupon();
                    if (ContactUtils.isum)
                        payMoney();
                    finish();
                } else {
                    ToastUtils.show("失败");
                }

            }

            @Override
            public void onFailure(String cause) {
                ToastUtils.show("失败");
            }
        }, AppContext.user_id, ContactUtils.ddh, ContactUtils.iding, ContactUtils.type, 2);
    }
    /**
     * Sends coupon_id for the user. isuc is cleared only on a true status, so a failed call leaves
     * it set.
     */
    private void UserdCoupon(){
        new MineInfoModel().getUserCoupon(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                if (data.getStatus()) {
                    ContactUtils.isuc=false;
                }
            }

            @Override
            public void onFailure(String cause) {

            }
        }, AppContext.user_id, ContactUtils.coupon_id);
    }
    /**
     * Sends freemymoney for the user through getUseUserMoney; both outcomes are ignored.
     */
    private void payMoney(){
        new MineInfoModel().getUseUserMoney(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {

            }

            @Override
            public void onFailure(String cause) {

            }
        }, AppContext.user_id, ContactUtils.freemymoney);
    }
    /**
     * First step of a top-up: sends the payment fields from ContactUtils together with the WeChat
     * app id and an empty string. On failure isfrompay is cleared and Pay is never reached.
     */
    private void InserPay(){
        new MineInfoModel().getInsertPay(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                System.out.println(data.getZhifubaodingdan_id()+"&&&&&&&&&&&&&&&&" );
                // This must be stored before Pay runs, because Pay reads insertpay_id from
                // ContactUtils and not from data.
                ContactUtils.insertpay_id=data.getZhifubaodingdan_id();
                Pay();
            }

            @Override
            public void onFailure(String cause) {
                ContactUtils.isfrompay = false;
                ToastUtils.show("充值失败");
            }
        }, ContactUtils.zfqs, ContactUtils.jysj, ContactUtils.ddh, Constants.APP_ID, "", ContactUtils.qm);
    }
}
