/*
 * Adds stroke color and paintSize to the inherited step and panel fields.
 */
package com.pingan.education.classroom.base.data.topic.tool.play;

public class PaintBody extends StepBody {

    String color;
    float paintSize;
}
