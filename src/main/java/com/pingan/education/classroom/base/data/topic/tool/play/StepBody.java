/*
 * Adds currentStep to PanelBody's panelType for step-numbered paint payloads.
 */
package com.pingan.education.classroom.base.data.topic.tool.play;

public class StepBody extends PanelBody {

    int currentStep;

}
