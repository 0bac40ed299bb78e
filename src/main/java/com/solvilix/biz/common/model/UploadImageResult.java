/*
 * Holds the url string given for an uploaded image, the only field of this model.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

public class UploadImageResult extends Model {
    public String url;

    public UploadImageResult() {
        MethodTrace.enter(61774);
        MethodTrace.exit(61774);
    }
}
