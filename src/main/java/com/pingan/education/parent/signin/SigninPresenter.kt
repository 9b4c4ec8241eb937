/*
 * Queries today's sign-in state and submits sign-ins through ApiExecutor, turning each response
 * into exactly one view callback. Both flows map the server's clockStatus to state code
 * SIGNIN_FIRST or SIGNIN_NEXT and convert the rank table with SigninRankBean. Each subscription
 * joins mDisposables, so destroy() disposes any request still in flight.
 */
package com.pingan.education.parent.signin

import com.pingan.education.core.http.api.ApiExecutor
import com.pingan.education.core.http.api.ApiSubscriber
import com.pingan.education.core.http.api.GenericResp
import com.pingan.education.parent.data.SigninRankBean
import com.pingan.education.parent.data.api.GetQuerySigninInfo
import com.pingan.education.parent.data.api.SubmitSigninInfo

import io.reactivex.disposables.CompositeDisposable

class SigninPresenter(mView: SigninContract.IView) : SigninContract.IPresenter {
    /**
     * Code passed to the view for the first clockStatus case; SIGNIN_NEXT covers every other
     * value.
     */
    private var SIGNIN_FIRST = 1
    private var SIGNIN_NEXT = 2
    private var SIGNIN_TWO_FIRST = 3
    override fun init() {

    }

    /**
     * Collects every request subscription; clear() disposes them but leaves the container usable
     * for later requests.
     */
    private val mDisposables = CompositeDisposable()

    var mView: SigninContract.IView = mView
    override fun destroy() {
        mDisposables.clear()
    }

    /**
     * A failed response and a thrown error both end in LoadingError, so the view cannot tell them
     * apart.
     */
    override fun QueryTodaySignin(parentId: String, studentId: String, classId: String) {
        val disposable = ApiExecutor.execute(GetQuerySigninInfo(parentId,studentId,classId).build(),
                object : ApiSubscriber<GenericResp<GetQuerySigninInfo.Entity>>() {
                    override fun onNext(entityGenericResp: GenericResp<GetQuerySigninInfo.Entity>) {
                        if (entityGenericResp.isSuccess) {
                            // With isTodayClock set, the result goes to SigninSuccess, otherwise
                            // to RefreshSignState; for example clockStatus 2 yields SIGNIN_FIRST
                            // here but SIGNIN_NEXT in the branch below.
                            if (entityGenericResp.body.isTodayClock) {
                                if (entityGenericResp.body.clockStatus == 1||entityGenericResp.body.clockStatus == 2) {
                                    mView?.SigninSuccess(SIGNIN_FIRST, SigninRankBean.transformBeanForGetSignInfo(entityGenericResp.body.parentClockTable),entityGenericResp.body.todayClockCount,entityGenericResp.body.currentParentClockCountDays)
                                } else {
                                    mView?.SigninSuccess(SIGNIN_NEXT, SigninRankBean.transformBeanForGetSignInfo(entityGenericResp.body.parentClockTable),entityGenericResp.body.todayClockCount,entityGenericResp.body.currentParentClockCountDays)
                                }
                            } else {
                                // Only clockStatus 1 maps to SIGNIN_FIRST here; 2 and any other
                                // value fall to SIGNIN_NEXT.
                                if (entityGenericResp.body.clockStatus == 1) {
                                    mView?.RefreshSignState(SIGNIN_FIRST, SigninRankBean.transformBeanForGetSignInfo(entityGenericResp.body.parentClockTable),entityGenericResp.body.todayClockCount,entityGenericResp.body.currentParentClockCountDays)
                                } else {
                                    mView?.RefreshSignState(SIGNIN_NEXT, SigninRankBean.transformBeanForGetSignInfo(entityGenericResp.body.parentClockTable),entityGenericResp.body.todayClockCount,entityGenericResp.body.currentParentClockCountDays)
                                }
                            }
                        } else {
                            mView?.LoadingError()
                        }
                    }

                    override fun onError(t: Throwable) {
                        mView?.LoadingError()
                    }

                })
        // Tracked so destroy() can dispose it before the reply arrives.
        mDisposables.add(disposable)
    }

    /**
     * Success always reports through SigninSuccess; failure goes to SigninError rather than
     * LoadingError.
     */
    override fun requestSignin(parentId: String, studentId: String, classId: String) {
        val disposable = ApiExecutor.execute(SubmitSigninInfo(parentId,studentId,classId).build(),
                object : ApiSubscriber<GenericResp<SubmitSigninInfo.Entity>>() {
                    override fun onNext(entityGenericResp: GenericResp<SubmitSigninInfo.Entity>) {
                        if (entityGenericResp.isSuccess){
                            // Same mapping as an already-signed query, but the table goes through
                            // the submit-specific converter.
                            if (entityGenericResp.body.clockStatus == 1||entityGenericResp.body.clockStatus == 2) {
                                mView?.SigninSuccess(SIGNIN_FIRST, SigninRankBean.transformBeanForSubmitSigninfo(entityGenericResp.body.parentClockTable),entityGenericResp.body.todayClockCount,entityGenericResp.body.currentParentClockCountDays)
                            } else {
                                mView?.SigninSuccess(SIGNIN_NEXT, SigninRankBean.transformBeanForSubmitSigninfo(entityGenericResp.body.parentClockTable),entityGenericResp.body.todayClockCount,entityGenericResp.body.currentParentClockCountDays)
                            }
                        }else{
                            mView?.SigninError()
                        }
                    }

                    override fun onError(t: Throwable) {
                        mView?.SigninError()
                    }

                })
        mDisposables.add(disposable)
    }
}
