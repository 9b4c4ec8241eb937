/*
 * Declares a public class with no fields or methods.
 */
package com.pingan.education.classroom.teacher.tool.graffiti;

public class GraffitiPublishManager {
}
