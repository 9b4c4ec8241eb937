/*
 * One legend row: MarkerAdapter draws a dot in color and shows "name:value" beside it.
 */
package com.pingan.education.examination.base.data.entity;

public class MarkerEntity {
    public int color;
    public String name;
    public String value;

    public MarkerEntity(int color, String name, String value) {
        this.color = color;
        this.name = name;
        this.value = value;
    }
}
