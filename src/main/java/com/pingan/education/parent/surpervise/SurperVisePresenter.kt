/*
 * Loads a child's homework cards and then preview cards from the server, and turns them into a
 * two-section list for the supervision screen. getHomeworkData starts the chain. On success it
 * stores the homework list and a date label, then calls getPreviewData. That call stores the
 * preview list and its label, then calls getChildInfo, which builds the sections and hands them to
 * the view. Both requests share the four mutable fields below, and mDisposables holds every
 * request so destroy can cancel them together.
 */
package com.pingan.education.parent.surpervise

import com.pingan.education.core.CoreConfig
import com.pingan.education.core.http.api.ApiExecutor
import com.pingan.education.core.http.api.ApiSubscriber
import com.pingan.education.core.http.api.GenericResp
import com.pingan.education.parent.R
import com.pingan.education.parent.data.SuperviseItemBean
import com.pingan.education.parent.data.api.Cards
import com.pingan.education.parent.data.api.PreviewCards
import com.pingan.education.utils.CommonUtils
import io.reactivex.disposables.CompositeDisposable

class SurperVisePresenter(private val mView: SurperViseContract.View) : SurperViseContract.Presenter {

    /**
     * Holds every request subscription; clear() disposes them all but leaves the container usable
     * for later requests.
     */
    private val mDisposables = CompositeDisposable()
    var mHomeworkList: MutableList<Cards.Entity.HomeworkTab> = ArrayList()
    var mPreviewList: MutableList<PreviewCards.Entity.PreviewCard> = ArrayList()
    /**
     * Reading a lateinit field before it is set throws. getChildInfo reads this one only while
     * mHomeworkList has entries, and both are set together in the homework success branch.
     */
    lateinit var mDateHomework: String
    /**
     * Set in the preview success branch together with mPreviewList, so getChildInfo reads it only
     * when preview entries exist.
     */
    lateinit var mDatePreview: String
    override fun init() {
    }

    override fun destroy() {
        // Disposing in-flight requests stops their onNext or onError callbacks from reaching mView
        // after this call.
        mDisposables.clear()
    }

    //获取数据装配
    override fun getChildInfo() {
        // Always holds exactly two items, homework then preview, even when a list is empty, so the
        // view keeps both sections.
        var dataList = ArrayList<SuperviseItemBean>()

        /*
         * 添加作业数据
         */
        var itemBeanHomework = SuperviseItemBean()
        itemBeanHomework.type = SuperviseItemBean.HOMEWORK
        itemBeanHomework.homeworkBean = SuperviseItemBean.HomeworkBean()
        // For example, 5 cards show 3 entries with hasMore true, while 3 cards show all 3 with
        // hasMore false.
        itemBeanHomework.homeworkBean?.hasMore = mHomeworkList.size > 3
        var homeWorkList = ArrayList<SuperviseItemBean.HomeworkBean.HomeworkItemBean>()
        // Walks a fixed three slots and skips the ones past the list's end, so at most the first
        // three cards are copied.
        for (index in 0 until 3) {
            if (index < mHomeworkList.size) {
                var homeworkTab = mHomeworkList[index]
                var homeworkItemBean = SuperviseItemBean.HomeworkBean.HomeworkItemBean()

                homeworkItemBean.status = homeworkTab.homeworkStatus
                val endMinite = CommonUtils.timeStamp2Date(homeworkTab.endTime, "HH:mm")
                // Each entry pairs the one shared day label with its own HH:mm. That label came
                // from the first card, so every entry shows the first card's day.
                val endTime= "$mDateHomework $endMinite"
                homeworkItemBean.deadlineTime = endTime
                homeworkItemBean.topic = homeworkTab.homeworkName
                homeworkItemBean.homeworkId = homeworkTab.homeworkId
                homeworkItemBean.isOverdue = homeworkTab.isOverdue
                homeWorkList.add(homeworkItemBean)
            }
        }
        itemBeanHomework.homeworkBean?.homeworkItemBeanList = homeWorkList

        dataList.add(itemBeanHomework)
        /*
         * 添加预习数据
         */
        var itemBeanPreview = SuperviseItemBean()
        itemBeanPreview.type = SuperviseItemBean.PREVIEW
        itemBeanPreview.previewBean = SuperviseItemBean.PreviewBean()
        itemBeanPreview.previewBean?.hasMore = mPreviewList.size > 3
        var previewList = ArrayList<SuperviseItemBean.PreviewBean.PreviewItemBean>()
        for (index in 0 until 3) {
            if (index < mPreviewList.size) {
                var previewTab = mPreviewList[index]
                var previewItemBean = SuperviseItemBean.PreviewBean.PreviewItemBean()

                previewItemBean.status = previewTab.status
                val deadMinite = CommonUtils.timeStamp2Date(previewTab.deadline, "HH:mm")
                val deadTime = "$mDatePreview $deadMinite"
                previewItemBean.deadlineTime = deadTime
                previewItemBean.topic = previewTab.chapterName
                // The preview id goes into the field named homeworkId, which the view reads for
                // both kinds of entry.
                previewItemBean.homeworkId = previewTab.previewId
                previewItemBean.isOverdue = previewTab.isOverdue
                previewList.add(previewItemBean)
            }
        }
        itemBeanPreview.previewBean?.previewItemBeanList = previewList

        dataList.add(itemBeanPreview)
        // Renders only at the end of a successful preview response, so the view sees homework and
        // preview data together.
        mView.updateList(dataList)
    }

    /**
     * 获取预习数据
     * @param childId
     * @param classId
     * @param time
     */
    override fun getPreviewData(childId: String, classId: String, time: String) {
        val disposable = ApiExecutor.execute(PreviewCards(childId, classId, time).build(), object : ApiSubscriber<GenericResp<PreviewCards.Entity>>() {
            override fun onNext(response: GenericResp<PreviewCards.Entity>) {
                // Hidden before the result is checked, so the loading state ends on success, on an
                // empty body and on a server error.
                mView.hideLoading()
                if (response.isSuccess) {
                    if (response.body == null) {
                        // Returns without touching the fields or calling getChildInfo, so the view
                        // keeps its previous list.
                        mView.showEmpty()
                        return
                    }
                    // Falls back to the requested time only when no cards came back; otherwise the
                    // first card's deadline sets the label.
                    var dateTime = time
                    if (response.body.cardList != null && response.body.cardList.size > 0) {
                        val previewCard = response.body.cardList[0]
                        dateTime = previewCard.deadline
                    }
                    /*
                        时间获取，今年-》8月17日,今年以外-》15年12月15日
                         */
                    val serverYear = CommonUtils.timeStamp2Date(response.body.serverTime, "yyyy")
                    val startYear = CommonUtils.timeStamp2Date(dateTime, "yyyy")
                    val startMonth = CommonUtils.timeStamp2Date(dateTime, "MM")
                    val startDay = CommonUtils.timeStamp2Date(dateTime, "dd")
                    // The label drops the year when it matches the server's year. For a yyyy
                    // string such as 2015 that differs from the server's year, substring(2, 4)
                    // gives 15, followed by the year, month and day labels.
                    val date: String = if (CommonUtils.stringToInt(startYear) != CommonUtils.stringToInt(serverYear)) {
                        "${startYear.substring(2, 4)}${CoreConfig.getContext().getString(R.string.homework_year)}${CommonUtils.stringToInt(startMonth)}${CoreConfig.getContext().getString(R.string.homework_month)}${CommonUtils.stringToInt(startDay)}${CoreConfig.getContext().getString(R.string.homework_day)}"
                    } else {
                        "${CommonUtils.stringToInt(startMonth)}${CoreConfig.getContext().getString(R.string.homework_month)}${CommonUtils.stringToInt(startDay)}${CoreConfig.getContext().getString(R.string.homework_day)}"
                    }
                    if (mPreviewList != null) {
                        // Empties the previously held list object before the field is pointed at
                        // the new one.
                        mPreviewList.clear();
                    }
                    // The field now refers to the response's own list, not a copy, or to a new
                    // empty list when none is sent.
                    mPreviewList = response.body.cardList ?: ArrayList()
                    mDatePreview = date
                    // Preview is the last step of the chain, so rendering starts here.
                    getChildInfo()
                } else {
                    mView.toastMessage(response.message, 0)
                    mView.updateFail()
                }
            }

            override fun onError(throwable: Throwable) {
                mView.hideLoading()
                mView.updateFail()
            }
        })
        mDisposables.add(disposable)
    }

    /**
     * 获取作业数据
     * @param parentId  家长ID
     * @param childId 当前孩子的ID
     * @param classId 班级id
     * @param time
     */
    override fun getHomeworkData(childId: String, classId: String, time: String, parentId: String?) {
        val disposable = ApiExecutor.execute(Cards(childId, classId, time).build(), object : ApiSubscriber<GenericResp<Cards.Entity>>() {
            override fun onNext(response: GenericResp<Cards.Entity>) {
                mView.hideLoading()
                if (response.isSuccess) {
                    // Returning here also skips getPreviewData, so no preview request is made and
                    // nothing is rendered.
                    if (response.body == null) {
                        mView.showEmpty()
                        return
                    }
                    var dateTime = time
                    if (response.body.cardList != null && response.body.cardList.size > 0) {
                        val homeworkTab = response.body.cardList[0]
                        // The label comes from the first homework card's end time. getChildInfo
                        // adds it to each entry's HH:mm.
                        dateTime = homeworkTab.endTime
                    }
                    val serverYear = CommonUtils.timeStamp2Date(response.body.serverTime, "yyyy")
                    val startYear = CommonUtils.timeStamp2Date(dateTime, "yyyy")
                    val startMonth = CommonUtils.timeStamp2Date(dateTime, "MM")
                    val startDay = CommonUtils.timeStamp2Date(dateTime, "dd")
                    val date: String = if (CommonUtils.stringToInt(startYear) != CommonUtils.stringToInt(serverYear)) {
                        "${startYear.substring(2, 4)}${CoreConfig.getContext().getString(R.string.homework_year)}${CommonUtils.stringToInt(startMonth)}${CoreConfig.getContext().getString(R.string.homework_month)}${CommonUtils.stringToInt(startDay)}${CoreConfig.getContext().getString(R.string.homework_day)}"
                    } else {
                        "${CommonUtils.stringToInt(startMonth)}${CoreConfig.getContext().getString(R.string.homework_month)}${CommonUtils.stringToInt(startDay)}${CoreConfig.getContext().getString(R.string.homework_day)}"
                    }

                    mDateHomework = date
                    if(mHomeworkList != null){
                        mHomeworkList.clear()
                    }
                    // The field now refers to the response's own list, not a copy, or to a new
                    // empty list when none is sent.
                    mHomeworkList = response.body.cardList ?: ArrayList()
                    // Chains the preview request with the original arguments, not with dateTime.
                    // If that request fails, the view gets updateFail and the new homework data is
                    // never shown.
                    getPreviewData(childId,classId, time)

                } else {
                    mView.toastMessage(response.message, 0)
                    mView.updateFail()
                }
            }

            override fun onError(throwable: Throwable) {
                // A failed homework request ends the chain here, so the preview request is never
                // sent.
                mView.hideLoading()
                mView.updateFail()
            }
        })
        mDisposables.add(disposable)
    }
}
