/*
 * Describes an advertising campaign and compares two campaigns field by field through sameAs,
 * which is separate from equals and hashCode.
 */
package com.solvilix.biz.advert.campaign;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class UserCampaign {

    public String id;

    public String departmentId;

    public String imageName;

    public String url;

    public String name;

    public List<String> imageUrls;

    public boolean sameAs(UserCampaign that) {
        MethodTrace.enter(54181);
        if (this == that) {
            MethodTrace.exit(54181);
            return true;
        }

        // Comparing getClass means a subclass instance never matches, even with the same field
        // values.
        if (that == null || getClass() != that.getClass()) {
            MethodTrace.exit(54181);
            return false;
        }

        // TextUtils.equals treats two nulls as equal; the image list must match in order, so [a,
        // b] against [b, a] gives false, and a null list matches only another null list.
        boolean isSame = TextUtils.equals(id, that.id)
                && TextUtils.equals(imageName, that.imageName)
                && TextUtils.equals(url, that.url)
                && TextUtils.equals(name, that.name)
                && TextUtils.equals(departmentId, that.departmentId)
                && (imageUrls != null ? imageUrls.equals(that.imageUrls)
                : that.imageUrls == null);
        MethodTrace.exit(54181);
        return isSame;
    }

    public UserCampaign() {
        MethodTrace.enter(54180);
        MethodTrace.exit(54180);
    }
}
