/*
 * Presenter for the wrong-book fragment: it fetches filter options through GetFilterSelect, hands
 * them to the view, and keeps the shared WrongBookSelectDataManager singleton in step with each
 * result. processAllResult stores a fresh option list and fills in a default grade,
 * processChapterResult swaps the chapter entry inside that stored list, and setSelectedTv rebuilds
 * the display text of chosen chapter and error-cause codes from the current option tree. The
 * constructor casts the view to WrongBookFragment to reach its Activity, which later string and
 * color lookups need.
 */
package com.pingan.education.homework.student.main.wrongbook;

import android.app.Activity;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.GetFilterSelect;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.data.event.RefreshWrongbookTypeSelectEvent;

import java.util.Arrays;
import java.util.List;

public class WrongBookFragmentPresenter implements WrongBookFragmentContract.Presenter {

    private static final String TAG = WrongBookFragmentPresenter.class.getSimpleName();

    private final WrongBookFragmentContract.IView mView;
    /**
     * Process-wide singleton, so choices written here are seen by every other user of the manager
     * and outlive this presenter.
     */
    private WrongBookSelectDataManager mManager;
    private Activity mActivity;

    //错误类型
    public static final int ERROR_TYPE_NO_DATA = 0;
    public static final int ERROR_TYPE_SELECT_NO_DATA = 1;
    public static final int ERROR_TYPE_NO_NET = 2;

    public WrongBookFragmentPresenter(WrongBookFragmentContract.IView view) {
        mView = view;
        mManager = WrongBookSelectDataManager.getInstance();
        // Throws ClassCastException for any IView that is not a WrongBookFragment, and stores null
        // if the fragment is not yet attached.
        mActivity = ((WrongBookFragment) view).getActivity();
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void requestSelectDataByType(final String type, final int requestScene, String subjectId) {
        // The subscription is tied to mView.bindUntilDestroy(), and type and requestScene are
        // passed back to the view so it can tell which request answered.
        ApiExecutor.executeWithLifecycle(new GetFilterSelect(type, requestScene, subjectId).build(), new ApiSubscriber<GenericResp<GetFilterSelect.Entity>>() {
            @Override
            public void onNext(GenericResp<GetFilterSelect.Entity> entityGenericResp) {
                // A response with a null body is dropped: the view gets neither data nor a failure
                // call.
                if (entityGenericResp.getBody() != null) {
                    mView.getResponseSelectionsByType(entityGenericResp.getBody().getList(), type, requestScene);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Failures in SCENE_H5 are silent; every other scene reports the failure to the
                // view.
                if (requestScene != WrongBookFragment.SCENE_H5) {
                    mView.showFailed(requestScene);
                }
            }
        }, mView.bindUntilDestroy());
    }

    @Override
    public void showError(int type) {

    }

    @Override
    public void hideError() {

    }

    @Override
    public void setOrientation(boolean isLandscape) {

    }

    @Override
    public void setTitleTv(String value, TextView tvAllCount) {
        // The value must contain "(" before "/": for "All (12/30)" start is 5 and end is 7, so
        // only "12" is colored; with no "/" end is -1 and setSpan throws.
        setTVColor(value, mActivity.getResources().getColor(R.color.homework_66b4fb), tvAllCount);
    }

    @Override
    public void setSelectedTv(TextView chapterTv, TextView errorCauseTv) {
        // Chapter is handled before error cause; each TextView is hidden on its own when the
        // manager has no options for its code.
        setSelectedTextByType(WrongBookSelectDataManager.CODE_CHAPTER, chapterTv);
        setSelectedTextByType(WrongBookSelectDataManager.CODE_ERROR_CAUSE, errorCauseTv);
    }

    private void setSelectedTextByType(String type, TextView tv) {
        GetFilterSelect.Entity.ChildOrder parentOrder = mManager.getChildOrderByCode(type);
        // A missing code comes back from the manager as a new ChildOrder rather than null, so
        // childIsNull is the check that hides the view.
        if (mManager.childIsNull(parentOrder)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            // Must run before getChoosedNameStr is read, since it rewrites the stored name for
            // this type from the current codes.
            filterSelected(type, parentOrder);
            String defaultName = getDefaultName(type);
            // An empty or absent stored name falls back to the default label.
            tv.setText(TextUtils.isEmpty(mManager.getChoosedNameStr(type)) ? defaultName : mManager.getChoosedNameStr(type));
        }
    }

    private String getDefaultName(String type) {
        String defaultName = "";
        // For chapters the label names the chosen grade when its code matches one of the grade
        // options; otherwise, or with no grade chosen, the plain chapter label is used.
        if (type.equals(WrongBookSelectDataManager.CODE_CHAPTER)) {
            String initStr = mActivity.getString(R.string.homework_wrong_chapter);
            String gradeCode = mManager.getChoosedCodeMap().get(WrongBookSelectDataManager.CODE_GRADE);
            GetFilterSelect.Entity.ChildOrder childOrderGrade = mManager.getChildOrderByCode(WrongBookSelectDataManager.CODE_GRADE);
            // Never null here, since the manager returns a new ChildOrder on a miss; the loop then
            // depends on that entry having a child list.
            if (childOrderGrade != null) {
                for (GetFilterSelect.Entity.ChildOrder child : childOrderGrade.getChildOrder()) {
                    if (child.getCode().equals(gradeCode)) {
                        defaultName = mActivity.getString(R.string.homework_chpter_select_all, child.getName());
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(defaultName)) {
                defaultName = initStr;
            }
        } else {
            defaultName = mActivity.getString(R.string.homework_wrong_error_cause);
        }
        return defaultName;
    }

    private void filterSelected(String type, GetFilterSelect.Entity.ChildOrder parentOrder) {
        String selectedCode = mManager.getChoosedCodeStr(type);
        String[] selectedCodeArray;
        List<String> selectedChapterList;
        StringBuilder stringBuilder = new StringBuilder();
        List<GetFilterSelect.Entity.ChildOrder> childOrderList = parentOrder.getChildOrder();
        // A null selectedCode means nothing is chosen for this type; the other null tests cannot
        // fail, since split and Arrays.asList never return null.
        if (null != selectedCode && null != (selectedCodeArray = selectedCode.split(WrongBookSelectDataManager.SYMBOL_COMMA))
                && selectedCodeArray.length > 0 && null != (selectedChapterList = Arrays.asList(selectedCodeArray))) {
            for (GetFilterSelect.Entity.ChildOrder childOrder : childOrderList) {
                //遍历选中的code是否包含父级下面的子集code, 用于拼字符串
                if (type.equals(WrongBookSelectDataManager.CODE_CHAPTER)) {
                    // When the whole group counts as chosen, only its first child's name is shown:
                    // for children [x, c1, c2] and chosen "c1,c2", isChooseAll skips x, returns
                    // true, and x's name is appended.
                    if (mManager.isChooseAll(childOrder.getChildOrder(), selectedChapterList)) {
                        if (stringBuilder.length() != 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(childOrder.getChildOrder().get(0).getName());
                    } else {
                        for (GetFilterSelect.Entity.ChildOrder childOrder2 : childOrder.getChildOrder()) {
                            if (selectedChapterList.contains(childOrder2.getCode())) {
                                if (stringBuilder.length() != 0) {
                                    stringBuilder.append(",");
                                }
                                stringBuilder.append(childOrder2.getName());
                            }
                        }
                    }
                } else {
                    if (selectedChapterList.contains(childOrder.getCode())) {
                        if (stringBuilder.length() != 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(childOrder.getName());
                    }
                }
            }
        }
        // Stores "" when no chosen code matched an option, so the caller falls back to the default
        // label.
        mManager.putChoosedNameMap(type, stringBuilder.length() == 0 ? "" : stringBuilder.toString());
    }

    @Override
    public boolean processChapterResult(List<GetFilterSelect.Entity.ChildOrder> childOrderList) {
        // This is the manager's live list, so the remove and add calls below change the stored
        // options directly.
        List<GetFilterSelect.Entity.ChildOrder> all = mManager.getAllWrongbookSelect();
        GetFilterSelect.Entity.ChildOrder chapter = null;
        if (null != childOrderList && childOrderList.size() != 0) {
            for (GetFilterSelect.Entity.ChildOrder childOrderNew : childOrderList) {
                if (childOrderNew.getCode().equals(WrongBookSelectDataManager.CODE_CHAPTER)) {
                    chapter = childOrderNew;
                    break;
                }
            }
        }
        // Read before any change; when no chapter entry exists this is a new ChildOrder from the
        // manager.
        GetFilterSelect.Entity.ChildOrder childOrderOld = mManager.getChildOrderByCode(WrongBookSelectDataManager.CODE_CHAPTER);
        // With no chapter options in the new result, the old chapter entry is removed and a
        // TYPE_SUCCESS_REFRESH event is posted. It returns true.
        if (mManager.childIsNull(chapter)) {
            if (all != null) {
                all.remove(childOrderOld);
            }
            EventManager.getInstance().postRefreshWrongbookTypeSelectEvent(
                    new RefreshWrongbookTypeSelectEvent(RefreshWrongbookTypeSelectEvent.TYPE_SUCCESS_REFRESH, mView.getSubjectId()));
            return true;
        } else {
            // Only an old entry that has options is removed before the new chapter entry is
            // appended at the end; returning false means the chapter list was updated.
            if (mManager.childIsNull(childOrderOld)) {
                all.add(chapter);
            } else {
                all.remove(childOrderOld);
                all.add(chapter);
            }
            return false;
        }
    }

    @Override
    public void processAllResult(List<GetFilterSelect.Entity.ChildOrder> childOrderList, int requestScene) {
        // SCENE_CLICK_GRADE clears all choices except grade before the new options are stored,
        // then tells the H5 side.
        if (requestScene == WrongBookFragment.SCENE_CLICK_GRADE) {
            mManager.checkGrade();
            mView.uploadSelectResultToH5();
        }
        // The given list object itself is stored, so later changes through processChapterResult
        // also affect the caller's list.
        mManager.setAllWrongbookSelect(childOrderList);
        // Must follow the store above, because the default grade is read from the newly stored
        // grade entry.
        setDefaultGrade();
    }

    /**
     * 设置默认年级选中状态
     */
    private void setDefaultGrade() {
        String grade = mManager.getChoosedCodeMap().get(WrongBookSelectDataManager.CODE_GRADE);
        // A grade already chosen is kept; only an empty one takes the grade entry's default code.
        if (TextUtils.isEmpty(grade)) {
            GetFilterSelect.Entity.ChildOrder childOrderGrade = mManager.getChildOrderByCode(WrongBookSelectDataManager.CODE_GRADE);
            mManager.putChoosedCodeMap(WrongBookSelectDataManager.CODE_GRADE, childOrderGrade.getDefaultCode());
        }
    }

    /**
     * 改变字体颜色
     */
    private void setTVColor(String str, int color, TextView tv) {
        int start = str.indexOf("(") + 1;
        int end = str.indexOf("/");
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }
}
