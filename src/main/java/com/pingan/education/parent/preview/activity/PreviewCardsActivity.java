/*
 * The activity holds the current filter (mStatus, mSubjectId) together with the child and class
 * ids. Each load(page) sends these with the page number to the presenter, and onGetCardsComp then
 * replaces or appends the list in the refresh base class. Choosing in either popup stores the
 * choice and calls refresh(). The subject popup relies on onGetSubjectsComp having filled
 * mSubjects. Supervising a card starts a second round trip that fetches just that card again and
 * swaps it into place.
 */
package com.pingan.education.parent.preview.activity;

import android.os.Bundle;
import android.view.View;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.parent.R;
import com.pingan.education.parent.SE_Parent;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.data.api.GetSubjectList;
import com.pingan.education.parent.preview.PreviewCards;
import com.pingan.education.parent.preview.adapter.PreviewCardsAdapter;
import com.pingan.education.parent.preview.view.PreviewPopWindow;
import com.pingan.education.parent.widget.HomeworkReminderDialog;
import com.pingan.education.ui.popup.BasePopupWindow;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;
import com.pingan.education.utils.IsNullUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课前预习：the supervised child's preview tasks as cards, filtered by status (all, before class,
 * overdue) and by subject, a page at a time. An unfinished card can be "supervised" (the child is
 * reminded); a tap on a card opens its task list.
 */
@Route(path = "/module/supervise/preview/", name = "预习卡片页面")
public class PreviewCardsActivity extends PreviewRefreshActivity<PreviewCards.PreviewTaskDetail>
        implements PreviewCardsContract.View {

    /**
     * The supervise type of a preview (after-class homework is 3).
     */
    private static final int SUPERVISE_TYPE_PREVIEW = 2;
    /**
     * Flag value passed to BasePopupWindow.LayoutGravity by showPop.
     */
    private static final int POP_BELOW_ALIGN_LEFT = 0x80 | 0x1;

    @BindView(R.id.ctb_layout)
    CommonTitleBar mCtbLayout;
    @BindView(R.id.rv_preview_card)
    RecyclerView mRvPreview;
    @BindView(R.id.ll_preview_status)
    LinearLayout mLlPreStatus;
    @BindView(R.id.tv_preview_status)
    TextView mTvPreStatus;
    @BindView(R.id.iv_preview_status)
    ImageView mIvPreStatus;
    @BindView(R.id.ll_preview_subject)
    LinearLayout mLlPreSubject;
    @BindView(R.id.tv_preview_subject)
    TextView mTvPreSubject;
    @BindView(R.id.iv_preview_subject)
    ImageView mIvPreSubject;

    private PreviewCardsContract.Presenter mPresenter;
    private String mChildId;
    private String mClassId;
    /**
     * One of PreviewCards.PREVIEW_STATUS_*; the names in R.array.preview_status_selector are in
     * the same order (all, before class, overdue).
     */
    private int mStatus = PreviewCards.PREVIEW_STATUS_ALL;
    /**
     * Starts as the "all subjects" id. It is changed only by the subject popup.
     */
    private String mSubjectId = PreviewCards.PREVIEW_SUBJECT_ALL;
    /**
     * Empty until onGetSubjectsComp succeeds. After that, index 0 is always the added "all" entry,
     * followed by the server's subjects.
     */
    private final List<GetSubjectList.SubjectRespList> mSubjects = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.preview_cards_activity;
    }

    @Override
    protected int getRefreshViewId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        mChildId = SwitchChildManager.getInstance().getSuperviseChildId();
        UserInfo child = UserCenter.getChildInfo(mChildId);
        if (child != null && !IsNullUtils.isNull(child.getClassInfoList())) {
            // Only the first class is used. Without a child or classes, mClassId stays null and is
            // sent as such.
            mClassId = child.getClassInfoList().get(0).getClassId();
        }
        // Opened from the home page's "new preview" entry, the list starts on the previews still
        // to be done before class.
        if (getIntent().getBooleanExtra("hasNew", false)) {
            mStatus = PreviewCards.PREVIEW_STATUS_NORMAL;
        }
        // mStatus doubles as an index into the string array, so the status constants and the array
        // order must match.
        mTvPreStatus.setText(getResources().getStringArray(R.array.preview_status_selector)[mStatus]);
        mTvPreSubject.setText(R.string.preview_subject_all);

        mPresenter = new PreviewCardsPresenter(this);
        mPresenter.init();

        PreviewCardsAdapter adapter = new PreviewCardsAdapter(R.layout.preview_card_item);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The click listeners read cards through mAdapter, not through the local adapter.
                PreviewCards.PreviewTaskDetail card = mAdapter.getItem(position);
                if (card != null) {
                    ARouter.getInstance().build("/module/supervise/preview/detail/")
                            .withString("previewId", card.getRootId())
                            .withString("childRootId", card.getChildRootId())
                            .navigation();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                PreviewCards.PreviewTaskDetail card = mAdapter.getItem(position);
                // Only the bottom-left view of a card starts supervising. Clicks on other child
                // views are ignored.
                if (card != null && view.getId() == R.id.tv_bottom_left) {
                    mPresenter.surpervise(position, mChildId, mClassId, card.getRootId(), card.getChapterName(),
                            SUPERVISE_TYPE_PREVIEW);
                }
            }
        });
        mRvPreview.setLayoutManager(new LinearLayoutManager(this));
        mRvPreview.setAdapter(adapter);
        initView(adapter);

        // Subjects are requested up front so the subject popup normally has its list when first
        // tapped.
        mPresenter.getPreSubject(mChildId);
        refresh();
    }

    @Override
    protected void load(int page) {
        // The current time goes with every page request, as a millisecond string.
        mPresenter.getPreviewCards(mChildId, mClassId, String.valueOf(System.currentTimeMillis()), mStatus,
                mSubjectId, page, pageSize());
    }

    @OnClick({R.id.ll_preview_status, R.id.ll_preview_subject})
    public void onCardsClicked(View view) {
        if (view.getId() == R.id.ll_preview_status) {
            SE_Parent.reportJ06007();
            List<String> names = new ArrayList<>();
            for (String name : getResources().getStringArray(R.array.preview_status_selector)) {
                names.add(name);
            }
            // The popup's position becomes mStatus directly. For example, picking the second name
            // sets PREVIEW_STATUS_NORMAL only if that constant's value matches the position.
            showPop(view, mIvPreStatus, names, mStatus, new PreviewPopWindow.OnItemClickListener<String>() {
                @Override
                public void onClick(int position, String item, View v) {
                    mStatus = position;
                    mTvPreStatus.setText(item);
                    // Each status choice sends its own SE_Parent report before the list reloads.
                    if (position == PreviewCards.PREVIEW_STATUS_NORMAL) {
                        SE_Parent.reportJ06008();
                    } else if (position == PreviewCards.PREVIEW_STATUS_OVERDURE) {
                        SE_Parent.reportJ06009();
                    } else {
                        SE_Parent.reportJ06010();
                    }
                    refresh();
                }
            });
        } else if (view.getId() == R.id.ll_preview_subject) {
            // With no subjects loaded yet, the tap only asks for them again. The popup opens on a
            // later tap once they have arrived.
            if (mSubjects.isEmpty()) {
                mPresenter.getPreSubject(mChildId);
                return;
            }
            List<String> names = new ArrayList<>();
            // If the current mSubjectId is not found, the "all" entry at index 0 is marked as
            // selected.
            int selected = 0;
            for (int i = 0; i < mSubjects.size(); i++) {
                names.add(mSubjects.get(i).getSubjectName());
                if (mSubjects.get(i).getSubjectId().equals(mSubjectId)) {
                    selected = i;
                }
            }
            showPop(view, mIvPreSubject, names, selected, new PreviewPopWindow.OnItemClickListener<String>() {
                @Override
                public void onClick(int position, String item, View v) {
                    // The position maps straight into mSubjects, because the popup names were
                    // built from it in the same order.
                    mSubjectId = mSubjects.get(position).getSubjectId();
                    mTvPreSubject.setText(item);
                    refresh();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void showPop(View anchor, final ImageView arrow, List<String> names, final int selected,
                         PreviewPopWindow.OnItemClickListener<String> listener) {
        // The arrow is turned while the popup is open and turned back in onDismiss.
        arrow.setRotation(180);
        PreviewPopWindow<String> pop = new PreviewPopWindow<>(this);
        pop.setBuilder(PreviewPopWindow.newBuilder()
                .setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : getResources().getDimensionPixelSize(R.dimen.preview_pop_width))
                .setRecycleResId(R.layout.preview_popup_item)
                .setShowTriangle(true)
                .setItems(names, new PreviewPopWindow.Builder.Converter<String>() {
                    @Override
                    public boolean isSelected(int position, String item) {
                        return position == selected;
                    }

                    @Override
                    public int getItemTextColor(int position) {
                        return -1;
                    }

                    @Override
                    public String getItemText(String item) {
                        return item;
                    }

                    @Override
                    public Drawable getItemDrawable(String item) {
                        return null;
                    }
                })
                .setOnItemClickListener(listener)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        arrow.setRotation(0);
                    }
                })
                .build());
        // Below the filter, left edges aligned.
        pop.showBashOfAnchor(anchor, new BasePopupWindow.LayoutGravity(POP_BELOW_ALIGN_LEFT), 0, 0);
    }

    @Override
    public void onGetSubjectsComp(boolean isSuccess, List<GetSubjectList.SubjectRespList> subjectList, boolean isNetworkError) {
        // On failure or a null list, the earlier subjects are kept unchanged.
        if (!isSuccess || subjectList == null) {
            return;
        }
        mSubjects.clear();
        GetSubjectList.SubjectRespList all = new GetSubjectList.SubjectRespList();
        all.setSubjectId(PreviewCards.PREVIEW_SUBJECT_ALL);
        all.setSubjectName(getString(R.string.preview_subject_all));
        // The "all" entry is added first, so it stays at index 0 ahead of the server's list.
        mSubjects.add(all);
        mSubjects.addAll(subjectList);
    }

    @Override
    public void onGetCardsComp(boolean isSuccess, List<PreviewCards.PreviewTaskDetail> cardList, int pageNo, boolean isNetworkError) {
        if (isSuccess) {
            // Page 1 replaces the cards and later pages append. For example, a reply for page 2
            // adds to what page 1 loaded.
            if (pageNo == 1) {
                refreshData(cardList);
            } else {
                appendData(cardList);
            }
        } else if (isNetworkError && pageNo == 1) {
            showNetworkErrorView();
        } else {
            finishLoad();
        }
    }

    @Override
    public void onSuperviseComp(boolean isSuccess, int position, PreviewCards.PreviewTaskDetail card) {
        if (!isSuccess) {
            return;
        }
        HomeworkReminderDialog dialog = new HomeworkReminderDialog();
        dialog.setType(HomeworkReminderDialog.SURPERVISE);
        dialog.show(getSupportFragmentManager().beginTransaction());
        // The card is read from the adapter at this position, not from the callback's card
        // argument.
        PreviewCards.PreviewTaskDetail supervised = mAdapter.getItem(position);
        if (supervised != null) {
            // Fetches the supervised card again so its row shows the updated state.
            mPresenter.getSingleCard(position, mChildId, mClassId, String.valueOf(System.currentTimeMillis()),
                    supervised.getRootId());
        }
    }

    @Override
    public void onGetSingleCardComp(boolean isSuccess, int position, PreviewCards.PreviewTaskDetail card) {
        // The position is checked against the current data, since the list may have been refreshed
        // and shortened while the request ran.
        if (isSuccess && card != null && position < mAdapter.getData().size()) {
            mAdapter.getData().set(position, card);
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        // The retry button of the error or empty view reloads through refresh().
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        };
    }

    @Override
    protected String getEmptyDesc() {
        return getString(R.string.preview_no_card);
    }

    @Override
    protected void showView(boolean isShow) {
        // Hides the card list while the base class shows its empty or error view.
        mRvPreview.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded in case the presenter was never created.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
