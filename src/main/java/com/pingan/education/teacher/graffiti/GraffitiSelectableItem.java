package com.pingan.education.teacher.graffiti;

/**
 * An item on the drawing a user can select (the listener is told which); no item kind is drawn on
 * the picture viewer.
 */
public interface GraffitiSelectableItem {
}
