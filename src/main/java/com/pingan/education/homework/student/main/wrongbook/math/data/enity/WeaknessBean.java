/*
 * Data holder for a list row: a name and its count.
 */
package com.pingan.education.homework.student.main.wrongbook.math.data.enity;

/**
 * @Description: 弱点列表bean
 */
public class WeaknessBean {
    public String name;
    public int count;
}
