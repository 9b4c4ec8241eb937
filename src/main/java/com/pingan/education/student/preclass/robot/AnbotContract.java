/*
 * Pairs the robot chat screen with its presenter. The view takes one ChatItem at a time through
 * updateChatItem, while the presenter opens and closes a session and sends questions, hot-question
 * requests by faqId, and feedback by message id.
 */
package com.pingan.education.student.preclass.robot;

import com.pingan.education.student.preclass.data.remote.entity.ChatItem;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface AnbotContract {

    interface View extends BaseView {

        void updateChatItem(ChatItem chatItem);

    }

    interface Presenter extends BasePresenter {

        void createSession();

        void destroySession();

        void chat(String question);

        void hotQuestion(String faqId);

        void feedBack(String msgId, String feedBackType);

    }

}
