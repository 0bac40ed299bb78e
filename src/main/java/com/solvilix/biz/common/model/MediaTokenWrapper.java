/*
 * Holds one MediaToken in its data field. Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.solvilix.biz.common.model;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class MediaTokenWrapper extends Model {

    public MediaToken data;

    public MediaTokenWrapper() {
        MethodTrace.enter(61772);
        MethodTrace.exit(61772);
    }
}
