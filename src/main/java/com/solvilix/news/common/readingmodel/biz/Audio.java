/*
 * An audio item with an id, a name and a list of URLs. It is serializable through ReadingBizModel.
 */
package com.solvilix.news.common.readingmodel.biz;

import java.util.List;

public class Audio extends ReadingBizModel {

    public String id;
    public String name;

    public List<String> urlList;
}
