/*
 * Derives an audio file name from the URL's MD5 hash followed by a fixed suffix.
 */
package com.solvilix.news.util;

import app.media2.Md5Util;

public class AudioUtil {

    private static final String suffix = "news";

    public static String getFilenameByUrl(String audioUrl) {
        return Md5Util.md5(audioUrl) + suffix;
    }
}
