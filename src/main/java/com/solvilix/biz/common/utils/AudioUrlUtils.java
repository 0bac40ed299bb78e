package com.solvilix.biz.common.utils;

import com.solvilix.biz.common.constant.AudioType;

/**
 * Names for cached word audio, one per text and accent, so the same word in the same accent always
 * maps to the same cache file.
 */
public class AudioUrlUtils {

    /**
     * For example "hello" in British English gives "hello_uk".
     */
    public static String buildAudioName(String text, AudioType audioType) {
        return text + "_" + audioType.type;
    }
}
