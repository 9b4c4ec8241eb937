/*
 * Runtime-visible field annotation that marks a parameter as required (default true) and says
 * whether it needs MD5 signing or RSA encryption (both default false).
 */
package com.pingan.education.core.http.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiParam {

    boolean required() default true; // 是否必须字段

    boolean md5Signed() default false; // 是否需要签名

    boolean rsaEncrypt() default false; //是否需要rsa加密

}
