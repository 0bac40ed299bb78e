/*
 * Describes a banner: its target user type, status, title, images, and the object or URL it points
 * to.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BannerInfo {
    public String id;
    public String userType;
    public int status;
    public String title;
    public List<String> imgUrls;
    public int objectType;
    public String objectId;
    public String redirectUrl;
}
