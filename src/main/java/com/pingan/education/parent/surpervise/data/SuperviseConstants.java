/*
 * Collects path strings for supervise pages and a bundle key. Because it extends AppEventListener,
 * a class that implements it for these constants also takes on that listener's methods.
 */
package com.pingan.education.parent.surpervise.data;

import com.pingan.education.event.AppEventListener;

public interface SuperviseConstants extends AppEventListener {
    String PAGE_PREVIEW = "/module/supervise/preview/";
    String PAGE_PREVIEW_DETAIL = "/module/supervise/preview/detail/";
    String PAGE_HOMEWORK = "/module/supervise/homework/";
    String PAGE_SHARE = "/module/supervise/share/";
    String PAGE_HOMEWORK_REPORT = "/module/homeworkreport/";
    String PAGE_ANSWER_SITUATION = "/module/answersituationactivity/";

    String PARAM_KEY_BUNDLE = "bundle";
}
