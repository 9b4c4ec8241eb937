/*
 * Stand-in for the iFlytek xorm library's Id annotation (com.iflytek.xorm, served by no
 * registry): marks the primary-key column.
 */
package com.iflytek.xorm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
