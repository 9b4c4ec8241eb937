/*
 * A RelativeLayout the user can drag across the screen. It also carries data for a pin: its ID, a
 * text or audio type, comment text, audio path and length, a target point and a comment bubble
 * view. A touch records the grab point, and the view moves once the finger shifts more than 10 px,
 * clamped to the screen. On release it reports the new position to the listener and stores it as
 * layout margins. onMeasure caches the size used for clamping, and onLayout hides the view when it
 * is placed at negative coordinates.
 */
package com.pingan.education.teacher.graffiti;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.BarUtils;
import com.pingan.education.core.log.ELog;

public class DragView extends RelativeLayout
{
    public static final int TU_TYPE_TEXT = 0;//文字
    public static final int TU_TYPE_AUDIO = 1;//语音
    private static final String TAG = DragView.class.getSimpleName();
    private float downX;
    private float downY;
    private float xDistance;
    private float yDistance;
    private View commentBubbleView;
    private String commentText;
    private String audioPath;
    private String tudingId;
    private boolean isDrag = false;
    /**
     * -1 until a type is set; TU_TYPE_TEXT and TU_TYPE_AUDIO are the defined values.
     */
    private int mCurrentType = -1;
    private int audioTime;
    private float toX;
    private float toY;

    public boolean isShowComment()
    {
        return isShowComment;
    }

    public void setShowComment(boolean showComment)
    {
        isShowComment = showComment;
    }

    private boolean isShowComment;

    private Context context;
    /**
     * left and top hold the last known position. onLayout, dragging and the
     * setMarginLeft/setMarginTop setters all overwrite them, and ACTION_UP writes them back as
     * margins.
     */
    private int left;
    private int top;
    private int width;
    private int height;
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;//状态栏高度
    private boolean isCanDrag = true;

    public String getTudingId()
    {
        return tudingId;
    }

    public void setTudingId(String tudingId)
    {
        this.tudingId = tudingId;
    }

    public View getCommentBubbleView()
    {
        return commentBubbleView;
    }

    public void setCommentBubbleView(View commentBubbleView)
    {
        this.commentBubbleView = commentBubbleView;
    }

    public int getCurrentType()
    {
        return mCurrentType;
    }

    public void setCurrentType(int mCurrentType)
    {
        this.mCurrentType = mCurrentType;
    }

    public int getAudioTime()
    {
        return audioTime;
    }

    public void setAudioTime(int audioTime)
    {
        this.audioTime = audioTime;
    }

    public float getToX()
    {
        return toX;
    }

    public void setToX(float toX)
    {
        this.toX = toX;
    }

    public float getToY()
    {
        return toY;
    }

    public void setToY(float toY)
    {
        this.toY = toY;
    }

    public String getCommentText()
    {
        return commentText;
    }

    public void setCommentText(String commentText)
    {
        this.commentText = commentText;
    }

    public String getAudioPath()
    {
        return audioPath;
    }

    public void setAudioPath(String audioPath)
    {
        this.audioPath = audioPath;
    }

    public boolean isDrag()
    {
        return isDrag;
    }

    public void setMarginLeft(int left)
    {
        this.left = left;
    }

    public void setMarginTop(int top)
    {
        this.top = top;
    }

    public boolean isCanDrag()
    {
        return isCanDrag;
    }

    public void setCanDrag(boolean canDrag)
    {
        isCanDrag = canDrag;
    }

    private IMoveChangeListen iMoveChangeListen;

    public DragView(Context context)
    {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private void init(Context context)
    {
        // Screen size is read once here and used as the drag bounds in onTouchEvent.
        statusBarHeight = BarUtils.getStatusBarHeight();

        screenWidth = ScreenUtil.getScreenWidth(context);
        screenHeight = ScreenUtil.getScreenHeight(context);
    }

    public void setiMoveChangeListen(IMoveChangeListen iMoveChangeListen)
    {
        this.iMoveChangeListen = iMoveChangeListen;
    }

    public interface IMoveChangeListen
    {
        void onMoveChange(int left, int top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cached so a drag can work out the right and bottom edges from the new left and top.
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // A negative left or top means the view would start off its parent's edge, so it stays
        // invisible until it is laid out at non-negative coordinates.
        if (l < 0 || t < 0)
        {
            this.setVisibility(INVISIBLE);
        } else
        {
            this.setVisibility(VISIBLE);
        }

        left = l;
        top = t;
    }

    public int getMarginLeft()
    {
        return left;
    }

    public int getMarginTop()
    {
        return top;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The superclass still sees the event, but the method returns true in every case so the
        // view receives the rest of the gesture.
        super.onTouchEvent(event);

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isCanDrag)
                {
                    // getX and getY are relative to the view, which moves with the finger. The
                    // distance is therefore the finger's offset from the grab point, and each move
                    // shifts the view by that offset.
                    xDistance = event.getX() - downX;
                    yDistance = event.getY() - downY;

                    // A 10 px dead zone keeps taps from turning into drags, so isDrag stays false
                    // for them.
                    if (Math.abs(xDistance) > 10 || Math.abs(yDistance) > 10)
                    {
                        Log.v(TAG, "Drag");

                        isDrag = true;

                        int l = (int) (getLeft() + xDistance);
                        int r = l + width;
                        int t = (int) (getTop() + yDistance);
                        int b = t + height;

                        // Clamping keeps the whole view on screen. With width 100, screen width
                        // 1080 and a proposed left of 1030, right 1130 is cut to 1080 and left
                        // becomes 980.
                        if (l < 0)
                        {
                            l = 0;
                            r = l + width;
                        } else if (r > screenWidth)
                        {
                            r = screenWidth;
                            l = r - width;
                        }

                        if (t < 0)
                        {
                            t = 0;
                            b = t + height;
                        } else if (b > screenHeight)
                        {
                            b = screenHeight;
                            t = b - height;
                        }
                        // layout() moves the view at once; the margins that hold it there through
                        // later layout passes are set on ACTION_UP.
                        layout(l, t, r, b);

                        left = l;
                        top = t;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                ELog.i("graffiti", "ACTION_UP");
                if (isCanDrag)
                {
                    setPressed(false);

                    if (isDrag)
                    {
                        // The listener is called only when a real drag took place.
                        if (iMoveChangeListen != null)
                        {
                            iMoveChangeListen.onMoveChange(left, top);
                        }

                        isDrag = false;
                    }

                    // The cast requires RelativeLayout params from the parent. Margins are written
                    // even after a tap, which reapplies the current position.
                    RelativeLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
                    int leftMargin = lp.leftMargin;

                    lp.leftMargin = 0;
                    lp.topMargin = 0;
                    lp.setMargins(left, top, 0, 0);

                    setLayoutParams(lp);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.v(TAG, "ACTION_CANCEL");
                // Cancel only clears the pressed state; a drag in progress is neither reported nor
                // saved to the margins.
                setPressed(false);
                break;
        }

        return true;

    }
}
