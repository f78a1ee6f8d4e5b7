/*
 * WeChat app id, secret, API key and merchant id; APP_ID is used for registration, for API
 * creation and in the insert-pay request.
 */
package yxwz.com.llsparent.wxapi;

public class Constants {

	public static final String APP_ID = "YOUR_WX_APP_ID";

	public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String API_KEY = "YOUR_WX_API_KEY";

	//商户号
	public static final String MCH_ID ="YOUR_WX_MCH_ID";

}
