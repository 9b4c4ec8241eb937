/*
 * A full-screen dialog fragment that shows a score and a Lottie animation and is closed by a
 * single button, which notifies an optional callback. Call setScore before the view is created,
 * because onCreateView reads it once. The style is set in onCreate and the window size in onStart.
 */
package com.pingan.education.homework.student.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.pingan.education.homework.R;

public class AllHomeworkScorePickDialog extends DialogFragment implements View.OnClickListener{
    private IScore mCallback;
    /**
     * Text for the title number view; it is read only when the view is built, so setScore has no
     * effect on a dialog already shown.
     */
    private String mHomeworkExperienceScore;
    public void setScore(String score){
        this.mHomeworkExperienceScore = score;
    }

    public void setmCallback(IScore mCallback){
        this.mCallback = mCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(true);

        setStyle(STYLE_NO_TITLE, R.style.homework_commit_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homework_allhomework_score_pick_dialog, container, false);

        TextView tvScore = (TextView) view.findViewById(R.id.tv_tilte_num);
        tvScore.setText(mHomeworkExperienceScore);

        Button mBtnKnown = (Button) view.findViewById(R.id.btn_known);
        mBtnKnown.setOnClickListener(this);

        final LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.lot_score);
        // Lottie loads the images that the animation references from this assets folder.
        lottieAnimationView.setImageAssetsFolder("homework/images");
        // The animation starts 250 ms after the view is built, on the looper of the thread that
        // created the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieAnimationView.playAnimation();
            }
        },250);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This overrides the true set in onCreate, so back presses and outside taps no longer
        // close the dialog; only the button does.
        setCancelable(false);
        requestViewLayout();
    }

    /**
     * Needs the dialog to exist, which onStart ensures. It clears the window background and
     * stretches the window to fill the screen both ways.
     */
    public void requestViewLayout() {
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
    }

    public void show(FragmentTransaction fragmentTransaction) {
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Shown with an empty tag and a fade transition, and show commits the transaction.
        show(fragmentTransaction, "");
    }
    @Override
    public void onClick(View v) {
        // The callback is optional; with none set, the button only dismisses.
        if(mCallback != null){
            mCallback.onclick();
        }
        dismiss();
    }

    public interface IScore{
        void onclick();
    }
}
