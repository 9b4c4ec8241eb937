/*
 * Defines the two sides of the message screen: a list view of MessageInfo items and the presenter
 * that loads, marks viewed, deletes or clears those messages. The extra View methods are the
 * callbacks for the presenter's mark-viewed and delete requests.
 */
package com.pingan.education.portal.message.fragment;

import com.pingan.education.push.model.MessageInfo;
import com.pingan.education.ui.mvp.BaseListView;
import com.pingan.education.ui.mvp.BasePresenter;

public interface MessageContract {

        interface View extends BaseListView<MessageInfo> {
            void onSetViewStatusSuccess();

            void onSetViewStatusFailed(String msg);

            void onDeleteAllSuccess();//清除全部消息

            void onDeleteSuccess(long msgId);

            /**
             * Also receives failed clear-all requests; MessagePresenter passes the server message
             * here.
             */
            void onDeleteFailed(String code);

        }

        interface Presenter extends BasePresenter {

            /**
             * 消息列表
             */
            void getMessageList(String msgStartDate);

            /**
             * Marks one message as viewed; the result comes back through onSetViewStatusSuccess or
             * onSetViewStatusFailed.
             */
            void seMessageViewStatus(long msgId);

            void deleteItemMsg(long msgId);

            void clearAllMsg();

            void gotoLinkedPage(String link);
        }


}
