/*
 * Holds one pronunciation string per accent, us and uk, which Search.getPronunciations chooses
 * between.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

public class Pronunciations extends Model {
    public String us;
    public String uk;

    public Pronunciations() {
        MethodTrace.enter(53342);
        MethodTrace.exit(53342);
    }
}
