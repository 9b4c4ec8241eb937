/*
 * Declares pause and resume for a rolling long image, plus a wave type setter.
 */
package com.pingan.education.classroom.teacher.tool.view.interf;

public interface RollLongImgControl {
    void pauseRollImg();
    void resumeRollImg();
    void setWaveType(int type);
}
