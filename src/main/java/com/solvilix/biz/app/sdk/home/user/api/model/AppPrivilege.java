/*
 * Holds display data for one privilege entry: text, colors and image URLs, all kept as strings.
 */
package com.solvilix.biz.app.sdk.home.user.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class AppPrivilege {

    public String name;

    public String nameColor;

    public String url;

    public String description;

    public String descriptionColor;

    public String logo;

    public String leftCutImageUrl;

    public String rightCutImageUrl;

    public String backgroundColor;

    /**
     * The JSON key differs from the field name, so this field is read from
     * new_background_image_url.
     */
    @SerializedName("new_background_image_url")
    public String backgroundImageUrl;

    public AppPrivilege() {
        MethodTrace.enter(36299);
        MethodTrace.exit(36299);
    }
}
