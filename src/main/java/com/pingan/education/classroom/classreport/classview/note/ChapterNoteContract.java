/*
 * Declares the presenter and view pair for the chapter note screen. The presenter loads both note
 * lists and handles taps, while the view clears itself, receives each list or an empty marker,
 * opens a note's detail and ends the refresh.
 */
package com.pingan.education.classroom.classreport.classview.note;

import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface ChapterNoteContract {

        /**
         * Type codes passed through clickNote and showNoteDetail to tell the two lists apart; they
         * differ from the adapter's view-type constants of the same names.
         */
        int MINE_NOTE = 0;
        int RECOMMEND_NOTE = 1;

        interface View extends BaseView {

            void clearView();

            void setRecommended(List<NoteInfo> recommended);

            void setMine(List<NoteInfo> mine);

            void showNoteDetail(List<NoteInfo> notes, int position, int type);

            void showRecommendedEmpty();

            void showMineEmpty();

            void refreshComplete();
        }

        interface Presenter extends BasePresenter {

            void clickNote(List<NoteInfo> noteInfos, int position, int type);

            void loadIfNeeded(String textbookId, String classRecordId);

            void reload();
        }

}
