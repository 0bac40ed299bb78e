/*
 * Plain data holder for leaked references: a list of Ref entries, each naming a reference and the
 * Owner class and field pairs that hold it, with no logic of its own.
 */
package com.solvilix.lib.mm.leak;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class LeakRefs {
    public List<Ref> refs;
    @Keep
    public static class Ref{
        public String ref;
        public List<Owner> owner;

        public Ref() {
            MethodTrace.enter(76333);
            MethodTrace.exit(76333);
        }
    }

    @Keep
    public static class Owner{
        public String clazz;
        public String field;

        public Owner() {
            MethodTrace.enter(76332);
            MethodTrace.exit(76332);
        }
    }

    public LeakRefs() {
        MethodTrace.enter(76334);
        MethodTrace.exit(76334);
    }
}
