/*
 * Queries survey data for the help screen and tells the view whether a survey with a url exists.
 * The request's subscription is held in mDisposables so that destroy can stop it.
 */
package com.pingan.education.parent.me.help

import com.pingan.education.core.http.api.ApiExecutor
import com.pingan.education.core.http.api.ApiSubscriber
import com.pingan.education.core.http.api.GenericResp
import com.pingan.education.parent.data.api.GetQuerySurvey
import com.pingan.education.utils.IsNullUtils

import io.reactivex.disposables.CompositeDisposable

class HelpPresenter(private val mView: HelpContract.View) : HelpContract.Presenter {
    private val mDisposables = CompositeDisposable()

    override fun getSurvey() {
        val api = GetQuerySurvey()
        mDisposables.add(ApiExecutor.execute(api.build(), object : ApiSubscriber<GenericResp<GetQuerySurvey.Entity>>() {
            override fun onNext(entityGenericResp: GenericResp<GetQuerySurvey.Entity>) {
                // Only a successful response with a body whose url IsNullUtils does not judge null
                // counts as a survey. A failed response, a null body or such a url falls through
                // to setSurvey(false) with a blank Entity.
                if (entityGenericResp.isSuccess && entityGenericResp.body != null) {
                    val result = entityGenericResp.body
                            if (!IsNullUtils.isNull(result.url)) {
                                mView.setSurvey(true, entityGenericResp.body)
                                return
                            }
                }
                mView.setSurvey(false, GetQuerySurvey.Entity())
            }

            // An error reaches the view the same way as having no survey.
            override fun onError(t: Throwable) {
                mView.setSurvey(false, GetQuerySurvey.Entity())
            }
        }))
    }

    override fun init() {

    }

    override fun destroy() {
        // clear disposes pending requests but, unlike dispose, leaves the container usable for
        // later adds.
        mDisposables.clear()
    }
}
