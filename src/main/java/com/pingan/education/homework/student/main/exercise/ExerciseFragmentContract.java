/*
 * Declares the contract between the exercise tab's presenter and view. The presenter requests
 * data, chooses background drawables from the recommended tab list for a title, and receives the
 * screen's image views. The view gets the tab list, the drawables and the animation maps. Neither
 * nested interface has a modifier, so both are package-private and only this package can implement
 * them.
 */
package com.pingan.education.homework.student.main.exercise;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pingan.education.homework.student.data.api.Recommend;
import com.pingan.education.ui.mvp.BasePagerView;
import com.pingan.education.ui.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

public class ExerciseFragmentContract {

    interface Presenter extends BasePresenter {
        void getBgDrawable(List<Recommend.Entity.TabRespListBean> respList, String title, boolean isFind);
        void requestData();
        void initHashKey(ImageView lightImg, ImageView role1Img, ImageView role2Img, ImageView heroImg, ImageView bgImg);

    }

    interface IView extends BasePagerView {
        void updateData(List<Recommend.Entity.TabRespListBean> respList, String title);
        //虚实切换
        void  updateBgDrawable(Drawable lightImgRes, Drawable role1ImgRes, Drawable role2ImgRes, Drawable heroImgRes,
                               Drawable bgImgRes
        );
        /**
         * Each map is keyed by a View with an Integer value. initAnimNinjia takes a fifth map for
         * the background effect.
         */
        void initAnimElement(Map<View, Integer> animElement, Map<View, Integer> animLight,
                             Map<View, Integer>  animRole1, Map<View, Integer>  animRole2);

        void  initAnimNinjia(Map<View, Integer> animElement, Map<View, Integer> animLight,
                             Map<View, Integer>  animRole1, Map<View, Integer>  animRole2, Map<View, Integer>  animBgEffect
                             );
    }
}
