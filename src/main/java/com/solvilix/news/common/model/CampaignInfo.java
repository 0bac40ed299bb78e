/*
 * Describes a campaign entry with its images, redirect link, priority, target user type and an
 * operation flag.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class CampaignInfo {
    public String id;
    public String title;
    public String coverUrl;
    public String itemImageUrl;
    public String redirectUrl;
    public int priority;
    public String userType;
    public boolean fromOperation;
}
