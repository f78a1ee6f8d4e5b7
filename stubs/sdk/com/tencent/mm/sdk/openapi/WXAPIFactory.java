// Stand-in for the WeChat open SDK (not served by any registry). No WeChat app is on this host: a
// request is accepted only once the app id is registered, and WeChat itself never answers, so
// nothing comes back through handleIntent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                if (appId != null && !appId.equals(id)) {
                    return false;
                }
                registered = id;
                return id != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return registered != null && req != null;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
