/*
 * Holds an image URL, a title and a redirect link for a group ad.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class GroupAd {
    public String imgUrl;
    public String title;
    public String redirectUrl;
}
