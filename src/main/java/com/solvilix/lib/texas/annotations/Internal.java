package com.solvilix.lib.texas.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member for the Texas library's own use.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
