/*
 * Marks a subscriber parameter with the flattened entry key, such as a.b, whose value CmdHandler
 * passes to it.
 */
package com.pingan.education.voice_control.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface CmdKey {
    String key() default "";
}
