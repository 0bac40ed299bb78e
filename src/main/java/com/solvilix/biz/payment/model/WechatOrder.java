/*
 * Serializable holder for the fields of a WeChat payment request plus a redirect target, filled
 * through setters after the no-argument constructor runs. Field names double as Gson JSON keys,
 * whose @SerializedName is used here, so renaming a field changes which key it maps to unless an
 * annotation pins it. @Keep preserves those names through shrinking. Every accessor wraps its work
 * in MethodTrace enter and exit calls with a per-method id.
 */
package com.solvilix.biz.payment.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.Serializable;

@Keep
public class WechatOrder implements Serializable {

    private String appid;
    private String partnerid;
    /**
     * Because package is a Java keyword, the field is named packageName and this annotation maps
     * it to the JSON key "package".
     */
    @SerializedName("package")
    private String packageName;
    private String noncestr;
    /**
     * Kept as a String rather than a number, so it is stored and printed exactly as set, with no
     * parsing.
     */
    private String timestamp;
    private String prepayid;
    private String sign;

    private String redirectTo;

    public WechatOrder() {
        MethodTrace.enter(33939);
        MethodTrace.exit(33939);
    }

    public String getAppid() {
        MethodTrace.enter(33940);
        MethodTrace.exit(33940);
        return appid;
    }

    public String getNoncestr() {
        MethodTrace.enter(33946);
        MethodTrace.exit(33946);
        return noncestr;
    }

    /**
     * The getter and setter use the name packageName while the serialized form uses package;
     * callers of this class see only packageName.
     */
    public String getPackageName() {
        MethodTrace.enter(33944);
        MethodTrace.exit(33944);
        return packageName;
    }

    public String getPartnerid() {
        MethodTrace.enter(33942);
        MethodTrace.exit(33942);
        return partnerid;
    }

    public String getPrepayid() {
        MethodTrace.enter(33950);
        MethodTrace.exit(33950);
        return prepayid;
    }

    public String getRedirectTo() {
        MethodTrace.enter(33954);
        MethodTrace.exit(33954);
        return redirectTo;
    }

    public String getSign() {
        MethodTrace.enter(33952);
        MethodTrace.exit(33952);
        return sign;
    }

    public String getTimestamp() {
        MethodTrace.enter(33948);
        MethodTrace.exit(33948);
        return timestamp;
    }

    public void setAppid(String appid) {
        MethodTrace.enter(33941);
        this.appid = appid;
        MethodTrace.exit(33941);
    }

    public void setNoncestr(String noncestr) {
        MethodTrace.enter(33947);
        this.noncestr = noncestr;
        MethodTrace.exit(33947);
    }

    public void setPackageName(String packageName) {
        MethodTrace.enter(33945);
        this.packageName = packageName;
        MethodTrace.exit(33945);
    }

    public void setPartnerid(String partnerid) {
        MethodTrace.enter(33943);
        this.partnerid = partnerid;
        MethodTrace.exit(33943);
    }

    public void setPrepayid(String prepayid) {
        MethodTrace.enter(33951);
        this.prepayid = prepayid;
        MethodTrace.exit(33951);
    }

    public void setRedirectTo(String redirectTo) {
        MethodTrace.enter(33955);
        this.redirectTo = redirectTo;
        MethodTrace.exit(33955);
    }

    public void setSign(String sign) {
        MethodTrace.enter(33953);
        this.sign = sign;
        MethodTrace.exit(33953);
    }

    public void setTimestamp(String timestamp) {
        MethodTrace.enter(33949);
        this.timestamp = timestamp;
        MethodTrace.exit(33949);
    }

    /**
     * Prints all eight fields, sign included, each in quotes; a null field shows as 'null', e.g.
     * appid='null' before any setter runs.
     */
    @Override
    public String toString() {
        MethodTrace.enter(33956);
        String s = "WechatOrder{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", packageName='" + packageName + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", sign='" + sign + '\'' +
                ", redirectTo='" + redirectTo + '\'' +
                '}';
        MethodTrace.exit(33956);
        return s;
    }
}
