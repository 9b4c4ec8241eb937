/*
 * Shows a homework answer card as a list in which the parent types text answers and attaches
 * photos, then submits or closes the card through an AnswerCardContract presenter. On creation it
 * reads the homework id, end time and overdue value from the launching intent and resolves the
 * supervised child and its corp id. It then asks the presenter for the list, and the presenter
 * answers through updateList, setAnswerFinish, uploadDone and the submit and close callbacks. A
 * photo answer goes through the choose dialog, the picture selector, onActivityResult and
 * saveAndUpload, with mPosition remembering which item receives the image. Two timer subscriptions
 * are kept and disposed in onDestroy.
 */
package com.pingan.education.parent.answercard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.core.log.ELog;
import com.pingan.education.parent.R;
import com.pingan.education.parent.R2;
import com.pingan.education.parent.answercard.adapter.AnswercardAdapter;
import com.pingan.education.parent.answercard.decoration.SpacesItemDecoration;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.data.AnswerItem;
import com.pingan.education.parent.event.EventManager;
import com.pingan.education.parent.event.HomeWorkUpDateEvent;
import com.pingan.education.parent.utils.NetworkEmptyViewProvider;
import com.pingan.education.parent.widget.HomeworkCommitDialog;
import com.pingan.education.parent.widget.HomeworkReminderDialog;
import com.pingan.education.parent.widget.ModuleEmptyView;
import com.pingan.education.parent.widget.PicSelectDialog;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;
import com.pingan.education.utils.CommonUtils;
import com.pingan.education.utils.InputKeyboardUtis;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

public class AnswerCardActivity extends BaseActivity implements
        AnswerCardContract.View,
        AnswercardAdapter.IFillingImageUpload,
        HomeworkReminderDialog.IHomeworkReminder,
        HomeworkCommitDialog.IHomeworkCommit, AnswercardAdapter.ICheckFinish, InputKeyboardUtis.OnSoftKeyBoardChangeListener, CustomAdapt {

    private static final String TAG = AnswerCardActivity.class.getSimpleName();

    @BindView(R2.id.ctb_layout)
    CommonTitleBar mCtbLayout;
    @BindView(R2.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_commit)
    TextView mTvCommit;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.rl_bottom)
    LinearLayout mRlBottom;

    // presenter
    private AnswerCardContract.Presenter mPresenter;
    /**
     * Last completeness result from the presenter; the commit button submits only while this is
     * true.
     */
    private boolean mIsFinish;
    /**
     * Set when the camera screen hands off to the gallery (result code 98), so cancelling the
     * gallery reopens the camera instead of showing the cancel toast; cleared on every other
     * result.
     */
    private boolean mIsFormCameraToPicSelect;
    /**
     * Index into mList of the item whose upload button was last tapped; uploadSuc adds the image
     * to this item, so it must still point at the same item when the upload returns.
     */
    private int mPosition;
    /**
     * Items from the last updateList call; while null or empty, every back path finishes directly
     * without the confirm dialog.
     */
    private List<AnswerItem> mList;
    private String mHomeworkId;
    /**
     * True after the adapter's next-key action and reset by any touch on the list; while true,
     * scrolling does not hide the keyboard.
     */
    private boolean mClickNext;
    private String mChildId;
    private String mCorpId;
    /**
     * Pending debounce timer for checkFinish; replaced on every call.
     */
    private Disposable mDisposable;
    private Disposable mCameraDisposable;
    private String mOverdue;
    private String mEndTime;
    /**
     * One-shot flag that getMyDefaultView reads to choose the network-error view over the empty
     * view.
     */
    private boolean isNetWorkError;

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复本页面的屏幕适配尺寸
        AutoSize.autoConvertDensity(this, 640, false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.answer_card_activity;
    }

    @Override
    protected void onDestroy() {
        // Disposing both timers stops a delayed checkAnswerFinish or camera relaunch from running
        // after the activity is destroyed.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mCameraDisposable != null) {
            mCameraDisposable.dispose();
        }
    }

    /**
     * With getSizeInDp these values make screen adaptation height-based on a 640 dp design, the
     * same values onResume passes to AutoSize.autoConvertDensity.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    /**
     * Routes the title-bar back button through the same empty-list check as onBackPressed and
     * registers for keyboard show and hide events. It gathers all ids before initPresenter, which
     * needs mHomeworkId, mChildId and mCorpId to be set already.
     */
    private void initialize() {
        InputKeyboardUtis inputKeyboardUtis = new InputKeyboardUtis(this);
        inputKeyboardUtis.setOnSoftKeyBoardChangeListener(this);
        mCtbLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList == null || mList.size() == 0) {
                    finish();
                } else {
                    back();
                }
            }
        });
        mEndTime = getIntent().getStringExtra("end_time");
        mHomeworkId = getIntent().getStringExtra("homeworkId");
        mChildId = SwitchChildManager.getInstance().getSuperviseChildId();
        // The corp id comes from the stored info of the supervised child, not from the intent.
        mCorpId = UserCenter.getChildInfo(mChildId).getCorpId();
        mOverdue = getIntent().getStringExtra("overDue");
        // get data
        initPresenter();
    }

    /**
     * The two zeros are the workStatus and homeworkTotal arguments of getListData; the retry
     * button reloads with the same values.
     */
    private void initPresenter() {

        mPresenter = new AnswerCardPresenter(this);
        mPresenter.init();
        mPresenter.getListData(mHomeworkId, 0, 0, mChildId, mCorpId);
    }

    /**
     * Cancel behaves like the back button. Commit submits only when the last completeness check
     * passed and otherwise shows a reminder toast, although setAnswerFinish also disables the
     * button in that state.
     */
    @SuppressLint("InvalidR2Usage")
    @OnClick({R2.id.tv_cancel, R2.id.tv_commit})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_cancel) {
            if (mList == null || mList.size() == 0) {
                finish();
            } else {
                // 返回弹窗
                back();
            }
        } else if (viewId == R.id.tv_commit) {
            if (mIsFinish) {
                mPresenter.submit(mHomeworkId, mEndTime, mChildId, mCorpId, mOverdue);
            } else {
                toastMessage(getString(R.string.answer_card_commit_reminder));
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mList == null || mList.size() == 0) {
            finish();
        } else {
            // 返回弹窗
            back();
        }
    }

    /**
     * Shows the ENSURE confirm dialog with this activity as its callback; confirming leads to
     * onSure, which asks the presenter to close the card.
     */
    private void back() {
        FragmentTransaction transactionCommit = getSupportFragmentManager().beginTransaction();
        HomeworkCommitDialog homeworkCommitDialog = new HomeworkCommitDialog();
        homeworkCommitDialog.setType(HomeworkCommitDialog.ENSURE);
        homeworkCommitDialog.setCallback(this);
        homeworkCommitDialog.show(transactionCommit);
    }

    /**
     * The rows are added as camera, gallery and cancel, in that order. Positions 0 and 1 launch
     * the picker, and position 2 falls to default and does nothing. The dialog is not shown while
     * the activity is finishing.
     */
    private void showChooseDialog() {
        List<String> mStringList = new ArrayList<>();
        mStringList.add(getString(R.string.answer_card_pic_item_camera));
        mStringList.add(getString(R.string.answer_card_pic_item_gallery));
        mStringList.add(getString(R.string.answer_card_pic_item_cancel));
        // 创建dialog并且调用
        PicSelectDialog dialog = new PicSelectDialog(this, R.style.dialog_style, new PicSelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // 拍照
                        PictureSelectorManager.getInstance().takePhoto(AnswerCardActivity.this, null);
                        break;
                    case 1:
                        // 本地相册
                        PictureSelectorManager.getInstance().gotoPictureSelectorForHomework(AnswerCardActivity.this, PictureConfig.SINGLE, null);
                        break;
                    default:
                        break;
                }
            }
        }, mStringList);
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Adapter callback for an image-answer item: it remembers the item's position for uploadSuc
     * and then offers the camera or the gallery.
     */
    @Override
    public void upLoad(int position) {
        mPosition = position;
        showChooseDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with a picked image starts saveAndUpload. A cancel either reopens the
        // camera or shows a toast. Code 98 opens the gallery from the camera, and code 97 reopens
        // the camera after a delay.
        if (resultCode == RESULT_OK) {  // 获取结果成功
            mIsFormCameraToPicSelect = false;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    if (mPresenter == null) {
                        ELog.e(TAG, "onActivityResult mPresenter null ???");
                        return;
                    }

                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected entry is used, matching the SINGLE mode the gallery
                    // is opened with; its compressed path is what gets uploaded.
                    String filePath = mSelectList.get(0).getCompressPath();
                    // The loading indicator stays up until uploadDone calls hideLoading.
                    showLoading();
                    mPresenter.saveAndUpload(filePath);
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) { // 获取结果取消的情况
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:  //本地相册
                    // 选择取消后，判断是否是从拍照页面跳转到本地，如果是，再重新拉起拍照页面
                    if (mIsFormCameraToPicSelect) {
                        // 重新拉起拍照
                        PictureSelectorManager.getInstance().takePhoto(this, null);
                    } else {
                        // 提示已取消选择图片
                        toastMessage(getString(R.string.answer_card_image_cancel));
                    }
                    break;
                default:
                    ELog.w(TAG, "onActivityResult unknown code " + requestCode);
                    break;
            }
            // Cleared after the switch, so a later plain gallery cancel shows the toast again.
            mIsFormCameraToPicSelect = false;
        } else if (resultCode == 98) {
            // 从拍照页面跳转到相册
            mIsFormCameraToPicSelect = true;
            // The flag is set before the gallery opens so that a cancel there is recognised as
            // coming from the camera.
            PictureSelectorManager.getInstance().gotoPictureSelectorForHomework(this, PictureConfig.SINGLE, null);
        } else if (resultCode == 97) {
            // 短暂延时后再拉起拍照
            mIsFormCameraToPicSelect = false;
            // Waits 600 ms before reopening the camera; this subscription is kept and disposed in
            // onDestroy.
            if (mCameraDisposable != null) mCameraDisposable.dispose();
            mCameraDisposable = Flowable.timer(600, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            PictureSelectorManager.getInstance().takePhoto(AnswerCardActivity.this, null);
                        }
                    });
        }
    }

    /**
     * An empty longPath counts as a failed upload and changes nothing except hiding the loading
     * indicator; localPath is not used here.
     */
    @Override
    public void uploadDone(String shortPath, String longPath, String localPath) {
        hideLoading();
        ELog.i(TAG, "uploadDone: " + shortPath + "\n " + longPath);
        if (TextUtils.isEmpty(longPath)) {
            //图片上传失败
        } else {
            uploadSuc(shortPath, longPath);
        }
    }

    /**
     * Called when the reminder shown after a successful submit is dismissed; it returns -1
     * (RESULT_OK) to the caller and closes.
     */
    @Override
    public void onDisMiss() {
        setResult(-1);
        finish();
    }

    /**
     * The list passed is mList, which updateFillingString and uploadSuc have already changed in
     * place, so it carries the current edits.
     */
    @Override
    public void onSure() {
        // 主动关闭答题卡回调接口
        mPresenter.closeScantron(mList, mHomeworkId, mChildId, mCorpId);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Shows the list and bottom bar and replaces mList and the adapter with the new data. The
     * scroll listener hides an open keyboard only when the user starts dragging and the scroll did
     * not come from the next key.
     */
    @Override
    public void updateList(List<AnswerItem> list, String homeworkTitle) {
        setDataOrError(true);
        mTvTitle.setText(CommonUtils.checkNull(homeworkTitle));
        mList = list;
        mAdapter = new AnswercardAdapter(list);
        mAdapter.setFillingImageUploadListener(this);
        mAdapter.setCheckFinishListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(0, 15, 0, 15));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 如果键盘打开，且不是点击下一条按钮的动作下滚动时，隐藏键盘
                if (KeyboardUtils.isSoftInputVisible(AnswerCardActivity.this)) {
                    if (!mClickNext) {
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            KeyboardUtils.hideSoftInput(AnswerCardActivity.this);
                        }
                    }
                }
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mClickNext = false;
                // Returning false leaves the event to the RecyclerView, so scrolling still works;
                // the listener only resets mClickNext.
                return false;
            }
        });
    }

    private AnswercardAdapter mAdapter;

    /**
     * Retry action on the network-error view: it hides the error state and reloads with the same
     * arguments as initPresenter.
     */
    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmptyAndFailed();
                mPresenter.getListData(mHomeworkId, 0, 0, mChildId, mCorpId);
            }
        };
    }

    private ModuleEmptyView moduleEmptyView = null;
    private ModuleEmptyView moduleNetWorkErroView = null;

    /**
     * Both views are created once and reused. The error flag is cleared as soon as it is read, so
     * only the first request after showNetworkErrorView gets the error view, and later requests
     * get the empty view.
     */
    @Override
    public EmptyView getMyDefaultView() {
        if(moduleEmptyView == null){
            moduleEmptyView = NetworkEmptyViewProvider.INSTANCE.getEmptyView(AnswerCardActivity.this);
        }
        if(moduleNetWorkErroView == null){
            moduleNetWorkErroView = NetworkEmptyViewProvider.INSTANCE.getNetWorkErroView(AnswerCardActivity.this, getDefaultBtnClick());
        }
        if(isNetWorkError){
            isNetWorkError = false;
            moduleNetWorkErroView.show();
            return moduleNetWorkErroView;
        }else {
            moduleEmptyView.show();
            return moduleEmptyView;
        }
    }

    @Override
    public void showEmpty() {
        super.showCustomView();
        setDataOrError(false);
    }

    @Override
    public void showNetworkErrorView() {
        // The flag is set before showCustomView so that getMyDefaultView picks the error view if
        // it is asked during that call.
        isNetWorkError = true;
        super.showCustomView();
        setDataOrError(false);
    }

    /**
     * True shows the list and bottom bar and hides any empty or error view. False only hides the
     * list and bar, leaving the custom view that the caller just showed.
     */
    private void setDataOrError(boolean isShow) {
        if (isShow) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.VISIBLE);
            hideEmptyAndFailed();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Both outcomes of closing the card end the screen the same way.
     */
    @Override
    public void closeFail() {
        finish();
    }

    @Override
    public void closeSuc() {
        finish();
    }

    /**
     * Dismissing the SUBMIT reminder reaches onDisMiss. The event posted here is tagged as coming
     * from the answer card.
     */
    @Override
    public void submitSuc() {
        FragmentTransaction transactionReminder = getSupportFragmentManager().beginTransaction();
        HomeworkReminderDialog homeworkReminderDialog = new HomeworkReminderDialog();
        homeworkReminderDialog.setType(HomeworkReminderDialog.SUBMIT);
        homeworkReminderDialog.setCallback(this);
        homeworkReminderDialog.show(transactionReminder);
        //发布作业更新通知
        EventManager.getInstance().postHomeWorkUpDateEvent(new HomeWorkUpDateEvent(HomeWorkUpDateEvent.FROM_ANSWER_CARD));
    }

    /**
     * Shows a centred custom toast, then still returns -1 (RESULT_OK) and finishes, the same
     * result code that onDisMiss sets after a successful submit.
     */
    @Override
    public void submitFail() {
        View view = LayoutInflater.from(this).inflate(R.layout.answer_card_commit_toast, null);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        setResult(-1);
        finish();
    }

    /**
     * Inserts the new image at index 0 of the item at mPosition, ahead of any existing entries,
     * and marks it as not an add entry. It then refreshes only that row and rechecks completeness;
     * for example, an item holding [A] becomes [new, A].
     */
    @Override
    public void uploadSuc(String shortPath, String longPath) {
        List<AnswerItem.FillingItem> fillingItemList = mList.get(mPosition).getFillingItemList();
        AnswerItem.FillingItem fillingItem = new AnswerItem.FillingItem();
        fillingItem.setAdd(false);
        fillingItem.setContent(shortPath);
        fillingItem.setLongPath(longPath);
        fillingItemList.add(0, fillingItem);
        mAdapter.notifyItemChanged(mPosition);
        // check
        mPresenter.checkAnswerFinish();
    }

    /**
     * Stores the flag for onViewClicked and keeps the commit button's enabled state in step with
     * it.
     */
    @Override
    public void setAnswerFinish(boolean isFinish) {
        mIsFinish = isFinish;
        if (isFinish) {
            mTvCommit.setEnabled(true);
        } else {
            mTvCommit.setEnabled(false);
        }
    }

    /**
     * Debounces edits from the adapter: each call cancels the pending timer and starts a new 500
     * ms one. For example, five keystrokes 100 ms apart trigger one checkAnswerFinish, 500 ms
     * after the last keystroke.
     */
    @Override
    public void checkFinish() {
        if (mDisposable != null) mDisposable.dispose();
        mDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mPresenter.checkAnswerFinish();
                    }
                });
    }

    /**
     * Writes the edited text straight into the model so that submit and closeScantron see it.
     * Position selects the answer item and currentPosition the filling entry inside it, which the
     * cast requires to be a FillingItem.
     */
    @Override
    public void updateFillingString(String text, int position, int currentPosition) {
        ((AnswerItem.FillingItem) mList.get(position).getFillingItemList().get(currentPosition)).setContent(text);
    }

    /**
     * Marks that the next-key action is about to scroll the list, so the scroll listener keeps the
     * keyboard open.
     */
    @Override
    public void setNextKey() {
        mClickNext = true;
    }

    /**
     * The bottom bar is hidden while the soft keyboard is open and shown again in keyBoardHide;
     * height is not used.
     */
    @Override
    public void keyBoardShow(int height) {
        mRlBottom.setVisibility(View.GONE);
    }

    @Override
    public void keyBoardHide(int height) {
        mRlBottom.setVisibility(View.VISIBLE);
    }
}
