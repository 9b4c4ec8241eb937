/*
 * Abstract video view that turns vertical drags on its surface into volume or screen brightness
 * changes, leaving the dialogs and UI toggle to subclasses. DOWN records the start point and
 * clears the mode flags. Each MOVE first tries to pick a mode while none is set, then applies it.
 * UP dismisses both dialogs. The same events reach a GestureDetector whose single tap toggles the
 * UI only when no drag mode was picked.
 */
package com.pingan.education.ijkplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.pingan.college.media.player.widget.IMediaController;
import com.pingan.college.media.player.widget.ZNVideoView;
import com.pingan.education.ijkplayer.utils.PlayerUtils;

/**
 * 视频控制播放器抽象类
 */
public abstract class VideoControlView extends ZNVideoView implements View.OnClickListener, View.OnTouchListener {
  /**
   * Pixel distance a drag must pass before it picks a mode, and also the step size for brightness
   * changes.
   */
  protected int mThreshold = 80;
  /**
   * 触摸时的亮度
   */
  protected float mBrightnessData = -1;
  /**
   * 是否开始音量触摸
   */
  protected boolean mChangeVolume = false;
  /**
   * 亮度标志
   */
  protected boolean mBrightness = false;
  /**
   * 是否开始位置触摸
   */
  protected boolean mFirstTouch = false;
  /**
   * 音量管理器
   */
  protected AudioManager mAudioManager;
  /**
   * Touch Down获取的音量
   */
  protected int mGestureDownVolume;
  /**
   * Set to 50dp in pixels by init; a drag starting within this distance of the screen height picks
   * no mode.
   */
  protected int mSeekEndOffset;

  protected float mDownX;
  protected float mDownY;
  protected float mMoveY;
  private IMediaController mMediaController;
  protected GestureDetector gestureDetector = new GestureDetector(getContext().getApplicationContext(),
          new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
              return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
              // The flags are cleared only on the next DOWN, so a tap is ignored while a drag mode
              // is still set.
              if (!mChangeVolume && !mBrightness)
                onClickUiToggle();
              return super.onSingleTapConfirmed(e);
            }
          });

  public VideoControlView(Context context) {
    super(context);
    init();
  }

  public VideoControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public IMediaController getMediaController() {
    return mMediaController;
  }

  public void setControlMediaController(IMediaController mMediaController) {
    this.mMediaController = mMediaController;
    setMediaController(mMediaController);
  }

  private void init() {
    mSeekEndOffset = ConvertUtils.dp2px(50);
    mAudioManager = (AudioManager) PlayerUtils.getActivityContext(getContext()).getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    setOnTouchListener(this);
    setOnClickListener(this);
  }

  protected Context getActivityContext() {
    return PlayerUtils.getActivityContext(getContext());
  }

  @Override
  public void onClick(View v) {

  }

  /**
   * Returns false so the view's own touch handling also runs; setOnClickListener in init made the
   * view clickable, which keeps later events of the gesture arriving.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    float x = event.getX();
    float y = event.getY();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchSurfaceDown(x, y);
        break;
      case MotionEvent.ACTION_UP:
        touchSurfaceUp();
        break;
      case MotionEvent.ACTION_MOVE:
        //滑动的距离，使用downX、downY计算滑动距离
        float deltaX = x - mDownX;
        float deltaY = y - mDownY;
        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);
        // Once a mode is set the test stops, so the volume baseline captured then stays fixed for
        // the rest of the drag.
        if (!mChangeVolume && !mBrightness) {
          //只有在没有对音量和亮度进行设置的时候才进行判断
          touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        }
        touchSurfaceMove(deltaX, deltaY, y);
        break;
      default:
        break;
    }

    gestureDetector.onTouchEvent(event);
    return false;
  }

  /**
   * Holds only when the vertical move exceeds mThreshold and the horizontal one stays below it:
   * with 80, deltas (30, 100) pass, while (90, 100) and (30, 50) fail.
   */
  protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    //当前正常的视频窗口宽度
    int curWidth = getMeasuredWidth();

    //举例降低影响，点击或者小范围滑动，不更改音量值
    if ((absDeltaX > mThreshold || absDeltaY > mThreshold) && !(absDeltaX >= mThreshold)) {
      //当前的屏幕总高度
      int screenHeight = ScreenUtils.getScreenHeight();
      //查看当前屏幕滑动点和高度
      boolean noEnd = Math.abs(screenHeight - mDownY) > mSeekEndOffset;
      // Decided once per gesture: a start in the left half of the measured width picks brightness,
      // otherwise volume.
      if (mFirstTouch) {
        mBrightness = (mDownX < curWidth * 0.5f) && noEnd;
        mFirstTouch = false;
      }
      if (!mBrightness) {
        //非亮度进行音量调节
        mChangeVolume = noEnd;
        mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      }
    }
  }

  protected void touchSurfaceUp() {
    dismissVolumeDialog();
    dismissBrightnessDialog();
  }

  protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
    int curHeight = getMeasuredHeight();
    if (mChangeVolume) {
      float distance = -deltaY;
      int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      //这里增加3倍，使音量增大显示更加合理
      int deltaV = (int) (max * distance * 3.0f / curHeight);
      mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
      //dialog中显示百分比
      int volumePercent = (int) (mGestureDownVolume * 100 / max + distance * 3.0f * 100.0f / (curHeight));
      showVolumeDialog(-distance, volumePercent);
    } else if (mBrightness) {
      //亮度不用变化方向

      if (Math.abs(deltaY) > mThreshold) {
        float percent = -deltaY / curHeight;
        onBrightnessSlide(percent);
        //同一方向调节，进行动态累加
        mDownY = y;
      }
    }
  }

  protected void onBrightnessSlide(float percent) {
    mBrightnessData = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
    // Zero or below, as with the window default of -1 that follows system brightness, counts as
    // 0.5 before the change is added.
    if (mBrightnessData <= 0.00f)
      mBrightnessData = 0.50f;
    else if (mBrightnessData < 0.01f)
      mBrightnessData = 0.01f;

    WindowManager.LayoutParams lpa = ((Activity) getContext()).getWindow().getAttributes();
    // Clamped to 0.01..1.0, so 0.5 + 0.1 gives 0.6 while 0.95 + 0.1 stops at 1.0.
    lpa.screenBrightness = mBrightnessData + percent;
    if (lpa.screenBrightness > 1.0f)
      lpa.screenBrightness = 1.0f;
    else if (lpa.screenBrightness < 0.01f)
      lpa.screenBrightness = 0.01f;

    showBrightnessDialog(lpa.screenBrightness);
    ((Activity) getContext()).getWindow().setAttributes(lpa);
  }

  protected void touchSurfaceDown(float x, float y) {
    mDownX = x;
    mDownY = y;
    mMoveY = 0;
    mChangeVolume = false;
    mBrightness = false;
    mFirstTouch = true;
  }

  protected abstract void dismissBrightnessDialog();

  /**
   * 亮度设置
   */
  protected abstract void showBrightnessDialog(float brightness);

  /**
   * 音量设置
   */
  protected abstract void showVolumeDialog(float deltaY, int volumePercent);

  protected abstract void dismissVolumeDialog();

  protected abstract void onClickUiToggle();
}
