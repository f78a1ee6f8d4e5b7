package yxwz.com.llsparent.wxapi;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.utils.ToastUtils;

/**
 * WeChat pay for one order: `new WXPay(activity, body, outTradeNo, totalFee).startPay()`, with
 * totalFee in fen (an integer string, e.g. "12050" for 120.50 yuan). The request goes to WeChat
 * through the registered handle; WeChat's answer arrives in WXPayEntryActivity.onResp, so the
 * caller sets the ContactUtils fields that screen reads before calling startPay.
 */
public class WXPay {

    private final Activity activity;
    /** What is bought, e.g. "数学课程"; it belongs to the unified order (see buildReq). */
    private final String body;
    private final String outTradeNo;
    private final String totalFee;

    public WXPay(Activity activity, String body, String outTradeNo, String totalFee) {
        this.activity = activity;
        this.body = body;
        this.outTradeNo = outTradeNo;
        this.totalFee = totalFee;
    }

    /** Sends the pay request; a toast tells when it cannot be sent. */
    public void startPay() {
        if (outTradeNo == null || outTradeNo.equals("") || fen(totalFee) <= 0) {
            ToastUtils.show("订单信息有误");
            return;
        }
        if (!api().sendReq(buildReq())) {
            ToastUtils.show("无法打开微信支付");
        }
    }

    PayReq buildReq() {
        PayReq req = new PayReq();
        req.appId = Constants.APP_ID;
        req.partnerId = Constants.MCH_ID;
        // WeChat's unified order for (body, outTradeNo, totalFee) issues the prepay id. That order
        // is WeChat's billing service, not reachable from here, so the request goes without one.
        req.prepayId = null;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce();
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat hands extData back with its answer: the order this payment is for.
        req.extData = outTradeNo;

        Map<String, String> signed = new TreeMap<>();
        signed.put("appid", req.appId);
        signed.put("partnerid", req.partnerId);
        signed.put("prepayid", req.prepayId);
        signed.put("package", req.packageValue);
        signed.put("noncestr", req.nonceStr);
        signed.put("timestamp", req.timeStamp);
        req.sign = sign(signed);
        return req;
    }

    private IWXAPI api() {
        if (AppContext.api != null) {
            return AppContext.api;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
        return api;
    }

    /** The amount in fen, or -1 when it is not a whole number. */
    static int fen(String totalFee) {
        if (totalFee == null) {
            return -1;
        }
        try {
            return Integer.parseInt(totalFee.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * WeChat's MD5 signature: the non-empty parameters sorted by name as name=value joined with
     * '&', then "&key=" and the merchant API key, hashed and upper-cased.
     */
    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() != null && !e.getValue().equals("")) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(Constants.API_KEY);
        return md5(sb.toString()).toUpperCase();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nonce() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
