package com.pingan.education.classroom.teacher.practice.unified.waitstudent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Turns a student's tile over (a half turn about its vertical axis) when the student's item
 * changes, i.e. when the student has joined and the tile shows its back; other item moves are
 * animated as by default.
 */
public class RotateItemAnimator extends DefaultItemAnimator {

    private static final long FLIP_DURATION = 400;

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        // The same holder is rebound in place, so the flip runs on the tile the user sees.
        return true;
    }

    @Override
    public boolean animateChange(@NonNull final RecyclerView.ViewHolder oldHolder, @NonNull final RecyclerView.ViewHolder newHolder,
                                 @NonNull ItemHolderInfo preInfo, @NonNull ItemHolderInfo postInfo) {
        if (oldHolder != newHolder) {
            return super.animateChange(oldHolder, newHolder, preInfo, postInfo);
        }
        ObjectAnimator flip = ObjectAnimator.ofFloat(newHolder.itemView, "rotationY", 180f, 360f);
        flip.setDuration(FLIP_DURATION);
        flip.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                newHolder.itemView.setRotationY(0f);
                dispatchAnimationFinished(newHolder);
            }
        });
        flip.start();
        return false;
    }
}
