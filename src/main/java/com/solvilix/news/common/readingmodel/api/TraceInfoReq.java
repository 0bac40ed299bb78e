package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.Map;

/**
 * Trace request whose payload is a flat string map, unlike TraceActionReq.
 */
public class TraceInfoReq extends Model {

    public Map<String, String> payload;
    public String name;
    public String appid;
    public long timestamp;
    public String sig;

}
