// Stand-in for the Alipay SDK (not served by any registry): the payment call. Alipay is a billing
// service and no Alipay app or server is on this host, so every payment comes back unpaid, as if
// the user cancelled (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order in orderInfo and returns the result string, e.g.
     * resultStatus={9000};memo={};result={...}. Blocking in the real SDK: call it off the main
     * thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
