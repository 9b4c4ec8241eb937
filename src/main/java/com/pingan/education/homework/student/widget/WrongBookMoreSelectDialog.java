/*
 * Side-panel filter dialog that builds one row view per filter group from the shared select data
 * manager and lets the user reset or confirm the choices. On create it copies the manager's real
 * selection into a temporary map, so edits work on the copy. Confirming copies it back and posts a
 * network refresh event, while cancelling calls resetSelectedFilterData. The subscriptions made in
 * registerEvent rebuild the rows on success, show the error view on failure and show loading while
 * a grade-click request runs; all of them sit in the base's mDisposable and are cleared on confirm
 * or cancel.
 */
package com.pingan.education.homework.student.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.GetFilterSelect;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.data.event.RefreshWrongbookTypeSelectEvent;
import com.pingan.education.homework.student.main.wrongbook.WrongBookFragment;
import com.pingan.education.teacher.skyeye.SE_homework_v2;

import java.util.List;

public class WrongBookMoreSelectDialog extends WrongBookSelectBaseDialog implements View.OnClickListener {
    LinearLayout mFilterContain;
    List<GetFilterSelect.Entity.ChildOrder> mAllFilterDatas;

    /**
     * mSubjectId is set after the base constructor, but the base only reads it later, from
     * onCreate and its click handlers.
     */
    public WrongBookMoreSelectDialog(Activity activity,String subjectId) {
        super(activity);
        mSubjectId = subjectId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The copy must happen before the rows are built so they show the committed selection
        // rather than stale edits.
        mManager.syncRealMapToTempMap();
        updateFilterUi();
    }

    @Override
    void registerEvent() {
        EventManager.getInstance().subscribeRefreshWrongbookTypeSelectEvent(refreshWrongBookEvent -> {
            hideLoading();

            // TYPE_SUCCESS_REFRESH means the data arrived and the UI is rebuilt; any other type
            // shows the network error view. SCENE_SHOW_CHAPTER_DIALOG_2 events are ignored in both
            // cases.
            if (refreshWrongBookEvent.mType == RefreshWrongbookTypeSelectEvent.TYPE_SUCCESS_REFRESH) {
                if (refreshWrongBookEvent.mSence != WrongBookFragment.SCENE_SHOW_CHAPTER_DIALOG_2) updateFilterUi();
            } else {
                if (refreshWrongBookEvent.mSence != WrongBookFragment.SCENE_SHOW_CHAPTER_DIALOG_2){
                    handleError(false);
                }
            }
        }).addToCompositeDisposable(mDisposable);
        // show loading while a filter request for this scene is running
        EventManager.getInstance().subscribeWrongbookRequstBySelectEvent(wrongbookRequstBySelectEvent -> {
            // Only SCENE_CLICK_GRADE requests show the loading view here.
            if(wrongbookRequstBySelectEvent.getSence() == WrongBookFragment.SCENE_CLICK_GRADE){
                showLoading();
            }
        }).addToCompositeDisposable(mDisposable);
    }

    @Override
    int getLayoutId() {
        return R.layout.homework_wrongbook_more_select_dialog;
    }
    private void initViews() {
        SE_homework_v2.reportE020729();
        mFilterContain = (LinearLayout) findViewById(R.id.ll_flt);
        // Dialog keeps a single cancel listener, so this replaces the one set in the base init; it
        // still clears mDisposable and also resets the selection.
        setOnCancelListener(dialog -> {
            mManager.resetSelectedFilterData();
            mDisposable.clear();
        });
    }

    /**
     * With no data yet it falls back to the overlay chosen by mRequestType. Otherwise it rebuilds
     * every row, skipping null groups and groups with no children. For example, [grade with 3
     * children, type with 0] yields one grade row.
     */
    private void updateFilterUi() {
        mAllFilterDatas = mManager.getAllWrongbookSelect();
        if (mAllFilterDatas == null) {
            initLoadingType();
            return;
        }
        if (mFilterContain.getChildCount() > 0) mFilterContain.removeAllViews();
        for (GetFilterSelect.Entity.ChildOrder item : mAllFilterDatas) {
            if (item == null || item.getChildOrder() == null || item.getChildOrder().size() <= 0)
                continue;
            // "grade" and "chapters" rows also get the subject id; any other code gets the common
            // row view.
            if ("grade".equals(item.getCode())) {
                mFilterContain.addView(new FilterItemGradeView(mActivity).buildWith(item,mSubjectId));
            } else if ("chapters".equals(item.getCode())){
                mFilterContain.addView(new FilterItemChapterView(mActivity).buildWith(item,mSubjectId));
            }else {
                mFilterContain.addView(new FilterItemCommonView(mActivity).buildWith(item));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // tv_title is also routed here by the base, but it matches neither branch and does
        // nothing.
        int id = v.getId();
        // Reset clears the selection and the chapter specimen codes, then rebuilds the rows;
        // nothing is posted and the dialog stays open.
        if (id == R.id.tv_init) {
            SE_homework_v2.reportE020734();
            mManager.resetSelectedFilterData();
            if(mManager.getChapterSpecimenCodes() != null){
                mManager.getChapterSpecimenCodes().clear();
            }
            updateFilterUi();
        } else if (id == R.id.tv_ok) {
            SE_homework_v2.reportE020735();
            // Confirm copies the edited selection to the real map, unsubscribes, and then posts a
            // TYPE_REQUEST_NET refresh for this subject.
            mManager.syncTempMapToRealMap();
            mDisposable.clear();
            EventManager.getInstance().postRefreshWrongbookTypeSelectEvent(new RefreshWrongbookTypeSelectEvent(RefreshWrongbookTypeSelectEvent.TYPE_REQUEST_NET, mSubjectId));

            // showToast only shows something when the device is offline, warning that the refresh
            // just posted cannot load.
            showToast();
            dismiss();
        }
    }
}
