/*
 * Fetches the student's preclass preview list and tip days through the API layer and hands them to
 * the view, turning one response body into per-subject tabs. The body is a single subject whose
 * days hold every item. getSubjectList relabels that subject as the "全部" tab, and scanSubject
 * regroups its items into one subject per subject id, each keeping only the days that received
 * items. getTabNames and getItemList then turn the chosen subjects into tab titles and into
 * day-header-plus-card rows for the adapter. The tip date is stored per person id, so
 * isTipShowToday and recordPreviewTipDate agree on whether today's tip was already shown.
 */
package com.pingan.education.student.preclass.preview;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.student.preclass.data.PreviewRepository;
import com.pingan.education.student.preclass.data.remote.api.GetPreviewList;
import com.pingan.education.student.preclass.data.remote.api.GetPreviewTip;
import com.pingan.education.student.preclass.data.remote.entity.PreviewDay;
import com.pingan.education.student.preclass.data.remote.entity.PreviewItem;
import com.pingan.education.student.preclass.data.remote.entity.PreviewSubject;
import com.pingan.education.student.preclass.utils.PreviewUtils;
import com.pingan.education.ui.mvp.api.CustomApiSubscriber;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PreviewPresenter implements PreviewContract.Presenter {
    private static final String TAG = PreviewPresenter.class.getSimpleName();

    private final PreviewContract.View mView;

    //判断数据下载回来前 有无数据
    private Boolean hasData=false;

    public PreviewPresenter(PreviewContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void fetchPreviewData(String type) {
        // Built with the view, unlike the plain ApiSubscriber in fetchPreviewDataWithoutDialog;
        // onError still runs the base handling before hiding the loading state.
        ApiSubscriber subscriber = new CustomApiSubscriber<GenericResp<PreviewSubject>>(mView) {
            @Override
            public void onNext(GenericResp<PreviewSubject> response) {
                if (response.isSuccess()) {
                    List<PreviewSubject> dataList = getSubjectList(response.getBody());
                    mView.onPreviewData(dataList);

                    // An empty result (no days in the body) leaves hasData as it was, so a later
                    // error still shows the error view if nothing was loaded before.
                    if (dataList.size()!=0)
                        hasData=true;
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideLoading();
                if (!hasData)
                mView.showNetworkErrorView();
            }
        };

        // The request is tied to mView.bindUntilDestroy(), so it follows the view's lifecycle.
        ApiExecutor.executeWithLifecycle(
                new GetPreviewList(type).build(),
                subscriber,
                mView.bindUntilDestroy());
    }

    @Override
    public void fetchPreviewDataWithoutDialog(String type) {
        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<PreviewSubject>>() {
            @Override
            public void onNext(GenericResp<PreviewSubject> response) {
                if (response.isSuccess()) {
                    mView.onPreviewData(getSubjectList(response.getBody()));
                }
            }

            // Errors are ignored here: neither the loading state nor the error view changes, and
            // the screen keeps its current data.
            @Override
            public void onError(Throwable e) {
            }
        };

        ApiExecutor.executeWithLifecycle(
                new GetPreviewList(type).build(),
                subscriber,
                mView.bindUntilDestroy());
    }
    @Override
    public void fetchPreviewTip() {


            ApiSubscriber subscriber = new ApiSubscriber<GenericResp<GetPreviewTip.Entity>>() {
                @Override
                public void onNext(GenericResp<GetPreviewTip.Entity> response) {
                    if (response.isSuccess()) {
                        // Only the days field of the tip body reaches the view.
                        mView.onPreviewTip(response.getBody().days);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            };

            ApiExecutor.executeWithLifecycle(
                    new GetPreviewTip().build(),
                    subscriber,
                    mView.bindUntilDestroy());
    }
    @Override
    public boolean isTipShowToday(){
        // The saved tip date is keyed by the current person id, so each user on the device has
        // their own record.
        String personId = UserCenter.getUserInfo().getPersonId();

        String bufferDateStr = PreviewRepository.getInstance().getPreviewTipDate(personId);
        // No saved date means the tip was never recorded, giving false.
        if(TextUtils.isEmpty(bufferDateStr)){
            return false;
        }
        // True only when the saved string equals today's string from PreviewUtils, the same source
        // recordPreviewTipDate writes with.
        if(bufferDateStr.equals(PreviewUtils.getCurDateStr())){
            return true;
        }

        return  false;
   }

    @Override
    public void recordPreviewTipDate() {
        String personId = UserCenter.getUserInfo().getPersonId();
        // Writing today's date makes isTipShowToday return true for the rest of that day.
        PreviewRepository.getInstance().setPreviewTipDate(personId,PreviewUtils.getCurDateStr());
    }

    @Override
    public String[] getTabNames(List<PreviewSubject> dataList) {
        // One title per subject in list order, so index i of the array matches tab i and
        // dataList.get(i).
        String[] tabNames = new String[dataList.size()];
        for(int i =0;i< dataList.size();i++){
            tabNames[i] = dataList.get(i).getSubjectName();
        }
        return tabNames;
    }

    @Override
    public List<PreviewItem> getItemList(PreviewSubject previewSubject) {
        List<PreviewDay> previewDays = previewSubject.getList();
        // Each day becomes a header item with type 1 followed by that day's own items. For
        // example, two days with 2 and 1 items give 5 rows. A subject with no days gives an empty
        // list.
        List<PreviewItem> dataList = new ArrayList<>();
        if (ObjectUtils.isEmpty(previewDays)) {
            return dataList;
        }

        for (PreviewDay previewDay : previewDays) {
            PreviewItem pItem = new PreviewItem();
            // 1: day header item
            pItem.type = 1;
            pItem.day = previewDay.getDay();
            dataList.add(pItem);

            dataList.addAll(previewDay.getPreviewList());
        }

        return dataList;
    }

    /**
     * 设置每个科目对应的当天预习数据
     */
    private List<PreviewSubject> getSubjectList(PreviewSubject allSubject) {
        List<PreviewSubject> dataList = new ArrayList<>();
        // A null body or one without days yields an empty list, which the view receives as no
        // tabs.
        if (allSubject==null || ObjectUtils.isEmpty(allSubject.getList())) {
            return dataList;
        }

        // 全部
        allSubject.setSubjectId("");
        allSubject.setSubjectName("全部");

        dataList.add(allSubject); // 添加全部节点

        List<PreviewSubject> otherList = scanSubject(allSubject);//解析科目信息
        dataList.addAll(otherList);

        // Collections.sort uses PreviewSubject's natural ordering, so the final tab order,
        // including where 全部 lands, follows its compareTo.
        Collections.sort(dataList);

        return dataList;
    }
    /**
     * Items with a non-empty subject id are grouped under one subject per id, in first-seen order.
     * Each new subject starts with an empty copy of every day from createPreviewSubject. For
     * example, days D1 {math, english} and D2 {math} give math with D1 and D2, and english with D1
     * only after pruning. Items are added by reference, so each one is shared between the all tab
     * and its subject tab.
     */
    private List<PreviewSubject> scanSubject(PreviewSubject allSubject) {
        List<PreviewSubject> subjectList = new ArrayList<>();
        for (PreviewDay previewDay : allSubject.getList()) {
            for (PreviewItem previewItem : previewDay.getPreviewList()) {
                if (TextUtils.isEmpty(previewItem.getSubjectId())) continue;
                PreviewSubject subject = getPreviewSubject(subjectList, previewItem.getSubjectId());
                if (subject == null) {
                    subject = createPreviewSubject(allSubject);
                    subject.setSubjectId(previewItem.getSubjectId());
                    subject.setSubjectName(previewItem.getSubjectName());
                    subjectList.add(subject);
                }

                // Finds the subject's day with the same day value; createPreviewSubject made one
                // for every source day.
                PreviewDay previewDay1 = subject.getPreviewDay(previewDay.getDay());
                previewDay1.getPreviewList().add(previewItem);
            }
        }

        // Days that received no item for this subject are removed through the iterator, since
        // removing inside a for-each would throw ConcurrentModificationException.
        for (PreviewSubject subject : subjectList) {
            for (Iterator<PreviewDay> iterator = subject.getList().iterator(); iterator.hasNext(); ) {
                PreviewDay day = iterator.next();
                if (ObjectUtils.isEmpty(day.getPreviewList())) {
                    iterator.remove();
                }
            }
        }

        return subjectList;
    }

    /**
     * Gives the new subject one empty day per source day, with the same day values in the same
     * order, so every item's day has a slot to land in.
     */
    private PreviewSubject createPreviewSubject(PreviewSubject allSubject) {
        PreviewSubject tempSubject = new PreviewSubject();
        for (PreviewDay previewDay : allSubject.getList()) {
            PreviewDay tempPreviewDay = new PreviewDay();
            tempPreviewDay.setDay(previewDay.getDay());
            tempSubject.getList().add(tempPreviewDay);
        }

        return tempSubject;
    }

    /**
     * Linear search by id; null tells scanSubject to create the subject. subjectId is never empty
     * here because scanSubject skips empty ids first.
     */
    private PreviewSubject getPreviewSubject(List<PreviewSubject> subjectList, String subjectId) {
        for (PreviewSubject previewSubject : subjectList) {
            if (subjectId.equals(previewSubject.getSubjectId())) {
                return previewSubject;
            }
        }
        return null;
    }

}
