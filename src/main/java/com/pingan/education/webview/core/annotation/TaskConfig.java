/*
 * Runtime type annotation that each BaseTask subclass needs. BaseTask reads name as the task name
 * and throws without it, and EWebViewUtil reads isLongConnection for success replies.
 */
package com.pingan.education.webview.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskConfig {
    String name();
    boolean isLongConnection() default false;
}
