/*
 * Draws a page indicator as a row of dots in which the current page appears as a pill: two
 * touching circles joined by a rectangle. onMeasure takes the size, sets the paints and the
 * radius, and calls calcRectf to lay out mNum + 1 centers. updateCurrentIndex recomputes those
 * centers and redraws, and onDraw walks them in order.
 */
package com.pingan.education.parent.welcome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchIconView extends View {
	private float mRadius = 0;

	private Paint mSolidCirclePaint, mHollowCirclePaint;
	private int mHollowCircleColor = Color.parseColor("#EBEEF7");
	private int mSolidCircleColor = Color.parseColor("#FFE1AA");
	private int mWidth = 0;
	private int mHeight = 0;
	private int mNum = 0;

	/**
	 * One slot per page plus one, because the current page takes two centers.
	 */
	private PointF[] mCirclePointf = null;
	private RectF mCurRectf = null;

	private int mCurrentIndex = 0;

	public SwitchIconView(Context context) {
		this(context, null);
	}

	public SwitchIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mHollowCirclePaint = new Paint();
		mSolidCirclePaint = new Paint();
	}

	/**
	 * Non-positive counts are ignored; the new count takes effect only at the next measure.
	 */
	public void updateNum(int num) {
		if (num <= 0) {
			return;
		}

		mNum = num;
	}

	public void updateParams() {
		mHollowCirclePaint.setColor(mHollowCircleColor);
		mHollowCirclePaint.setAntiAlias(true);
		mHollowCirclePaint.setDither(true);
		mHollowCirclePaint.setStyle(Paint.Style.FILL);

		mSolidCirclePaint.setStyle(Paint.Style.FILL);
		mSolidCirclePaint.setColor(mSolidCircleColor);
		mSolidCirclePaint.setAntiAlias(true);
		mSolidCirclePaint.setDither(true);

		float halfHeight = mHeight / 2f;

		// 每个圆占用的空间
		float unitWidth = mWidth * 1f / (mNum + 1);


		// The radius is half the height, so each dot spans the view's full height.
		mRadius = halfHeight;

		calcRectf();
	}

	public void updateCurrentIndex(int currentIndex) {
		// Negative or unchanged indexes are ignored.
		if (currentIndex < 0 || (currentIndex == mCurrentIndex)) {
			return;
		}

		mCurrentIndex = currentIndex;

		calcRectf();

		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();

		updateParams();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (int i = 0; i < mNum + 1; i++) {
			if (i == mCurrentIndex) {
				canvas.drawCircle(mCirclePointf[i].x, mCirclePointf[i].y, mRadius, mSolidCirclePaint);

				// Skips past the pill's second center, which sits in the next slot.
				i++;
				canvas.drawCircle(mCirclePointf[i].x, mCirclePointf[i].y, mRadius, mSolidCirclePaint);

				canvas.drawRect(mCurRectf, mSolidCirclePaint);
			} else {
				canvas.drawCircle(mCirclePointf[i].x, mCirclePointf[i].y, mRadius, mHollowCirclePaint);
			}
		}
	}

	/**
	 * Leaves equal gaps before, between and after the shapes. Example: width 100, height 10, 3
	 * pages, current 0 gives space (100 - 40) / 4 = 15 and radius 5, pill centers at 20 and 30,
	 * dots at 55 and 80, and 15 left on the right.
	 */
	public void calcRectf() {
		float space = 0;
		float radius  = mHeight / 2f;
		float useWidth = mHeight * (mNum + 1);
		float unUseWidth = mWidth - useWidth;
		space = unUseWidth / (mNum + 1);

		float curWidth = 0;


		int pIndex = 0;
		mCirclePointf = new PointF[mNum + 1];
		for (int i = 0; i < mNum; i++) {
			if (i == mCurrentIndex) {

				curWidth += mHeight + space;
				mCirclePointf[pIndex++] = new PointF(curWidth - radius, radius);
				mCirclePointf[pIndex++] = new PointF(curWidth + radius, radius);

				mCurRectf = new RectF(curWidth - radius, 0, curWidth + radius, (float) mHeight);

				curWidth += mHeight;

			} else {
				curWidth += mHeight + space;
				mCirclePointf[pIndex++] = new PointF(curWidth - radius, radius);
			}
		}
	}
}
