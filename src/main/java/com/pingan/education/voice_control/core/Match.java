/*
 * Declares a subscriber method's pattern as alternating key and value strings, where ANY stands
 * for any value.
 */
package com.pingan.education.voice_control.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Match {

    String ANY = "__cmd_map_any_";

    String[] maps();
}
