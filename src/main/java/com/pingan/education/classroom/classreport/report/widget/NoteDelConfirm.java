/*
 * Builds a standard EDialog for deleting a note, with its message and both button labels taken
 * from string resources through the caller's context. That context also hosts the dialog. Each
 * call to show builds and shows a new dialog; nothing is kept between calls.
 */
package com.pingan.education.classroom.classreport.report.widget;

import android.content.Context;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.dialog.EDialog;

/**
 * Asks whether a note should really be deleted; only "delete" reaches the listener, "cancel" just
 * closes the dialog.
 */
public class NoteDelConfirm {

    private final Context mContext;

    public NoteDelConfirm(Context context) {
        mContext = context;
    }

    /**
     * A null listener is accepted: the dialog still shows, and pressing delete then calls nothing.
     */
    public void show(final OnConfirmListener listener) {
        new EDialog.Builder(mContext)
                .style(EDialog.Style.STANDARD)
                .content(mContext.getString(R.string.classreport_note_del_confirm))
                .positiveText(mContext.getString(R.string.classreport_note_del))
                .negativeText(mContext.getString(R.string.classreport_note_del_cancel))
                .onPositive(new EDialog.Callback() {
                    @Override
                    public void onClick() {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .build()
                .show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
