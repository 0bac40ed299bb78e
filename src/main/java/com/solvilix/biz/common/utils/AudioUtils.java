package com.solvilix.biz.common.utils;

import com.solvilix.biz.common.constant.AudioType;

/**
 * Names of cached word audio. A word has one recording per accent, so the accent is part of the
 * name the cache key is made from.
 */
public class AudioUtils {

    /** The name of a word's recording in the given accent, e.g. "hello" and UK give "hello_uk". */
    public static String getAudioName(String audioName, AudioType type) {
        if (type == null) {
            return audioName;
        }
        return audioName + "_" + type.type;
    }

    public static String getAudioFileName(String audioName, AudioType type) {
        return getAudioName(audioName, type);
    }

    public static String getAudioUrl(String url, AudioType type) {
        return getAudioName(url, type);
    }
}
