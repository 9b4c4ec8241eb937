/*
 * Shows a homework picture with any teacher comments pinned on it. getPicInfo downloads one image
 * through Glide into a GraffitiView, and when comments exist, displayTuding places pins for the
 * first five of them 500 ms later; tapping a pin opens or closes a text or audio bubble. The
 * switch button flips between that image with its pins and a second, original image, which is
 * downloaded only on the first switch. Each GraffitiView sends its touches through a
 * TouchGestureDetector and a GraffitiGestureListener, which pan and zoom it; on the annotated
 * view, pins and open bubbles are re-placed after every change. The host activity must implement
 * OnFragmentInteractionListener, and one EAudioPlayer plays the audio comments.
 */
package com.pingan.education.homework.student.showpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.pingan.education.core.log.ELog;
import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.homework.student.data.entity.Comments;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.teacher.graffiti.DragView;
import com.pingan.education.teacher.graffiti.GraffitiListener;
import com.pingan.education.teacher.graffiti.GraffitiParams;
import com.pingan.education.teacher.graffiti.GraffitiSelectableItem;
import com.pingan.education.teacher.graffiti.GraffitiView;
import com.pingan.education.teacher.graffiti.ScreenUtil;
import com.pingan.education.teacher.graffiti.TouchGestureDetector;
import com.pingan.education.teacher.graffiti.bubble.CommentAudioBubbleView;
import com.pingan.education.teacher.graffiti.bubble.CommentTextBubbleView;
import com.pingan.education.teacher.player.EAudioPlayer;
import com.pingan.education.teacher.skyeye.SE_homework_v2;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.pingan.education.ui.glideimageview.progress.OnImageLoadListener;
import com.pingan.education.ui.toast.Toast;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 显示图片Fragment
 */
public class ShowPicFragment extends BaseFragment {
    private static final String TAG = ShowPicFragment.class.getSimpleName();
    /**
     * Bundle keys written by the argument-taking newInstance and read back in onCreate; the value
     * of ARG_URL_ANNO differs from its name, so both sides must go through the constant.
     */
    private static final String ARG_URL = "ARG_URL";
    private static final String ARG_URL_ANNO = "ARG_URL_ANO";
    private static final String ARG_QID = "ARG_QID";
    private static final String ARG_COMMENTS = "ARG_COMMENTS";

    /**
     * Zoom bounds enforced in onScale. mMinScale is a shared, non-final field because onScale
     * overwrites it in small-picture mode, and nothing sets it back to 1.
     */
    private final float mMaxScale = 2.0f;
    private       float mMinScale = 1.0f;

    /**
     * Set in onAttach and cleared in onDetach, so the close handler checks it for null before
     * calling.
     */
    private OnFragmentInteractionListener mListener;

    @BindView(R2.id.iv_rotate)
    ImageView mRotate;
    @BindView(R2.id.iv_close)
    ImageView mClose;
    @BindView(R2.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R2.id.rl_main)
    RelativeLayout mainContainer;
    @BindView(R2.id.fl_graffiti_view_container)
    FrameLayout    mGraffitiContainer;
    @BindView(R2.id.rl_graffiti_main_container)
    RelativeLayout mGraffitiMainContainer;

    /**
     * Created fresh in getPicInfo; the only part read here is mEraserImageIsResizeable, when the
     * original-image view is built.
     */
    private GraffitiParams     params;
    /**
     * The annotated view is built once its download succeeds. The original view is built only when
     * the user first switches to it with two pictures present. Both are added to
     * mGraffitiContainer at full size.
     */
    private GraffitiView       mOriginGraffView;
    private GraffitiView       mAnnoGraffView;
    /**
     * getPicInfo may move the only supplied path into mAnnoImagePath and null this one, which
     * makes isTwoPics false from then on.
     */
    private String             mOriginImgPath;
    private String             mAnnoImagePath;
    private TouchGestureDetector     mOriginGesDetector;
    private TouchGestureDetector     mAnnoGesDetector;
    /**
     * True while a download is pending, so onFragmentVisible can show the loading indicator if the
     * fragment becomes visible mid-download.
     */
    private boolean            mLoading;
    private List<Comments> mComments;
    /**
     * Holds the most recent timer subscription; each assignment replaces the earlier handle, and
     * onDestroy disposes whichever one is held at that time.
     */
    private Disposable             mDisposable;
    private String                 mWorkItemId;

    /**
     * Created on the first play and reused. mLastPlayUrl lets a second tap on the clip that is
     * playing stop it instead of restarting it.
     */
    private EAudioPlayer   mPlayer;
    private String         mLastPlayUrl;

    /**
     * Pixel tolerance used by the edge checks when comparing translation offsets.
     */
    private final int MARGIN = 5;

    // 标识当前显示的是否是添加图片和图钉
    private boolean            mShowAdded    = true;
    /**
     * Every pin added by addTuding, in insertion order. A non-empty list keeps rotateImg away from
     * the annotated image and drives showNail and scaleFollowTuding.
     */
    private List<DragView>     mDragViewList = new ArrayList<>();
    /**
     * The last frame animation started by startAnimation; all bubbles share it, so only the latest
     * one can be stopped.
     */
    private AnimationDrawable voiceAnimation;
    // 是否是口语作业结果
    private boolean isOralResult = false;

    /**
     * @return A new instance of fragment ShowPicFragment.
     */
    public static ShowPicFragment newInstance() {
        // Without arguments, both paths stay null and getPicInfo only logs an error, so no picture
        // is shown and the switch stays hidden.
        ShowPicFragment fragment = new ShowPicFragment();
        return fragment;
    }

    /**
     * Target of ARouter's Autowired injection under the key WORK_TYPE. It keeps the int default 0
     * if injection never fills it; getWorkType maps it through WorkType.valueOf.
     */
    @Autowired(name = "WORK_TYPE")
    int mFromType;

    /**
     * 根据评语做图片展示
     */
    public static ShowPicFragment newInstance(String originImgUrl, String annoImgUrl, String itemId, ArrayList<Comments> comments) {
        // Any of the strings may be null or empty; getPicInfo decides which image is shown first
        // from which paths are non-empty.
        ShowPicFragment fragment = new ShowPicFragment();
        Bundle          args     = new Bundle();
        args.putString(ARG_URL, originImgUrl);
        args.putString(ARG_URL_ANNO, annoImgUrl);
        args.putString(ARG_QID, itemId);
        args.putParcelableArrayList(ARG_COMMENTS, comments);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so state must
     * travel in the arguments Bundle and not through constructor parameters.
     */
    public ShowPicFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ELog.i(TAG, "onCreate: ");
        // mComments may stay null here; hasPushpin and displayTuding both treat null as having no
        // pins.
        if (getArguments() != null) {
            mOriginImgPath = getArguments().getString(ARG_URL);
            mAnnoImagePath = getArguments().getString(ARG_URL_ANNO);
            mWorkItemId = getArguments().getString(ARG_QID);
            mComments = getArguments().getParcelableArrayList(ARG_COMMENTS);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize touches the bound ImageViews, and onActivityCreated runs after the view
        // hierarchy has been created.
        initialize();
    }

    @Override public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ELog.i(TAG, "onLazyInitView: ");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here ensures the close button always has a host to call while the fragment
        // is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ELog.i(TAG, "onViewCreated: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initialize() {
        // initData runs first because getPicInfo may swap the paths, and initView's choice to show
        // the switch reads the paths after that swap.
        initData();
        initView();
    }

    private void initView() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading indicator is hidden before the host is asked to close, in case a
                // download is still in progress.
                hideLoading();
                if (mListener != null) {
                    mListener.onCloseActivity();
                }
            }
        });
        mRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateImg();
            }
        });
        // The switch is only meaningful when there is a second image or pins to hide. With a
        // single image and no comments it stays GONE.
        mIvSwitch.setVisibility(isTwoPics() || hasPushpin() ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        getPicInfo();
    }

    @Override protected int getContentViewId() {
        return R.layout.homework_show_pic_fragment;
    }

    @Override
    public void onDestroy() {
        ELog.i(TAG, "onDestroy: ");
        super.onDestroy();
        // Cancels the pending pin-placement timer so displayTuding cannot run against a destroyed
        // view.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override public void onFragmentVisible() {
        super.onFragmentVisible();
        // loadAnnoImgOnce and loadOriginImgOnce show the indicator only when visible; this covers
        // a fragment that becomes visible while a download is still pending.
        if (mLoading) {
            showLoading();
        }
    }

    /**
     * 获取展示图片所需信息
     */
    public void getPicInfo() {
        // Every branch except the error branch downloads into the annotated view. The single-image
        // case is normalised so the one picture always lives in mAnnoImagePath.
        params = new GraffitiParams();
        // 如果只有添加图片
        if (!isTwoPics()) {
            // 如果有添加图片图钉
            if (!TextUtils.isEmpty(mAnnoImagePath)) {
                loadAnnoImgOnce();
            } else if (!TextUtils.isEmpty(mOriginImgPath)) {
                // Example: origin "a" and annotated "" become annotated "a" and origin null.
                // isTwoPics then stays false, and switching only toggles pins.
                mAnnoImagePath = mOriginImgPath;
                mOriginImgPath = null;
                loadAnnoImgOnce();
            } else {
                ELog.e(TAG, "getPicInfo error");
            }
        } else {
            // With both images present, the annotated one is shown first and the original waits
            // for the first switch.
            loadAnnoImgOnce();
        }
    }

    /**
     * 展示所有图钉
     */
    public void displayTuding() {
        // Only the first five comments are turned into pins, and addTuding may still drop any of
        // them whose coordinates are out of range. mAnnoGraffView must already exist.
        if (mComments != null) {
            int size = mComments.size();
            for (int i = 0; i < size; i++) {
                if (i < 5) {
                    addTuding(mComments.get(i));
                }
            }
            mDisposable = Flowable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                    new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                        }
                    }
            );
        }
    }

    /**
     * 显示文字 或者语音 气泡
     */
    private void showBubble() {
        // Walks all pins in list order and opens the bubble that matches each pin's type; pins of
        // any other type get no bubble.
        int count = mDragViewList.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                DragView dragView = mDragViewList.get(i);
                if (dragView.getCurrentType() == DragView.TU_TYPE_TEXT) {//展示文字气泡
                    showCommentTextView(dragView);
                } else if (dragView.getCurrentType() == DragView.TU_TYPE_AUDIO) {//展示语音气泡
                    showRecordBubbleView(dragView);
                }
            }
        }
    }

    /**
     * 添加图钉
     */
    public void addTuding(Comments comments) {
        // pushpinX and pushpinY are fractions of the displayed bitmap, valid from 0 to 1
        // inclusive; anything outside is skipped silently. Example: 0.25 on a bitmap 800 pixels
        // wide on screen gives px = 200.
        double pushpinX = comments.pushpinX;
        double pushpinY = comments.pushpinY;
        if (pushpinX < 0 || pushpinX > 1 || pushpinY < 0 || pushpinY > 1) {
            return;
        }
        String commentType = comments.commentType;
        String comment = comments.comment;
        String commentFilePath = comments.commentFilePath;
        int voiceTime = comments.voiceTime;
        // Reads the on-screen bitmap size, so mAnnoGraffView must have been created and laid out
        // first.
        final int bitmapWidthOnView = mAnnoGraffView.getBitmapWidthOnView();
        final int bitmapHeightOnView = mAnnoGraffView.getBitmapHeightOnView();
        float px = (float) (bitmapWidthOnView * pushpinX);
        float py = (float) (bitmapHeightOnView * pushpinY);
        // Pin size in pixels. h is subtracted from every top margin, so the pin's bottom edge, not
        // its top, sits on the comment point.
        final int w = 66;
        final int h = 80;
        final DragView dragView = new DragView(getActivity());
        dragView.setCanDrag(false);// 不可拖动
        // Type "4" becomes a text pin (TU_TYPE_TEXT) and "5" becomes an audio pin (TU_TYPE_AUDIO).
        // Any other value leaves the DragView's own default type, so no bubble opens for it on click.
        if (commentType.equals("4")) {
            dragView.setCurrentType(DragView.TU_TYPE_TEXT);
            dragView.setCommentText(comment);
        } else if (commentType.equals("5")) {
            dragView.setCurrentType(DragView.TU_TYPE_AUDIO);
            dragView.setAudioPath(commentFilePath);
            dragView.setAudioTime(voiceTime);
        }
        dragView.setBackgroundResource(R.drawable.tuding);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        int toX, toY;
        // There are three placement cases. In small-picture mode the bitmap is centred on the
        // screen; in land-fill mode only a vertical centring offset applies; otherwise only a
        // horizontal one does. The +0.5f rounds positive values when they are truncated to int.
        boolean landFill = mAnnoGraffView.isLandFill();
        if (mAnnoGraffView.getIsSmallPicModel()) {// 小图模式
            Bitmap bitmap = mAnnoGraffView.getmBitmap();
            // Example: screen width 1080, bitmap width 400 and px 100 give 100 + 0.5 + 540 − 200 =
            // 440.5, truncated to a left margin of 440.
            lp.leftMargin = (int) (px + 0.5f + ScreenUtil.getScreenWidth(mActivity) / 2f - bitmap.getWidth() / 2f);
            lp.topMargin = (int) (py + 0.5f + ScreenUtil.getScreenHeight(mActivity) / 2f - bitmap.getHeight() / 2f - h);
            // toX and toY convert the screen position into the GraffitiView's image coordinates.
            // They are stored on the pin so scaleFollowTuding can map them back through toTouchX
            // and toTouchY after a pan or zoom.
            toX = (int) mAnnoGraffView.toX(px + 0.5f + ScreenUtil.getScreenWidth(mActivity) / 2f - bitmap.getWidth() / 2f);
            toY = (int) mAnnoGraffView.toY(py + 0.5f + ScreenUtil.getScreenHeight(mActivity) / 2f - bitmap.getHeight() / 2f - h);
        } else {
            if (landFill) {
                lp.leftMargin = (int) (px + 0.5f);
                lp.topMargin = (int) (mAnnoGraffView.getmCentreTranY() + py + 0.5f - h);
                toX = (int) mAnnoGraffView.toX(px);
                toY = (int) mAnnoGraffView.toY(mAnnoGraffView.getmCentreTranY() + py - h);
            } else {
                lp.leftMargin = (int) (mAnnoGraffView.getmCentreTranX() + px + 0.5f);
                lp.topMargin = (int) (py - h);
                toX = (int) mAnnoGraffView.toX(mAnnoGraffView.getmCentreTranX() + px);
                toY = (int) mAnnoGraffView.toY(py - h);
            }
        }
        dragView.setToX(toX);
        dragView.setToY(toY);
        dragView.setLayoutParams(lp);
        // 展示气泡
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ELog.i(TAG, "onClick: 图钉点击");
                // If the pin is flagged as shown but holds no bubble view, the tap changes
                // nothing.
                if (dragView.isShowComment()) {// 已经展示了气泡，需要移除控件
                    final View commentBubbleView = dragView.getCommentBubbleView();
                    if (commentBubbleView != null) {
                        dragView.setShowComment(false);
                        dragView.setCommentBubbleView(null);
                        mainContainer.removeView(commentBubbleView);
                    }
                } else { //需要显示气泡。判断是文字气泡。还是语音气泡
                    if (dragView.getCurrentType() == DragView.TU_TYPE_TEXT) {
                        showCommentTextView(dragView);
                    } else if (dragView.getCurrentType() == DragView.TU_TYPE_AUDIO) {
                        showRecordBubbleView(dragView);
                    }
                }
            }
        });
        // A generated id gives each pin a distinct id; showCommentTextView logs it.
        dragView.setId(View.generateViewId());
        mGraffitiMainContainer.addView(dragView);
        mDragViewList.add(dragView);
    }

    private void loadAnnoImgOnce() {
        // The indicator is shown only when visible, and mLoading lets onFragmentVisible show it
        // later if not.
        if (isFragmentVisible()) {
            showLoading();
        }
        mLoading = true;
        GlideImageLoader.createDownloadTarget().downLoadBitmap(getActivity(), mAnnoImagePath,
                new OnImageLoadListener() {
                    @Override
                    public void onResult(boolean isSuccess, Bitmap resource) {
                        ELog.i(TAG, "onResult: " + isSuccess);
                        hideLoading();
                        mLoading = false;
                        // The result is discarded on failure and whenever the fragment or its
                        // activity is gone, because building views needs a live activity. The
                        // failure toast appears only when the user can see the fragment.
                        if (!isSuccess || resource == null || isDetached() || getActivity() == null || getActivity().isDestroyed()) {
                            if (isFragmentVisible()) {
                                Toast.makeText(getActivity(), getString(R.string.homework_img_load_fail), 0)
                                        .show();
                            }
                            return;
                        }
                        initAnnoGraffView(resource);
                        // addTuding reads mAnnoGraffView's on-screen bitmap size and centring
                        // offsets, so pins are placed from a 500 ms main-thread timer rather than
                        // straight after the view is added. The rotate button is hidden, because
                        // rotateImg would not turn a picture that has pins.
                        if (hasPushpin()) {
                            mRotate.setVisibility(View.INVISIBLE);
                            mDisposable = Flowable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                                    new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            displayTuding();
                                        }
                                    }
                            );
                        }
                    }
                });
    }

    /**
     * Follows the same flow as loadAnnoImgOnce for the original image. It is reached only from
     * switchImgAndPushpin while mOriginGraffView is still null.
     */
    private void loadOriginImgOnce() {
        if (isFragmentVisible()) {
            showLoading();
        }
        mLoading = true;
        GlideImageLoader.createDownloadTarget().downLoadBitmap(getActivity(), mOriginImgPath,
                new OnImageLoadListener() {
                    @Override
                    public void onResult(boolean isSuccess, final Bitmap resource) {
                        hideLoading();
                        mLoading = false;
                        if (!isSuccess || resource == null || isDetached() || getActivity() == null || getActivity().isDestroyed()) {
                            if (isFragmentVisible()) {
                                Toast.makeText(getActivity(), getString(R.string.homework_img_load_fail), 0)
                                        .show();
                            }
                            return;
                        }

                        initOriginGrafffView(resource);
                    }
                });
    }


    /**
     * Every listener callback does nothing except error logging, so the view is display-only. The
     * gesture detector is attached before the view joins the container.
     */
    private void initAnnoGraffView(Bitmap bitmap) {
        mAnnoGraffView = new GraffitiView(getActivity(), bitmap, new GraffitiListener() {
            @Override
            public void onReady() {}

            @Override
            public void onSaved(Bitmap bitmap, Bitmap bitmapEraser) {/* do nothing */ }

            @Override
            public void onError(int i, String msg) {
                ELog.e(TAG, "GraffitiView Anno load error " + i + ", msg: " + msg);
            }

            @Override public void onSelectedItem(GraffitiSelectableItem selectableItem, boolean selected) {

            }

            @Override
            public void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y) {}

            @Override public void onCreateTuDing(float x, float y) {

            }
        }, isOralResult);
        mAnnoGraffView.setKeepTouchEvent(true);
        initAnnoGestDetector();
        mGraffitiContainer.addView(mAnnoGraffView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initOriginGrafffView(Bitmap bitmap) {
        // Uses the constructor that also takes the eraser-resize flag from params; the annotated
        // view's constructor takes no such flag.
        mOriginGraffView = new GraffitiView(getActivity(), bitmap, params.mEraserImageIsResizeable,
                new GraffitiListener() {
                    @Override
                    public void onReady() {}

                    @Override
                    public void onSaved(Bitmap bitmap, Bitmap bitmapEraser) {/* do nothing */ }

                    @Override
                    public void onError(int i, String msg) {
                        ELog.e(TAG, "GraffitiView load error " + i + ", msg: " + msg);
                    }

                    @Override public void onSelectedItem(GraffitiSelectableItem selectableItem, boolean selected) {

                    }

                    @Override
                    public void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y) {

                    }

                    @Override
                    public void onCreateTuDing(float x, float y) {

                    }
                }, isOralResult);
        initOriginGestDetector();
        mOriginGraffView.setVisibility(View.VISIBLE);
        mOriginGraffView.setKeepTouchEvent(true);
        mGraffitiContainer.addView(mOriginGraffView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initAnnoGestDetector() {
        // Both touch listeners return true, so the view consumes every event. The detector then
        // decides whether to pan or zoom and whether the parent may intercept.
        mAnnoGesDetector = new TouchGestureDetector(getActivity(),
                new GraffitiGestureListener(mAnnoGraffView, true));
        mAnnoGraffView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mAnnoGesDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    private void initOriginGestDetector() {
        mOriginGesDetector = new TouchGestureDetector(getActivity(),
                new GraffitiGestureListener(mOriginGraffView, false));
        mOriginGraffView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mOriginGesDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * One instance per GraffitiView. isAnno marks the annotated view, whose pins and bubbles must
     * follow every pan and zoom. The touch-centre fields hold the latest pinch focus in screen and
     * image coordinates.
     */
    private class GraffitiGestureListener extends TouchGestureDetector.OnTouchGestureListener {
        private GraffitiView mGraffView;
        private float        mTouchCentreX;
        private float        mTouchCentreY;
        private float        mToucheCentreXOnGraffiti;
        private float        mToucheCentreYOnGraffiti;
        private boolean      isAnno;

        public GraffitiGestureListener(GraffitiView view, boolean isAnno) {
            mGraffView = view;
            this.isAnno = isAnno;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            ELog.v(TAG, "onScroll>> " + "handle " + (Math.abs(mGraffView.getScale() - 1) > 0.05));
            // Panning applies only when the scale differs from 1 by more than 0.05; for example,
            // 1.04 is ignored and 1.06 is handled. Otherwise the parent may take the gesture, and
            // false is returned.
            if (Math.abs(mGraffView.getScale() - 1) > 0.05) {
                // When the scaled image is smaller than the view in both directions there is
                // nothing to pan, so the parent is allowed to intercept.
                if (smallImg(mGraffView)) {
                    if (mGraffView.getParent() != null) {
                        mGraffView.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return true;
                }
                // distanceX is the previous x minus the current x, so a positive value is a
                // leftward finger move that brings the right edge into view. At that edge the
                // gesture is handed back to the parent.
                if (distanceX > 0) {
                    if (reachRightEdge(mGraffView)) {
                        if (mGraffView.getParent() != null) {
                            mGraffView.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        return true;
                    }
                } else if (distanceX < 0) {
                    if (reachLeftEdge(mGraffView)) {
                        if (mGraffView.getParent() != null) {
                            mGraffView.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        return true;
                    }
                }
                // Away from the edges, the parent is told not to intercept so the pan is not
                // stolen mid-gesture. The view then moves against the scroll distance.
                if (mGraffView.getParent() != null) {
                    mGraffView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                mGraffView.setTrans(mGraffView.getTransX() - distanceX, mGraffView.getTransY() - distanceY);
                if (isAnno) {
                    scaleFollowTuding();
                }
                return true;
            }
            if (mGraffView.getParent() != null) {
                mGraffView.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }

        /**
         * Returning true lets the ScaleGestureDetector go on delivering onScale for this pinch.
         */
        @Override public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mTouchCentreX = detector.getFocusX();
            mTouchCentreY = detector.getFocusY();

            // The focus is converted to image coordinates so setScale keeps the point under the
            // fingers fixed while zooming.
            mToucheCentreXOnGraffiti = mGraffView.toX(mTouchCentreX);
            mToucheCentreYOnGraffiti = mGraffView.toY(mTouchCentreY);

            /* 小图模式下，最小缩放比例可缩回到图片原始大小 */
            if (mGraffView.getIsSmallPicModel()) {
                // Example: with mPrivateScale 2.5, the minimum becomes 0.4. The field is shared by
                // both listeners and keeps that value afterwards.
                mMinScale = 1.0f / mGraffView.mPrivateScale;
            }
            // 计算缩放比例
            float newScale;
            // The new scale is the product of the current scale and this step's factor, clamped to
            // the range from mMinScale to mMaxScale. Example: 1.8 × 1.25 = 2.25 is clamped to 2.0.
            newScale = mGraffView.getScale() * detector.getScaleFactor();
            if (newScale > mMaxScale) {
                newScale = mMaxScale;
            } else if (newScale < mMinScale) {
                newScale = mMinScale;
            }

            mGraffView.setScale(newScale, mToucheCentreXOnGraffiti, mToucheCentreYOnGraffiti);
            if (isAnno) {
                scaleFollowTuding();
            }
            return true;
        }
    }

    @OnClick(R2.id.iv_switch)
    void switchImgAndPushpin() {
        // Returns while neither view exists, for example before the first download succeeds or
        // after it fails.
        if (mAnnoGraffView == null && mOriginGraffView == null) {
            return;
        }
        // Reports the state before the toggle. mShowAdded true means the annotated image and its
        // pins are showing.
        report(mShowAdded);
        mShowAdded = !mShowAdded;
        mIvSwitch.setBackgroundResource(mShowAdded ? R.drawable.homework_hide_wrong_note : R.drawable.homework_show_wrong_note);
        if (isTwoPics()) {
            // The first switch to the original starts its download; later switches only flip
            // visibility. Rotation is offered only while the original is showing.
            if (mOriginGraffView == null) {
                loadOriginImgOnce();
            } else {
                mOriginGraffView.setVisibility(mShowAdded ? View.GONE : View.VISIBLE);
            }
            mAnnoGraffView.setVisibility(mShowAdded ? View.VISIBLE : View.GONE);
            mRotate.setVisibility(mShowAdded ? View.INVISIBLE : View.VISIBLE);
        }
        // Pins and their open bubbles are hidden together with the annotated image and come back
        // with it.
        if (hasPushpin()) {
            showNail(mShowAdded);
        }
    }

    /**
     * Bubbles are only hidden, not removed, so each open bubble reappears with its pin when the
     * pins are shown again.
     */
    private void showNail(boolean show) {
        if (mDragViewList != null) {
            for (DragView dragView : mDragViewList) {
                View commentBubbleView = dragView.getCommentBubbleView();
                if (commentBubbleView != null) {
                    dragView.getCommentBubbleView().setVisibility(show ? View.VISIBLE : View.GONE);
                }
                dragView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void rotateImg() {
        // Rotates the annotated image by another 90 degrees only when it is showing and has no
        // pins, because pins do not move with a rotation. Otherwise the original image is rotated
        // if it exists. With one image and pins present, nothing rotates.
        if (mShowAdded && mAnnoGraffView != null && mDragViewList.size() == 0) { //没有图钉，且展示的是添加的图片
            mAnnoGraffView.rotate(mAnnoGraffView.getGraffitiRotateDegree() + 90);
            mAnnoGraffView.centrePic();
        } else if (mOriginGraffView != null) { // 展示原图
            mOriginGraffView.rotate(mOriginGraffView.getGraffitiRotateDegree() + 90);
            mOriginGraffView.centrePic();
        }
    }

    /**
     * Combines the left and right edge tests below. Each test compares absolute values of the
     * translation, within a tolerance of MARGIN pixels.
     */
    private boolean reachEdge(GraffitiView mGraffView) {
        boolean ret = false;
        float nowImgWidth = mGraffView.getPrivateWidth() * mGraffView.getScale();
        if (nowImgWidth < mGraffView.getWidth()) {
            if (Math.abs(Math.abs(mGraffView.getTransX()) - mGraffView.getmCentreTranX()) < MARGIN) {
                ELog.v(TAG, "reachEdge>> " + "到达左边距 ");
                ret = true;
            } else if (Math.abs(Math.abs(mGraffView.getTransX()) + nowImgWidth - mGraffView.getWidth()) < MARGIN) {
                ELog.v(TAG, "reachEdge>> " + "到达右边距 ");
                ret = true;
            }
        } else {
            if (Math.abs(Math.abs(mGraffView.getTransX()) - mGraffView.getmCentreTranX()) < MARGIN) {
                ELog.v(TAG, "reachEdge>> " + "大于屏幕，到达左边距 ");
                ret = true;
            } else if (Math.abs(
                    nowImgWidth - Math.abs(mGraffView.getTransX()) -
                            mGraffView.getWidth() + mGraffView.getmCentreTranX()) < MARGIN) {
                ELog.v(TAG, "reachEdge>> " + "大于屏幕，到达右边距 ");
                ret = true;
            }
        }
        return ret;
    }

    /**
     * The left edge is reached when |transX| is within MARGIN of mCentreTranX, whatever the scaled
     * width. Example: centreTranX 40 and transX −43 give |43 − 40| = 3 < 5, so the result is true.
     */
    private boolean reachLeftEdge(GraffitiView mGraffView) {
        boolean ret = false;
        float nowImgWidth = mGraffView.getPrivateWidth() * mGraffView.getScale();
        if (nowImgWidth < mGraffView.getWidth()) {
            if (Math.abs(Math.abs(mGraffView.getTransX()) - mGraffView.getmCentreTranX()) < MARGIN) {
                ELog.v(TAG, "reachLeftEdge>> " + "到达左边距 ");
                ret = true;
            }
        } else {
            if (Math.abs(Math.abs(mGraffView.getTransX()) - mGraffView.getmCentreTranX()) < MARGIN) {
                ELog.v(TAG, "reachLeftEdge>> " + "大于屏幕，到达左边距 ");
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Example for an image wider than the view: width 2000, view 1080, centreTranX 0 and transX
     * −918 give 2000 − 918 − 1080 + 0 = 2 < 5, so the result is true. A narrower image is tested
     * as |transX| + width against the view width.
     */
    private boolean reachRightEdge(GraffitiView mGraffView) {
        boolean ret = false;
        float nowImgWidth = mGraffView.getPrivateWidth() * mGraffView.getScale();
        if (nowImgWidth < mGraffView.getWidth()) {
            if (Math.abs(Math.abs(mGraffView.getTransX()) + nowImgWidth - mGraffView.getWidth()) < MARGIN) {
                ELog.v(TAG, "reachRightEdge>> " + "到达右边距 ");
                ret = true;
            }
        } else {
            if (Math.abs(
                    nowImgWidth - Math.abs(mGraffView.getTransX()) -
                            mGraffView.getWidth() + mGraffView.getmCentreTranX()) < MARGIN) {
                ELog.v(TAG, "reachRightEdge>> " + "大于屏幕，到达右边距 ");
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Example: private size 500×400 at scale 1.5 gives 750×600. Inside a 1080×1800 view this
     * returns true, so onScroll does not pan.
     */
    private boolean smallImg(GraffitiView mGraffView) {
        boolean ret = false;
        float nowImgHeight = mGraffView.getPrivateHeight() * mGraffView.getScale();
        float nowImgWidth = mGraffView.getPrivateWidth() * mGraffView.getScale();

        if (nowImgWidth < mGraffView.getWidth() && nowImgHeight < mGraffView.getHeight()) {
            ret = true;
        }
        return ret;
    }

    /**
     * 上报
     * @param show
     */
    private void report(boolean show) {
        // Reports only for read-report work with a non-empty item id. show is the state before the
        // toggle, so the first event fires when leaving the annotated view and the second when
        // returning to it.
        if (getWorkType() != WorkType.WORK_REPORT_READ || TextUtils.isEmpty(mWorkItemId)) {
            return;
        }

        if (show) {
            SE_homework_v2.reportE0205090308(mWorkItemId);
        } else {
            SE_homework_v2.reportE0205090309(mWorkItemId);
        }
    }

    public WorkType getWorkType() {
        return WorkType.valueOf(mFromType);
    }

    /**
     * 是否是两张图片（原始图片，添加的图片）
     */
    private boolean isTwoPics() {
        // Both paths must be non-empty. After getPicInfo's single-image swap this is false.
        return !TextUtils.isEmpty(mOriginImgPath) && !TextUtils.isEmpty(mAnnoImagePath);
    }

    /**
     * 是否有图钉内容
     */
    private boolean hasPushpin() {
        return mComments != null && mComments.size() > 0;
    }

    /**
     * 图片缩放时图钉所在的位置跟着缩放
     */
    private void scaleFollowTuding() {
        // Each pin's stored image coordinates are mapped back to screen position through toTouchX
        // and toTouchY and rounded. Any open bubble is then moved with the same rules the show
        // methods use.
        if (mDragViewList == null || mDragViewList.size() <= 0) {
            return;
        }
        for (int i = 0; i < mDragViewList.size(); i++) {
            final DragView dragView = mDragViewList.get(i);
            float toX = dragView.getToX();
            float toY = dragView.getToY();
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
            lp.leftMargin = 0;
            lp.topMargin = 0;
            //当前图钉的left/top坐标
            int left = (int) (mAnnoGraffView.toTouchX(toX) + 0.5f);
            int top = (int) (mAnnoGraffView.toTouchY(toY) + 0.5f);
            ELog.i(TAG, "scaleFollowTuding: left:"+left+",top:"+top);
            lp.setMargins(left,top,0,0);
            dragView.setLayoutParams(lp);
            //同步更新气泡
            final View commentBubbleView = dragView.getCommentBubbleView();
            if (commentBubbleView!=null){
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) commentBubbleView.getLayoutParams();
                if (dragView.getCurrentType()== DragView.TU_TYPE_TEXT){
                    // Uses the bubble's measured size, so placement depends on a bubble that has
                    // already been laid out.
                    int height = commentBubbleView.getMeasuredHeight();
                    int width = commentBubbleView.getMeasuredWidth();
                    int screenWidth = ScreenUtil.getScreenWidth(getContext());
                    // The bubble flips to the pin's left when placing it to the right would reach
                    // the screen width and there is room on the left. Example: left 900, width
                    // 300, offset 20 and screen 1080 give 1220 ≥ 1080 and 900 ≥ 300, so leftMargin
                    // = 600.
                    if((left+width+getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_margin_offset))>=screenWidth && left >= width){
                        lp1.leftMargin =  (left-width);//显示在图钉左侧
                    }else {
                        lp1.leftMargin =  (left+getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_margin_offset));//从左往右
                    }
                    lp1.topMargin = (top-height+getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_margin_top_offset));
                }else  if (dragView.getCurrentType()==DragView.TU_TYPE_AUDIO){
                    lp1.leftMargin =  (left+getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_margin_offset));//从左往右
                    lp1.topMargin = (top-30);
                }
                commentBubbleView.setLayoutParams(lp1);
            }
        }
    }

    /**
     * 显示语音气泡
     */
    private void  showRecordBubbleView(DragView dragView) {
        // The bubble's width comes from the audio length. It sits to the right of the pin and 30
        // pixels above the pin's top; a play tap passes the bubble's icon and path to startPlay.
        int left = dragView.getMarginLeft();
        int top = dragView.getMarginTop();
        ELog.i(TAG, "showRecordBubbleView: "+dragView.getAudioTime());
        final int voiceLineWidth = ScreenUtil.getVoiceLineWight(getActivity(), dragView.getAudioTime());
        ELog.i(TAG, "showRecordBubbleView: "+voiceLineWidth);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(voiceLineWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        CommentAudioBubbleView commentAudioBubbleView = new CommentAudioBubbleView(getActivity(), false, dragView.getAudioPath(), dragView.getAudioTime());
        commentAudioBubbleView.setiRecordBubble(new CommentAudioBubbleView.IRecordBubble() {
            @Override
            public void delete() {
            }

            @Override
            public void onPlay(String path, ImageView view) {
                startPlay(view, path);
            }
        });
        lp.leftMargin =  (left+getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_margin_offset));//从左往右
        lp.topMargin = (top-30);
        dragView.getId();
        commentAudioBubbleView.setLayoutParams(lp);
        dragView.setShowComment(true);
        dragView.setCommentBubbleView(commentAudioBubbleView);
        mainContainer.addView(commentAudioBubbleView);
    }

    /**
     * 展示文字评论
     * @param dragView
     */
    private void showCommentTextView(DragView dragView) {
        // The bubble width is a fixed dimension and the height depends on the line count. Empty
        // text returns before anything is attached, leaving the pin's shown flag false.
        int left = dragView.getMarginLeft();
        int top = dragView.getMarginTop();
        String commentText = dragView.getCommentText();
        CommentTextBubbleView commentTextBubbleView = new CommentTextBubbleView(getActivity(), false,
                dragView.getCommentText(), new CommentTextBubbleView.ITextBubble() {
            @Override
            public void delete() {

            }

            @Override
            public void onClick(String name , CommentTextBubbleView view) {

            }
        });
        int textLength = commentText.length();
        getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_height);
        //文字气泡固定宽度
        int fixedWidth = getResources().getDimensionPixelSize(R.dimen.homework_bubble_total_width);
        ELog.i(TAG, "showCommentTextView: width:" + fixedWidth);
        if (textLength <= 0) {
            return;
        }
        //获取文字tv实际宽度，看是否小于动态宽度，如果小于则取实际宽度+两边padding
        int displayHeight = 0;

        // Lines wrap every 13 characters, so fewer than 13 means a single line. A single line
        // narrower than the fixed width shrinks the bubble to the measured text width plus
        // padding.
        if (textLength / 13 == 0) {//不需要换行（根据目前每行13个字换行）
            TextView commentTv = commentTextBubbleView.getCommentTv();
            String commentTvContent = commentTextBubbleView.getCommentText();
            //文字实际长度
            int realWidth = (int) commentTv.getPaint().measureText(commentTvContent);
            ELog.i(TAG, "showCommentTextView: textWidth:" + realWidth);
            if (realWidth < fixedWidth) {
                fixedWidth = realWidth + getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_offset_width);
            }
            displayHeight = getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_height);
        } else {//需要换行
            // Example: 20 characters give 20 / 13 = 1 extra line, so the height is the base height
            // plus one line height; 30 characters add two lines. The result is capped below.
            int linerLineNum = textLength / 13;
            displayHeight = getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_height) + getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_every_height) * linerLineNum;
            ELog.i(TAG, "showCommentTextView: hang:" + linerLineNum + ",height:" + displayHeight);
        }
        if (displayHeight > getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_max_height)) {//超过最大高度，最大高度固定
            displayHeight = getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_max_height);
        }
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        // Right edge of the bubble if it were placed to the right of the pin; it decides whether
        // to flip left and use the left-pointing background.
        int bubbleRight = (left+getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_margin_offset)+fixedWidth);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(fixedWidth, displayHeight);
        // Subtracting displayHeight lifts the bubble so its bottom sits near the pin's top,
        // adjusted by the top-offset dimension.
        lp.topMargin = (top - displayHeight+getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_margin_top_offset));//从底部（top）向上移动
        if (bubbleRight >=screenWidth && left >= fixedWidth){//屏幕宽度小于距离左侧坐标+气泡宽度
            lp.leftMargin =  (left-fixedWidth);//显示在图钉左侧
            commentTextBubbleView.getCommentTv().setBackgroundResource(R.drawable.bubble_left_bg);
        } else {//直接显示
            lp.leftMargin = (left+getResources().getDimensionPixelSize(R.dimen.homework_bubble_text_margin_offset));//从左往右
            commentTextBubbleView.getCommentTv().setBackgroundResource(R.drawable.bubble_tv_bg);
        }
        int id = dragView.getId();
        ELog.i(TAG, "showCommentTextView: id:"+id);
        commentTextBubbleView.setLayoutParams(lp);
        dragView.setShowComment(true);
        dragView.setCommentBubbleView(commentTextBubbleView);
        mainContainer.addView(commentTextBubbleView);
    }

    /**
     * Removes only the view; the owning pin's shown flag and bubble reference are left unchanged.
     */
    private void hideCommentTextBubbleView(CommentTextBubbleView commentTextBubbleView) {
        mainContainer.removeView(commentTextBubbleView);
    }

    /**
     * The host must implement this, or onAttach throws. The close button is its only caller here.
     */
    public interface OnFragmentInteractionListener {
        /**
         * 用户点击关闭按钮
         */
        void onCloseActivity();
    }

    @Override public void onPause() {
        super.onPause();
        // Stops any playing comment audio so it does not continue while the fragment is paused.
        stopPlay();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Empty URLs are ignored. A tap on the clip that is playing stops it and returns, while a tap
     * on a different clip stops the current one and starts the new one. Playback starts, and the
     * given icon starts animating, once the player reports that it is prepared.
     */
    private void startPlay(final ImageView imageView, String url){
        if (!TextUtils.isEmpty(url)) {
            if (mPlayer == null) {
                mPlayer = new EAudioPlayer();
            }
            if (mPlayer != null){
                if (mPlayer.isPlaying()){
                    mPlayer.stopPlayback();
                    if (url.equals(mLastPlayUrl)){
                        return;
                    }
                }

            }
            // Recorded only when a clip actually starts, so tapping the same clip after it has
            // finished plays it again.
            mLastPlayUrl = url;
            mPlayer.init(getActivity());
            mPlayer.setVideoPath(url);
            mPlayer.setOnPreparedListener(new EAudioPlayer.OnPreparedListener() {
                @Override public void onPrepared(long duration) {
                    ELog.i(TAG, "onPrepared: "+duration);
                    mPlayer.start();
                    startAnimation(imageView);
                }
            });
            mPlayer.setOnCompletionListener(new EAudioPlayer.OnCompletionListener() {
                @Override public void onCompletion() {
                    ELog.i(TAG, "onCompletion: ");
                    stopPlayVoiceAnimation(imageView);
                }
            });
            mPlayer.setOnErrorListener(new EAudioPlayer.OnErrorListener() {
                @Override public boolean onError(int what, int extra) {
                    ELog.i(TAG, "onError: ");
                    stopPlayVoiceAnimation(imageView);
                    return false;
                }
            });
            mPlayer.setmOnStopListener(new EAudioPlayer.OnStopListener() {
                @Override public void onStop() {
                    ELog.i(TAG, "onStop: ");
                    stopPlayVoiceAnimation(imageView);
                }
            });
        }
    }
    private void stopPlay(){
        // Stops playback only when the player exists and is playing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stopPlayback();
        }
    }

    private void stopPlayVoiceAnimation(ImageView voiceIconView) {
        // Stops the shared animation and resets the given icon to its static frame. If no
        // animation was ever started, the icon is left untouched.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceIconView.setImageResource(R.drawable.record_play3);
        }

    }

    private void startAnimation(ImageView voiceIconView) {
        //播放帧动画
        voiceIconView.setImageResource(R.drawable.record_play_anim);
        // The cast requires record_play_anim to be an animation-list drawable. The animation is
        // stored in the shared field, so only the most recent one can be stopped later.
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
    }
}
