/*
 * Model holding the title and image URL used for sharing.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

public class ShareInfo extends Model {
    public String title;
    public String imgUrl;
}
