/*
 * All flags default to true, so a new object is not forbidden; isForbidden turns true as soon as
 * any one of the three flags is false.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

@Keep
public class UserPermission {

    public String msg = "";
    public boolean ugcPermission = true;
    public boolean casPermission = true;
    public boolean boundPhone = true;

    public boolean isCasForbidden() {
        return !casPermission;
    }

    public boolean isForbidden() {
        return !ugcPermission || !casPermission || !boundPhone;
    }

}
