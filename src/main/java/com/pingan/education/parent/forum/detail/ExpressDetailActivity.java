/*
 * Shows one class forum post with its comment thread, and lets a parent post a question, reply to
 * or delete a comment, or give the post a flower. Startup builds the presenter from the route
 * extras, sets up the list and refresh layout, adds a header view and asks for the post.
 * setHeadData fills the header and then starts the comment load, and the presenter answers through
 * refreshData, appendData and the empty or error callbacks. The loaded post, the comment being
 * replied to and the page counter are shared by these callbacks. On leaving, the post, with any
 * local changes, goes back to the caller as a result extra.
 */
package com.pingan.education.parent.forum.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelectorManager;
import com.pingan.education.parent.R;
import com.pingan.education.parent.R2;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.data.ExpressComment;
import com.pingan.education.parent.data.ForumBean;
import com.pingan.education.parent.forum.data.ForumConstants;
import com.pingan.education.parent.utils.NetworkEmptyViewProvider;
import com.pingan.education.parent.widget.ModuleEmptyView;
import com.pingan.education.plogin.widget.fileteredittext.FilterEditText;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;
import com.pingan.education.utils.CommonUtils;
import com.pingan.education.utils.InputKeyboardUtis;
import com.pingan.education.utils.IsNullUtils;
import com.pingan.education.widget.HandleClickPopupWindow;
import com.pingan.education.widget.handle.HandleBean;
import com.pingan.education.widget.handle.HandleListView;
import com.pingan.education.widget.lqr.LQRRecyclerView;
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable through its route path; it is the View side of the detail contract, and the presenter
 * calls back into the contract methods below.
 */
@Route(name = "孩子列表页面", path = "/module/forum/detail/")
public class ExpressDetailActivity extends BaseActivity implements ExpressDetailContract.View {

    @BindView(R2.id.common_title_bar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R2.id.fl_main_layout)
    FrameLayout mainLayout;
    @BindView(R2.id.rcv_comments)
    LQRRecyclerView rcvComments;
    @BindView(R2.id.rfl_comments)
    SmartRefreshLayout rflComments;
    @BindView(R2.id.ll_doubt)
    LinearLayout llDoubt;
    @BindView(R2.id.et_doubt)
    FilterEditText etDoubt;
    @BindView(R2.id.tv_publish)
    TextView tvPublish;
    @BindView(R2.id.v_focus)
    View vFocus;

    /**
     * Route extras filled into these fields by the injector; initPresenter reads them, converting
     * the express id to a long.
     */
    @Autowired(name = "express_id")
    String mExpressId;
    @Autowired(name = "class_id")
    String mClassId;
    @Autowired(name = "student_id")
    String mStudentId;
    @Autowired(name = "teacher_id")
    String mTeacherId;
    /**
     * One-shot scroll request honoured by the first refreshData that has rows: 1 scrolls to the
     * first comment, 2 to the last; it is then reset to 0.
     */
    @Autowired(name = "question_position")
    int mQuestionPosition;

    private ExpressCommentAdapter mAdapter;
    private ForumBean mForumBean;
    /**
     * Looked up in setHeadData, so it stays null until the post header has arrived; refreshData
     * checks for that.
     */
    private TextView tvDoubtNum;
    private View mHeadView;
    /**
     * Class name taken from the loaded post and passed along with every sent comment.
     */
    private String mClassName;
    /**
     * Page number for load-more requests; reset to 1 before every full reload and advanced by
     * appendData.
     */
    private int mPage = 1;
    /**
     * Serves both as the page size sent to the presenter and as pageSize(); a result shorter than
     * this marks the end of the list.
     */
    private static final int MAX_NUMBER_COMMENTS = 1000;

    /**
     * Result extra key under which the post is handed back to the caller.
     */
    public static final String FORUMBEAN = "forumbean";

    private ExpressDetailPresenter mPresenter;
    /**
     * Comment currently being replied to; null means the next publish posts a new top-level
     * question.
     */
    private ExpressComment mComment;
    private static final String TAG = ExpressDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.forum_express_detail_activity;
    }

    /**
     * Order matters: the presenter must exist before initData asks it for the post, and initView
     * creates the adapter that initData adds the header to.
     */
    private void initialize() {
        initPresenter();
        initView();
        initData();
    }

    private void initPresenter() {
        // When no student id was passed, the child currently chosen in SwitchChildManager is used
        // instead.
        mPresenter = new ExpressDetailPresenter(this, CommonUtils.stringToLong(mExpressId), mClassId,
                UserCenter.getUserInfo().getPersonId(), mTeacherId, TextUtils.isEmpty(mStudentId) ? SwitchChildManager.getInstance().getSuperviseChildId() : mStudentId);
    }

    private void initView() {
        mainLayout.setVisibility(View.VISIBLE);
        InputKeyboardUtis.assistActivity(this);
        // Starts with no rows; the header is added in initData and the comments arrive through
        // refreshData.
        mAdapter = new ExpressCommentAdapter(null, R.layout.form_express_detail_comment_layout);
        mAdapter.setListener(new ExpressCommentAdapter.OnHandleClickListener() {
            @Override
            public void onHandleClick(int position, ExpressComment comment) {
                showHandlePopWindow(position, comment);
            }
        });
        rcvComments.setAdapter(mAdapter);
        // Tells the list, position by position, which rows carry comments and which are the
        // adapter's own decoration rows.
        rcvComments.setOnComfirmViewType(new LQRRecyclerView.OnComfirmViewType() {
            @Override
            public boolean isDataItem(int position) {
                int type = mAdapter.getItemViewType(position);
                // empty, footer, loading and header views of the adapter are not data items
                if (type == 1365) {
                    return false;
                }
                if (type == 819) {
                    return false;
                }
                if (type == 546) {
                    return false;
                }
                if (type == 273) {
                    return false;
                }
                return true;
            }
        });
        rflComments.setEnableRefresh(true);
        rflComments.setEnableLoadMore(true);
        rflComments.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the current mPage without resetting it; the presenter answers through
                // one of the data callbacks.
                mPresenter.getDataByPage(mPage, MAX_NUMBER_COMMENTS);
            }
        });

        rflComments.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                mPresenter.getDataByPage(mPage, MAX_NUMBER_COMMENTS);
            }
        });

        mCommonTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as onBackPressed: returns the post, with any flower or question count
                // changes, as RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra(FORUMBEAN, mForumBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * init IamgeRecycle
     *
     * @param headView
     * @param item
     */
    private void initImageRecycle(View headView, final ForumBean item) {
        // A post without an image list returns here without touching either image view.
        if (item.getImageList() == null) {
            return;
        }
        final RecyclerView recyclerImage = headView.findViewById(R.id.recycler_image);
        ImageView ivImageSingleItem = mHeadView.findViewById(R.id.iv_image_single_item);
        // Exactly one thumbnail switches to the single large ImageView, which shows the first full
        // image; any other count uses the thumbnail grid.
        if (item.getThumbnailUrlList().size() == 1) {
            recyclerImage.setVisibility(View.GONE);
            ivImageSingleItem.setVisibility(View.VISIBLE);

            ivImageSingleItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list = new ArrayList<>();
                    list.add(item.getImageList().get(0));
                    // Opens the preview at index 0 of a one-element list holding the full image.
                    PictureSelectorManager.getInstance().openHttpPhotoPreview(ExpressDetailActivity.this, 0, list);
                }
            });
            GlideImageLoader.create(ivImageSingleItem).loadImage(item.getImageList().get(0), R.drawable.forum_big_image_default);


        } else {
            recyclerImage.setVisibility(View.VISIBLE);
            ivImageSingleItem.setVisibility(View.GONE);
            // Grid cells load the thumbnail URLs, while a tap opens the full image list at the
            // tapped index, so the two lists are indexed alike.
            BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.forum_item_image, item.getThumbnailUrlList()) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    GlideImageLoader.create((ImageView) helper.getView(R.id.iv_picture)).loadImage(item, R.drawable.forum_small_image_default);
                }
            };

            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //展示大图。
                    PictureSelectorManager.getInstance().openHttpPhotoPreview(ExpressDetailActivity.this, position, item.getImageList());
                }
            });
            recyclerImage.setAdapter(baseQuickAdapter);
        }
    }

    private void initData() {
        // The loading state stays up until setHeadData receives the post.
        showLoading();
        // Inflated without a parent because the adapter hosts it; setHeadData later looks up its
        // child views.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.forum_detail_head, null);
        mAdapter.addHeaderView(mHeadView);
        mPresenter.getHeadData();
    }

    private void showHandlePopWindow(final int position, final ExpressComment comment) {
        List<HandleBean> handles = new ArrayList<>();
        // Someone else's comment gets a reply action (id 1) and the user's own comment a delete
        // action (id 2), compared by person id as a long; the cancel entry (id 0) is always added
        // last and falls to the default branch.
        if (comment.getSenderId() != CommonUtils.stringToLong(UserCenter.getUserInfo().getPersonId())) {
            handles.add(new HandleBean(1, getString(R.string.reply), 0xFF0074FF, 16, false));
        } else {
            handles.add(new HandleBean(2, getString(R.string.delete), 0xFFFF5353, 16, false));
        }
        handles.add(new HandleBean(0, getString(R.string.cancel), 0xFF0074FF, 16, true));

        new HandleClickPopupWindow(this).setOnSelectedHandle(new HandleListView.OnHandleClickedListener() {
            @Override
            public void onHandleClicked(View view, HandleBean bean) {
                switch (bean.getId()) {
                    case 1:
                        updateEditText(comment);
                        break;

                    case 2:
                        deleteComment(position, comment);
                        break;

                    default:
                        break;
                }
            }
        }).setHandles(handles).show();
    }

    private void deleteComment(int position, ExpressComment comment) {
        // The position is passed on, but deleteExpressCommentsSuccess reloads the whole first page
        // instead of removing one row.
        mPresenter.deleteExpressComments(position, comment.getId());
    }

    private void updateEditText(final ExpressComment comment) {
        // Remembers the target so onTvPublishClicked sends a reply; the typed text is left as it
        // is and only the hint names the person.
        mComment = comment;
        StringBuilder reply = new StringBuilder();
        reply.append(getString(R.string.reply));
        // Send types 1 and 3 are addressed by parent: with no sender name the hint becomes child
        // name, the "of" string and the relation name, with relation indexes above 5 shown as the
        // master string; any other type uses the sender name plus the teacher suffix.
        if ((comment.getSendType() == 1)
                || (comment.getSendType() == 3)) {
            if (IsNullUtils.isNull(comment.getSenderName())) {
                reply.append(UserCenter.getChildInfo(String.valueOf(comment.getStudentId())).getPersonName());
                reply.append(getString(R.string.of));
                reply.append(comment.getSenderRelationType() > 5 ? getString(R.string.master) : ParentRelationEnum.getRelationNameByIndex(comment.getSenderRelationType()));
            } else {
                reply.append(comment.getSenderName());
            }
        } else {
            reply.append(comment.getSenderName()).append(getString(R.string.forum_teacher));
        }
        reply.append(": ");
        etDoubt.setHint(reply.toString());
        // The keyboard is opened 100 ms later through the field's message queue rather than at
        // once.
        etDoubt.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(etDoubt);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    /**
     * Enables publishing only for non-blank text, so three spaces keep the button disabled;
     * skipped while the activity is finishing.
     */
    @OnTextChanged(value = 2131493075, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEtdoubtAfterTextChanged(Editable s) {
        String smscode = s.toString();
        if (!isFinishing()) {
            updatePublish(smscode.trim());
        }
    }

    @OnFocusChange(2131493075)
    public void onEtDoubtFocusChanged(View view, boolean hasFocus) {
        // Losing focus restores the default hint; the reply target itself is cleared separately,
        // in isShouldHideInput.
        if (!hasFocus) {
            etDoubt.setHint(R.string.please_input_your_doubt);
        }
    }

    private void updatePublish(String content) {
        if (content.length() > 0) {
            tvPublish.setEnabled(true);
        } else {
            tvPublish.setEnabled(false);
        }
    }

    @OnClick(R2.id.tv_publish)
    public void onTvPublishClicked() {
        // Defaults describe a new question: no parent, no receiver, send type 1.
        long dialogParentId = 0;
        long receiverId = 0;
        int sendType = 1;
        // When replying, the parent is the replied comment's id and the receiver its sender; a
        // reply to a type 1 or 3 comment is sent as type 3, while a reply to any other type keeps
        // 1.
        if (!IsNullUtils.isNull(mComment)) {
            dialogParentId = mComment.getId();
            receiverId = mComment.getSenderId();
            if ((mComment.getSendType() == 1)
                    || (mComment.getSendType() == 3)) {
                sendType = 3;
            }
        }
        mPresenter.sendExpressComment(etDoubt.getText().toString().trim(), mClassName, dialogParentId, receiverId, sendType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void deleteExpressCommentsSuccess(int position) {
        // Reloads from page 1 instead of removing the row at position.
        mPage = 1;
        mPresenter.getDataByPage(mPage, MAX_NUMBER_COMMENTS);
    }

    @Override
    public void deleteExpressCommentsFailed() {

    }

    @Override
    public void sendExpressCommentSuccess() {
        // Clears the reply target and the text so the next publish is a new question, then reloads
        // the first page.
        mComment = null;
        etDoubt.setText("");
        mPage = 1;
        mPresenter.getDataByPage(mPage, MAX_NUMBER_COMMENTS);
    }

    @Override
    public void sendExpressCommentFailed() {

    }

    @Override
    public void setHeadData(final ForumBean forumBean) {
        // A null post shows the error view and hides the question bar.
        if (forumBean == null) {
            llDoubt.setVisibility(View.GONE);
            showNetworkErrorView();
            return;
        }
        mainLayout.setVisibility(View.VISIBLE);
        // The question bar appears only when the post allows asking.
        llDoubt.setVisibility(forumBean.isAllowAsk() ? View.VISIBLE : View.GONE);
        ImageView ivPhoto = mHeadView.findViewById(R.id.iv_photo);
        TextView tvTeacher = mHeadView.findViewById(R.id.tv_teacher);
        TextView tvClass = mHeadView.findViewById(R.id.tv_class);
        RecyclerView recyclerImage = mHeadView.findViewById(R.id.recycler_image);
        ImageView ivImageSingleItem = mHeadView.findViewById(R.id.iv_image_single_item);
        TextView tvContent = mHeadView.findViewById(R.id.tv_content);
        TextView tvTime = mHeadView.findViewById(R.id.tv_time);
        tvDoubtNum = mHeadView.findViewById(R.id.tv_doubt_num);
        final TextView tvFlower = mHeadView.findViewById(R.id.tv_flower);
        final ImageView ivFlower = mHeadView.findViewById(R.id.iv_flower);
        RelativeLayout rlFlower = mHeadView.findViewById(R.id.rl_flower);

        GlideImageLoader.create(ivPhoto).loadCircleImage(forumBean.getPhoto(), R.drawable.homework_card_parent_default);
        // A count of 0 shows the plain label; larger counts are capped, so 1500 displays as 999.
        int num = CommonUtils.stringToInt(forumBean.getQuestion());
        if (num == 0) {
            tvDoubtNum.setText(getString(R.string.forum_question));
        } else {
            tvDoubtNum.setText(getString(R.string.doubt_number, num > 999 ? 999 : num));
        }
        tvTeacher.setText(forumBean.getTeacher());
        tvClass.setText(forumBean.getClassName());
        mClassName = forumBean.getClassName();
        int flower = 0;
        // Item type 0 is text only, 1 images only and 2 text plus images; any other value leaves
        // the content views as laid out.
        switch (forumBean.getItemType()) {
            case 0:
                recyclerImage.setVisibility(View.GONE);
                ivImageSingleItem.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(forumBean.getContent());
                break;

            case 1:
                tvContent.setVisibility(View.GONE);
                initImageRecycle(mHeadView, forumBean);
                break;

            case 2:
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(forumBean.getContent());
                initImageRecycle(mHeadView, forumBean);
                break;

            default:
                break;
        }
        tvTime.setText(forumBean.getTime());
        // A null flower count is treated as 0.
        if (forumBean.getFlower() != null) {
            flower = forumBean.getFlower();
        }
        // 0 shows the label, 1 to 998 the number, and every other value, such as 999 or 1200,
        // shows 999.
        if (flower == 0) {
            tvFlower.setText(getString(R.string.forum_flower));
        } else if (flower > 0 && flower < 999) {
            tvFlower.setText(String.valueOf(flower));
        } else {
            tvFlower.setText("999");
        }
        tvFlower.setTextColor(ContextCompat.getColor(this, forumBean.getFlowerEnable() ? R.color._0074FF : R.color._999999));
        ivFlower.setImageResource(forumBean.getFlowerEnable() ? R.drawable.forum_flower_enable : R.drawable.forum_flower_disable);

        // Only the first tap counts: it marks the flower given, raises the local count (4 becomes
        // 5), reports it to the presenter, and changes the same object the caller later gets back;
        // once enabled, taps do nothing, and this text is not capped at 999.
        rlFlower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean enable = forumBean.getFlowerEnable();
                int flower = forumBean.getFlower() == null ? 0 : forumBean.getFlower();
                if (!enable) {
                    forumBean.setFlowerEnable(true);
                    forumBean.setFlower(flower + 1);
                    tvFlower.setText(String.valueOf(flower + 1));
                    tvFlower.setTextColor(ContextCompat.getColor(ExpressDetailActivity.this, R.color._0074FF));
                    ivFlower.setImageResource(R.drawable.forum_flower_enable);
                    mPresenter.sendFlower(forumBean.getParentNoticeId());
                }
            }
        });

        // On the first load the presenter is initialised; a later header load, such as after a
        // retry, fetches comments for mPage directly. mForumBean is assigned afterwards so this
        // check still sees the earlier state.
        if (mForumBean == null) {
            mPresenter.init();
        } else {
            mPresenter.getDataByPage(mPage, MAX_NUMBER_COMMENTS);
        }
        mForumBean = forumBean;
    }


    @Override
    public void withDraw() {
        // Toasts the withdraw message and closes without setting a result.
        toastMessage(getString(R.string.forum_withdraw));
        finish();
    }

    @Override
    public void refreshData(List data) {
        // Stops both spinners, whichever one started the load.
        rflComments.finishRefresh();
        rflComments.finishLoadMore();
        // Empty result: the counter goes back to the label and the post's count to 0, the list is
        // cleared with an empty-state footer, and load-more is turned off.
        if (data == null || data.size() == 0) {
            if (tvDoubtNum != null) {
                tvDoubtNum.setText(getString(R.string.forum_question));
            }
            if (mForumBean != null) {
                mForumBean.setQuestion(String.valueOf(0));
            }
            if (mAdapter != null) {
                mAdapter.replaceData(data);
                mAdapter.addFooterView(NetworkEmptyViewProvider.INSTANCE.getEmptyView(this, getEmptyDesc()).getView());
            }
            if (rflComments != null) {
                rflComments.setEnableLoadMore(false);
            }
            return;
        }
        // Fewer rows than a page means the end was reached, so 40 rows against a page size of 1000
        // turn load-more off; a full page turns it back on.
        if (data.size() < pageSize()) {
            mAdapter.replaceData(data);
            showNoMore();
        } else {
            if (isLoadMoreEnable()) {
                rflComments.setNoMoreData(false);
                rflComments.setEnableLoadMore(true);
            }
            mAdapter.replaceData(data);
        }
        // The header takes adapter position 0, so position 1 is the first comment and data.size()
        // the last.
        if (mQuestionPosition == ForumConstants.PARAM_KEY_QUESTION_HEAD) {
            rcvComments.smoothMoveToPosition(1);
            mQuestionPosition = ForumConstants.PARAM_KEY_PAGE_HEAD;
        }
        if (mQuestionPosition == ForumConstants.PARAM_KEY_QUESTION_FOOTER) {
            rcvComments.smoothMoveToPosition(data.size());
            mQuestionPosition = ForumConstants.PARAM_KEY_PAGE_HEAD;
        }
        // The count shown and stored on the post follows the number of rows just loaded, capped at
        // 999 on screen only.
        if (tvDoubtNum != null) {
            tvDoubtNum.setText(getString(R.string.doubt_number, data.size() <= 999 ? data.size() : 999));
        }
        if (mForumBean != null) {
            mForumBean.setQuestion(String.valueOf(data.size()));
        }
    }

    private boolean isLoadMoreEnable() {
        // Always true, so a full page always re-enables load-more.
        return true;
    }

    @Override
    public void appendData(List data) {
        rflComments.finishRefresh();
        rflComments.finishLoadMore();
        // An empty or short page ends the list; any rows are appended first. mPage advances after
        // every call, including an empty one.
        if (data == null || data.size() == 0) {
            showNoMore();
        } else {
            if (data.size() < pageSize()) {
                mAdapter.addData(data);
                showNoMore();
            } else {
                mAdapter.addData(data);
            }
        }
        mPage++;
    }

    private void showNoMore() {
        rflComments.setNoMoreData(true);
        rflComments.setEnableLoadMore(false);
    }

    @Override
    public int pageSize() {
        return MAX_NUMBER_COMMENTS;
    }

    @Override
    public void pullListFailed(String code, String msg) {
        // Only the refresh spinner is stopped here.
        rflComments.finishRefresh();
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry clears the empty and error views, resets the page and reloads the post,
                // which in turn reloads the comments.
                hideEmptyAndFailed();
                mPage = 1;
                mPresenter.getHeadData();
            }
        };
    }

    private boolean isNetWorkError;

    @Override
    public void showNetworkErrorView() {
        if (rflComments != null) {
            rflComments.finishRefresh();
            rflComments.finishLoadMore();
        }
        // The error view replaces the page only while no post has loaded; with a post on screen, a
        // failed comment load just stops the spinners.
        if (mForumBean == null) {
            mainLayout.setVisibility(View.GONE);
            // Read once by getMyDefaultView to choose the error view over the empty view.
            isNetWorkError = true;
            super.showCustomView();
        }
    }

    @Override
    protected int getEmptyDrawableId() {
        return R.drawable.homework_no_plan;
    }

    @Override
    public String getEmptyDesc() {
        // With no loaded post, or when asking is off, the no-questions text is used; otherwise the
        // empty-comment text.
        if (mForumBean == null || !mForumBean.isAllowAsk()) {
            return getString(R.string.forum_without_question);
        }
        return getString(R.string.forum_coment_empty_content);
    }

    @Override
    public void showEmpty() {
        if (rflComments != null) {
            // Turns off load-more, shows the custom view and clears every comment row.
            rflComments.setEnableLoadMore(false);
        }
        super.showCustomView();
        mAdapter.setNewData(new ArrayList<>());
    }

    private ModuleEmptyView moduleEmptyView;
    private ModuleEmptyView moduleNetWorkErroView;


    @Override
    public EmptyView getMyDefaultView() {
        // Both views are built on first use and then reused.
        if (moduleEmptyView == null) {
            moduleEmptyView = NetworkEmptyViewProvider.INSTANCE.getEmptyView(this);
        }
        if (moduleNetWorkErroView == null) {
            moduleNetWorkErroView = NetworkEmptyViewProvider.INSTANCE.getNetWorkErroView(this, getDefaultBtnClick());
        }
        // The flag is consumed: the first call after showNetworkErrorView returns the error view,
        // and later calls return the empty view.
        if (isNetWorkError) {
            isNetWorkError = false;
            moduleNetWorkErroView.show();
            return moduleNetWorkErroView;
        }
        moduleEmptyView.show();
        return moduleEmptyView;
    }

    @Override
    public void hideEmptyAndFailed() {
        super.hideEmptyAndFailed();
        // Also removes the empty-state footer that refreshData adds for an empty result.
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger-down outside the focused text field hides the keyboard and moves focus to
        // vFocus, which is made focusable first so requestFocusFromTouch can take it; the field's
        // focus loss then restores its hint.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    vFocus.setClickable(true);
                    vFocus.setFocusable(true);
                    vFocus.setFocusableInTouchMode(true);
                    vFocus.requestFocusFromTouch();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions follow the same window-then-onTouchEvent order as the default Activity
        // dispatch.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean re = false;
        // Only a focused EditText counts; its bounds are in window coordinates and strict, so a
        // touch exactly on an edge is outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // A field at left 40, top 1200, 600 wide and 100 high keeps focus for (300, 1250) but
            // hides the keyboard for (300, 800).
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                re = false;
            } else {
                re = true;
            }
            // A touch outside the field also drops the reply target unless it lands on the publish
            // button, so tapping publish still sends the reply.
            if (!isPublishViewTouch(event) && re) {
                mComment = null;
            }
            return re;
        }
        return false;
    }

    public boolean isPublishViewTouch(MotionEvent event) {
        // Same strict bounds test as above, made against tvPublish.
        int[] leftTop = {0, 0};
        //获取发布按钮当前的location位置
        tvPublish.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + tvPublish.getHeight();
        int right = left + tvPublish.getWidth();
        if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
            // 点击的是发布按钮区域
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the post as RESULT_OK, so the caller sees updated flower and question counts;
        // the extra is null if the post never loaded.
        Intent intent = new Intent();
        intent.putExtra(FORUMBEAN, mForumBean);
        setResult(RESULT_OK, intent);
        finish();
    }


}
