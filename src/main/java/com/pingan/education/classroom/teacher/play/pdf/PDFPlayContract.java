/*
 * Empty view and presenter contracts for playing a PDF.
 */
package com.pingan.education.classroom.teacher.play.pdf;

public interface PDFPlayContract
{
    interface View
    {
    }

    interface Presenter
    {
    }
}
