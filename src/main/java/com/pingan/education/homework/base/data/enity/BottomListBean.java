/*
 * One option row for BottomSelectDialog: contend is the text shown and type is handed to the
 * listener when the row is tapped.
 */
package com.pingan.education.homework.base.data.enity;

public class BottomListBean {
    public String contend;
    public int type;

}
