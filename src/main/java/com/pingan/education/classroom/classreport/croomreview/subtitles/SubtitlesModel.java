package com.pingan.education.classroom.classreport.croomreview.subtitles;

/**
 * One subtitle line; star and end bound it in milliseconds.
 */
public class SubtitlesModel {

    // 分条字幕 序号 或者 节点
    public int node;
    // 开始时间 毫秒
    public int star;
    // 结束时间 毫秒
    public int end;
    // 字幕内容
    public String context;

}
