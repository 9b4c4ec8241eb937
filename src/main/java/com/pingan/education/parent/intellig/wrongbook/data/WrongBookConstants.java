/*
 * Holds the route path string that identifies the wrong book page.
 */
package com.pingan.education.parent.intellig.wrongbook.data;

public interface WrongBookConstants {
    String PAGE_WRONGBOOK_PATH = "/patriarch/intellig/wrongbook/wrongbookactivity";
}
