package com.arialyy.aria.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识sql表主键
 *
 */
@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD) public @interface Primary {
}
