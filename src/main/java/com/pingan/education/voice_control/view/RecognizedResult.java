/*
 * Carries a recognition result to the transition view as a SparseArray of display values plus the
 * callback to run when the user proceeds. newResult builds the exact-match form, storing the icon
 * resource id and the title under AlphaView's ICON and TITLE keys, which AlphaView reads back with
 * casts.
 */
package com.pingan.education.voice_control.view;

import android.util.SparseArray;

public class RecognizedResult {

    private SparseArray       mResults;
    private ITransitionView.OnForwardCallback mForwardCallback;
    /**
     * Depending on the constructor used, a result holds either this callback or mForwardCallback,
     * and the other stays null.
     */
    private ITransitionView.OnItemForwardCallback mItemForwardCallback;

    private RecognizedResult(SparseArray result, ITransitionView.OnForwardCallback forwardCallback) {
        mResults = result;
        mForwardCallback = forwardCallback;
    }

    private RecognizedResult(SparseArray result, ITransitionView.OnItemForwardCallback itemForwardCallback) {
        mResults = result;
        mItemForwardCallback = itemForwardCallback;
    }

    /**
     * @param icon     resId
     * @param title    string
     */
    public static RecognizedResult newResult(int icon, String title, ITransitionView.OnForwardCallback forwardCallback) {
        return new RecognizedResult(wrap(icon, title), forwardCallback);
    }

    private static SparseArray wrap(int icon, String title) {
        SparseArray<Object> content = new SparseArray<>();
        content.put(AlphaView.ICON,  icon);
        content.put(AlphaView.TITLE, title);
        return content;
    }

    public SparseArray getContent() {
        return mResults;
    }

    public ITransitionView.OnForwardCallback getForwardCallback() {
        return mForwardCallback;
    }

    public ITransitionView.OnItemForwardCallback getItemForwardCallback() {
        return mItemForwardCallback;
    }
}
