/*
 * Response mapping paragraph IDs to audio URLs through a list of AudioItem entries.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MultiLangAudioRes {

    @Keep
    public static class AudioItem {
        public String paragraphId;

        public String audioUrl;
    }

    public List<AudioItem> objects;
}
