package com.pingan.education.classroom.student.note.notelist;

import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.ArrayList;

/**
 * The class's notes seen from a student's device: the presenter loads the notes of the class
 * record whose pictures have reached the file server, and listens for classmates' new uploads.
 */
public interface NoteListContract {
    interface View extends BaseView {
        /**
         * The notes to show; null when the server has none.
         */
        void updateNotes(ArrayList<NoteInfo> notes);

        void getNotesError(String message);

        void showStudentUploadTip();
    }

    interface Presenter extends BasePresenter {
        void getNotes(String chapterId, String classRecordId, String personId, int type);

        void registStudentUploadTopic();
    }
}
