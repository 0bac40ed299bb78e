/*
 * Kept data holder carrying only a room id, with a constructor that only records trace entry and
 * exit.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class Lecture {

    public String roomId;

    public Lecture() {
        MethodTrace.enter(73312);
        MethodTrace.exit(73312);
    }
}
