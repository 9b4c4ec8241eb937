/*
 * Runs a full-screen blackboard: it builds a GraffitiView over a screen-sized bitmap and lets the
 * user pick a tool (hand pen, eraser, line, circle, rectangle or triangle), a stroke width and a
 * color, marking each choice with a highlight on its button. Drawing events come back from the
 * view through GraffitiListener and are forwarded unchanged to GraffitiPresenter, which receives
 * this activity as its GraffitiContract.View. Every selection handler finds the old highlight by
 * reading the view's current state before changing it, so that order must be kept.
 */
package com.pingan.education.classroom.teacher.tool.graffiti;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.tools.ScreenUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.topic.tool.play.PaintDrawLineTopic;
import com.pingan.education.classroom.base.view.widget.ClassRoomTitleBar;
import com.pingan.education.classroom.teacher.tool.BaseToolActivity;
import com.pingan.education.classroom.teacher.tool.view.graffiti.GraffitiListener;
import com.pingan.education.classroom.teacher.tool.view.graffiti.GraffitiView;
import com.pingan.education.teacher.skyeye.SE_classroom;

import java.util.List;

/**
 * @descrip 白板界面
 **/
@Route(path = "/teacher_classroom/tool/blackboard/BlackboardActivity")
public class BlackboardActivity extends BaseToolActivity implements GraffitiListener, GraffitiContract.View {
    private final static String TAG = BlackboardActivity.class.getSimpleName();
    /**
     * Created in initGraffitiView and added to mainView by code rather than bound from the layout.
     */
    private GraffitiView mGraffitiView;
    private GraffitiPresenter mPresenter;
    /**
     * Screen size in pixels captured in initGraffitiView; used both for the bitmap and for the
     * presenter's prepare call in onReady.
     */
    private int screenWidth;
    private int screenHeight;
    @BindView(R.id.title_bar)
    ClassRoomTitleBar titleBar;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.undo)
    ImageView undo;
    @BindView(R.id.redo)
    ImageView redo;
    @BindView(R.id.pen)
    ImageView pen;
    @BindView(R.id.eraser)
    ImageView eraser;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.circle)
    ImageView circle;
    @BindView(R.id.rectangle)
    ImageView rectangle;
    @BindView(R.id.triangle)
    ImageView triangle;
    @BindView(R.id.size_small)
    ImageView sizeSmall;
    @BindView(R.id.size_medium)
    ImageView sizeMedium;
    @BindView(R.id.size_large)
    ImageView sizeLarge;
    @BindView(R.id.color_red)
    ImageView colorRed;
    @BindView(R.id.color_green)
    ImageView colorGreen;
    @BindView(R.id.color_white)
    ImageView colorWhite;

    /**
     * 点击钢笔
     */
    @OnClick(R.id.pen)
    void penClick() {
        // Re-enables the colors in case the eraser had locked them, and clears the old highlight
        // while the view still reports the old tool.
        setRightViewAvailable();
        removeShapeAndTypeBg();
        mGraffitiView.setPen(GraffitiView.Pen.HAND);
        pen.setBackgroundResource(R.drawable.oval_blackboard_bg);
    }

    /**
     * 点击橡皮擦
     */
    @OnClick(R.id.eraser)
    void eraserClick() {
        // Only the eraser locks the color buttons; every other tool click unlocks them again.
        setRightViewUnavailable();
        removeShapeAndTypeBg();
        mGraffitiView.setPen(GraffitiView.Pen.ERASER);
        eraser.setBackgroundResource(R.drawable.oval_blackboard_bg);
    }

    /**
     * 点击画线
     */
    @OnClick(R.id.line)
    void lineClick() {
        setRightViewAvailable();
        removeShapeAndTypeBg();
        // Shapes go through setShape rather than setPen; removeShapeAndTypeBg tells the two apart
        // by checking the pen for ERASER first, then the shape.
        mGraffitiView.setShape(GraffitiView.Shape.HOLLOW_LINE);
        line.setBackgroundResource(R.drawable.oval_blackboard_bg);
    }

    /**
     * 点击绘制圆
     */
    @OnClick(R.id.circle)
    void circleClick() {
        setRightViewAvailable();
        removeShapeAndTypeBg();
        mGraffitiView.setShape(GraffitiView.Shape.HOLLOW_CIRCLE);
        circle.setBackgroundResource(R.drawable.oval_blackboard_bg);
    }

    /**
     * 点击绘制矩形
     */
    @OnClick(R.id.rectangle)
    void rectangleClick() {
        setRightViewAvailable();
        removeShapeAndTypeBg();
        mGraffitiView.setShape(GraffitiView.Shape.HOLLOW_RECT);
        rectangle.setBackgroundResource(R.drawable.oval_blackboard_bg);
    }

    /**
     * 点击绘制三角形
     */
    @OnClick(R.id.triangle)
    void triangleClick() {
        setRightViewAvailable();
        removeShapeAndTypeBg();
        mGraffitiView.setShape(GraffitiView.Shape.HOLLOW_TRIANGLE);
        triangle.setBackgroundResource(R.drawable.oval_blackboard_bg);
    }

    /**
     * 点击设置画笔粗细为小
     */
    @OnClick(R.id.size_small)
    void sizeSmallClick() {
        // The old size mark must be cleared before setPaintSize, because removeSizeViewBg finds it
        // by reading the current size.
        removeSizeViewBg();
        sizeSmall.setImageResource(R.drawable.ic_blackboard_size_select);
        // 8, 24 and 40 are the only widths set here, and removeSizeViewBg matches on exactly these
        // values, so changing one means changing both places.
        mGraffitiView.setPaintSize(8);
    }

    /**
     * 点击设置画笔粗细为中
     */
    @OnClick(R.id.size_medium)
    void sizeMedium() {
        removeSizeViewBg();
        sizeMedium.setImageResource(R.drawable.ic_blackboard_size_select);
        mGraffitiView.setPaintSize(24);
    }

    /**
     * 点击设置画笔粗细为大
     */
    @OnClick(R.id.size_large)
    void sizeLarge() {
        removeSizeViewBg();
        sizeLarge.setImageResource(R.drawable.ic_blackboard_size_select);
        mGraffitiView.setPaintSize(40);
    }

    /**
     * 点击选择画笔颜色为红色
     */
    @OnClick(R.id.color_red)
    void redClick() {
        // Same order rule as for sizes: the old color mark is found from getColor, so it is
        // cleared before setColor.
        removeColorViewSrc();
        mGraffitiView.setColor(Color.RED);
        colorRed.setImageResource(R.drawable.ic_blackboard_color_select);
    }

    /**
     * 点击选择画笔颜色为绿色
     */
    @OnClick(R.id.color_green)
    void greenClick() {
        removeColorViewSrc();
        // Green comes from a color resource instead of a Color constant; removeColorViewSrc treats
        // any color that is neither RED nor WHITE as green.
        int greenColor = ContextCompat.getColor(this, R.color.common_green);
        mGraffitiView.setColor(greenColor);
        colorGreen.setImageResource(R.drawable.ic_blackboard_color_select);
    }

    /**
     * 点击选择画笔颜色为白色
     */
    @OnClick(R.id.color_white)
    void whiteClick() {
        removeColorViewSrc();
        mGraffitiView.setColor(Color.WHITE);
        colorWhite.setImageResource(R.drawable.ic_blackboard_color_select);
    }

    /**
     * 点击撤销
     */
    @OnClick(R.id.undo)
    void undoClick() {
        // Undo and redo only act on the view here; the buttons' enabled state is refreshed through
        // drawEnd or the updateUndoAndRedo callback.
        mGraffitiView.undo();
    }

    /**
     * 点击重做
     */
    @OnClick(R.id.redo)
    void redoClick() {
        mGraffitiView.redo();
    }

    /**
     * 移除上一个点击的颜色选中标记
     */
    private void removeColorViewSrc() {
        // Any value other than RED or WHITE, including a starting color that none of these buttons
        // set, clears the green mark.
        if (mGraffitiView.getColor() == Color.RED) {
            colorRed.setImageResource(R.color.transparent);
        } else if (mGraffitiView.getColor() == Color.WHITE) {
            colorWhite.setImageResource(R.color.transparent);
        } else {
            colorGreen.setImageResource(R.color.transparent);
        }
    }

    /**
     * 移除上一个绘制类型和形状选中的背景
     */
    private void removeShapeAndTypeBg() {
        // ERASER is checked before any shape, so the eraser highlight wins even if a shape is
        // still recorded; the hand-pen highlight is cleared only when none of the four shapes
        // matches.
        if (mGraffitiView.getPen() == GraffitiView.Pen.ERASER) {
            eraser.setBackgroundResource(R.color.transparent);
        } else if (mGraffitiView.getShape() == GraffitiView.Shape.HOLLOW_LINE) {
            line.setBackgroundResource(R.color.transparent);
        } else if (mGraffitiView.getShape() == GraffitiView.Shape.HOLLOW_CIRCLE) {
            circle.setBackgroundResource(R.color.transparent);
        } else if (mGraffitiView.getShape() == GraffitiView.Shape.HOLLOW_RECT) {
            rectangle.setBackgroundResource(R.color.transparent);
        } else if (mGraffitiView.getShape() == GraffitiView.Shape.HOLLOW_TRIANGLE) {
            triangle.setBackgroundResource(R.color.transparent);
        } else {
            pen.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * 移除选择的上一个粗细
     */
    private void removeSizeViewBg() {
        // Maps 8 to small and 24 to medium; any other width, including 40, clears the large mark.
        if (mGraffitiView.getPaintSize() == 8) {
            sizeSmall.setImageResource(R.drawable.ic_blackboard_size_unselect);
        } else if (mGraffitiView.getPaintSize() == 24) {
            sizeMedium.setImageResource(R.drawable.ic_blackboard_size_unselect);
        } else {
            sizeLarge.setImageResource(R.drawable.ic_blackboard_size_unselect);
        }
    }

    /**
     * 橡皮擦模式下右边的调色盘置灰且不可点击
     */
    private void setRightViewUnavailable() {
        // Alpha 0.2 greys the three color buttons and setClickable(false) stops their clicks;
        // setRightViewAvailable reverses both.
        colorRed.setAlpha(0.2f);
        colorGreen.setAlpha(0.2f);
        colorWhite.setAlpha(0.2f);
        colorRed.setClickable(false);
        colorGreen.setClickable(false);
        colorWhite.setClickable(false);
    }

    /**
     * 画笔的右边的调色盘恢复可点击
     */
    private void setRightViewAvailable() {
        colorRed.setAlpha(1f);
        colorGreen.setAlpha(1f);
        colorWhite.setAlpha(1f);
        colorRed.setClickable(true);
        colorGreen.setClickable(true);
        colorWhite.setClickable(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initialize must run before initGraffitiView: the view is built with this activity as its
        // listener, and the forwarded callbacks use mPresenter.
        super.onCreate(savedInstanceState);
        initialize();
        initGraffitiView();
    }

    /**
     * 初始化绘制View
     */
    private void initGraffitiView() {
        // The bitmap covers the full screen, not mainView's measured size, and is filled with one
        // fixed background color before any drawing.
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor("#2A273F"));
        mGraffitiView = new GraffitiView(this, bitmap, this);
        // Index 0 puts the drawing surface behind mainView's other children, so the bars and
        // undo/redo buttons are drawn over it.
        mainView.addView(mGraffitiView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Sets the initial undo/redo state from the new view's stacks.
        updateUndoAndRedoView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tool_blackboard_activity;
    }

    private void initialize() {
        mPresenter = new GraffitiPresenter();
        mPresenter.init();
        mPresenter.setView(this);
        // The result code is set at creation, so the caller receives 10101 however the activity
        // finishes.
        setResult(10101);
        // Paired with reportD01040501 in onDestroy.
        SE_classroom.reportD01040502();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null only if onCreate never reached initialize.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        SE_classroom.reportD01040501();
    }

    @Override
    public void onReady() {
        // Uses the screen size stored by initGraffitiView; 2 is passed as the mode argument of
        // Presenter.prepare.
        mPresenter.prepare(screenWidth, screenHeight, 2);
    }

    @Override
    public void drawStart(int step, int color, float width) {
        // Besides the stroke's step number, color and width, the presenter gets the drawing view
        // itself.
        mPresenter.drawStart(step, color, width, mGraffitiView);
    }

    @Override
    public void drawLine(float x, float y) {
        mPresenter.drawLine(x, y);
    }

    @Override
    public void drawEnd() {
        // Each finished stroke changes the path stacks, so the undo/redo buttons are refreshed
        // here.
        mPresenter.drawEnd();
        updateUndoAndRedoView();
    }

    @Override
    public void undo(int step) {
        mPresenter.undo(step);
    }

    @Override
    public void redo(int step) {
        mPresenter.redo(step);
    }

    @Override
    public void drawCircle(float x, float y, float radius) {
        mPresenter.drawCircle(x, y, radius);
    }

    @Override
    public void drawPolygon(List<PaintDrawLineTopic.MyPoint> pointList) {
        mPresenter.drawPolygon(pointList);
    }

    @Override
    public void updateUndoAndRedo() {
        updateUndoAndRedoView();
    }

    private void updateUndoAndRedoView() {
        // A button is enabled and clickable exactly when its stack is non-empty; for example a new
        // view with both stacks empty starts with both buttons disabled.
        if (mGraffitiView.getPathStack().size() > 0) {
            undo.setClickable(true);
            undo.setEnabled(true);
        } else {
            undo.setClickable(false);
            undo.setEnabled(false);
        }

        if (mGraffitiView.getRedoPathStack().size() > 0) {
            redo.setClickable(true);
            redo.setEnabled(true);
        } else {
            redo.setClickable(false);
            redo.setEnabled(false);
        }
    }

    @Override
    public void hideTopAndBottomView() {
        // Hides the title bar, bottom bar and both undo/redo buttons together; GONE also removes
        // them from layout, and showTopAndBottomView restores the same four views.
        titleBar.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        undo.setVisibility(View.GONE);
        redo.setVisibility(View.GONE);
    }

    @Override
    public void showTopAndBottomView() {
        titleBar.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        undo.setVisibility(View.VISIBLE);
        redo.setVisibility(View.VISIBLE);
    }
}
