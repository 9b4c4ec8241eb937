/*
 * Marker for module API interfaces, kept in class files only; implementationClass names the
 * implementing class as a fully qualified string, empty when unset.
 */
package com.pingan.education.module.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模块对外接口对象,模块的外部对象向内部访问使用
 * 功能注解:
 * 在模块层的callerInterface,模块的对外接口,接口以Api结尾
 * 可以填充一个子模块的实现的注解对象,标识此使用此注解对象
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModuleApi {
  String implementationClass() default "";
}
