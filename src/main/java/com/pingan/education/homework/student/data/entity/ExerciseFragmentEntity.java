/*
 * Mutable holder for one exercise screen's decoration. It keeps a background View, an Animation,
 * and int resource ids for four corner and side images and for the main image, plus that image's
 * width, height and margins. The class only stores and returns values, with no checks and no
 * computation. Every int reads 0 until set, and the View and Animation read null until set.
 */
package com.pingan.education.homework.student.data.entity;

import android.view.View;
import android.view.animation.Animation;

public class ExerciseFragmentEntity {
    /**
     * Stores the caller's View instance itself, so whatever reads it back works on that same live
     * view.
     */
    private View bgView;//背景
    private Animation animationNinjia;//忍者动画
    /**
     * Android never issues 0 as a resource id, so a value of 0 here means the id was never set.
     */
    private int resouceLeftUp;//左上角图片
    private int resouceLeftDown;//左下角图片
    private int resouceRightRight;//右边有字图片
    private int resouceRightLeft;//右边没字图片
    /**
     * Plain ints with no unit conversion here, so the caller's unit passes through unchanged.
     */
    private int ninjiaWidth;//图片宽
    private int ninjiaHeight;//图片高
    private int ninjiaRightMargin;//图片距右边距离
    private int ninjiaTopMargin;//图片距顶部的距离
    private int resouceNinjia;//图片资源

    public View getBgView() {
        return bgView;
    }

    public void setBgView(View bgView) {
        this.bgView = bgView;
    }

    /**
     * Returns the stored instance, so anyone starting or cancelling it affects every holder of the
     * same Animation.
     */
    public Animation getAnimationNinjia() {
        return animationNinjia;
    }
    public void setAnimationNinjia(Animation animationNinjia) {
        this.animationNinjia = animationNinjia;
    }

    public int getResouceLeftUp() {
        return resouceLeftUp;
    }

    public void setResouceLeftUp(int resouceLeftUp) {
        this.resouceLeftUp = resouceLeftUp;
    }

    public int getResouceLeftDown() {
        return resouceLeftDown;
    }

    public void setResouceLeftDown(int resouceLeftDown) {
        this.resouceLeftDown = resouceLeftDown;
    }

    public int getResouceRightRight() {
        return resouceRightRight;
    }

    public void setResouceRightRight(int resouceRightRight) {
        this.resouceRightRight = resouceRightRight;
    }

    public int getResouceRightLeft() {
        return resouceRightLeft;
    }

    public void setResouceRightLeft(int resouceRightLeft) {
        this.resouceRightLeft = resouceRightLeft;
    }

    public int getNinjiaWidth() {
        return ninjiaWidth;
    }

    public void setNinjiaWidth(int ninjiaWidth) {
        this.ninjiaWidth = ninjiaWidth;
    }

    public int getNinjiaHeight() {
        return ninjiaHeight;
    }

    public void setNinjiaHeight(int ninjiaHeight) {
        this.ninjiaHeight = ninjiaHeight;
    }

    public int getNinjiaRightMargin() {
        return ninjiaRightMargin;
    }

    public void setNinjiaRightMargin(int ninjiaRightMargin) {
        this.ninjiaRightMargin = ninjiaRightMargin;
    }

    public int getNinjiaTopMargin() {
        return ninjiaTopMargin;
    }

    public void setNinjiaTopMargin(int ninjiaTopMargin) {
        this.ninjiaTopMargin = ninjiaTopMargin;
    }

    public int getResouceNinjia() {
        return resouceNinjia;
    }

    public void setResouceNinjia(int resouceNinjia) {
        this.resouceNinjia = resouceNinjia;
    }
}
