/*
 * Stand-in for GuideView's Guide (com.blog.www.guideview, served by no registry): one guide step
 * shown over an activity. A mask dims the screen except the target (cut out with the builder's
 * padding and corner radius), the components' tips sit beside the target, and a tap dismisses
 * the step (then onDismiss runs, which may show the next step).
 */
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one guide step by laying a full-window MaskView over the activity's decor view. The mask
 * paints black at the builder's alpha and, unless overlayTarget is set, clears the padded, rounded
 * target rectangle. Each component's tip is moved beside that rectangle by its anchor and fit
 * position. Any tap on the mask calls dismiss(), which removes the mask and calls onDismiss once
 * per show(). The target's place is read only when show() runs.
 */
public class Guide {

    private final GuideBuilder mBuilder;
    private boolean mCheckLocInWindow = true;
    private MaskView mMask;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    /** false: the target's place is taken on the screen rather than in its window. */
    public void setShouldCheckLocInWindow(boolean check) {
        mCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        mMask = new MaskView(activity, targetRect());
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mBuilder.components) {
            View tip = component.getView(inflater);
            tip.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mMask.addView(tip);
            mMask.place(tip, component);
        }
        mMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(mMask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mBuilder.listener != null) {
            mBuilder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mMask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mMask.getParent();
        if (parent != null) {
            parent.removeView(mMask);
        }
        mMask = null;
        if (mBuilder.listener != null) {
            mBuilder.listener.onDismiss();
        }
    }

    private RectF targetRect() {
        View target = mBuilder.targetView;
        if (target == null) {
            return new RectF();
        }
        int[] loc = new int[2];
        if (mCheckLocInWindow) {
            target.getLocationInWindow(loc);
        } else {
            target.getLocationOnScreen(loc);
        }
        int p = mBuilder.padding;
        return new RectF(loc[0] - p, loc[1] - p, loc[0] + target.getWidth() + p, loc[1] + target.getHeight() + p);
    }

    private final class MaskView extends FrameLayout {
        private final RectF mTarget;
        private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF target) {
            super(context);
            mTarget = target;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mMaskPaint.setColor(Color.argb(mBuilder.alpha, 0, 0, 0));
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void place(View tip, Component c) {
            tip.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            float w = tip.getMeasuredWidth();
            float h = tip.getMeasuredHeight();
            float x;
            float y;
            switch (c.getAnchor()) {
                case 1: x = mTarget.left - w; y = alongY(c, h); break;
                case 2: x = mTarget.right; y = alongY(c, h); break;
                case 4: x = alongX(c, w); y = mTarget.top - h; break;
                case 5: x = alongX(c, w); y = alongY(c, h); break;
                default: x = alongX(c, w); y = mTarget.bottom; break;
            }
            tip.setTranslationX(x + c.getXOffset());
            tip.setTranslationY(y + c.getYOffset());
        }

        private float alongX(Component c, float w) {
            switch (c.getFitPosition()) {
                case 16: return mTarget.left;
                case 32: return mTarget.right - w;
                default: return mTarget.centerX() - w / 2;
            }
        }

        private float alongY(Component c, float h) {
            switch (c.getFitPosition()) {
                case 16: return mTarget.top;
                case 32: return mTarget.bottom - h;
                default: return mTarget.centerY() - h / 2;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
            if (!mBuilder.overlayTarget) {
                float r = mBuilder.corner;
                canvas.drawRoundRect(mTarget, r, r, mClearPaint);
            }
            super.onDraw(canvas);
        }
    }
}
