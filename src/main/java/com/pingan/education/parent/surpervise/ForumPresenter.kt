/*
 * Loads pages of teacher posts and sends flowers for them. getData builds a Flowable that turns
 * each server page into ForumBean items and yields an empty list when the response is unsuccessful
 * or carries no list. sendFlower runs its request through ApiExecutor and keeps the subscription
 * in mDisposables, which destroy clears. On success it reports the list position back to the view.
 */
package com.pingan.education.parent.surpervise

import com.pingan.education.core.CoreConfig
import com.pingan.education.core.http.api.ApiExecutor
import com.pingan.education.core.http.api.ApiSubscriber
import com.pingan.education.core.http.api.GenericResp
import com.pingan.education.core.log.ELog
import com.pingan.education.parent.R
import com.pingan.education.parent.data.ForumBean
import com.pingan.education.parent.data.api.ParentExpressList
import com.pingan.education.parent.data.api.SendFlower
import com.pingan.education.parent.forum.ForumFragment
import com.pingan.education.parent.forum.detail.ExpressDetailPresenter
import com.pingan.education.ui.mvp.ListPresenter
import com.pingan.education.utils.IsNullUtils
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

class ForumPresenter(listView: ForumFragment?) : ListPresenter<ForumBean, ForumFragment>(listView),
  ForumContract.Presenter {
    /**
     * The tag is taken from ExpressDetailPresenter, so these log lines appear under that class's
     * name.
     */
    private val TAG = ExpressDetailPresenter::class.java.simpleName

    override fun getData(page: Int, pageSize: Int): Flowable<List<ForumBean>> {
        return ParentExpressList(page, pageSize)
          .build()
          .flatMap { t: GenericResp<ParentExpressList.Entity> ->
              val list = if (t.isSuccess) {
                  t.body
                    .parentExpressVoPageInfo
                    .list
                    ?: arrayListOf()
              } else {
                  arrayListOf()
              }
              Flowable.just(list)
          }
          .flatMap { t: MutableList<ParentExpressList.Entity.ParentExpressVoPageInfoBean.ListBean> ->
              val list = arrayListOf<ForumBean>()
              t.forEach { it: ParentExpressList.Entity.ParentExpressVoPageInfoBean.ListBean ->
                  ForumBean().apply {
                      photo = it.teacherImagesVO.mediumPhoto
                      // A null teacher name leaves only the localized suffix from forum_teacher.
                      teacher = "${it.teacherName ?: ""}${CoreConfig.getContext().getString(R.string.forum_teacher)}"
                      // Grade and class names are joined with no separator, and each null part
                      // becomes an empty string.
                      className = "${it.gradeName ?: ""}${it.className ?: ""}"
                      var entity = it
                      // 0 means text only, 1 images only, 2 both, and a post with neither also
                      // falls back to 0. For example, content "hi" with an empty image list gives
                      // 0.
                      type = when (true) {
                              (!entity.content.isNullOrEmpty() && IsNullUtils.isNull(entity.expressImageVOList)) -> 0
                              (entity.content.isNullOrEmpty() && !IsNullUtils.isNull(entity.expressImageVOList)) -> 1
                              (!entity.content.isNullOrEmpty() && !IsNullUtils.isNull(entity.expressImageVOList)) -> 2
                              else -> 0
                          }
                      content = it.content
                      val listImage = mutableListOf<String>()
                      val listthumbnail = mutableListOf<String>()
                      // Image and thumbnail URLs are added in the same loop, so index i in both
                      // lists refers to the same image.
                      if (!IsNullUtils.isNull(it.expressImageVOList)) {
                          entity.expressImageVOList.forEach {
                              listImage.add(it.imageUrl)
                              listthumbnail.add(it.thumbnailUrl)
                          }
                      }
                      imageList = listImage
                      thumbnailUrlList = listthumbnail
                      time = it.createdDateStr
                      question = it.confusedNum
                      // Only the string "1" counts as true, and any other value, including null,
                      // gives false; the same holds for flowerEnable and isAllowAsk.
                      questionNew = it.isUpdateDialog == "1"
                      flower = it.flowerNum
                      flowerEnable = it.isSendFlower == "1"
                      // Null ids default to "0" so the bean never holds null ids.
                      expressId = it.expressId ?: "0"
                      classId = it.classId ?: "0"
                      studentId = it.studentId ?: "0"
                      teacherId = it.teacherId ?: "0"
                      parentNoticeId = it.parentNoticeId ?: "0"
                      // 是否有表达沟通权限  true:有权限  ;false:无权限
                      isAllowAsk = it.isAllowAsk == "1"
                  }.also(list::add)
              }
              Flowable.just(list)
          }
    }

    /**
     * Holds pending flower requests so destroy can dispose them.
     */
    private val mDisposables = CompositeDisposable()
    override fun sendFlower(patriarchNoticeId: String, position: Int) {
        mDisposables.add(
          ApiExecutor.execute(SendFlower(patriarchNoticeId).build(),
            object : ApiSubscriber<GenericResp<SendFlower.Entity>>() {
                override fun onNext(entityGenericResp: GenericResp<SendFlower.Entity>) {
                    if (entityGenericResp.isSuccess) {
                        ELog.d(TAG, "送花成功")
                        // The view is only told about success, and failures are just logged.
                        mListView.sendFlowerSuccess(position)
                    } else {
                        ELog.d(TAG, "送花失败")
                    }
                }

                override fun onError(t: Throwable) {
                    ELog.d(TAG, "送花失败")
                }
            })
        )
    }

    override fun destroy() {
        // clear disposes every pending request, so no callback reaches the view after destroy.
        mDisposables.clear()
    }
}
