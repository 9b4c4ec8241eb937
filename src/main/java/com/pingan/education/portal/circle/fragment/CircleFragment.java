/*
 * Class-circle list screen. It takes the class id from its arguments, builds a CirclePresenter and
 * a ClassCircleAdapter, and uses the base class's paging so that each load calls the presenter's
 * getMomentsList for that class. Taps in a row open a video, open the reply box, or offer
 * deletion, and the presenter reports back through the on...Comp callbacks, which update the
 * adapter and show toasts. A soft-keyboard listener, registered in onViewCreated and removed in
 * onDestroyView, lifts the input box above the keyboard and scrolls the replied-to row into view.
 * mReplyPosition ties the reply box to one row, and the box keeps a draft for each moment.
 */
package com.pingan.education.portal.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelectorManager;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.SE_portal;
import com.pingan.education.portal.base.data.remote.api.VideoGet;
import com.pingan.education.portal.base.data.remote.entity.AttachListEntity;
import com.pingan.education.portal.base.data.remote.entity.NewsListEntity;
import com.pingan.education.portal.base.data.remote.entity.ReplyEntity;
import com.pingan.education.portal.circle.adapter.ClassCircleAdapter;
import com.pingan.education.portal.circle.view.InputBox;
import com.pingan.education.portal.video.activity.VideoPlayActivity;
import com.pingan.education.ui.dialog.BottomItemDialog;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;
import com.pingan.education.user.data.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseRefreshFragment<NewsListEntity> implements CircleContract.View,
        CircleContract.ITabView, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, ClassCircleAdapter.OnImagClickListener,
        ClassCircleAdapter.OnCommentLongClickListener, InputBox.OnSendClickListener,
        KeyboardUtils.OnSoftInputChangedListener {
    private static final String TAG = "tag_portal" + CircleFragment.class.getSimpleName();
    private String mClassId;
    private ClassCircleAdapter mAdapter;
    private CircleContract.Presenter mPresenter;
    @BindView(R.id.view_blank)
    View mBlankView;
    @BindView(R.id.input_box)
    InputBox mInputBox;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private CircleContract.MomentsLoadListener mMomentsLoadListener;
    /**
     * Adapter position of the moment being replied to; -1 means none. It is set when a reply is
     * opened and reset after a comment is sent.
     */
    private int mReplyPosition = -1;
    /**
     * Becomes true in onLazyInitView; onClassChanged only refreshes after that.
     */
    private boolean mIsViewVisible = false;

    /**
     * The class id is passed in the arguments under class_id and read back in onViewCreated.
     */
    public static CircleFragment newInstance(String classId) {
        Bundle bundle = new Bundle();
        bundle.putString("class_id", classId);
        CircleFragment fragment = new CircleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.new_moments_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ELog.i(TAG, "onViewCreated()");
        Bundle bundle = getArguments();
        if (bundle != null) {
            mClassId = bundle.getString("class_id");
        }
        // The presenter and adapter must exist before initView, which binds the adapter to the
        // list; through the base class, initView also wires load-more, which uses the adapter.
        initPresenter();
        initAdapter();
        initView();
        KeyboardUtils.registerSoftInputChangedListener(mActivity, this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ELog.i(TAG, "onLazyInitView()");
        mIsViewVisible = true;
        // The first display loads only when there is something to load: a class id, or a student
        // user.
        if (isLoadable()) {
            refresh();
        }
    }

    private void initPresenter() {
        mPresenter = new CirclePresenter(this);
    }

    public void initAdapter() {
        mAdapter = new ClassCircleAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setImagClickListener(this);
        mAdapter.setOnCommentLongClickListener(this);
        // Hands the same adapter to the base class, which uses it for paging and for refreshData
        // and appendData.
        setAdapter(mAdapter);
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (mAdapter != null) {
            mAdapter.bindToRecyclerView(mRecyclerView);
        }
        mInputBox.setOnSendClickListener(this);
    }

    public void setMomentsLoadListener(CircleContract.MomentsLoadListener listener) {
        mMomentsLoadListener = listener;
    }

    @Override
    public void onClassChanged(String classId) {
        ELog.i(TAG, "onClassChanged(), classId = " + classId);
        // A repeat of the current non-empty id is ignored; an empty id shows the empty view but
        // still clears the list.
        boolean isClassNotChange = !TextUtils.isEmpty(mClassId) && mClassId.equals(classId);
        if (isClassNotChange) {
            return;
        }
        boolean isNotGetClass = TextUtils.isEmpty(classId);
        if (isNotGetClass) {
            showEmpty();
        }
        mClassId = classId;
        if (mAdapter != null) {
            mAdapter.setNewData(null);
        }
        // Before lazy init the new id is only stored; onLazyInitView loads it later.
        if (mIsViewVisible && !TextUtils.isEmpty(mClassId)) {
            refresh();
        }
    }

    @Override
    public void loadNew() {
        refresh();
    }

    @Override
    protected void onLoad(int currentPage, int pageSize) {
        // The listener is told on every load, page 1 or later, before the loadable check.
        mMomentsLoadListener.onLoad();
        if (isLoadable()) {
            mPresenter.getMomentsList(mClassId, currentPage, pageSize);
        } else {
            // With no class id and no student user, nothing is requested and the spinners are
            // stopped.
            finishLoad();
        }
    }

    @Override
    public void finishLoad() {
        super.finishLoad();
    }

    private boolean isLoadable() {
        UserInfo userInfo = UserCenter.getUserInfo();
        // With no user info, the user counts as not a student.
        boolean isStudent = userInfo != null && userInfo.getIdentity() == Login.IDENTITY_STUDENT;
        return (!TextUtils.isEmpty(mClassId) || isStudent);
    }

    @Override
    public void onSelected(int index) {

    }

    @Override
    public void onUnSelected(int index) {
        closeInputBox();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        return;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final NewsListEntity item = mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.fl_content_video:
                // Only the first attachment is fetched; its small compressed image is passed along
                // as the preview for the player.
                List<AttachListEntity> listEntity = mAdapter.getItem(position).classCircleAttachList;
                if (!ObjectUtils.isEmpty(listEntity)) {
                    mPresenter.getVideo(listEntity.get(0).getId(), listEntity.get(0).getCompressSmallUrl());
                }
                break;
            case R.id.ll_reply:
                // Switching to another moment saves the draft typed for the old one under its id
                // and loads the new moment's draft; tapping the same moment again keeps the
                // current text.
                if (position != mReplyPosition) {
                    if (mReplyPosition >= 0 && !TextUtils.isEmpty(mInputBox.getInputContent())) {
                        NewsListEntity oldItem = mAdapter.getItem(mReplyPosition);
                        String oldItemId = null;
                        if (oldItem != null) {
                            oldItemId = oldItem.id;
                        }
                        if (oldItemId != null) {
                            mInputBox.cacheReply(oldItemId, mInputBox.getInputContent().toString());
                        }
                    }
                    mInputBox.setText(mInputBox.getReplyCache(item.id));
                }
                // The hint is filled with the item's name field.
                mInputBox.setInputHint(getString(R.string.new_moments_input_box_hint_text, item.name));
                mReplyPosition = position;
                showInputBox();
                break;
            case R.id.ll_del:
                List<String> items = new ArrayList<>();
                items.add(getString(R.string.new_moments_bottom_delete_text));
                // A one-item sheet; choosing it asks the presenter to delete this moment, and
                // onMomentDelComp then updates the list.
                new BottomItemDialog.Builder()
                        .setItems(items, new BottomItemDialog.Converter<String>() {
                            @Override
                            public String getText(int position, String item) {
                                return item;
                            }

                            @Override
                            public int getTextColor(int position) {
                                return getResources().getColor(R.color.new_moments_bottom_delete_text_color);
                            }
                        })
                        .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                            @Override
                            public void onClick(int position, Object mItem, View itemView) {
                                // item is the moment captured when the sheet was built, not the
                                // item argument of this callback.
                                mPresenter.delMoment(item.id);
                            }
                        })
                        .build(getContext())
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onImagClick(int position, List<String> imagPaths) {
        PictureSelectorManager.getInstance().openHttpPhotoPreview(getActivity(), position, imagPaths);
    }

    @Override
    public void onCommentLongClick(View view, final ReplyEntity entity) {
        // A long-press on a comment offers the same delete sheet, which deletes by the comment's
        // circle id and its own id.
        if (entity == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.new_moments_bottom_delete_text));
        new BottomItemDialog.Builder()
                .setItems(items, new BottomItemDialog.Converter<String>() {
                    @Override
                    public String getText(int position, String item) {
                        return item;
                    }

                    @Override
                    public int getTextColor(int position) {
                        return getResources().getColor(R.color.new_moments_bottom_delete_text_color);
                    }
                })
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int position, Object item, View itemView) {
                        mPresenter.delComment(entity.classCircleId, entity.id);
                    }
                })
                .build(getContext())
                .show();
    }

    @Override
    public void onSendClick() {
        ELog.i(TAG, "onSendClick()");
        CharSequence chars = mInputBox.getInputContent();
        String content = null;
        if (chars != null) {
            // Text is trimmed, so a reply of only spaces gets the empty toast.
            content = chars.toString().trim();
        }
        if (TextUtils.isEmpty(content)) {
            toastMessage(R.string.new_moments_input_box_empty_toast, Toast.LENGTH_SHORT);
        } else if (mReplyPosition >= 0) {
            NewsListEntity item = mAdapter.getItem(mReplyPosition);
            if (item != null) {
                mPresenter.addComment(item.id, content);
                closeInputBox();
            }
        }
    }

    @OnClick({R.id.view_blank})
    public void onMomentsClick(View view) {
        switch (view.getId()) {
            case R.id.view_blank:
                closeInputBox();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMomentDelComp(boolean isSucc, String momentId) {
        if (isSucc) {
            // Drops any saved draft for the deleted moment before removing the moment from the
            // adapter.
            mInputBox.removeReplyCache(momentId);
            toastMessage(getString(R.string.new_moments_del_success));
            mAdapter.removeMoments(momentId);
        }
    }

    @Override
    public void onCommentComp(boolean isSucc, ReplyEntity comment) {
        if (isSucc) {
            // On success the draft of the replied-to moment is discarded and the reply link
            // cleared, so the next reply starts empty.
            if (mReplyPosition >= 0) {
                NewsListEntity oldItem = mAdapter.getItem(mReplyPosition);
                String oldItemId = null;
                if (oldItem != null) {
                    oldItemId = oldItem.id;
                }
                if (oldItemId != null) {
                    mInputBox.removeReplyCache(oldItemId);
                }
            }
            mReplyPosition = -1;
            toastMessage(getString(R.string.new_moments_input_box_send_succ));
            mAdapter.insertComment(comment);
            UserCenter.getUserInfo().getIdentity();
            SE_portal.reportA0515();

        }
    }

    @Override
    public void onCommentDelComp(boolean isSucc, String momentId, String commentId) {
        if (isSucc) {
            toastMessage(getString(R.string.new_moments_del_success));
            mAdapter.removeComment(momentId, commentId);
        }
    }

    @Override
    public void onGetVidioComp(boolean isSucc, String imagUrl, VideoGet.Entity entity) {
        if (isSucc) {
            // A missing entity or big compressed url shows a failure toast; a failed fetch shows
            // nothing here.
            if (entity == null || TextUtils.isEmpty(entity.getCompressBigUrl())) {
                toastMessage(getString(R.string.new_moments_video_failed));
            } else {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", entity.getPrefix());
                intent.putExtra("imag_url", imagUrl);
                startActivity(intent);
            }
        }
    }

    private void showInputBox() {
        mInputBox.showSoftInput();
    }

    private void closeInputBox() {
        mInputBox.hideSoftInput();
    }

    @Override
    public void onSoftInputChanged(int height) {
        ELog.i(TAG, "onSoftInputChanged() height = " + height);
        // Any positive height counts as the keyboard shown; zero or less counts as hidden.
        if (height > 0) {
            onShowSoftInput(height);
        } else {
            onHideSoftInput();
        }
    }

    private void onShowSoftInput(int height) {
        ELog.i(TAG, "onShowSoftInput(), height = " + height);
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            final int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // The row's view is found by its offset from the first visible row. getChildAt returns
            // null when that index is out of range, such as for a row above the screen, and then
            // no scroll happens.
            if (mReplyPosition <= lastItem) {
                final View itemView = mRecyclerView.getChildAt(mReplyPosition - firstItem);
                if (itemView != null) {
                    // Bottom edge of the replied-to row, relative to the list.
                    final int offset = itemView.getBottom() - mRecyclerView.getScrollY();
                    // If the box has no height yet, the layout listener waits for one layout pass,
                    // removes itself, and then scrolls once with the measured height.
                    if (mInputBox.getHeight() > 0) {
                        scroll(offset, height);
                    } else {
                        mInputBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mInputBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                scroll(offset, height);
                            }
                        });
                    }
                }
            }
        }
        // The box is lifted by the keyboard height through its bottom margin, and the blank view
        // is shown so that a tap on it closes the box.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInputBox.getLayoutParams();
        params.bottomMargin = height;
        mInputBox.setLayoutParams(params);
        mInputBox.setVisibility(View.VISIBLE);
        mBlankView.setVisibility(View.VISIBLE);
    }

    private void scroll(int offset, int height) {
        // offset1 is the space between the row's bottom and the top of the input box; the list
        // scrolls by however much the keyboard covers beyond it. For example, with a list of 1000,
        // a box of 100 and a row bottom of 700, offset1 = 200; a keyboard of 500 gives a scroll of
        // 300, while one of 150 gives -50 and no scroll.
        int offset1 = mRecyclerView.getHeight() - mInputBox.getHeight() - offset;
        int scroll = height - offset1;
        if (scroll > 0) {
            mRecyclerView.smoothScrollBy(0, scroll);
        }
    }

    private void onHideSoftInput() {
        ELog.i(TAG, "onHideSoftInput()");
        // Undoes onShowSoftInput: the margin goes back to 0, and the box and the blank view are
        // hidden.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInputBox.getLayoutParams();
        params.bottomMargin = 0;
        mInputBox.setLayoutParams(params);
        mInputBox.setVisibility(View.GONE);
        mBlankView.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the reply box while it is visible and is consumed; otherwise it is left to
        // the caller.
        if (mInputBox.getVisibility() == View.VISIBLE) {
            closeInputBox();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the keyboard listener added in onViewCreated so that it stops calling into
        // this fragment once its view is gone.
        KeyboardUtils.unregisterSoftInputChangedListener(mActivity.getWindow());
        KeyboardUtils.hideSoftInput(mActivity);
        super.onDestroyView();
        ELog.i(TAG, "onDestroyView()");
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
