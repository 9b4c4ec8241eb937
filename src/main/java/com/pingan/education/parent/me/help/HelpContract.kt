/*
 * Pairs the help screen's view and presenter: getSurvey starts the survey query, and the view
 * receives its outcome through setSurvey.
 */
package com.pingan.education.parent.me.help

import com.pingan.education.parent.data.api.GetQuerySurvey
import com.pingan.education.ui.mvp.BasePresenter
import com.pingan.education.ui.mvp.BaseView

interface HelpContract {
    interface View : BaseView {
        fun setSurvey(has: Boolean, bean: GetQuerySurvey.Entity)
    }

    interface Presenter : BasePresenter {
        fun getSurvey()
    }
}
