/*
 * Data holder for a type code and a count, with a flag to animate.
 */
package com.pingan.education.homework.student.main.wrongbook.math.data.enity;

/**
 * @Description: 错题总数  动画bean
 */
public class WrongBookCount {
    public int type;
    public int count;
    public boolean showAnim;
}
