package com.arialyy.aria.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 一对多关系，Parent有多个Children
 *
 */
@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD) public @interface OneToMany {
  /**
   * Child element class; the bound admits only subtypes of DbEntity.
   */
  Class<? extends DbEntity> a();
  String b();
}
