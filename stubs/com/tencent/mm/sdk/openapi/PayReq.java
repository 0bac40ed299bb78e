// Stand-in for the WeChat open SDK (not served by any registry): the payment request to WeChat.
package com.tencent.mm.sdk.openapi;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;
}
