/*
 * Defines both sides of the note screen. The presenter loads notes, sends and withdraws the note
 * request, registers for student uploads and prepares browsing. The view draws lists, errors and
 * the upload tip, and opens the browser.
 */
package com.pingan.education.classroom.teacher.note;

import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;
import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface NoteContract {

    interface View extends BaseView {

        void updateNoteRv(List<NoteInfo> noteInfos);

        void showError(String message);

        void displayList(List<NoteInfo> noteList, boolean hasMore);

        void goBroswer(ArrayList<UploadStudentStatusInfo> studentList);

        void showStudentUploadTip();
    }

    interface Presenter extends BasePresenter {

        void getNotes(String chapterId, String classRecordId, String personId,int size);

        void sendNoteBegin(String classRecordId);

        void registStudentUploadTopic();

        void getSuccessImageUrl(List<NoteInfo> successInfoList,int position);

        void removeNoteBeginTopic();

        /**
         * position indexes studentList. NoteActivity passes the absolute index computed in
         * onItemClick.
         */
        void goNoteBrowse(List<NoteInfo> studentList, int position);
    }
}
