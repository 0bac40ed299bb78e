package com.solvilix.lib.texas.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that returns the same result each time it is called.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Idempotent {
}
