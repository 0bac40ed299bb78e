/*
 * List of the user's coupons; each CouponInfo holds an integer amount, display text and its
 * validity window.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;

import java.util.List;

@Keep
public class CouponsRes extends Model {
    public List<CouponInfo> objects;

    /**
     * validAt and expiredAt are strings, so comparing them as times needs parsing first.
     */
    @Keep
    public static class CouponInfo extends Model {
        //优惠券 id
        public String userCouponId;

        //优惠金额
        public int amount;

        //标题
        public String title;

        //描述
        public String description;

        //标签
        public String tips;

        //失效时间
        public String expiredAt;

        //生效时间
        public String validAt;
    }

}
