/*
 * One page of programme results: the total count, page number, ipp and the page's items, each
 * carrying an id, word count, both titles and image urls, all filled by JSON mapping.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

/**
 * 视频节目分页
 */
@Keep
public class ProgramPage {

    public int total;
    public int page;
    public int ipp;
    public List<ProgramPageItem> objects;

    public ProgramPage() {
        MethodTrace.enter(73317);
        MethodTrace.exit(73317);
    }

    @Keep
    public static class ProgramPageItem {
        public String id;
        public int numWords;
        public String titleCn;
        public String titleEn;
        public List<String> imageUrls;

        public ProgramPageItem() {
            MethodTrace.enter(73316);
            MethodTrace.exit(73316);
        }
    }
}
