/*
 * Screen for composing and sending a class-circle post as text only, with images, or with one
 * video. Launch extras pick the mode and an optional first media file; onViewCreated reads them,
 * builds the presenter and the horizontal media strip, then applies the mode. The strip list
 * mPicList is seeded with a type-0 add button, and new media are inserted ahead of it, while
 * mLocalMediaList holds the chosen media in the same order so a strip position indexes both.
 * Picking, deleting and previewing media run through the adapter callbacks and onActivityResult.
 * The post button hands the text and upload files to the presenter, which answers through
 * postSuccess, showError or showCache.
 */
package com.pingan.education.portal.circle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.core.http.api.UploadFile;
import com.pingan.education.portal.R;
import com.pingan.education.portal.SE_portal;
import com.pingan.education.portal.circle.adapter.HorListViewAdapter;
import com.pingan.education.portal.circle.utils.FileSizeUtils;
import com.pingan.education.portal.circle.utils.MomentsHelper;
import com.pingan.education.portal.circle.view.HorizontalItem;
import com.pingan.education.portal.circle.view.HorizontalListView;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.glideimageview.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑发布帖子页面。支持纯文字、带图片、带一个视频三种发帖方式
 */
@Route(path = "/portal/circle/activity/PostClassCircleActivity")
public class PostClassCircleActivity extends BaseActivity implements PostClassCircleContract.View,
        HorListViewAdapter.onItemDeleteListener, HorListViewAdapter.onItemAddListener,
        HorListViewAdapter.onItemPicClickListener {
    /**
     * Size limits checked in onActivityResult against FileSizeUtils results: compressed images
     * above IMG_SIZE_MAX and videos above VIDEO_SIZE_MAX are rejected with a toast and not added.
     */
    public static final int IMG_SIZE_MAX = 10;
    public static final int VIDEO_SIZE_MAX = 50;
    private static final String TAG = PostClassCircleActivity.class.getSimpleName();
    /**
     * Type codes passed to postMoments, separate from the TYPE_* entry modes below; onClick sends
     * 1 for text posts, 2 for image posts and 3 for video posts.
     */
    private static final int POST_TYPE_TXT = 1;
    private static final int POST_TYPE_PIC = 2;
    private static final int POST_TYPE_VIDEO = 3;
    private static final int POST_TYPE_SHARE = 4;
    /**
     * Strip entries in display order: media items first, then the add button item. The adapter
     * holds its own list, which is cleared and refilled from this one after each insert.
     */
    List<HorizontalItem> mPicList = new ArrayList<>();
    /**
     * Picked media kept in the same order as the media entries of mPicList, so a strip position
     * also indexes this list for deletion and image preview.
     */
    List<LocalMedia> mLocalMediaList = new ArrayList<>();
    /**
     * Entry modes read from the post_type extra; only TYPE_TEXT loads the draft cache, attaches
     * the text watcher and shows the save-draft prompt on back.
     */
    public static final int TYPE_TEXT = 0;//纯文字
    public static final int TYPE_PIC = 1;//带图片
    public static final int TYPE_VIDEO = 2;//带视频
    @BindView(R.id.edt_content)
    EditText contentTxt;
    @BindView(R.id.tv_count)
    TextView countTxt;
    @BindView(R.id.title_bar)
    ViewGroup titleBar;
    @BindView(R.id.btn_post)
    TextView mPostTxt;
    @BindView(R.id.tv_tips)
    TextView mTipsTxt;
    @BindView(R.id.rl_add_video)
    RelativeLayout mLayoutAddMedia;
    /**
     * Media file handed over by the launching screen, used in picture or video mode to seed the
     * strip; the compressed path is only set on image entries.
     */
    private String mEnterPath;
    private String mEnterCompressPath;
    private int mEnterType;
    private String classId;
    private PostClassCircleContract.Presenter mPresenter;
    private HorListViewAdapter mAdapter;
    @BindView(R.id.hlv_pics)
    HorizontalListView mHorizontalListView;
    private EDialog mLoadingDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.moments_post_moments_activity;
    }

    /**
     * Order matters: intent data must be read before initialize, because initPresenter checks
     * mEnterType to load the draft, and the strip must already hold its add button before
     * handleEnterMode inserts the first media ahead of it.
     */
    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        getIntentData();
        initialize();
        handleEnterMode();
        //纯文字模式下监听输入
        if(mEnterType == TYPE_TEXT){
            attachEditorListener();
        }
    }

    /**
     * 获取传递参数
     */
    private void getIntentData() {
        classId = getIntent().getStringExtra("class_id");
        // A missing post_type extra falls back to text mode.
        mEnterType = getIntent().getIntExtra("post_type", TYPE_TEXT);
        mEnterPath = getIntent().getStringExtra("media_path");
        mEnterCompressPath = getIntent().getStringExtra("media_compress_path");
    }

    /**
     * 设置三种入口所需不同的页面显示
     */
    private void handleEnterMode() {
        // Picture and video modes share the visible media area; the seeded item goes through the
        // same addImg or addVideo path used for picker results, which also enables the post
        // button.
        switch (mEnterType) {
            case TYPE_VIDEO:
            case TYPE_PIC:
                mLayoutAddMedia.setVisibility(View.VISIBLE);
                if(mEnterType == TYPE_PIC){
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(mEnterPath);
                    localMedia.setCompressPath(mEnterCompressPath);
                    addImg(localMedia);
                }else if(mEnterType == TYPE_VIDEO){
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(mEnterPath);
                    addVideo(localMedia);
                }
                break;
            case TYPE_TEXT:
                mLayoutAddMedia.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initialize() {
        initPresenter();
        initHorizontalListView();
    }

    /**
     * 初始化逻辑层
     */
    private void initPresenter() {
        mPresenter = new PostClassCirclePresenter(this);
        mPresenter.init();
        //获取编辑缓存
        if(mEnterType == TYPE_TEXT){
            // Only text mode restores a draft; the cached text arrives later through showCache
            // once the presenter's subscription emits.
            mPresenter.getCache(classId);
        }
    }

    /**
     * 初始化ListView
     */
    private void initHorizontalListView() {
        mHorizontalListView.setAdapter(getAdapter());
        getAdapter().setOnItemAddListener(this);
        getAdapter().setOnItemPicClickListener(this);
        getAdapter().setOnItemDeleteClickListener(this);
        // The add button entry goes in first, so later image inserts can use size minus one as the
        // slot just before it.
        HorizontalItem item = new HorizontalItem();
        //类型：0添加按钮，1图片，2视频
        item.setType(0);
        item.setResId(R.drawable.img_moment_add);
        mPicList.add(item);
        // The adapter list receives a copy of the entries here; addImg and addVideo later clear
        // and refill it from mPicList.
        getPicList().addAll(mPicList);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * txt输入监听
     */
    private void attachEditorListener() {
        contentTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables posting for any non-empty text, whitespace included; this watcher runs
                // only in text mode, while the media modes enable the button when media is added.
                String content = editable.toString();
                //有文字时可发布
                if (content != null && !content.equals("")) {
                    mPostTxt.setEnabled(true);
                    mPostTxt.setClickable(true);
                } else {
                    mPostTxt.setEnabled(false);
                    mPostTxt.setClickable(false);
                }
            }
        });
    }

    /**
     * 添加图片
     * @param localMedia
     */
    private void addImg(LocalMedia localMedia){
        mPostTxt.setEnabled(true);
        mPostTxt.setClickable(true);
        mTipsTxt.setText(getText(R.string.moments_add_pic_tip));
        // Appending at the current size keeps this list in the same order as the image entries in
        // mPicList.
        int localIndex = mLocalMediaList.size();
        mLocalMediaList.add(localIndex,localMedia);

        HorizontalItem item = new HorizontalItem();
        item.setType(1);
        item.setPath(localMedia.getPath());
        item.setCompressPath(localMedia.getCompressPath());
        //注意添加位置：添加按钮之前
        int index = mPicList.size() - 1;
        mPicList.add(index,item);
        getPicList().clear();
        getPicList().addAll(mPicList);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 添加视频
     * @param localMedia
     */
    private void addVideo(LocalMedia localMedia){
        mPostTxt.setEnabled(true);
        mPostTxt.setClickable(true);
        mTipsTxt.setText(getText(R.string.moments_add_video_tip));
        // The video goes to the front of both lists; onClick and onAddClick recognise a video post
        // by the type of entry 0.
        mLocalMediaList.add(0,localMedia);

        HorizontalItem item = new HorizontalItem();
        item.setType(2);
        item.setPath(localMedia.getPath());
        mPicList.add(0,item);
        getPicList().clear();
        getPicList().addAll(mPicList);
        getAdapter().notifyDataSetChanged();
    }

    @OnClick({R.id.btn_post, R.id.btn_back})
    void onClick(View view) {
        if (R.id.btn_post == view.getId()) {
            if(mEnterType == TYPE_TEXT){
                //发布帖子：classId、content、type、imag
                String content = MomentsHelper.getValidContent(this, contentTxt.getText(), true);
                if (content != null) {
                    //纯文字无图片，传一个空集合
                    List<UploadFile> images = new ArrayList<>();
                    mPresenter.postMoments(classId, content, POST_TYPE_TXT, images);
                }
            }else{
                // Only the add button left means no media, so nothing is posted.
                if(mPicList.size() <= 1){
                    return;
                }
                Editable editable = contentTxt.getText();
                String content = MomentsHelper.getValidContent(this, editable, false);
                // Text is optional alongside media, so a null filtered result becomes an empty
                // caption.
                if(content == null){
                    content = "";
                }
                HorizontalItem item = mPicList.get(0);
                if(item.getType() == 1){
                    List<UploadFile> images = new ArrayList<>();
                    // Stops before the last entry, the add button, and uploads each image's
                    // compressed file under the form field name files. Example: two images plus
                    // the button give size 3, so indexes 0 and 1 are uploaded.
                    for(int i = 0; i < mPicList.size() - 1; i++){
                        images.add(new UploadFile("files", mPicList.get(i).getCompressPath()));
                    }
                    mPresenter.postMoments(classId, content, POST_TYPE_PIC, images);
                }else if(item.getType() == 2){
                    List<UploadFile> images = new ArrayList<>();
                    // A video is sent from its original path as a single files part.
                    images.add(new UploadFile("files", item.getPath()));
                    mPresenter.postMoments(classId, content, POST_TYPE_VIDEO, images);
                }
            }
        } else if (R.id.btn_back == view.getId()) {
            onBackPressed();
        }
    }

    @Override
    protected void onScreenChanged(boolean isPortrait) {
        super.onScreenChanged(isPortrait);
        // Resets the title bar top margin from the dimension resource each time the orientation
        // changes.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.moments_margin_top);
        titleBar.setLayoutParams(params);
    }

    /**
     * 发布成功
     */
    @Override
    public void postSuccess() {
        // After a successful post the draft for this class is removed and RESULT_OK is returned to
        // the caller before the screen closes and the event is reported.
        toastMessage(getString(R.string.moments_post_success));
        mPresenter.removeCache(classId);
        setResult(RESULT_OK);
        finish();

        //上报
        SE_portal.reportA0315();
    }

    @Override
    public void showLoading() {
        // The loading dialog is built once and reused on later posts.
        if(mLoadingDialog == null){
            mLoadingDialog = new EDialog.Builder(this)
                    .style(EDialog.Style.LOADING)
                    .content(R.string.moments_sending)
                    .build();
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 失败
     * @param msg
     */
    @Override
    public void showError(String msg) {
        toastMessage(msg);
    }

    @Override
    public void showCache(String content) {
        // An empty draft leaves the post button disabled; in both cases the counter is refreshed
        // to match the restored text.
        if (!TextUtils.isEmpty(content)) {
            contentTxt.setText(content);
            contentTxt.setSelection(content.length());
            mPostTxt.setClickable(true);
            mPostTxt.setEnabled(true);
        }else{
            mPostTxt.setClickable(false);
            mPostTxt.setEnabled(false);
        }
        countContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled, and only the first selected item is used.
        if (resultCode == RESULT_OK &&
                requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = selectList.get(0);
            // A video is checked first by the reported picture type, then by its path's format and
            // by file size; either failure shows a toast and adds nothing.
            if(localMedia.getPictureType().contains("video")){
                String videoPath = localMedia.getPath();
                boolean isVideo = PictureMimeType.isFormatVideo(videoPath);
                if(!isVideo){
                    //视频格式不支持
                    Toast.makeText(this, getText(R.string.moments_video_format_tip),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if(FileSizeUtils.getFileOrFilesSize(localMedia.getPath(), 3) > VIDEO_SIZE_MAX){
                    //视频超过50M不支持
                    Toast.makeText(this, getText(R.string.moments_video_max_size_tip),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                addVideo(localMedia);
            }else{
                FileSizeUtils.getFileOrFilesSize(localMedia.getPath(), 3);
                // Images are limited by the size of the compressed file, not the original.
                if(FileSizeUtils.getFileOrFilesSize(localMedia.getCompressPath(), 3) > IMG_SIZE_MAX){
                    //图片超过10M不支持
                    Toast.makeText(this, getText(R.string.moments_img_max_size_tip),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                addImg(localMedia);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The draft prompt appears only in text mode with valid content; the positive choice
        // stores the raw editor text, the negative one passes null for this class, and both close
        // the screen.
        String content = MomentsHelper.getValidContent(this, contentTxt.getText(),false);
        if (mEnterType == TYPE_TEXT && !TextUtils.isEmpty(content)) {
            new EDialog.Builder(this)
                    .title(R.string.moments_save_draft)
                    .style(EDialog.Style.STANDARD)
                    .positiveText(R.string.moments_save)
                    .onPositive(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            mPresenter.saveCache(classId, contentTxt.getText().toString());
                            finish();
                        }
                    })
                    .negativeText(R.string.moments_not_save)
                    .onNegative(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            mPresenter.saveCache(classId,null);
                            finish();
                        }
                    })
                    .build().show();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on every edit in any mode, unlike the text-mode watcher, so the counter stays current.
     */
    @OnTextChanged(value = R.id.edt_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        countContent();
    }

    private void countContent(){
        // The count is the length of the filtered text, formatted into an HTML string; a null
        // result shows the default tip instead.
        String filteredText = MomentsHelper.getValidContent(this, contentTxt.getText(),false);
        if (filteredText != null) {
            int charSize = filteredText.length();
            String tipContent = getString(R.string.moments_post_gray_count_tip, charSize);
            countTxt.setText(Html.fromHtml(tipContent));
        } else {
            String content = getString(R.string.homepage_post_count_default_tip);
            countTxt.setText(content);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, then a loading dialog that may still be showing is
        // dismissed, and the image loader is told this activity is going away.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
        GlideImageLoader.onDestroy(this);
    }

    /**
     * 获取ListView适配器
     *
     * @return 适配器
     */
    private HorListViewAdapter getAdapter() {
        // mAdapter is assigned before setPicList, so the nested getPicList call returns the new
        // adapter's own list instead of creating another adapter.
        if (mAdapter == null) {
            mAdapter = new HorListViewAdapter(this);
            mAdapter.setPicList(getPicList());
        }
        return mAdapter;
    }

    /**
     * 获取listView需要显示的数据
     *
     * @return listView需要显示的数据
     */
    private List<HorizontalItem> getPicList() {
        // This is the list the strip renders; mPicList is the activity's copy that gets mirrored
        // into it.
        return getAdapter().getPicList();
    }

    /**
     * 底部弹出dialog
     */
    public void showBottomDialog() {
        final Dialog dialog = new Dialog(this, R.style.BottomDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.moment_select_media_layout, null);
        inflate.findViewById(R.id.choosePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once any media is present only images can be picked, so a video is offered only
                // while the strip holds no media.
                if(mPicList.size() > 1){
                    //已添加媒体时只选图片
                    PictureSelectorManager.getInstance().gotoPictureSelector(
                            PostClassCircleActivity.this, false,
                            1,null);
                }else{
                    //图片+视频
                    PictureSelectorManager.getInstance().gotoPictureSelectorForAllType(
                            PostClassCircleActivity.this, false,
                            1,null);
                }
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.takePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectorManager.getInstance().takePhoto(
                        PostClassCircleActivity.this, false,
                        null);
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // Without a window the dialog is never shown.
        if (dialogWindow == null) {
            return;
        }
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度铺满，高度包裹内容
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    @Override
    public void onDeleteClick(int pos) {
        // Removes the same position from both lists and the adapter so they stay aligned; when
        // only the add button is left, posting is disabled and the add-media tip returns.
        mLocalMediaList.remove(pos);
        mPicList.remove(pos);
        getAdapter().removeItem(pos);
        if(mPicList.size() == 1){
            mPostTxt.setEnabled(false);
            mPostTxt.setClickable(false);
            mTipsTxt.setText(getText(R.string.moments_add_media_tip));
        }
    }

    @Override
    public void onAddClick() {
        //已有视频时不再添加媒体
        if(mPicList.get(0).getType() == 2){
            return;
        }
        showBottomDialog();
    }

    @Override
    public void onPicClick(int pos) {
        HorizontalItem item = mPicList.get(pos);
        // Image preview indexes mLocalMediaList with the strip position, which matches because
        // both lists are kept in step.
        if(item.getType() == 1){
            PictureSelectorManager.getInstance()
                    .openExternalPreview(this,pos,mLocalMediaList);
        }else if(item.getType() == 2){
            PictureSelectorManager.getInstance().openExternalPreviewForVideo(this,
                    item.getPath());
        }
    }
}
