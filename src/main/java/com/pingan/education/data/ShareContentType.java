/*
 * Groups MIME type strings used as share content types; source retention drops the annotation
 * itself after compilation.
 */
package com.pingan.education.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareContentType {
    String TEXT = "text/plain";
    String IMAGE = "image/*";
    String VIDEO = "video/*";
    String AUDIO = "audio/*";
    String FILE = "*/*";
    String FILE_LIST = "*/*...";
}
