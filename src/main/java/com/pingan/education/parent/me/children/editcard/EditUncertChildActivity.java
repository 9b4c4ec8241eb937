/*
 * Shows one child's card for editing and sends each change back through the presenter, one field
 * at a time. The route extras supply the parent, student and resource type. initData asks the
 * presenter for the card, and updateCard stores it in mCard, fills the rows and marks the page as
 * loaded. Each row opens a picker popup or the shared text-input screen, and every edit resends
 * all six card fields, taking the unchanged ones from mCard. Avatar changes go through the camera
 * or gallery picker, come back in onActivityResult, are uploaded by the presenter and confirmed
 * through uploadDone; leaving returns the student id with RESULT_OK.
 */
package com.pingan.education.parent.me.children.editcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.core.log.ELog;
import com.pingan.education.dialog.CommonDialog;
import com.pingan.education.parent.R;
import com.pingan.education.parent.R2;
import com.pingan.education.parent.data.ChildCard;
import com.pingan.education.parent.data.Gender;
import com.pingan.education.parent.widget.PicSelectDialog;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;
import com.pingan.education.utils.IsNullUtils;
import com.pingan.education.widget.GenderSelectPopupWindow;
import com.pingan.education.widget.GradeYearSelectPopupWindow;
import com.pingan.education.widget.ParentRelationSelectPopupWindow;
import com.pingan.education.widget.wheelpicker.bean.GenderEnum;
import com.pingan.education.widget.wheelpicker.bean.GradeYearEnum;
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum;
import com.pingan.education.widget.wheelpicker.picker.GenderPicker;
import com.pingan.education.widget.wheelpicker.picker.GradeYearPicker;
import com.pingan.education.widget.wheelpicker.picker.ParentRelationPicker;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(
        path = "/module/me/uncertchild/",
        name = "编辑位认证孩子信息页面")
public class EditUncertChildActivity extends BaseActivity implements EditChildContract.View {

    private static final String TAG = EditUncertChildActivity.class.getSimpleName();

    /**
     * Request codes for the shared text-input screen. Each one tells onActivityResult which card
     * field the returned content replaces. They are separate from 188, the code under which picker
     * results are handled.
     */
    private static final int REQUEST_TARGET = 600;
    private static final int REQUEST_SCHOOL = 601;
    private static final int REQUEST_CLASS = 602;

    /**
     * Filled from the launching intent's extras of the same names by the route injector.
     * resouceType stays 0 when its extra is absent.
     */
    @Autowired
    String id;
    @Autowired
    String studentId;
    @Autowired
    String parentId;
    @Autowired
    int resouceType;

    @BindView(R2.id.common_title_bar)
    CommonTitleBar commonTitleBar;
    @BindView(R2.id.iv_child_avatar)
    ImageView ivChildAvatar;
    @BindView(R2.id.tv_child_value_nickname)
    TextView tvChildValueNickname;
    @BindView(R2.id.tv_child_value_code)
    TextView tvChildValueCode;
    @BindView(R2.id.tv_child_value_relation)
    TextView tvChildValueRelation;
    @BindView(R2.id.tv_child_value_sex)
    TextView tvChildValueSex;
    @BindView(R2.id.tv_child_value_school)
    TextView tvChildValueSchool;
    @BindView(R2.id.tv_child_value_grade)
    TextView tvChildValueGrade;
    @BindView(R2.id.tv_child_value_class)
    TextView tvChildValueClass;
    @BindView(R2.id.tv_child_value_target)
    TextView tvChildValueTarget;

    /**
     * Becomes true once updateCard has run. The title bar's left button and the back key only
     * return a result after that.
     */
    private boolean isEdited;
    /**
     * Set when result code 98 opens the gallery, so that cancelling the gallery reopens the camera
     * instead of showing a toast. It is reset after every cancel and in the other picker branches.
     */
    private boolean mIsFormCameraToPicSelect;
    private EditChildContract.Presenter mPresenter;
    /**
     * The last card received from the presenter, null until the first updateCard. Every edit
     * handler reads the unchanged fields from it, so these handlers rely on the card having
     * loaded.
     */
    private ChildCard mCard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.me_edit_uncert_child_activity;
    }

    /**
     * The presenter must exist before initData calls it, so initPresenter runs first.
     */
    private void initialize() {
        initPresenter();
        initView();
        initData();
    }

    private void initPresenter() {
        mPresenter = new EditChildPresenter(this);
        mPresenter.init();
    }

    private void initView() {
        commonTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any card has loaded, this click does nothing and the page stays open.
                if (isEdited) {
                    returnLastPage();
                }
            }
        });
    }

    /**
     * Hands the student id back to the caller with RESULT_OK and closes the page. It serves both
     * normal leaving and the end of a delete.
     */
    private void returnLastPage() {
        Intent intent = new Intent();
        intent.putExtra("studentId", studentId);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initData() {
        // The loaded card comes back through updateCard.
        mPresenter.getChildCard(parentId, studentId, resouceType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is only set in initPresenter, so it can still be null if creation stopped
        // earlier.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void updateCard(ChildCard entity) {
        // Keeping the entity lets later edits resend the fields the user did not touch.
        mCard = entity;
        // Class, grade and target show as empty text when missing. The other fields are set as
        // received.
        tvChildValueClass.setText(IsNullUtils.isNull(entity.getClassName()) ? "" : entity.getClassName());
        tvChildValueGrade.setText(IsNullUtils.isNull(entity.getGradeName()) ? "" : entity.getGradeName());
        tvChildValueCode.setText(entity.getStuRollNo());
        tvChildValueNickname.setText(entity.getStudentName());
        // Relation and sex arrive as numeric indices and are turned into display names through
        // their enums.
        tvChildValueRelation.setText(ParentRelationEnum.getRelationNameByIndex(entity.getRelationType()));
        tvChildValueSchool.setText(entity.getCorpName());
        tvChildValueSex.setText(Gender.intToGender(entity.getSex()).getDescription());
        tvChildValueTarget.setText(IsNullUtils.isNull(entity.getSmallTarget()) ? "" : entity.getSmallTarget());
        // Shows the medium photo with corner value 4 and the default child avatar drawable.
        GlideImageLoader.create(ivChildAvatar).loadCornerImage(entity.getMediumPhoto(),
                                                               R.drawable.parent_child_avatar, 4);
        // From here on, leaving the page returns RESULT_OK with the student id.
        isEdited = true;
    }

    @Override
    public void deleteSuccess() {
        returnLastPage();
    }

    @Override
    public void updateAvatar(String url, String localurl) {
        // Stores the uploaded url in the card but displays the local file, so the new picture
        // shows without being loaded from the url.
        mCard.setPhoto(url);
        GlideImageLoader.create(ivChildAvatar).loadCornerImage(
                               localurl,
                               R.drawable.parent_child_avatar, 4);

        // Asks the user center to refresh user info after the avatar change. The callbacks are
        // empty, so nothing on this screen depends on the outcome.
        UserCenter.refreshUserInfo().subscribe(new DisposableSubscriber<UserInfo>() {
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

    @Override
    public void uploadDone(String shortPath, String longPath, String localPath) {
        // The short path becomes the card's photo and the local path is displayed. The long path
        // plays no part here.
        updateAvatar(shortPath, localPath);
    }

    @OnClick(R2.id.ll_child_avatar)
    public void onLlChildAvatarClicked() {
        showChooseDialog();
    }

    @OnClick(R2.id.rl_relation)
    public void onRlRelationClicked() {
        if (mCard == null) {
            return;
        }
        ParentRelationSelectPopupWindow popupWindow = new ParentRelationSelectPopupWindow(this);
        popupWindow.setOnSelectedParentRelation(new ParentRelationPicker.OnParentRelationSelectedListener() {
            @Override
            public void onParentRelationSelected(ParentRelationEnum parentRelationEnum) {
                // Resends the card with only the relation index replaced. The argument order is
                // class, school, grade, relation, sex, target.
                mPresenter.editChildCard(parentId, studentId, resouceType,
                                         mCard.getClassName(),
                                         mCard.getCorpName(),
                                         mCard.getGradeName(),
                                         parentRelationEnum.getIndex(),
                                         mCard.getSex(),
                                         mCard.getSmallTarget());
            }
        });
        popupWindow.show();
    }

    @OnClick(R2.id.rl_sex)
    public void onRlSexClicked() {
        if (mCard == null) {
            return;
        }
        GenderSelectPopupWindow popupWindow = new GenderSelectPopupWindow(this);
        popupWindow.setOnSelectedGender(new GenderPicker.OnGenderSelectedListener() {
            @Override
            public void onGenderSelected(GenderEnum gender) {
                // The same full-card resend, with only sex replaced by the picked gender's index.
                mPresenter.editChildCard(parentId, studentId, resouceType,
                                         mCard.getClassName(),
                                         mCard.getCorpName(),
                                         mCard.getGradeName(),
                                         mCard.getRelationType(),
                                         gender.getIndex(),
                                         mCard.getSmallTarget());
            }
        });
        popupWindow.show();
    }

    @OnClick(R2.id.rl_school)
    public void onRlSchoolClicked() {
        if (mCard == null) {
            return;
        }
        // Opens the shared text-input screen for the school. The current school is passed as the
        // content hint, and the typed text comes back under REQUEST_SCHOOL in the content extra.
        ARouter.getInstance().build("/module/me/inputinfo/inputInfoActivity")
                .withString("param_title", "请输入孩子学校")
                .withString("param_title_hint", "示例应用")
                .withString("param_content_hint",
                            IsNullUtils.isNull(mCard.getCorpName()) ? "" : mCard.getCorpName())
                .withInt("param_text_type", 0)
                .withBoolean("param_clear_show", true)
                .withBoolean("param_image_show", false)
                .navigation(this, REQUEST_SCHOOL);
    }

    @OnClick(R2.id.rl_gradee)
    public void onRlGradeeClicked() {
        if (mCard == null) {
            return;
        }
        GradeYearSelectPopupWindow popupWindow = new GradeYearSelectPopupWindow(this);
        popupWindow.setOnSelectedGradeYear(new GradeYearPicker.OnGradeYearSelectedListener() {
            @Override
            public void onGradeYearSelected(GradeYearEnum gradeYearEnum) {
                // Grade is sent as the picked grade-year's name rather than an index, matching how
                // gradeName is shown in updateCard.
                mPresenter.editChildCard(parentId, studentId, resouceType,
                                         mCard.getClassName(),
                                         mCard.getCorpName(),
                                         gradeYearEnum.getName(),
                                         mCard.getRelationType(),
                                         mCard.getSex(),
                                         mCard.getSmallTarget());
            }
        });
        popupWindow.show();
    }

    @OnClick(R2.id.rl_class)
    public void onRlClassClicked() {
        if (mCard == null) {
            return;
        }
        ARouter.getInstance().build("/module/me/inputinfo/inputInfoActivity")
                .withString("param_title", "请输入班级")
                .withString("param_title_hint", "示例应用")
                .withString("param_content_hint",
                            IsNullUtils.isNull(mCard.getClassName()) ? "" : mCard.getClassName())
                .withInt("param_text_type", 0)
                .withBoolean("param_clear_show", true)
                .withBoolean("param_image_show", false)
                .navigation(this, REQUEST_CLASS);
    }

    @OnClick(R2.id.rl_target)
    public void onRlTargetClicked() {
        if (mCard == null) {
            return;
        }
        // The target input uses text type 1. When no target is set yet, a default prompt is passed
        // as the hint instead of the current value.
        ARouter.getInstance().build("/module/me/inputinfo/inputInfoActivity")
                .withString("param_title", "小目标")
                .withString("param_title_hint", "小小宝贝，大大梦想")
                .withString("param_content_hint",
                            IsNullUtils.isNull(mCard.getSmallTarget()) ? "说点什么" : mCard.getSmallTarget())
                .withInt("param_text_type", 1)
                .withBoolean("param_clear_show", true)
                .withBoolean("param_image_show", false)
                .navigation(this, REQUEST_TARGET);
    }

    @OnClick(R2.id.rl_delete)
    public void onRlDeleteClicked() {
        // Deletion runs only from the dialog's click callback. The presenter reports success
        // through deleteSuccess, which closes the page.
        new DeleteChildDialog.Builder(this)
                .setOnClickListener(new CommonDialog.Builder.OnClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, View view) {
                        mPresenter.deleteChildCard(studentId);
                    }
                }).build().show();
    }

    private void showChooseDialog() {
        List<String> names = new ArrayList<>();
        // Item order matters: onItemClick maps position 0 to the camera and 1 to the gallery.
        // Position 2, cancel, falls to default and does nothing.
        names.add(getString(R.string.answer_card_pic_item_camera));
        names.add(getString(R.string.answer_card_pic_item_gallery));
        names.add(getString(R.string.answer_card_pic_item_cancel));
        PicSelectDialog dialog = new PicSelectDialog(this, R.style.dialog_style, new PicSelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://相机
                        // Whichever picker opens, its result is handled in onActivityResult under
                        // request code PictureConfig.CHOOSE_REQUEST.
                        PictureSelectorManager.getInstance().takePhoto(EditUncertChildActivity.this, true, 1, 1,
                                                                       null);
                        break;
                    case 1://相册
                        PictureSelectorManager.getInstance().gotoPictureSelector(EditUncertChildActivity.this, true, PictureConfig.SINGLE, null);
                        break;
                    default:
                        break;
                }
            }
        }, names);
        // Showing a dialog on a finishing activity can fail, so the dialog is skipped in that
        // case.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK carries data. The other branches react to a cancel and to result codes 98
        // and 97.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    mIsFormCameraToPicSelect = false;
                    // Only the first selected item is used, and its compressed path is uploaded.
                    // The list is expected to hold at least one entry.
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    String filePath = mSelectList.get(0).getCompressPath();
                    // The loading indicator is shown before the presenter starts the upload.
                    showLoading();
                    mPresenter.saveAndUploadChildAvatar(studentId, filePath);
                    break;
                case REQUEST_TARGET:
                    // The input screen returns its text in the content extra. For example,
                    // REQUEST_TARGET replaces only smallTarget and keeps the other five fields
                    // from mCard.
                    mPresenter.editChildCard(parentId, studentId, resouceType,
                                             mCard.getClassName(),
                                             mCard.getCorpName(),
                                             mCard.getGradeName(),
                                             mCard.getRelationType(),
                                             mCard.getSex(),
                                             data.getStringExtra("content"));
                    break;
                case REQUEST_SCHOOL:
                    mPresenter.editChildCard(parentId, studentId, resouceType,
                                             mCard.getClassName(),
                                             data.getStringExtra("content"),
                                             mCard.getGradeName(),
                                             mCard.getRelationType(),
                                             mCard.getSex(),
                                             mCard.getSmallTarget());
                    break;
                case REQUEST_CLASS:
                    mPresenter.editChildCard(parentId, studentId, resouceType,
                                             data.getStringExtra("content"),
                                             mCard.getCorpName(),
                                             mCard.getGradeName(),
                                             mCard.getRelationType(),
                                             mCard.getSex(),
                                             mCard.getSmallTarget());
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                // A cancelled picker reopens the camera when the gallery was entered from it.
                // Otherwise it tells the user the image choice was cancelled.
                case PictureConfig.CHOOSE_REQUEST:
                    if (mIsFormCameraToPicSelect) {
                        PictureSelectorManager.getInstance().takePhoto(EditUncertChildActivity.this, null);
                    } else {
                        toastMessage(getString(R.string.answer_card_image_cancel));
                    }
                    break;
                default:
                    ELog.w(TAG, "onActivityResult unknown code " + requestCode);
                    break;
            }
            // Clearing the flag here keeps a later, unrelated cancel from reopening the camera.
            mIsFormCameraToPicSelect = false;
        } else if (resultCode == 98) {//系统相册
            // Remembers that the gallery was reached from this branch, so cancelling it returns to
            // the camera.
            mIsFormCameraToPicSelect = true;
            PictureSelectorManager.getInstance().gotoPictureSelectorForHomework(EditUncertChildActivity.this, PictureConfig.SINGLE, null);
        } else if (resultCode == 97) {
            mIsFormCameraToPicSelect = false;
            // Reopens the camera after a 500 ms delay instead of at once.
            Flowable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    PictureSelectorManager.getInstance().takePhoto(EditUncertChildActivity.this, null);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only after a card has loaded. Before that, the default handling runs
        // and no result is set by this class.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEdited) {
            returnLastPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
