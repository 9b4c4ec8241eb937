/*
 * Data holder for an empty screen: a type code and text.
 */
package com.pingan.education.homework.student.main.wrongbook.math.data.enity;

/**
 * @Description: 空界面(全部章节/全部弱点) bean
 */
public class EmptyData {
    public int type;
    public String content;
}
