/*
 * Empty-state view for the class-begin screens. It inflates its own layout, and showEmpty and
 * showFailed both make it visible with the given drawable and hint, while hide sets it to GONE.
 * Taps on its download button are throttled to one per second and forwarded to the OnClickListener
 * registered through setOnClickListener.
 */
package com.pingan.education.classroom.teacher.classbegin.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.ui.emptyview.EmptyView;

import java.util.concurrent.TimeUnit;

public class CourseEmptyView implements EmptyView {

    private Context mContext;
    private ViewGroup rootView;
    private TextView msgTxt;
    private ImageView emptyImage;
    private OnClickListener onClickListener;

    public CourseEmptyView(Context context) {
        mContext = context;
        // The layout is inflated with a null parent, so the layout attributes of its root take
        // effect only once the view returned by getView is added to a container.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.class_begin_empty_page, null);
        msgTxt = rootView.findViewById(R.id.tv_empty_tip);
        emptyImage = rootView.findViewById(R.id.iv_empty);
        RxView.clicks(rootView.findViewById(R.id.tv_current_download))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        // The listener is read when the tap arrives, so it can be set after
                        // construction. A tap that arrives while no listener is set is dropped.
                        if (onClickListener != null) {
                            onClickListener.onClickStartDownLoad();
                        }
                    }
                });
    }

    @Override
    public void showEmpty(int imageId, String hintText) {
        show(imageId, hintText);
    }

    @Override
    public void showFailed(int imageId, String hintText) {
        show(imageId, hintText);
    }

    private void show(int imageId, String hintText) {
        rootView.setVisibility(View.VISIBLE);
        msgTxt.setText(hintText);
        // imageId must be a drawable resource, and it is resolved against the constructor's
        // context on every call.
        emptyImage.setImageDrawable(ContextCompat.getDrawable(mContext, imageId));
    }

    @Override
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickStartDownLoad();
    }
}
