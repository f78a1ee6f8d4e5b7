// Stand-in for the WeChat open SDK (not served by any registry): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 done, -1 error, -2 cancelled by the user. */
    public int errCode;
    public String errStr;

    public abstract int getType();
}
