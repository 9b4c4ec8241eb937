/*
 * Declares start, pause, resume and end commands for a rotating image, with queries for whether it
 * is started, running or paused.
 */
package com.pingan.education.classroom.teacher.tool.view.interf;

/**
 * 指令控制方法
 */
public interface RotateImgControl {

    boolean isStarted();

    boolean isRunning();

    boolean isPaused();

    void startRotateImg();

    void pauseRotateImg();

    void resumeRotateImg();

    void endRotateImg();
}
