/*
 * Immutable tile record pairing a drawable id and a label string id with the ARouter path that a
 * tap on that tile opens.
 */
package com.pingan.education.classroom.teacher.tool.home;

public class HomeBean {
    private int imageResourceId;
    private int stringResourceId;
    private String aRouterString;

    HomeBean(int imageResourceId, int stringResourceId, String aRouterString) {
        this.imageResourceId = imageResourceId;
        this.stringResourceId = stringResourceId;
        this.aRouterString = aRouterString;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    public String getaRouterString() {
        return aRouterString;
    }
}
