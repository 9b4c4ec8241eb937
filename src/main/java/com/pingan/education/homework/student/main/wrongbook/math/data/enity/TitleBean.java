/*
 * Data holder for a title row: text, a show-all flag and a type code, with two named type
 * constants.
 */
package com.pingan.education.homework.student.main.wrongbook.math.data.enity;

/**
 * @Description: 标题bean（累计错题）
 */
public class TitleBean {
    public static final int ALL_CHAPTER = 0;
    public static final int ALL_WEAKNESS = 1;
    public String title;
    public boolean isNeedShowAll;
    public int type;
}
