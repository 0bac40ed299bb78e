/*
 * Translation result for sentences with bilingual and machine-translated text, plus status codes
 * that the methods turn into flags. Defaults make a fresh object report no bilingual access but
 * usable machine translation, so translateEnable is true. Expired status 2 still counts as
 * bilingualSupport but not bilingualEnable.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SentenceTranslation {
    public String sourceContent;
    public List<String> sentenceIds;
    public String bilingualText;    // 双语文本 格式: text--%--text--%--text
    public int status = 3;  // 双语服务状况 0: 双语试用中 1: 双语会员 2: 双语会员过期 3; 无双语权限
    public String mtText;   // 机翻文本
    public int mtStatus = 1;    // 机翻服务状况 1: 机翻可用 0: 机翻不可用

    public boolean translateEnable() {
        return bilingualSupport() || mtSupport();
    }

    public boolean mtSupport() {
        return mtStatus == 1;
    }

    public boolean bilingualSupport() {
        return status != 3;
    }

    public boolean bilingualEnable() {
        return status == 0 || status == 1;
    }

    /**
     * Null when there is no bilingual permission (3), true for a member (1), false for trial or
     * expired (0, 2).
     */
    public Boolean isMembershipValid() {
        if (status == 3) {
            return null;
        }
        return status == 1;
    }

    public boolean isTrial() {
        return status == 0;
    }
}
