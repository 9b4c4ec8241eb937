/*
 * Defines what the preclass video screen and its presenter call on each other. The view receives
 * course data and tag-state updates. The presenter fetches the resource, changes the tag, saves
 * the playback position and reports completion.
 */
package com.pingan.education.student.preclass.video;

import com.pingan.education.student.preclass.data.remote.entity.StudentMicrCourseResp;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public class PreclassVideoContract {
    interface View extends BaseView {
        void setView(StudentMicrCourseResp resp);

        void updateTags(int tag);
    }

    interface Presenter extends BasePresenter {
        // 获取资源信息
        void getResource();
        // 收藏
        void onTag(int state);
        // 记录当前播放时长
        void savePostion(long postion);
        // 播放完成
        void completePlay(String id);
    }

}
