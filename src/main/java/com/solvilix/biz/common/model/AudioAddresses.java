/*
 * Holds two lists of audio address strings, us and uk, which Search.getAudioUrls chooses between
 * by AudioType.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

public class AudioAddresses extends Model {
    public List<String> us;
    public List<String> uk;

    public AudioAddresses() {
        MethodTrace.enter(53320);
        MethodTrace.exit(53320);
    }
}
