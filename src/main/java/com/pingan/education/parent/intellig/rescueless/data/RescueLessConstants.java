/*
 * Holds the route path string that identifies the rescueLesspoint page.
 */
package com.pingan.education.parent.intellig.rescueless.data;

public interface RescueLessConstants {
    String PAGE_RESCUELESS_PATH = "/patriarch/intellig/rescueLess/rescueLesspoint";
}
