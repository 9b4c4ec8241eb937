/*
 * Contract for the chapter screen. The presenter's getChapterInfo fetches chapters for a subject
 * id and category type. The view's getChapterInfo receives the resulting list to display, and
 * showEmpty is used when there is none.
 */
package com.pingan.education.homework.student.main.wrongbook.wrongbookselectchapter;

import com.pingan.education.homework.student.data.api.SelectChapterApi;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

/**
 * @Description: 选择章节 MVP
 */
public interface WrongBookSelectChapterContract {

    interface View extends BaseView {
        void getChapterInfo(List<SelectChapterApi.Entity.ChapterAndCounts> mChapterAndCounts);

    }

    interface Presenter extends BasePresenter {
        void getChapterInfo(String subjectId, String categoryType);

    }
}
