/*
 * Shows the help screen with a survey row and a suggestion row. On creation it builds a
 * HelpPresenter, which fetches survey data and answers through setSurvey. That call stores the
 * entity only when a survey exists, and it switches the arrow and hint text. A survey tap opens
 * the survey web route with the stored url, a suggestion tap opens the input-info route, and
 * onDestroy releases the presenter.
 */
package com.pingan.education.parent.me.help

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.alibaba.android.arouter.launcher.ARouter
import com.pingan.education.parent.R
import com.pingan.education.parent.R2
import com.pingan.education.parent.SE_Parent
import com.pingan.education.parent.data.api.GetQuerySurvey
import com.pingan.education.ui.activity.BaseActivity
import com.pingan.education.utils.IsNullUtils
import com.pingan.education.utils.RxClickUtils

class HelpActivity : BaseActivity(), HelpContract.View, RxClickUtils.OnViewClickListener {
    @BindView(R2.id.mLlSurvey)
    lateinit var mLlSurvey: LinearLayout
    @BindView(R2.id.mLlSuggest)
    lateinit var mLlSuggest: LinearLayout
    lateinit var mPresenter: HelpPresenter
    override fun getContentViewId(): Int = R.layout.me_help_activity

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initializable()
        initListener()
    }

    private fun initListener() {
        RxClickUtils.setRxClickListener(this, mLlSurvey, mLlSuggest)
    }

    override fun onRxViewClick(view: View?) {
        if (view == mLlSurvey) {
            SE_Parent.reportJ0500401()
            // bean is set only by setSurvey(true, ...), so a tap before a survey arrives, or when
            // none exists, opens nothing.
            if (!IsNullUtils.isNull(bean?.url)) {
                ARouter.getInstance().build("/module/me/helpsurvey/").withString("url", bean?.url).navigation()
            }
        }
        if (view == mLlSuggest) {
            SE_Parent.reportJ0500402()
            // Opens the input screen with fixed title and hint texts, text type 2, the clear
            // control hidden and images allowed.
            ARouter.getInstance().build("/module/me/inputinfo/inputInfoActivity").withString("param_title", "反馈使用建议").withString("param_title_hint", "发表建议及其他问题").withString("param_content_hint", "说点什么").withInt("param_text_type", 2).withBoolean("param_clear_show", false).withBoolean("param_image_show", true).navigation()
        }
    }

    var bean: GetQuerySurvey.Entity? = null

    private fun initializable() {
        initPresenter()
    }

    private fun initPresenter() {
        mPresenter = HelpPresenter(this)
        mPresenter.getSurvey()
    }

    override fun onDestroy() {
        // mPresenter is lateinit and is set only in onViewCreated, so the check avoids an access
        // exception if the activity ends before that.
        if (::mPresenter.isInitialized) {
            mPresenter.destroy()
        }
        super.onDestroy()
    }

    /**
     * A false result hides the arrow and shows the no-survey hint, but it leaves any earlier bean
     * in place.
     */
    override fun setSurvey(has: Boolean, bean: GetQuerySurvey.Entity) {
        if (has) {
            this.bean = bean
            findViewById<ImageView>(R.id.mIvSurveyArrow).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mTvSurveyHint).text = resources.getString(R.string.me_help_survey_have)
        } else {
            findViewById<ImageView>(R.id.mIvSurveyArrow).visibility = View.GONE
            findViewById<TextView>(R.id.mTvSurveyHint).text = resources.getString(R.string.me_help_survey_none)
        }
    }

}
