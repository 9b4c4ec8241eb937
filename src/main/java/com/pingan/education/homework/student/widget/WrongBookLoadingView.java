/*
 * Draws a ring of nine small circles and highlights one of them in darker grey, moving the
 * highlight around the ring on an endless 1.5-second linear animation. onSizeChanged derives the
 * circle radius and creates the paint. onDraw paints each circle at the top edge and rotates the
 * canvas about the centre before the next one. The animator started on attach writes the
 * highlighted index into target and redraws, and it is cancelled on detach.
 */
package com.pingan.education.homework.student.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pingan.education.homework.R;

public class WrongBookLoadingView extends View {

    int mWith;
    int mNum = 9;
    int mCircleRadius;
    Paint mCirclePaint;
    int target =  0;
    ValueAnimator mAnimator;

    public WrongBookLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWith = getWidth();
        // Radius is a twentieth of the width, e.g. width 200 gives radius 10, so each circle
        // touches the top edge; onDraw relies on the paint created here, so this size pass must
        // run before the first draw.
        mCircleRadius = mWith / 20;
        mCirclePaint = new Paint();
        mCirclePaint.setColor(ContextCompat.getColor(getContext(), R.color.homework_D8D8D8));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        for(int i = 0; i < mNum ; i++){
            if(i == target){
                mCirclePaint.setColor(ContextCompat.getColor(getContext() , R.color.homework_999999));
            }else{
                mCirclePaint.setColor(ContextCompat.getColor(getContext() , R.color.homework_D8D8D8));
            }
            // The pivot below uses mWith for both coordinates, so the ring is centred only when
            // the view is square.
            canvas.drawCircle(mWith /2 , mCircleRadius, mCircleRadius, mCirclePaint);
            // Integer division gives 360 / 9 = 40 degrees, exactly one full turn over nine
            // circles; a count that doesn't divide 360 would leave the ring short of a full turn.
            canvas.rotate( 360 / mNum , mWith / 2 , mWith / 2);
        }
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator = new ValueAnimator();
        // Values run from 0 to mNum inclusive, so the end value 9 matches no index and briefly no
        // circle is highlighted.
        mAnimator.setIntValues(0 , mNum);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(1500);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAnimator.cancel();
    }
}
