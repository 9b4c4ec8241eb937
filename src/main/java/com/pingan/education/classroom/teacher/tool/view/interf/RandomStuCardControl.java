/*
 * Declares commands for a random student-picking animation: start, stop, pause, resume, set its
 * time, and supply the student list together with a position.
 */
package com.pingan.education.classroom.teacher.tool.view.interf;

import androidx.annotation.NonNull;

import com.pingan.education.classroom.teacher.tool.randomqa.StudentBean;

import java.util.List;

public interface RandomStuCardControl {
    void startRandomAnim();
    void stopRandomAnim();
    void pauseRandomAnim();
    void resumeRandomAnim();
    void setRandomAminTime();
    void setRandomStudents(@NonNull List<StudentBean> ttAllStudent,int position);
}
