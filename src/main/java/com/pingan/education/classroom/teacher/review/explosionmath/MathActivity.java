/*
 * Screen where the teacher starts and ends a math session. The begin button asks the presenter
 * either to begin or to stop, and the presenter answers through showMathBegined or
 * showMathFinished. The status field becomes STARTED only when showMathBegined runs. Both the back
 * label and the back key consult it, asking for confirmation while a session runs. The confirm
 * dialog and showMathFinished both set result 10101 before finishing, and onDestroy sends a stop
 * and destroys the presenter.
 */
package com.pingan.education.classroom.teacher.review.explosionmath;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.ui.widget.ShapeTextView;

@Route(path = "/teacher_classroom/explosionmath/NoteActivity")
public class MathActivity extends BaseActivity implements MathContract.View{

    private static final String TAG = MathActivity.class.getSimpleName();

    /**
     * These are the only values status takes; it starts at the int default 0, which equals
     * UNSTART.
     */
    private final int UNSTART = 0;
    private final int STARTED = 1;
    @BindView(R2.id.tv_back)
    TextView tvBack;
    @BindView(R2.id.iv_status)
    ImageView ivStatus;
    @BindView(R2.id.tv_begin_game)
    ShapeTextView tvBeginGame;
    @BindView(R2.id.iv_palying_game)
    ImageView ivPalyingGame;
    @BindView(R2.id.tv_palying_game)
    TextView tvPalyingGame;

    private MathContract.Presenter mPresenter;
    private EDialog customDialog;
    private int status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.review_math_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.stopMath();
            mPresenter.destroy();
        }
    }

    private void initialize() {
        SE_classroom.reportD01020601();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new MathPresenter(this);
        mPresenter.init();
    }

    @OnClick(R2.id.tv_back)
    public void onTvBackClicked() {
        // The literal 1 equals STARTED: while a session runs, back asks for confirmation;
        // otherwise it finishes without setting a result.
        if (status == 1) {
            showDialog();
        }else {
            finish();
        }
    }

    @OnClick(R2.id.tv_begin_game)
    public  void onTvBeginUploadClicked() {
        // Status is not changed here; it becomes STARTED only in showMathBegined, so a second tap
        // before the publish succeeds sends another begin.
        if (status == UNSTART) {
            mPresenter.beginMath();
            SE_classroom.reportD01020602();
        }else if(status == STARTED) {
            SE_classroom.reportD01020603();
            mPresenter.stopMath();
        }
    }

    private void showDialog() {
        // The dialog is built once and reused; confirming publishes a stop, sets result 10101 and
        // finishes without waiting for the stop to succeed.
        if (customDialog == null) {
            customDialog = new EDialog.Builder(this)
                    .style(EDialog.Style.CLASSROOM)
                    .content(getString(R.string.quit_from_math))
                    .positiveText(getString(R.string.confirm))
                    .onPositive(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            mPresenter.stopMath();
                            setResult(10101);
                            finish();
                        }
                    })
                    .negativeText(getString(R.string.cancel))
                    .onNegative(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            customDialog.cancel();
                        }
                    })
                    .build();
        }
        customDialog.show();
    }


    @Override
    public void showError(String error) {
        toastMessage(error);
    }

    @Override
    public void showMathBegined() {
        tvBeginGame.setText(getString(R.string.teacher_finish_game));
        tvBeginGame.setBackgroundResource(R.drawable.review_math_finish_shape);
        ivStatus.setImageResource(R.drawable.review_math_status_started);
        GlideApp.with(this).asGif().load(R.drawable.review_math_gif).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivPalyingGame);
        ivPalyingGame.setVisibility(android.view.View.VISIBLE);
        tvPalyingGame.setVisibility(android.view.View.VISIBLE);
        status = STARTED;
    }

    @Override
    public void showMathFinished() {
        setResult(10101);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 goes through the same handler as the back label and the event is consumed;
        // other keys get the default handling.
        if (4 == event.getKeyCode()) {
            onTvBackClicked();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
