/*
 * The MVP contract for the children list: the presenter queries by parent id, and the view
 * receives either the list or a failure.
 */
package com.pingan.education.parent.me.children;

import com.pingan.education.parent.data.ChildCard;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

/**
 * 功能：孩子列表 MVP 接口
 */

public interface ChildrenContract {

    /**
     * The presenter calls hideLoading before either callback.
     */
    interface View extends BaseView{
        /**
         * 获取孩子列表成功
         *
         * @param childCards 孩子列表信息
         */
        void getChildrenSucc(List<ChildCard> childCards);

        /**
         * 获取孩子列表失败
         */
        void getChildrenFailed();

    }

    interface Presenter extends BasePresenter{
        /**
         * 获取孩子列表
         */
        void queryChildren(String parentId);
    }
}
