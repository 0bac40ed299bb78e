/*
 * One page of comments: total count, ipp, page number and the VideoWordComment objects on that
 * page.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

/**
 * 视频单词评论分页
 */
@Keep
public class VideoWordCommentPage {

    public int total;
    public int ipp;
    public int page;
    public List<VideoWordComment> objects;

    public VideoWordCommentPage() {
        MethodTrace.enter(73328);
        MethodTrace.exit(73328);
    }
}
