/*
 * String codes for the publisher role given in TopicConfig.pub(), with ALL set to "*". The
 * annotation is kept only in source.
 */
package com.pingan.education.classroom.base.data.topic.core.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TopicCharacter {
    String TEACHER = "te";
    String STUDENT = "st";
    String PC = "pc";
    String ALL = "*";
}
