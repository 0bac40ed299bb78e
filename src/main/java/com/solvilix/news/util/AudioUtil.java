package com.solvilix.news.util;

import com.solvilix.util.Misc;

public class AudioUtil {

    private static final String suffix = "news";

    /**
     * Returns the md5 of the URL followed by "news", with no dot in between. The same URL always
     * gives the same file name.
     */
    public static String getFilenameByUrl(String audioUrl) {
        return Misc.md5(audioUrl) + suffix;
    }
}
