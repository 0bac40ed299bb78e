/*
 * Describes a downloadable service by its zip URLs and zip name; serviceType holds one of the
 * constants below, with THEME at 0 and the others running 1 to 7.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ServiceInfo {
    public static final int DICT = 1;
    public static final int BILINGUAL = 2;
    public static final int AUDIO = 3;
    public static final int INTERPRETATION = 4;
    public static final int PERUSE = 5;
    public static final int THEME = 0;
    public static final int DIFFICULTY = 6;
    public static final int MULTI_LANG = 7;

    public String id;
    public String title;
    public List<String> zipUrls;
    public String zipName;
    public int serviceType;
}
