/*
 * JSON-mapped video programme holding bilingual titles, media keys and urls, vocabulary data,
 * tracking and share info; sameAs compares content without overriding equals or hashCode.
 */
package com.solvilix.biz.video.sdk;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.biz.model.ShareContent;
import com.solvilix.biz.model.TrackObject;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;
import java.util.Map;

/**
 * 视频节目 model
 */
@Keep
public class Program {

    public String id;
    public String titleCn;
    public String titleEn;
    public String videoKey;
    public String imageKey;
    public List<String> vocabIds;
    public Map<String, Map<String, Integer>> vocabVector;

    public List<String> videoUrls;
    public TrackObject trackObject;
    public String description;
    public List<String> imageUrls;
    public String subtitleContent;
    public ShareContent shareContent;

    /**
     * Returns true for the same reference, and false for null or a different runtime class, so a
     * subclass instance never matches a plain Program.
     */
    public boolean sameAs(Program program) {
        MethodTrace.enter(73315);
        if (this == program) {
            MethodTrace.exit(73315);
            return true;
        }
        if (program == null || getClass() != program.getClass()) {
            MethodTrace.exit(73315);
            return false;
        }

        // Only id, both titles, both keys, description, subtitle text and imageUrls are compared;
        // vocabIds, vocabVector, videoUrls, trackObject and shareContent are ignored, so two
        // programs differing only in videoUrls still match. TextUtils.equals treats two nulls as
        // equal but null and "" as different.
        boolean isSame = TextUtils.equals(this.id, program.id)
            && TextUtils.equals(this.titleCn, program.titleCn)
            && TextUtils.equals(this.titleEn, program.titleEn)
            && TextUtils.equals(this.videoKey, program.videoKey)
            && TextUtils.equals(this.imageKey, program.imageKey)
            && TextUtils.equals(this.description, program.description)
            && TextUtils.equals(this.subtitleContent, program.subtitleContent)
            && (this.imageUrls != null ? this.imageUrls.equals(program.imageUrls) : program.imageUrls == null);
        MethodTrace.exit(73315);
        return isSame;
    }

    public Program() {
        MethodTrace.enter(73314);
        MethodTrace.exit(73314);
    }

}
