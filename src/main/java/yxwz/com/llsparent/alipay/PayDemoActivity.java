package yxwz.com.llsparent.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Locale;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.utils.ToastUtils;

/**
 * Alipay checkout. Started for a result with extras "name" (subject), "info" (body, may be null),
 * "ordernum" (the merchant order number) and "price" (yuan, e.g. "120" or "119.5"). It builds the
 * order, hands it to Alipay's PayTask off the main thread and answers RESULT_OK (extra "result",
 * Alipay's raw answer) only when Alipay reports the payment done (resultStatus 9000); anything else
 * is RESULT_CANCELED, with a toast saying why.
 */
public class PayDemoActivity extends BaseActivity {

    /** Merchant ids issued by Alipay; placeholders, like the ones in wxapi.Constants. */
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    public static final String SELLER = "YOUR_ALIPAY_SELLER";

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_demo);
        setTitle(R.string.alipay);

        String fee = totalFee(getIntent().getStringExtra("price"));
        String ordernum = getIntent().getStringExtra("ordernum");
        if (fee == null || ordernum == null || ordernum.equals("")) {
            ToastUtils.show("订单信息有误");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String name = getIntent().getStringExtra("name");
        String info = getIntent().getStringExtra("info");
        pay(getOrderInfo(name, info == null ? name : info, ordernum, fee));
    }

    /** The amount as Alipay wants it, yuan with two decimals; null when it is no positive number. */
    static String totalFee(String price) {
        if (price == null) {
            return null;
        }
        try {
            double yuan = Double.parseDouble(price.trim());
            return yuan >= 0.01 ? String.format(Locale.US, "%.2f", yuan) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The order in Alipay's mobile payment format. Signing it needs the merchant's private key,
     * which belongs on the merchant's side, not in this app.
     */
    private String getOrderInfo(String subject, String body, String ordernum, String fee) {
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + ordernum + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + fee + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    private void pay(final String orderInfo) {
        // PayTask.pay blocks until Alipay answers, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(PayDemoActivity.this).pay(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result);
                    }
                });
            }
        }).start();
    }

    private void onPayResult(String result) {
        String status = resultStatus(result);
        if ("9000".equals(status)) {
            ToastUtils.show("支付成功");
            setResult(RESULT_OK, new Intent().putExtra("result", result));
        } else {
            if ("8000".equals(status)) {
                // Alipay has not confirmed the payment yet; the order stays unpaid until it does.
                ToastUtils.show("支付结果确认中");
            } else if ("6001".equals(status)) {
                ToastUtils.show("支付已取消");
            } else {
                ToastUtils.show("支付失败");
            }
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The value in "resultStatus={…}" of Alipay's answer, or null. */
    static String resultStatus(String result) {
        if (result == null) {
            return null;
        }
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                return part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
        return null;
    }
}
