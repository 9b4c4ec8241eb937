/*
 * Uploads feedback images one at a time and submits text together with the uploaded image URLs.
 * uploadImage calls itself from each upload callback, with mIndexUpload as the cursor and mUrlList
 * collecting results, until every path has been tried. It then hands the results to the view. Both
 * pieces of state live across calls, and subscriptions are kept in mDisposables until destroy
 * clears them.
 */
package com.pingan.education.parent.surpervise

import android.text.TextUtils
import com.pingan.education.core.http.api.ApiExecutor
import com.pingan.education.core.http.api.ApiSubscriber
import com.pingan.education.core.http.api.GenericResp
import com.pingan.education.parent.data.InputInfoImageBean
import com.pingan.education.parent.data.api.FeedbackWordImageSave
import com.pingan.education.parent.data.api.ImageUpload
import com.pingan.education.user.UserCenter
import io.reactivex.disposables.CompositeDisposable
import java.util.Objects

class InputInfoPresenter(private val mView: InputInfoContract.View) : InputInfoContract.Presenter {
    var mUrlList: MutableList<InputInfoImageBean> = mutableListOf()
    override fun init() {
    }

    var mIndexUpload: Int = 0
    private val mDisposables = CompositeDisposable()
    override fun submitMessage(message: String, images: MutableList<InputInfoImageBean>) {
        // The parent id comes from the user info only when a token exists, and otherwise it is
        // "0".
        val parentId = if (!TextUtils.isEmpty(UserCenter.getToken())) {
            UserCenter.getUserInfo().personId
        } else {
            "0"
        }

        val imagelists = arrayListOf<String>()
        // Only images whose content (the access URL) is non-null are sent.
        images.forEach {
            it.content?.let { content -> imagelists.add(content) }
        }

        val submitFeedback = FeedbackWordImageSave(message, imagelists, parentId)
        mDisposables.add(
            ApiExecutor.execute(submitFeedback.build(),
                object : ApiSubscriber<GenericResp<Objects>>() {
                    override fun onNext(entityGenericResp: GenericResp<Objects>) {
                        if (entityGenericResp.isSuccess) {
                            mView.submitSuc()
                            mView.toastMessage("提交成功", 0)
                        } else {
                            mView.toastMessage("提交失败", 0)
                        }
                    }

                    // Submit errors show a failure message to the user.
                    override fun onError(t: Throwable) {
                        mView.toastMessage("提交失败", 0)
                    }
                })
        )
    }

    override fun uploadImage(pathList: MutableList<String>) {
        // This runs on every step, including the final one just before hideLoading.
        mView.showCancelAbleLoading()
        // An index of 0 marks a fresh run, so results from an earlier run are dropped.
        if (mIndexUpload == 0) {
            mUrlList.clear()
        }
        // Example: with 3 paths of which 2 uploaded, the view gets 2 beans, a toast reports 1
        // failure, and the index resets to 0 for the next run.
        if (mIndexUpload == pathList.size) {
            mView.hideLoading()
            mView.uploadDone(mUrlList)
            mIndexUpload = 0
            if (mUrlList.size < pathList.size) {
                mView.toastMessage(
                    "${pathList.size - mUrlList.size}张图片上传失败", 0
                )
            }
            return
        }
        mDisposables.add(
            ImageUpload(pathList[mIndexUpload]).execute(object :
                ApiSubscriber<GenericResp<ImageUpload.Entity>>() {
                override fun onNext(entityGenericResp: GenericResp<ImageUpload.Entity>) {
                    // The index moves before success is checked, so a failed image is skipped, not
                    // retried.
                    mIndexUpload++
                    if (entityGenericResp.isSuccess) {
                        mUrlList.add(InputInfoImageBean().apply {
                            content = entityGenericResp.body.accessUrl
                            answerPath = entityGenericResp.body.answerPath
                        })
                    }
                    uploadImage(pathList)
                }

                override fun onError(t: Throwable) {
                    // Errors also advance, so the sequence always reaches the end.
                    mIndexUpload++
                    uploadImage(pathList)
                }
            }))
    }


    override fun destroy() {
        mDisposables.clear()
    }
}
