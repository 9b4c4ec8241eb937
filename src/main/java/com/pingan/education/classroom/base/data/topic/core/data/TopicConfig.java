/*
 * Runtime annotation that Topic reads in its constructor. name and pub have no default and must be
 * given, while QoS defaults to LOW and both flags default to false.
 */
package com.pingan.education.classroom.base.data.topic.core.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(value = ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TopicConfig {
    @QoS
    int QoS() default QoS.LOW;
    boolean isRetained() default false;
    String name();
    @TopicCharacter String pub();
    boolean appendPlus() default false;
}
