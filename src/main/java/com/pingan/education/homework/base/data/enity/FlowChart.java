/*
 * Plain holder for one flow-chart step: its progress, its label text and whether the label is
 * drawn.
 */
package com.pingan.education.homework.base.data.enity;

/**
 * 流程图bean对象
 */
public class FlowChart {
    public float progress;  // 进度百分比，大于0小于1
    public String content;
    public boolean isNeedLable; // 是否需要文字标注
}
