/*
 * Declares the commands for starting, cancelling, pausing and resuming a countdown.
 */
package com.pingan.education.classroom.teacher.tool.view.interf;

public interface CountDownControl {
	void StartTime();
	void onCancelTime();
	void ResumeTime();
	void onPauseTime();
}
