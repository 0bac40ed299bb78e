/*
 * Holds one int whose JSON key is is_link, through Gson's SerializedName mapping.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class CheckinShareType {

    @SerializedName("is_link")
    public int isLink;

    public CheckinShareType() {
        MethodTrace.enter(73148);
        MethodTrace.exit(73148);
    }
}
