/*
 * Holds a response listing audio entries, each with an id, audio type, file name, several file
 * URLs and an app value.
 */
package com.solvilix.biz.offlineaudio.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AudioAddressApiResp {
    public List<SingleAudioAddress> objects;

    @Keep
    public static class SingleAudioAddress {
        public String id;
        public String audioType;
        public String fileName;
        public List<String> fileUrls;
        public String app;
    }
}
