/*
 * Serializable user membership with status, validity dates and days left.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

/**
 * 会员信息
 */
@Keep
public class Membership extends ReadingBizModel {
    public String userId;
    public int status; // 状态 (0-无效, 1-有效)
    public String validAt; //生效时间
    public String expiredAt; //过期时间
    public int leftDays; //剩余天数

    /**
     * Only status 1 counts as valid; 0 or any other code does not.
     */
    public boolean isValid() {
        return status == 1;
    }
}
