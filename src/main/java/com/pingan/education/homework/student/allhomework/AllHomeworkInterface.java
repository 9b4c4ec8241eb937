/*
 * Callbacks for showing, hiding and labelling a month selector.
 */
package com.pingan.education.homework.student.allhomework;

public interface AllHomeworkInterface {
    void setMonthText(String month);

    void hideMonthView();

    void showMonthView();



}
