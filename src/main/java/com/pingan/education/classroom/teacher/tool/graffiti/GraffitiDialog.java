/*
 * Runs a full-screen, non-cancelable drawing dialog. A GraffitiView over a screen-sized
 * transparent bitmap sits under a toolbar for undo, redo, pen, eraser, clear, close and save.
 * Stroke and shape events come back from the view through the GraffitiListener callbacks, and the
 * dialog forwards them to a GraffitiPresenter. After a stroke ends, or when the view asks, the
 * dialog reads the view's path and redo stacks to enable or disable buttons. Save passes the
 * view's bitmap to the DialogEventListener, and close destroys the presenter before cancelling.
 * initView runs in both constructors, so the presenter, view and window size exist before any
 * callback.
 */
package com.pingan.education.classroom.teacher.tool.graffiti;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.luck.picture.lib.tools.ScreenUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.topic.tool.play.PaintDrawLineTopic;
import com.pingan.education.classroom.teacher.tool.view.graffiti.GraffitiListener;
import com.pingan.education.classroom.teacher.tool.view.graffiti.GraffitiView;

import java.util.List;
import java.util.Objects;

public class GraffitiDialog extends Dialog implements GraffitiListener {

    private static final String TAG = GraffitiDialog.class.getSimpleName();

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves every toolbar control and branches on the clicked view's id. Pen
            // and eraser changes are applied to both the view and the presenter so the two agree.
            // The pen uses width 8, and the eraser uses 24 and also forces the HAND_WRITE shape. A
            // save click with no listener does nothing.
            int id = v.getId();
            if (id == R.id.img_griaffiti_revoke) {
                mGraffitiView.undo();
            } else if (id == R.id.img_griaffiti_revoke_revoke) {
                mGraffitiView.redo();
            } else if (id == R.id.img_griaffiti_pen) {
                mGraffitiView.setPen(GraffitiView.Pen.HAND);
                presenter.setPen(GraffitiView.Pen.HAND);
                mGraffitiView.setPaintSize(8);
                updatePenAndEraserView(true);
            } else if (id == R.id.img_griaffiti_eraser) {
                mGraffitiView.setShape(GraffitiView.Shape.HAND_WRITE);
                mGraffitiView.setPen(GraffitiView.Pen.ERASER);
                mGraffitiView.setPaintSize(24);
                presenter.setShape(GraffitiView.Shape.HAND_WRITE);
                presenter.setPen(GraffitiView.Pen.ERASER);
                updatePenAndEraserView(false);
            } else if (id == R.id.img_close) {
                // The presenter is destroyed before the listener is told and the dialog is
                // cancelled.
                presenter.destroy();
                if (dialogEventListener != null) {
                    dialogEventListener.close();
                }
                cancel();
            } else if (id == R.id.img_griaffiti_clear) {
                mGraffitiView.clear();
                presenter.clear();
                // Button states are rebuilt from the view's stacks after clearing, rather than set
                // directly.
                updateUndoAndRedoView();
            } else if (id == R.id.ll_griaffiti_save) {
                if (dialogEventListener != null) {
                    dialogEventListener.save(mGraffitiView.getBitmap());
                }
            }
        }
    };
    /**
     * Created and initialised in initView; destroyed on close or through closeDialog.
     */
    private GraffitiPresenter presenter;
    private GraffitiView mGraffitiView;
    private Button imgGriaffitiRevoke;
    private Button imgGriaffitiRevokeRevoke;
    private Button imgGriaffitiEraser;
    private Button imgGriaffitiPen;
    private ImageView imgClose;
    private ImageView imgClear;
    private Button btnSave;
    private View saveDevide;
    private LinearLayout llSave;
    /**
     * Drawing buffer handed to the GraffitiView, sized to the screen in initView.
     */
    private Bitmap bitmap;
    private FrameLayout frameLayout;
    private Context context;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Both stay 0 until setContentSize is called, and onReady picks its prepare overload from
     * them.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Null when the one-argument constructor is used, so every use checks for null first.
     */
    private DialogEventListener dialogEventListener;

    public GraffitiDialog(@NonNull Context context) {
        super(context, R.style.Theme_Dialog_Transparent);
        initView(context);

    }

    public GraffitiDialog(@NonNull Context context, DialogEventListener dialogEventListener) {
        super(context, R.style.Theme_Dialog_Transparent);
        this.dialogEventListener = dialogEventListener;
        initView(context);
    }

    /**
     * Releases only the presenter and leaves the dialog showing; the null check covers the case
     * where initView has not set it.
     */
    public void closeDialog() {
        if (presenter != null) {
            presenter.destroy();
        }
    }

    private void initView(Context context) {
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.dialog_graffiti);
        Objects.requireNonNull(getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        layoutParams = getWindow().getAttributes();
        // The bitmap is sized from these values. For example, a 1920x1080 screen gives a 1920x1080
        // ARGB_8888 bitmap of 1920*1080*4 bytes, about 8.3 MB.
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ScreenUtils.getScreenHeight(context);
        getWindow().setAttributes(layoutParams);


        presenter = new GraffitiPresenter();
        presenter.init();
        frameLayout = findViewById(R.id.frame_layout);
        imgGriaffitiRevoke = findViewById(R.id.img_griaffiti_revoke);
        imgGriaffitiRevokeRevoke = findViewById(R.id.img_griaffiti_revoke_revoke);
        imgGriaffitiEraser = findViewById(R.id.img_griaffiti_eraser);
        imgGriaffitiPen = findViewById(R.id.img_griaffiti_pen);
        imgClear = findViewById(R.id.img_griaffiti_clear);
        imgClose = findViewById(R.id.img_close);
        saveDevide = findViewById(R.id.save_devide);
        btnSave = findViewById(R.id.btn_griaffiti_save);
        llSave = findViewById(R.id.ll_griaffiti_save);

        bitmap = Bitmap.createBitmap(layoutParams.width, layoutParams.height, Bitmap.Config.ARGB_8888);
        // Sets every pixel to fully transparent before drawing starts.
        bitmap.eraseColor(Color.parseColor("#00000000"));
        mGraffitiView = new GraffitiView(context, bitmap, this);
        // Index 0 puts the drawing view first among the frame's children, so the frame's other
        // children draw on top of it; -1 by -1 means MATCH_PARENT.
        frameLayout.addView(mGraffitiView, 0, new ViewGroup.LayoutParams(-1, -1));
        //绑定点击事件
        imgGriaffitiRevoke.setOnClickListener(onClick);
        imgGriaffitiRevokeRevoke.setOnClickListener(onClick);
        imgGriaffitiEraser.setOnClickListener(onClick);
        imgGriaffitiPen.setOnClickListener(onClick);
        imgClear.setOnClickListener(onClick);
        imgClose.setOnClickListener(onClick);
        llSave.setOnClickListener(onClick);
    }

    // 显示保存按钮
    public void setSaveVisible() {
        // The save area becomes visible but stays unclickable until the first stroke enables it
        // through updateUndoAndRedoView.
        llSave.setVisibility(View.VISIBLE);
        saveDevide.setVisibility(View.VISIBLE);
        llSave.setClickable(false);//手写区为空时不能保存
    }

    public void setSavesetEnabled(boolean enable) {
        // The click listener is on llSave, so both the button's enabled state and the container's
        // clickability have to change together.
        btnSave.setEnabled(enable);
        llSave.setClickable(enable);
    }

    /**
     * Only takes effect if called before the view reports onReady.
     */
    public void setContentSize(int contentWidth, int contentHeight) {
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
    }

    @Override
    public void onReady() {
        // Content size is used only when both values are nonzero, otherwise the screen size alone
        // is passed; both calls pass 1 as the last argument.
        if (contentWidth != 0 && contentHeight != 0) {
            presenter.prepare(layoutParams.width, layoutParams.height, contentWidth, contentHeight, 1);
        } else {
            presenter.prepare(layoutParams.width, layoutParams.height, 1);
        }
    }

    @Override
    public void drawStart(int step, int color, float width) {
        // Undo and clear are disabled while a stroke is being drawn, and drawEnd turns them back
        // on through updateUndoAndRedoView; redo is left unchanged here.
        imgGriaffitiRevoke.setClickable(false);
        imgGriaffitiRevoke.setEnabled(false);
        imgClear.setImageResource(R.drawable.ic_paint_clear_unselect);
        imgClear.setClickable(false);
        imgClear.setEnabled(false);
        presenter.drawStart(step, color, width, mGraffitiView);
    }

    @Override
    public void drawLine(float x, float y) {
        presenter.drawLine(x, y);
    }

    @Override
    public void drawEnd() {
        // The presenter finishes the stroke first, so the refresh below sees the stacks after it.
        presenter.drawEnd();
        updateUndoAndRedoView();
    }

    @Override
    public void undo(int step) {
        presenter.undo(step);
    }

    @Override
    public void redo(int step) {
        presenter.redo(step);
    }

    @Override
    public void drawCircle(float x, float y, float radius) {
        presenter.drawCircle(x, y, radius);
    }

    @Override
    public void drawPolygon(List<PaintDrawLineTopic.MyPoint> myPointList) {
        presenter.drawPolygon(myPointList);
    }

    @Override
    public void updateUndoAndRedo() {
        updateUndoAndRedoView();
    }

    /**
     * 更新撤销和恢复按钮View
     */
    private void updateUndoAndRedoView() {
        // A non-empty path stack turns on undo, clear (with its selected icon) and save, and an
        // empty one turns all three off. Redo depends only on the redo stack. For example, with
        // one path and one redo entry, undo, clear, save and redo are all enabled.
        if (mGraffitiView.getPathStack().size() > 0) {
            imgGriaffitiRevoke.setClickable(true);
            imgGriaffitiRevoke.setEnabled(true);
            imgClear.setImageResource(R.drawable.ic_paint_clear_select);
            imgClear.setClickable(true);
            imgClear.setEnabled(true);
            setSavesetEnabled(true);
        } else {
            imgGriaffitiRevoke.setClickable(false);
            imgGriaffitiRevoke.setEnabled(false);
            imgClear.setImageResource(R.drawable.ic_paint_clear_unselect);
            imgClear.setClickable(false);
            imgClear.setEnabled(false);
            setSavesetEnabled(false);
        }
        if (mGraffitiView.getRedoPathStack().size() > 0) {
            imgGriaffitiRevokeRevoke.setClickable(true);
            imgGriaffitiRevokeRevoke.setEnabled(true);
        } else {
            imgGriaffitiRevokeRevoke.setClickable(false);
            imgGriaffitiRevokeRevoke.setEnabled(false);
        }
    }

    /**
     * 更新画笔和橡皮擦按钮View
     *
     * @param isSelectedPen 是否选中画笔
     */
    private void updatePenAndEraserView(boolean isSelectedPen) {
        // Pen and eraser behave like a radio pair: the selected tool's button is disabled and the
        // other is enabled.
        if (isSelectedPen) {//选中画笔
            imgGriaffitiPen.setClickable(false);
            imgGriaffitiPen.setEnabled(false);
            imgGriaffitiEraser.setClickable(true);
            imgGriaffitiEraser.setEnabled(true);
        } else {//选中橡皮擦
            imgGriaffitiPen.setClickable(true);
            imgGriaffitiPen.setEnabled(true);
            imgGriaffitiEraser.setClickable(false);
            imgGriaffitiEraser.setEnabled(false);
        }
    }

    /**
     * close is called after the presenter has been destroyed; save receives the GraffitiView's
     * bitmap.
     */
    public interface DialogEventListener {
        void close();

        void save(Bitmap bitmap);
    }

}
