/*
 * Defines the feedback input screen: the presenter uploads local image paths and submits a message
 * with the uploaded images, and the view shows cancelable loading, receives upload results and
 * learns of a successful submit.
 */
package com.pingan.education.parent.surpervise

import com.pingan.education.parent.data.InputInfoImageBean
import com.pingan.education.ui.mvp.BasePresenter
import com.pingan.education.ui.mvp.BaseView

interface InputInfoContract {

    interface View : BaseView {
        fun showCancelAbleLoading()
        fun uploadDone(urlList: MutableList<InputInfoImageBean>)
        fun submitSuc()
    }

    interface Presenter : BasePresenter {
        fun uploadImage(pathList: MutableList<String>)
        fun submitMessage(message: String, imges: MutableList<InputInfoImageBean>)
    }
}
