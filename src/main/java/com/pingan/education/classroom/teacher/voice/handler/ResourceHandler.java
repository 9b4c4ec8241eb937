/*
 * Turns matched voice commands into resource openings. Each play method logs the spoken number and
 * picks a ProjectionType for its command, then openResource turns the number into a zero-based
 * position and asks the activity held in ResourcePreparationActivity.mContext to open that
 * resource. A non-null RecognizedResult is shown through TransitionView; otherwise only a log line
 * is written.
 */
package com.pingan.education.classroom.teacher.voice.handler;

import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.teacher.resourcepreparation.ResourcePreparationActivity;
import com.pingan.education.classroom.teacher.voice.callback.IResourceCallback;
import com.pingan.education.core.log.ELog;
import com.pingan.education.voice_control.view.RecognizedResult;
import com.pingan.education.voice_control.view.TransitionView;

public class ResourceHandler implements IResourceCallback {


    private final static String TAG = ResourceHandler.class.getSimpleName();

    @Override
    public void playPPT(int index) {
        ELog.i(TAG, "playPPT: " + index);

        openResource(ProjectionType.PPT, index);
    }

    @Override
    public void playWord(int index) {
        ELog.i(TAG, "playWord: " + index);

        openResource(ProjectionType.DOC, index);

    }

    @Override
    public void playExcel(int index) {
        ELog.i(TAG, "playExcel: " + index);

        openResource(ProjectionType.XLS, index);
    }

    @Override
    public void playImage(int index) {
        ELog.i(TAG, "playImage: " + index);

        openResource(ProjectionType.IMAGE, index);
    }

    @Override
    public void playAudio(int index) {
        ELog.i(TAG, "playAudio: " + index);

        openResource(ProjectionType.AUDIO, index);
    }

    @Override
    public void playVideo(int index) {
        ELog.i(TAG, "playVideo: " + index);

        openResource(ProjectionType.VIDEO, index);
    }

    /**
     * Every play method goes through this overload, which passes showDialog as true.
     */
    private void openResource(ProjectionType type, int index) {
        openResource(type, index, true);
    }

    private void openResource(ProjectionType type, int index, boolean showDialog) {
        // When no activity reference has been set, the command is dropped without any log line.
        if (ResourcePreparationActivity.mContext != null) {
            // spoken numbers are 1-based, resource positions 0-based
            int resourceIndex = index;
            // Zero or negative numbers fall back to the first resource; for example, 0 gives 0, 1
            // gives 0 and 3 gives 2.
            if (resourceIndex <= 0) {
                resourceIndex = 0;
            } else {
                resourceIndex -= 1;
            }
            // The result of get() is null-checked because the reference may no longer hold an
            // activity. In that case result stays null and only the log branch runs.
            ResourcePreparationActivity context = ResourcePreparationActivity.mContext.get();
            RecognizedResult result = null;
            if (context != null) {
                result = context.openResource(type, resourceIndex);
            }
            if (result != null) {
                TransitionView.get().showExactMatchResult(result);
            } else {
                ELog.i(TAG, "openResource: cannot find resource");
            }
        }
    }

}
