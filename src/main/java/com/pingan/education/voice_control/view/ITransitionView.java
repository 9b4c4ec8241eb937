/*
 * Contract between the window controller and a transition card: stage constants, the callback a
 * card uses to report its dismissal with its current stage, the forward callbacks attached to
 * results, and the show and cancel steps the controller invokes.
 */
package com.pingan.education.voice_control.view;

import android.view.View;

public interface ITransitionView {

    int LISTENING   = 1;
    int RECOGNIZING = 2;
    int RECOGNIZED  = 3;

    interface OnViewEvent {

        void onCancelNotify(int state);
    }

    /**
     * view callback after recognized completed.
     */
    interface OnForwardCallback {

        void onForward();
    }

    /**
     * same as {@link OnForwardCallback}
     * but this callback for list item
     */
    interface OnItemForwardCallback {

        void onItemForward(int position);
    }

    int getState();

    View getView();

    void onShow();

    void onCancel();

    void showListening();

    void showRecognizing();

    void showExactMatchResult(RecognizedResult result);

    void showFuzzyMatchResult(RecognizedResult result);

    void cancel();
}
