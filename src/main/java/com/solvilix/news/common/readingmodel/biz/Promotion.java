package com.solvilix.news.common.readingmodel.biz;

import java.io.Serializable;
import java.util.List;

public class Promotion implements Serializable {
    /**
     * Time bounds are kept as strings; nothing here parses or compares them.
     */
    public String startTime;
    public String endTime;
    public String desc;
    public int contentType;
    public List<String> bgUrls;
    public double promoValue;
    public String title;
}
