package com.pingan.education.classroom.base.data.topic.tool.play;

/**
 * Base body naming which panel a message targets; the no-arg constructor lets subclasses set
 * panelType themselves.
 */
public class PanelBody {

    int panelType;

    public PanelBody() {
    }

    public PanelBody(int panelType) {
        this.panelType = panelType;
    }
}
