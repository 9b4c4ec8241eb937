/*
 * Runtime-visible annotation on types that carries a list of string codes; subclasses of an
 * annotated class inherit it.
 */
package com.pingan.education.core.http.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiCode {

    String[] values();
}
