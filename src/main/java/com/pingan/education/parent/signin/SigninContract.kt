/*
 * Sign-in screen contract: the presenter takes parent, student and class ids and answers only
 * through these view callbacks.
 */
package com.pingan.education.parent.signin

import com.pingan.education.parent.data.SigninRankBean
import com.pingan.education.ui.mvp.BasePresenter
import com.pingan.education.ui.mvp.BaseView

/**
 * 签到
 */
class SigninContract {

    interface IPresenter : BasePresenter {
        fun QueryTodaySignin(parentId: String, studentId: String, classId: String)

        fun requestSignin(parentId: String, studentId: String, classId: String)

    }

    interface IView : BaseView {

        /**
         * The state argument is the SIGNIN_FIRST (1) or SIGNIN_NEXT (2) code chosen from the
         * server's clockStatus.
         */
        fun RefreshSignState(state: Int, datas: List<SigninRankBean>, countRank: Int, currentParentClockCountDays: Int)//刷新签到状态

        fun SigninSuccess(state: Int, datas: List<SigninRankBean>, countRank: Int, currentParentClockCountDays: Int)//签到成功
        fun SigninError()//签到失败

        fun LoadingError()//加载失败

    }
}
