package com.arialyy.aria.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 普通列表，如: ArrayList<String>
 * 存储类型为String
 * 那么列表成员的类型可以为：
 * 1、基本数据和他们的封装类型
 *
 * 如:
 * NormalList(a = String.class)
 * private ArrayList<String> names;
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NormalList {
  /**
   * 列表存储的数据类型
   */
  Class a();
}
