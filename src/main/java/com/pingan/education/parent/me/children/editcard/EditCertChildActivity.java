/*
 * Shows a certified child's profile and lets the parent edit only the small target, preview the
 * large avatar, or unbind the child. On create it builds an EditChildPresenter and asks it for the
 * card using the router-injected parentId, studentId and resouceType. The presenter calls back
 * updateCard, which fills the views, caches the card in mCard and sets isEdited. Editing the
 * target opens an input page for a result, and the returned text is sent with the other mCard
 * fields through editChildCard. A successful delete, or back once the card has loaded, finishes
 * the page with studentId as its result.
 */
package com.pingan.education.parent.me.children.editcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.PictureSelectorManager;
import com.pingan.education.dialog.CommonDialog;
import com.pingan.education.parent.R;
import com.pingan.education.parent.SE_Parent;
import com.pingan.education.parent.data.ChildCard;
import com.pingan.education.parent.data.Gender;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;
import com.pingan.education.utils.IsNullUtils;
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@Route(name = "编辑认证孩子信息页面", path = "/module/me/edit/certchild/")
public class EditCertChildActivity extends BaseActivity implements EditChildContract.View{

    private static final String TAG = EditCertChildActivity.class.getSimpleName();
    /**
     * Request code for the small-target input page, matched again in onActivityResult.
     */
    private static final int REQUEST_TARGET = 600;
    /**
     * These four fields are filled from the launching intent by the router's injector; childId is
     * read from the "id" extra.
     */
    @Autowired
    String childId;
    @Autowired
    String studentId;
    @Autowired
    String parentId;
    @Autowired
    int resouceType;

    @BindView(R.id.common_title_bar)
    CommonTitleBar commonTitleBar;
    //关系
    @BindView(R.id.tv_child_value_relation)
    TextView tvChildValueRelation;
    //小目标
    @BindView(R.id.tv_child_value_target)
    TextView tvChildValueTarget;
    @BindView(R.id.rl_target)
    RelativeLayout rlTarget;
    //头像
    @BindView(R.id.iv_child_avatar)
    ImageView ivChildAvatar;
    //昵称
    @BindView(R.id.tv_child_value_nickname)
    TextView tvChildValueNickname;
    //学籍号
    @BindView(R.id.tv_child_value_code)
    TextView tvChildValueCode;
    //性别
    @BindView(R.id.tv_child_value_sex)
    TextView tvChildValueSex;
    //学校
    @BindView(R.id.tv_child_value_school)
    TextView tvChildValueSchool;
    //年级
    @BindView(R.id.tv_child_value_grade)
    TextView tvChildValueGrade;
    //班级
    @BindView(R.id.tv_child_value_class)
    TextView tvChildValueClass;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;

    //孩子信息加载后为true，返回时回传结果
    private boolean isEdited;

    /**
     * Created in initPresenter and released in onDestroy; the presenter keeps a reference back to
     * this view.
     */
    private EditChildContract.Presenter mPresenter;

    /**
     * Last card received in updateCard. Its fields are resent unchanged when only the small target
     * is edited, so it must be loaded before onActivityResult handles REQUEST_TARGET.
     */
    private ChildCard mCard;
    /**
     * 孩子图像URL
     */
    String mChildUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the presenter must exist before initData asks it for the card.
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.me_edit_cert_child_activity;
    }

    private void initialize(){
        initPresenter();
        initView();
        initData();
    }

    private void initPresenter() {
        mPresenter = new EditChildPresenter(this);
        mPresenter.init();
    }

    private void initView() {
        // The back arrow leaves the page only once a card has loaded; before that the click does
        // nothing.
        commonTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdited) {
                    returnLastPage();
                }
            }
        });

        // throttleFirst keeps only the first tap in each 1000 ms window, so rapid taps open at
        // most one preview per second.
        RxView.clicks(findViewById(R.id.ll_child_avatar))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    SE_Parent.reportJ0500204();
                    // mChildUrl stays empty until updateCard stores the card's big photo, so taps
                    // before loading, or on a card without one, are ignored.
                    if (TextUtils.isEmpty(mChildUrl)) {
                        return;
                    }
                    // Opens the preview at index 0 of a one-item list holding the big photo URL.
                    PictureSelectorManager.getInstance()
                            .openHttpPhotoPreview(EditCertChildActivity.this, 0,
                                    new ArrayList<String>() {{
                                        add(mChildUrl);
                                    }});
                });
    }

    /**
     * Hands studentId back to the caller with RESULT_OK and closes the page; used both for back
     * navigation and after a successful delete.
     */
    private void returnLastPage() {
        Intent intent = new Intent();
        intent.putExtra("studentId", studentId);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initData() {
        // The result arrives later through updateCard; on a failure the presenter only hides
        // loading or shows a toast.
        mPresenter.getChildCard(parentId, studentId, resouceType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.destroy();
        }
    }

    @OnClick(R.id.rl_target)
    public void onRlTargetClicked(){
        SE_Parent.reportJ0500203();
        // The current target text is passed as the content hint. The page is started with
        // REQUEST_TARGET, so the new text comes back in onActivityResult under "content".
        ARouter.getInstance().build("/module/me/inputinfo/inputInfoActivity")
                .withString("param_title", getString(R.string.profile_small_target))
                .withString("param_title_hint", "小小宝贝，大大梦想")
                .withString("param_content_hint", tvChildValueTarget.getText().toString())
                .withInt("param_text_type", 1)
                .withBoolean("param_clear_show", true)
                .withBoolean("param_image_show", false)
                .navigation(this, REQUEST_TARGET);
    }

    @OnClick(R.id.rl_delete)
    public void onRlDeleteClicked(){
        // The listener runs only for the positive button, and the dialog dismisses itself
        // afterwards; the page itself closes only when the presenter reports deleteSuccess.
        new DeleteChildDialog.Builder(this).setOnClickListener(new CommonDialog.Builder.OnClickListener() {
            @Override
            public void onClick(CommonDialog dialog, View view) {
                SE_Parent.reportJ0500205();
                mPresenter.deleteChildCard(studentId);
            }
        }).build().show();
    }

    /**
     * Runs after both the first load and every edit, so isEdited turns true after the first
     * successful response. Class, grade and target show an empty string when IsNullUtils.isNull
     * reports true. The relation index is mapped through ParentRelationEnum and the sex value
     * through Gender.
     */
    @Override
    public void updateCard(ChildCard entity) {
        mCard = entity;
        tvChildValueClass.setText(IsNullUtils.isNull(entity.getClassName()) ? "" : entity.getClassName());
        tvChildValueGrade.setText(IsNullUtils.isNull(entity.getGradeName()) ? "" :entity.getGradeName());
        tvChildValueCode.setText(entity.getStudentCode());
        tvChildValueNickname.setText(entity.getStudentName());
        tvChildValueRelation.setText(ParentRelationEnum.getRelationNameByIndex(entity.getRelationType()));
        tvChildValueSchool.setText(entity.getCorpName());
        tvChildValueSex.setText(Gender.intToGender(entity.getSex()).getDescription());
        tvChildValueTarget.setText(IsNullUtils.isNull(entity.getSmallTarget()) ? "" : entity.getSmallTarget());
        // The large photo is kept for the full-screen preview, while the avatar view shows the
        // medium photo with the default child drawable and a corner value of 4.
        mChildUrl = entity.getBigPhoto();
        GlideImageLoader.create(ivChildAvatar).loadCornerImage(entity.getMediumPhoto(),
                R.drawable.parent_child_avatar, 4);
        isEdited = true;
    }

    @Override
    public void deleteSuccess(){
        returnLastPage();
    }

    /**
     * Stores the server URL on the cached card but displays the local file, so the new picture
     * appears without downloading it. It then refreshes user info and ignores the outcome.
     */
    @Override
    public void updateAvatar(String url,String localavatar) {
        mCard.setPhoto(url);
        GlideImageLoader.create(ivChildAvatar).loadCornerImage(localavatar,
                R.drawable.parent_child_avatar, 4);
        UserCenter.refreshUserInfo()
                .subscribe(new DisposableSubscriber<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * The presenter passes the same URL as shortPath and longPath, and null for both when the
     * upload fails; only shortPath and localPath are used here.
     */
    @Override
    public void uploadDone(String shortPath, String longPath, String localPath) {
        updateAvatar(shortPath, localPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the input page leaves the target
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TARGET:
                    if (mCard == null) {
                        break;
                    }
                    // Only the small target changes; every other field is copied from mCard. The
                    // server's response then reaches updateCard and refreshes the whole page.
                    mPresenter.editChildCard(parentId, studentId, resouceType,
                            mCard.getClassName(), mCard.getCorpName(), mCard.getGradeName(),
                            mCard.getRelationType(), mCard.getSex(),
                            data.getStringExtra("content"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the card has loaded, back returns studentId to the caller instead of the default
        // handling; before that, the key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEdited) {
            returnLastPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
