/*
 * Stand-in for the iFlytek xorm library's Column annotation (com.iflytek.xorm, served by no
 * registry): a field's column, its SQL type ("" = from the field's type), size (0 = none) and
 * index ("" = none).
 */
package com.iflytek.xorm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    String type() default "";

    int length() default 0;

    String indexName() default "";
}
