/*
 * Pairs a selected chapter title with its question count, both kept as strings exactly as given to
 * the constructor.
 */
package com.pingan.education.homework.student.data.entity;

public class SelectChapter {


    //选中的标题
    public String mTilte;
    //选中的标题有多少道题
    public String mCount;


    public SelectChapter(String title, String count) {
        this.mTilte = title;
        this.mCount = count;
    }


}
