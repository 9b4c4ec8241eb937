/*
 * MVP contract for the post-detail screen. The presenter loads the post's head data, deletes and
 * sends comments, and sends flowers. It reports results through the view's success and failure
 * callbacks, and withDraw is a further view callback.
 */
package com.pingan.education.parent.forum.detail;

import com.pingan.education.parent.data.ForumBean;
import com.pingan.education.ui.mvp.BaseListView;
import com.pingan.education.ui.mvp.BasePresenter;

public interface ExpressDetailContract {

    interface View extends BaseListView {
        void setHeadData(ForumBean forumBeans);

        void deleteExpressCommentsSuccess(int position);

        void deleteExpressCommentsFailed();

        void sendExpressCommentSuccess();

        void sendExpressCommentFailed();

        void withDraw();
    }

     interface Presenter extends BasePresenter {

         void getHeadData();

         void deleteExpressComments(int position,long commentId);

         void sendExpressComment(String content,String imgUrls,long dialogParentId, long parentId, int sendType);

         void sendFlower(String userId);

     }
}
