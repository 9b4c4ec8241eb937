/*
 * Marker for types, kept in class files but not at runtime; isPublic defaults to true.
 */
package com.pingan.education.module.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解事件接口
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AppEvent {
  boolean isPublic() default true;
}
