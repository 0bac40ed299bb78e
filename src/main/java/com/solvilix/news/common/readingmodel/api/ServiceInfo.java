/*
 * Describes a downloadable service package: an id, a numeric type, a title, and a zip file name
 * with its URLs.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class ServiceInfo extends Model {
    // 主题
    public static final int THEME = 0;
    // 词典
    public static final int DICT = 1;
    // 双语
    public static final int BILINGUAL = 2;
    // 音频
    public static final int AUDIO = 3;
    public static final int COLLINS = 4;


    public String id;
    public int serviceType;
    public String title;
    public String zipName;
    /**
     * Several URLs may be listed for the same zipName.
     */
    public List<String> zipUrls;
}
