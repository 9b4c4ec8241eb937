/*
 * Data holder for a row: a chapter name and its count.
 */
package com.pingan.education.homework.student.main.wrongbook.math.data.enity;

/**
 * @Description: 累计错题bean
 */
public class WrongBookBean {
    public String chapterName;
    public int count;
}
