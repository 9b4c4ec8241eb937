/*
 * Integer constants 0, 1 and 2 for TopicConfig.QoS(). The annotation is kept only in source.
 */
package com.pingan.education.classroom.base.data.topic.core.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface QoS {
    int LOW = 0;
    int MEDIUM = 1;
    int HIGH = 2;
}
