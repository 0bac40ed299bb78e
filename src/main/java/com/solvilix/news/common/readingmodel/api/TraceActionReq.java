package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.Map;

/**
 * Trace request whose payload holds one event code and its string-valued details.
 */
public class TraceActionReq extends Model {

    public PayloadInfo payload;
    public String name;
    public String appid;
    public long timestamp;
    public String sig;

    public static class PayloadInfo extends Model {
        public String eventCode;
        public Map<String, String> eventValue;
    }
}
