/*
 * Stand-in for the iFlytek xorm library's Table annotation (com.iflytek.xorm, served by no
 * registry): the table a model class is stored in.
 */
package com.iflytek.xorm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
