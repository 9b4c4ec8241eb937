/*
 * Declares the two-way contract between the note detail screen and its presenter, along with the
 * chapter constants that identify which note list is shown. The presenter receives notes, a start
 * position and a chapter, then drives the View through setter and show or hide calls; the View
 * reports user actions back through the Presenter methods.
 */
package com.pingan.education.classroom.classreport.classview.notedetail;

import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface NoteDetailContract {

    /**
     * Chapter codes passed as the chapter argument of initNoteDetail; an Intent without a type
     * falls back to 0, the own-notes value.
     */
    int CHAPTER_MY_NOTE = 0;
    int CHAPTER_RECOMMENDED_NOTE = 1;

    interface View extends BaseView {

        /**
         * 设置点赞的状态
         *
         * @param praiseNum    点赞人数
         * @param isRecommend true表示已点赞，false表示未点赞
         */
        void setPraiseOperator(int praiseNum, boolean isRecommend);

        /**
         * 设置转抄的状态
         *
         * @param copyNum    转抄人数
         * @param isRecommend true表示已转抄，false表示未转抄
         */
        void setCopyOperator(int copyNum, boolean isRecommend);

        void setGallery(List<String> urls, int position);

        void setAuthor(String author);

        void setTime(String time);

        void setPraiseCount(String num);

        void setCopyCount(String num);

        void incrementAndSetPraise(int praiseNum);

        void showCopyLabel();

        void hideCopyLabel();

        void showDelBtn();

        void hideDelBtn();

        void showCountContainer();

        void showOperatorContainer();

        void showCopySuccessTips();

        void showDelDialog();

        void removeNote(int pos);
    }

    interface Presenter extends BasePresenter {

        /**
         * position is the index of the note to open first, and chapter is one of the CHAPTER
         * constants above.
         */
        void initNoteDetail(List<NoteInfo> notes, int position, int chapter);

        void select(int position);

        void praiseOrCancel();

        void copyOrCancel();

        /**
         * Called first on a delete tap; delNote is intended to run only after the View's
         * confirmation dialog.
         */
        void prepareDelNote();

        void delNote();
    }
}
