/*
 * Declares the contract between the random-pick activity and its presenter, plus the two panel
 * interfaces that the activity's inner classes implement. The presenter side covers online
 * students and background music. The View side receives the chosen count, back events, the student
 * list and screen-capture commands.
 */
package com.pingan.education.classroom.teacher.tool.randomqa;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface StudentExtractContract {
    interface Presenter extends BasePresenter {
        void onPlayBGM();
        void onStopBGM();
        void startgetOnLineStudents();
        /**
         * Used only in class mode type 2, to refuse a draw when it returns false.
         */
        boolean isExistStudent();
    }

    interface View extends BaseView {
        void requestskipRandomSelectStudents(int num);
        void onClickBackEvent();
        void skipRandomQkEvent(List<StudentBean> studentList);
        void startScreenCapture();
        void stopScreenCapture();
        void setResultCode();
        void destroyScreenCapture();
    }

    interface SelectNumView{
        void initView();
        void setVisibility(boolean isShow);
    }

    interface RunRandomQaView{
        void setVisibility(boolean isShow);
        void setNum(int num);
        boolean isVisibility();
        void onStartRandomQa();
        void onStopRandomQa();
        int getTag_State();
        void setRandomStuCard(List<StudentBean> studentList);
        void onPause();
        void  onResume();
    }
}
