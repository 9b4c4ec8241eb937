/*
 * Declares the view and presenter roles for the math wrong-question page. The presenter runs the
 * count, chapter and weakness requests and keeps their results, and the view reads those results
 * back through the getters once requestLastSuccess is called.
 */
package com.pingan.education.homework.student.main.wrongbook.math;

import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllChapterListApi;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllWeaknessListApi;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface MathWrongBookContract {
    interface View extends BaseView {
        /**
         * Called after the last of the chained requests ends; the flag is false when the weakness
         * request failed or returned no body.
         */
        void requestLastSuccess(boolean isSuccess);
    }

    interface Presenter extends BasePresenter {

        /**
         * 获取错题总数
         */
        void getWrongBookCount( int SubjectId, int isRrqueRry);


        void getAllChapterList( int subjectId, int getNumberOfWrongQuestions);

        void getWeaknessList( int subjectId, int getNumberOfWrongQuestions);

        int getTotalCount();

        void setTotalWrongCount(int wrongCount);

        GetAllChapterListApi.Entity getAllChapterData();

        void setAllChapterData(GetAllChapterListApi.Entity mChapterEntity);

        GetAllWeaknessListApi.Entity getAllWeaknessData();

        void setAllWeaknessData(GetAllWeaknessListApi.Entity mWeaknessEntity);
    }
}
