/*
 * Immutable pair of reflective Method handles, set once in the constructor and read through
 * getFirst and getSecond; nothing rejects null for either.
 */
package app.reflect;

import androidx.annotation.RestrictTo;

import java.lang.reflect.Method;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MethodPair {
    private final Method first;
    private final Method second;

    public MethodPair(Method first, Method second) {
        this.first = first;
        this.second = second;
    }

    public Method getFirst() {
        return first;
    }

    public Method getSecond() {
        return second;
    }

}
