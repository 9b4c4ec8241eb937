/*
 * Lets callers set and ask whether the microphone may record.
 */
package com.pingan.education.classroom.teacher.record;

public interface IMicRecordable {
    void setMicRecordable(boolean recordable);
    boolean isMicRecordable();
}
