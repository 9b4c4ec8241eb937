package com.pingan.education.portal.circle.fragment;

import com.pingan.education.portal.base.data.remote.api.VideoGet;
import com.pingan.education.portal.base.data.remote.entity.NewsListEntity;
import com.pingan.education.portal.base.data.remote.entity.ReplyEntity;
import com.pingan.education.ui.mvp.BaseListView;
import com.pingan.education.ui.mvp.BasePresenter;

/**
 * Contracts between the class circle screen, its presenter and the host tab.
 */
public class CircleContract {
    /**
     * 主页班级圈tab view
     */
    public interface ITabView {
        /**
         * 当班级信息变化时回调
         *
         * @param classId 班级id
         */
        void onClassChanged(String classId);

        /**
         * 当tab滑动到本页回调
         *
         * @param position
         */
        void onSelected(int position);

        /**
         * 当tab滑离本页回调
         *
         * @param position
         */
        void onUnSelected(int position);

        /**
         * 加载新的
         */
        void loadNew();

        /**
         * 返回键拦截
         *
         * @return true-表示拦截 false-表示不拦截
         */
        boolean onBackPressed();
    }

    /**
     * 班级圈
     */
    public interface View extends BaseListView<NewsListEntity> {
        /**
         * 删除回调
         *
         * @param isSucc true-表示删除成功
         * @param momentId
         */
        void onMomentDelComp(boolean isSucc, String momentId);

        /**
         * 评论回调
         *
         * @param isSucc true-表示操作成功
         * @param comment
         */
        void onCommentComp(boolean isSucc, ReplyEntity comment);

        /**
         * 删除评论回调
         *
         * @param isSucc true-表示删除成功
         * @param momentId 班级圈id
         * @param commentId 评论id
         */
        void onCommentDelComp(boolean isSucc, String momentId, String commentId);

        /**
         * 拉取视频回调
         */
        void onGetVidioComp(boolean isSucc, String imagUrl, VideoGet.Entity entity);

        /**
         * 结束刷新和加载更多
         */
        void finishLoad();
    }

    /**
     * Results of these calls come back through the matching callbacks on View.
     */
    public interface Presenter extends BasePresenter {
        /**
         * 删除班级动态
         *
         * @param momentId
         */
        void delMoment(String momentId);

        /**
         * 评论班级动态
         *
         * @param id 动态id
         * @param content 评论内容
         */
        void addComment(String id, String content);

        /**
         * 获取视频
         *
         * @param attachId 附件id
         * @param imagUrl 视频第一帧预览图
         */
        void getVideo(String attachId, String imagUrl);

        /**
         * 查询班级圈列表
         *
         * @param pageNum 当前页
         * @param pageSize 每页size
         */
        void getMomentsList(String classId, int pageNum,int pageSize);

        /**
         * Delete a comment of a class circle moment; the result returns through onCommentDelComp.
         */
        void delComment(String classCircleId, String commonId);
    }

    /**
     * Notified each time the list starts loading a page.
     */
    public interface MomentsLoadListener {
        /**
         * 当开始加载时回调
         */
        void onLoad();
    }
}
