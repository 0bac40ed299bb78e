package com.solvilix.bay.biz.words.model;

import java.util.List;

/**
 * An audio file by name, with the URLs it can be fetched from.
 */
public class Audio extends BizModel {

    private static final long serialVersionUID = 1L;

    private String name;

    private List<String> urlList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
